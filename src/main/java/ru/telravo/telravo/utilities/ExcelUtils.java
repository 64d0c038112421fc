/*
 * Declares an empty public class with no fields or methods.
 */
package ru.telravo.telravo.utilities;

public class ExcelUtils {
}

/*
 * Room converters that store a list of strings as one pipe-separated string and split it back
 * apart.
 */
package ru.telravo.telravo.database;

import androidx.room.TypeConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListStringConverter {
    @TypeConverter
    public String fromListString(List<String> listString) {
        if (listString == null) return null;
        StringBuilder sb = new StringBuilder();
        for (String s : listString) {
            // Each element is followed by "|". For example, ["a","b"] builds "a|b|", and the
            // trailing bar is then removed, giving "a|b".
            sb.append(s).append("|");
        }
        // drop the trailing separator, if any
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @TypeConverter
    public List<String> toListString(String data) {
        if (data == null) return null;
        // The empty string maps to an empty list. Otherwise "a|b" splits back into ["a","b"] as a
        // fixed-size list.
        return data.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(data.split("\\|"));
    }

}

/*
 * Shows a view when the flag is true and otherwise sets it to GONE, so it takes no layout space.
 */
package ru.telravo.telravo.utilities;

import android.view.View;

/**
 * Utilities for Views
 */

public final class DisplayUtils {
    public static void setVisibility(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}

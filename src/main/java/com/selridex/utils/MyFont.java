/*
 * Supplies the platform's default regular and bold typefaces.
 */
package com.selridex.utils;

import android.graphics.Typeface;

public class MyFont {

    public Typeface getDefautRegular() {
        return Typeface.DEFAULT;
    }

    public Typeface getDefautBold() {
        return Typeface.DEFAULT_BOLD;
    }
}

package com.selridex.utils;

import android.text.TextWatcher;

/** A TextWatcher told only after each change. */
public interface MyTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty defaults leave only afterTextChanged, so a lambda can implement it.
     */
    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

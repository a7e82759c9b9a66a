/*
 * Shows a buffering label while a stream loads and hides it, using GONE, once playback starts.
 */
package com.selridex.utils;

import android.view.View;
import android.widget.TextView;

public class MyBuffering {

    TextView textView;

    public MyBuffering(TextView textView) {
        this.textView = textView;
    }

    public void setBuffering(boolean isBuffering) {
        textView.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
    }
}

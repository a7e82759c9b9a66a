// Stand-in for the Flurry analytics SDK (not served here): events go to the log.
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
    public static void logEvent(String event) {
        // Only logs, whereas the Flurry SDK sends events to its service.
        Log.d("FlurryAgent", event);
    }
}

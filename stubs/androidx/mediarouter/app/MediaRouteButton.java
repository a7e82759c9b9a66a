// Stand-in for androidx.mediarouter's MediaRouteButton (not served here): the framework's button.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;

public class MediaRouteButton extends android.app.MediaRouteButton {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

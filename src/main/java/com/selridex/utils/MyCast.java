/*
 * Reports whether audio goes to a remote route and sets that route's volume; each call reads the
 * route currently selected for live audio or user routes.
 */
package com.selridex.utils;

import android.content.Context;
import android.media.MediaRouter;

public class MyCast {

    private final MediaRouter mediaRouter;

    public MyCast(Context context) {
        mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    private MediaRouter.RouteInfo getRoute() {
        return mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO | MediaRouter.ROUTE_TYPE_USER);
    }

    public boolean isConnectedToCast() {
        return getRoute().getPlaybackType() == MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE;
    }

    public void setVolume(int volume) {
        getRoute().requestSetVolume(volume);
    }
}

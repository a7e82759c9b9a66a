/*
 * Plays one stream at a time: play releases any previous player, prepares the new URL
 * asynchronously, starts it once ready and then runs the caller's callback.
 */
package com.selridex.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MyPlayer {

    public MyCast myCast;
    private MediaPlayer mediaPlayer = null;

    public MyPlayer(Context context) {
        myCast = new MyCast(context);
    }

    public void play(String url, Runnable onPrepared) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            onPrepared.run();
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL releases the new player, so onPrepared never runs and playPause then
            // returns false.
            e.printStackTrace();
            stop();
        }
    }

    public boolean playPause() {
        if (mediaPlayer == null) {
            return false;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        // Reports the state after the toggle, which MainActivity maps to the pause or play icon.
        return mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

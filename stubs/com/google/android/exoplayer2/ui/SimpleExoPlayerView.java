/*
 * Stand-in for ExoPlayer 2 (not served here): the player hands on to android.media.MediaPlayer and
 * draws no picture of its own. Only the members that the app calls.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The player's area on screen; a renderer is not rebuilt here, so it stays a plain view.
 */
public class SimpleExoPlayerView extends View {

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Nothing to draw: the stand-in player only plays the sound and keeps the time.
    }

    public void setUseController(boolean useController) {
    }
}

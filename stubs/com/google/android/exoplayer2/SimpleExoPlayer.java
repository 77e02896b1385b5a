/*
 * Stand-in for ExoPlayer 2 (not served here): the player hands on to android.media.MediaPlayer and
 * draws no picture of its own. Only the members that the app calls.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the source with a MediaPlayer and tells its listeners the state: READY once prepared,
 * ENDED at the end, READY again after a seek.
 */
public class SimpleExoPlayer {

    private final Context context;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void prepare(MediaSource mediaSource) {
        mediaPlayer = MediaPlayer.create(context, mediaSource.getUri());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaybackState(Player.STATE_ENDED);
            }
        });
        // READY is reported at once and synchronously here, whereas ExoPlayer passes through
        // BUFFERING after prepare.
        setPlaybackState(Player.STATE_READY);
        setPlayWhenReady(playWhenReady);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            applyPlaybackParameters();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
            applyPlaybackParameters();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        // An ended player goes straight back to READY on a seek here, whereas ExoPlayer reports
        // BUFFERING first.
        if (playbackState == Player.STATE_ENDED) {
            setPlaybackState(Player.STATE_READY);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void applyPlaybackParameters() {
        // MediaPlayer changes speed from Android 6.0 on; older ones play at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
        }
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}

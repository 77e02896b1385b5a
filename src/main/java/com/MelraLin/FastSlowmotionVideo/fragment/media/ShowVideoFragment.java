/*
 * Plays one local video file with its own play/pause button, elapsed and total time labels, and a
 * seek bar scaled from 0 to 100. onPrepareLayout reads the path from the arguments, takes the
 * duration in milliseconds from MediaMetadataRetriever, and calls setUpPlayer, which builds a
 * paused ExoPlayer at normal speed and starts a one-second Timer. Each timer tick copies the
 * player position into timeLeft and the seek bar, and a drag on the seek bar is mapped back to a
 * position. playPause toggles playWhenReady or restarts after the end, and a player listener
 * resets the icon when playback ends. onDestroyView releases the player, cancels the timer and
 * clears the static instance that newInstance reuses.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.media;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.util.CommonUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ShowVideoFragment extends BaseFragment {

    @BindView(R.id.progress)
    AppCompatSeekBar seekBar;

    @BindView(R.id.timeLeft)
    TextView timeLeft;

    @BindView(R.id.timeRight)
    TextView timeRight;

    @BindView(R.id.exo_player)
    SimpleExoPlayerView videoView;

    @BindView(R.id.play_iv)
    ImageView iconPlay;

    private SimpleExoPlayer player;

    /**
     * Created at most once in setUpPlayer and cancelled in onDestroyView; its tasks run on the
     * timer's own thread, not the UI thread.
     */
    Timer counter;
    /**
     * Duration in milliseconds taken from the metadata; it turns seek bar percentages into player
     * positions.
     */
    long videoLength;

    String videoPath;
    /**
     * Last state reported to the player listener; playPause checks it for Player.STATE_ENDED.
     */
    int playbackStatus;

    /**
     * Shared instance returned by newInstance until onDestroyView sets it to null.
     */
    private static ShowVideoFragment fragment;

    /**
     * Used only in onPrepareLayout to read the duration, and released there once the duration has
     * been read.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public static ShowVideoFragment newInstance(String path) {
        if (fragment == null) {
            fragment = new ShowVideoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("video_path", path);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutID() {

        return R.layout.fragmen_watch_video;
    }

    @Override
    public void onPrepareLayout() {
        videoPath = getArguments().getString("video_path");
        // The file must carry duration metadata, because Long.parseLong below throws
        // NumberFormatException when it gets null.
        retriever.setDataSource(videoPath);
        setUpPlayer(videoPath);
        timeLeft.setText("00:00");
        // The duration string is parsed as milliseconds, e.g. "65000" becomes 65000, and formatted
        // by CommonUtils.convert for the right label.
        timeRight.setText(CommonUtils.convert(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            // A failure here is only logged, since the duration is already held in videoLength.
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. The timer's setProgress calls also fire this
                // callback, but with fromUser false, so they leave the player where it is.
                if (fromUser) {
                    // Progress is a percentage, e.g. 25 on a 60000 ms video seeks to 25 * 60000 /
                    // 100 = 15000 ms; the product is computed as a long because videoLength is
                    // long.
                    player.seekTo(progress * videoLength / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @OnClick(R.id.back_icon)
    public void onBackClick() {

        MainActivity.Companion.getInstance().onBackPressed();
    }

    private void setUpPlayer(String path) {
        // One bandwidth meter feeds both the data source factory and the adaptive track selection.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "Slowmotion"), bandwidthMeter);

        videoView.requestFocus();

        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // The player is built first, then attached to the view and prepared with the media source
        // below.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);

        // A speed of 1 and a pitch of 1 play the file at its normal rate.
        player.setPlaybackParameters(new PlaybackParameters(1f, 1f));

        videoView.setPlayer(player);
        // Playback starts paused, and nothing plays until playPause sets playWhenReady to true.
        player.setPlayWhenReady(false);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The path is read as a Uri with the default container extractors, and the two nulls leave
        // out an event handler and a listener.
        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(path),
                dataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {
                // Stored so that playPause can tell an ended video from a paused one.
                playbackStatus = playbackState;
                Log.e("Video", playbackState + " " + playWhenReady);
                // At the end the icon goes back to play.
                if (playbackState == Player.STATE_ENDED) {
                    // The icon change is posted to the UI thread through the activity instance.
                    MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iconPlay.setImageResource(R.mipmap.ic_play);

                        }
                    });
                }


            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
        // The built-in controls are hidden, and play_iv, the seek bar and the two labels take
        // their place.
        videoView.setUseController(false);

        // Guards against a second Timer when counter is already set.
        if (counter == null) {
            counter = new Timer();
        }

        // Updates the elapsed time and seek bar once per second while playing
        counter.schedule(new TimerTask() {
            @Override
            public void run() {
                // releasePlayer sets the field to null on the UI thread, so the tick reads it once:
                // ticks after release do nothing, and one already running keeps its player.
                final SimpleExoPlayer player = ShowVideoFragment.this.player;
                if (player == null)
                    return;
                // While paused, ticks leave the label and the seek bar unchanged.
                if (player.getPlayWhenReady()) {
                    // The position is read on the timer thread and captured as final for the label
                    // update posted to the UI thread.
                    final long position = player.getCurrentPosition();

                    MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeLeft.setText(CommonUtils.convert(position));
                        }
                    });
                    // Taking the duration as a float keeps the division fractional, e.g. 15000 /
                    // 60000f = 0.25, and times 100 that gives progress 25.
                    float timeDuration = player.getDuration();
                    int progress = (int) (position / timeDuration * 100);
                    seekBar.setProgress(progress);
                }
            }
        }, 0, 1000);

    }

    @OnClick(R.id.play_iv)
    public void playPause() {
        if (player == null) {
            return;
        }
        // After the end, a tap seeks to 1 ms and plays instead of toggling.
        if (playbackStatus == Player.STATE_ENDED) {
            player.seekTo(1);
            player.setPlayWhenReady(true);
            iconPlay.setImageResource(R.drawable.ic_pause_white_18px);
        } else if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            iconPlay.setImageResource(R.mipmap.ic_play);
        } else {
            player.setPlayWhenReady(true);
            iconPlay.setImageResource(R.drawable.ic_pause_white_18px);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released before the timer is cancelled, and both fields are set to null,
        // so a repeated call does nothing more.
        releasePlayer();
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        // Lets the next newInstance call build a fresh fragment.
        fragment = null;
    }

    private void releasePlayer() {

        // The null check makes repeated calls harmless, and the null field is what the timer tick
        // tests before touching the player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

}

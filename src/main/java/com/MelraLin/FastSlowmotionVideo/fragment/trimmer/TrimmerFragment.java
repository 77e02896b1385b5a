/*
 * Plays a video in a preview player with no built-in controller, lets the user pick a range on a
 * TimeLine and a speed in a radio group, and on save runs one ffmpeg command that cuts and retimes
 * that range. The time line reports its handles as text labels, and these labels are the only
 * record of the range: save parses them back as whole seconds. The checked speed sets both the
 * preview rate and the ffmpeg filters. On success the file is announced to the media scanner and
 * added to Home's list, while two other buttons push the audio and image extraction screens for
 * the same source file.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.trimmer;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.dialog.LoadingDialog;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.extractaudio.ExtractAudioFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.extractimage.ExtractImageFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.util.CommonUtils;
import com.MelraLin.FastSlowmotionVideo.util.FFMpegTools;
import com.MelraLin.FastSlowmotionVideo.util.FileUtils;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.MelraLin.FastSlowmotionVideo.widget.TimeLine;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cuts the range chosen on the time line and saves it at the chosen speed: normal speed into
 * SlowMotion/Trim, any other speed into SlowMotion/Slow.
 */
public class TrimmerFragment extends BaseFragment implements HeaderView.OnHeaderClickListener, TimeLine.VideoTimeLineListener {

    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.exo_player)
    SimpleExoPlayerView videoView;

    @BindView(R.id.play_iv)
    ImageView iconPlay;

    @BindView(R.id.time_line)
    TimeLine timeLine;

    @BindView(R.id.start_tv)
    TextView startTv;

    @BindView(R.id.end_tv)
    TextView endTv;

    @BindView(R.id.speed_group)
    RadioGroup speedGroup;

    /**
     * Read from the "video_path" argument in onPrepareLayout, then used by the player, the time
     * line, the ffmpeg command and both extraction screens.
     */
    String videoPath;
    /**
     * A field so the ffmpeg callbacks show and dismiss the same dialog. Each save replaces it with
     * a new one.
     */
    LoadingDialog dialog;
    private SimpleExoPlayer player;

    /**
     * The path travels in the arguments bundle, which a re-created fragment still has, rather than
     * in a field.
     */
    public static TrimmerFragment getNewInstance(String path) {
        TrimmerFragment fragment = new TrimmerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_trimmer;
    }

    @Override
    public void onPrepareLayout() {
        videoPath = getArguments().getString("video_path");
        headerView.setHeaderListener(this);
        // The retriever only supplies the duration in milliseconds for the end label.
        // Long.parseLong throws if the file has no duration metadata.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The labels hold the range as the time line reports it, whole video at first.
        startTv.setText(CommonUtils.convert(0));
        endTv.setText(CommonUtils.convert(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        try {
            // A failure while releasing is only printed, so the rest of the setup still runs.
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeLine.setVideoPath(videoPath);
        timeLine.setListener(this);
        setUpPlayer();
        // Each change of the checked button re-applies the speed to the preview with pitch 1, so
        // the preview changes rate without changing pitch.
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                player.setPlaybackParameters(new PlaybackParameters(getSpeed(), 1f));
            }
        });
    }

    /**
     * Hides the built-in controller so play_iv is the only play control. The local file is
     * prepared through ExtractorMediaSource, and the player stays paused until playPause sets
     * playWhenReady.
     */
    private void setUpPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        videoView.setPlayer(player);
        videoView.setUseController(false);
        player.prepare(new ExtractorMediaSource(Uri.parse(videoPath),
                new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "Slowmotion"), bandwidthMeter),
                new DefaultExtractorsFactory(), null, null));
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
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // At the end the preview stops and the icon goes back to play.
                if (playbackState == Player.STATE_ENDED) {
                    player.setPlayWhenReady(false);
                    iconPlay.setImageResource(R.mipmap.ic_play);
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
    }

    /**
     * The speed is the tag of the checked button, for example "0.5".
     */
    private float getSpeed() {
        // A tag of "0.5" gives 0.5f. This needs a checked button whose tag is a number string,
        // because the id of the checked button is what finds the view.
        return Float.parseFloat((String) speedGroup.findViewById(speedGroup.getCheckedRadioButtonId()).getTag());
    }

    /**
     * Reads a label such as "01:15" back as seconds.
     */
    private long toSeconds(String time) {
        // Example: "01:15" gives 0*60+1 = 1, then 1*60+15 = 75. "01:02:03" gives 3723, so both
        // label forms made by CommonUtils.convert read back, with any fraction of a second already
        // gone.
        long seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    @OnClick(R.id.play_iv)
    public void playPause() {
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            iconPlay.setImageResource(R.mipmap.ic_play);
        } else {
            player.setPlayWhenReady(true);
            iconPlay.setImageResource(R.drawable.ic_pause_white_18px);
        }
    }

    @OnClick(R.id.save_bt)
    public void save() {
        // Speed 1 sends the file to Trim and adds no filters; any other speed goes to Slow. The
        // file name is the current time in milliseconds.
        final float speed = getSpeed();
        long start = toSeconds(startTv.getText().toString());
        long length = toSeconds(endTv.getText().toString()) - start;
        final String outPath = FileUtils.getAppFolder(speed == 1f ? "Trim" : "Slow") + "/" + System.currentTimeMillis() + ".mp4";
        // The saved video lasts the range divided by the speed.
        final String duration = CommonUtils.convert((long) (length * 1000 / speed));
        // -ss before -i seeks the input and -t keeps length seconds. Example: labels "00:10" and
        // "00:40" give "-ss 10 -t 30". At speed 0.5 the duration above is convert(30*1000/0.5 =
        // 60000) = "01:00".
        ArrayList<String> command = new ArrayList<>(Arrays.asList("-ss", String.valueOf(start), "-t", String.valueOf(length), "-i", videoPath));
        // At speed 0.5, setpts=PTS/0.5 doubles every timestamp and atempo=0.5 halves the sound's
        // tempo, so the 30 s range becomes 60 s, as the duration label says.
        if (speed != 1f) {
            // Picture timestamps and sound tempo change together, so both stay in step.
            command.addAll(Arrays.asList("-vf", "setpts=PTS/" + speed, "-af", "atempo=" + speed));
        }
        command.add(outPath);
        // Created here but shown only when ffmpeg calls onStart.
        dialog = new LoadingDialog(getActivity(), "Video is processing. Please wait.");
        try {
            // onFinish dismisses the dialog after either onSuccess or onFailure has run, so the
            // dialog closes on both outcomes.
            FFMpegTools.getInstance(getContext()).execute(command.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onFailure(String message) {
                    Log.e("Trimmer", message);
                    Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String message) {
                    // The scan broadcast makes the new file visible to MediaStore queries, which
                    // Home's lists read.
                    MainActivity.Companion.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outPath))));
                    // Uses the label computed before the run, so nothing has to read the new
                    // file's length.
                    HomeFragment.getsInstance().getAdapter().add(outPath, duration);
                    Toast.makeText(getContext(), "Video saved at " + outPath, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The extraction screens get the whole source file, not the chosen range.
     */
    @OnClick(R.id.extract_audio_bt)
    public void extractAudio() {
        MainActivity.Companion.getInstance().pushFragment(ExtractAudioFragment.newInstance(videoPath));
    }

    @OnClick(R.id.extract_image_bt)
    public void extractImage() {
        MainActivity.Companion.getInstance().pushFragment(ExtractImageFragment.newInstance(videoPath));
    }

    /**
     * TimeLine sends handle positions as formatted text. save parses these labels, so they must
     * stay in a form toSeconds can read.
     */
    @Override
    public void onLeftProgressChanged(String time) {
        startTv.setText(time);
    }

    @Override
    public void onRightProgressChanged(String time) {
        endTv.setText(time);
    }

    @Override
    public void onLeftHeaderClick() {
        // Goes through the activity's back handling, which pops this screen off the back stack
        // that pushFragment builds and shows the screen it hid.
        MainActivity.Companion.getInstance().onBackPressed();
    }

    /**
     * HeaderView only ever calls onLeftHeaderClick, so this stays empty.
     */
    @Override
    public void onRightHeaderClick() {
    }

    /**
     * The preview stops while another screen covers this one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pausing through playPause also resets the icon. Nothing happens when the screen is shown
        // again, so the preview stays paused until pressed.
        if (hidden && player.getPlayWhenReady()) {
            playPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player made in setUpPlayer, together with the view that showed it.
        player.release();
    }
}

/*
 * Extracts the audio track of a video into an mp3 file with an FFmpeg command and then lets the
 * user play that file. The video path comes in through the arguments bundle built by newInstance.
 * onPrepareLayout reads it and schedules the extraction. Either a successful run or an mp3 already
 * present leads to setUpPlayer, which draws the waveform and creates the MediaPlayer. The player
 * field is shared by the back, forward and play/pause handlers, which all do nothing while it is
 * null, and onDestroyView releases it and sets it back to null.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractaudio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.App;
import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.dialog.LoadingDialog;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.util.FileUtils;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.MelraLin.FastSlowmotionVideo.widget.PlayerVisualizerView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;

public class ExtractAudioFragment extends BaseFragment {

    @BindView(R.id.visual_view)
    PlayerVisualizerView visualizerView;

    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.audio_path)
    TextView mPathTv;

    @BindView(R.id.icon)
    ImageView icon;

    String videoPath;
    LoadingDialog dialog;
    /**
     * Step size in milliseconds for the back and forward buttons; MediaPlayer positions and
     * durations use the same unit.
     */
    final int SEEK_TIME = 2000;

    /**
     * Null until setUpPlayer runs and again after onDestroyView, which is why every click handler
     * checks it first.
     */
    MediaPlayer mediaPlayer;

    /**
     * The path travels in the arguments bundle rather than a constructor parameter, because the
     * platform keeps fragment arguments when it recreates the fragment and onPrepareLayout reads
     * them back from there.
     */
    public static ExtractAudioFragment newInstance(String videoPath) {

        ExtractAudioFragment fragment = new ExtractAudioFragment();

        Bundle bundle = new Bundle();

        bundle.putString("video_path", videoPath);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onPrepareLayout() {
        // The fragment must be built through newInstance; otherwise getArguments() returns null
        // and this line throws.
        videoPath = getArguments().getString("video_path");

        headerView.setHeaderListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftHeaderClick() {
                // The left header button hands off to the activity's own back handling.
                MainActivity.Companion.getInstance().onBackPressed();
            }

            @Override
            public void onRightHeaderClick() {

            }
        });


        // Extraction starts 255 ms after layout, on the handler of the calling thread. If the
        // video file is missing, or the screen was left by then, nothing is shown and no player is
        // made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(videoPath);

                if (!file.exists() || !isAdded()) {
                    return;
                }

                dialog = new LoadingDialog(App.instance, "Audio is processing. This take a long time. Please wait.");

                // The output name is the video name with its last extension replaced, e.g.
                // "clip.v2.mp4" becomes "clip.v2.mp3" in the audio folder, and "clip" "clip.mp3".
                String destPath = FileUtils.getAudioFolder() +
                        "/" + file.getName().replaceFirst("\\.[^.]*$", "") + ".mp3";


                // des is captured by the anonymous response handler below, so it has to stay
                // effectively final.
                File des = new File(destPath);

                // An mp3 with the same name, left by an earlier extraction, is reused as it is and
                // no FFmpeg command runs.
                if (des.exists()) {
                    Toast.makeText(getContext(), "File is exist", Toast.LENGTH_LONG).show();
                    setUpPlayer(des);
                    return;
                }

                // -vn drops the video stream and -f mp3 forces the mp3 format no matter what the
                // output name is; the last argument is the output path.
                final String[] command = {"-i", file.getAbsolutePath(), "-f", "mp3", "-vn", destPath};

                try {
                    // The outcome arrives through the callbacks below rather than as a return
                    // value, so the player is set up only from onSuccess.
                    FFmpeg.getInstance(getContext()).execute(command, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onStart() {
                            Toast.makeText(getContext(), "Processing...! PLease wait", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(String message) {
                            // FFmpeg's failure text goes to the log, and the user sees only a
                            // generic message, and only if the fragment is still attached.
                            Log.e("Audio", message);
                            if (isAdded())
                                Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(String message) {
                            // A screen left meanwhile gets no message and no player.
                            if (!isAdded())
                                return;
                            Toast.makeText(getContext(), "Success", Toast.LENGTH_LONG).show();
                            // setUpPlayer moves its work to the UI thread itself, so it can be
                            // called from this callback as well as from the delayed runnable.
                            setUpPlayer(des);
                        }

                        @Override
                        public void onProgress(String message) {
                            // Each progress line from FFmpeg is written to the log at error level,
                            // and nothing in the UI changes.
                            Log.e("Audio", message);
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                    // This exception is thrown when the FFmpeg instance is already busy with a
                    // command; the extraction is not retried, and the user has to reopen the
                    // screen.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

        }, 255);
    }

    /**
     * All of the work is posted to the activity's UI thread because it touches views. The method
     * has two callers: the delayed runnable when the mp3 already exists, and the FFmpeg success
     * callback.
     */
    private void setUpPlayer(final File source) {

        MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPathTv.setText("Audio store at path SlowMotion/Audio");
                // The visualizer receives the file's bytes and a fixed position of 50 percent
                // before any playback starts.
                visualizerView.updateVisualizer(FileUtils.fileToBytes(source));
                visualizerView.updatePlayerPercent(50);
                // MediaPlayer.create returns a player that is already prepared, so handleMusic can
                // call start on it directly; nothing plays until the user taps play.
                mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(source));
                // When playback ends, the icon goes back to play. That keeps it in line with
                // handleMusic, which checks isPlaying and so starts the player again on the next
                // tap.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                icon.setImageResource(R.mipmap.ic_play);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Steps back SEEK_TIME ms, and only while playing. From position 5000 it seeks to 3000; within
     * the first SEEK_TIME ms it goes back to the start.
     */
    @OnClick(R.id.back)
    public void onBackPress() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int curSeek = mediaPlayer.getCurrentPosition();
            if (curSeek - SEEK_TIME > 0) {
                mediaPlayer.seekTo(curSeek - SEEK_TIME);
            } else {
                mediaPlayer.seekTo(0);
            }
        }
    }

    /**
     * Jumps SEEK_TIME ms ahead, but only while playing and only if more than SEEK_TIME ms remain.
     * With a duration of 10000, position 7000 goes to 9000, while position 8500 stays where it is.
     */
    @OnClick(R.id.forward)
    public void onForwardPress() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int curSeek = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration - curSeek > SEEK_TIME) {
                mediaPlayer.seekTo(curSeek + SEEK_TIME);
            }
        }
    }

    /**
     * Toggles playback and keeps the icon in step with the new state: the pause icon while playing
     * and the play icon otherwise.
     */
    @OnClick(R.id.play_pause)
    public void handleMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

                icon.setImageResource(R.mipmap.ic_play);
            } else {
                mediaPlayer.start();

                icon.setImageResource(R.drawable.ic_pause_white_18px);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_extract_audio;
    }


    /**
     * The player is reset, released and dropped with the view, so any later handler call sees null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }
}

/*
 * Turns a video into one JPEG frame per second with an FFmpeg command and shows the frames in a
 * four-column grid. onPrepareLayout reads the path that newInstance put into the arguments, names
 * a fresh output folder from the current time and schedules the command 200 ms later. The success
 * callback lists the folder's images and builds the adapter on the UI thread. Tapping an image
 * opens it through ShowImageFragment, and the header's left button goes back, with the fragment
 * acting as its own header listener.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractimage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.MelraLin.FastSlowmotionVideo.App;
import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.dialog.LoadingDialog;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowImageFragment;
import com.MelraLin.FastSlowmotionVideo.util.FFMpegTools;
import com.MelraLin.FastSlowmotionVideo.util.FileUtils;
import com.MelraLin.FastSlowmotionVideo.widget.GridSpacingItemDecoration;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExtractImageFragment extends BaseFragment implements HeaderView.OnHeaderClickListener {


    @BindView(R.id.recycle_image)
    RecyclerView imageRc;

    @BindView(R.id.path)
    TextView mPathTv;

    @BindView(R.id.header_view)
    HeaderView headerView;

    LoadingDialog loadingDialog;

    String videoPath;

    public static ExtractImageFragment newInstance(String videoPath) {

        Bundle bundle = new Bundle();

        bundle.putString("video_path", videoPath);

        ExtractImageFragment fragment = new ExtractImageFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onPrepareLayout() {

        headerView.setHeaderListener(this);

        // getArguments() is null unless the fragment was built through newInstance, so this line
        // depends on that factory.
        videoPath = getArguments().getString("video_path");

        File file = new File(videoPath);

        // If the video is missing, no folder name is made, no command runs and the grid stays
        // empty.
        if (!file.exists()) {
            return;
        }

        // Each run writes into its own folder, named from the local time down to the second as
        // day, month, year, hour, minute and second, so runs started in different seconds do not
        // mix their frames. Locale.US keeps the digits ASCII for the folder name.
        final String subFolder = new SimpleDateFormat("ddMMyyyy_HHmmss",
                Locale.US).format(new Date());

        loadingDialog = new LoadingDialog(App.instance, "Image is rendering");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left by then starts no command.
                if (!isAdded()) {
                    return;
                }
                // fps=1 keeps one frame for each second of video, and %03d numbers the output
                // files 001.jpg, 002.jpg and so on, so a ten-second clip gives about ten images.
                final String[] command = {"-i", videoPath, "-vf", "fps=1", FileUtils.getAppImageFolder(subFolder) + "/%03d.jpg"};

                try {
                    // The outcome arrives through the callbacks below, so the grid is built only
                    // in onSuccess, after the command has finished writing the folder.
                    FFMpegTools.getInstance(getContext()).execute(command, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Toast.makeText(getContext(), "Processing...! PLease wait", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(String message) {
                            Log.e("IMAGE",message);
                            if (isAdded())
                                Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(String message) {
                            // A screen left meanwhile has no grid to fill.
                            if (!isAdded())
                                return;
                            // Lists the same folder the command wrote to. The filter also accepts
                            // .png, and File.listFiles promises no order, so the grid shows the
                            // files in whatever order the file system returns.
                            File file = new File(FileUtils.getAppImageFolder(subFolder));
                            final File[] imageList = file.listFiles(new FileFilter() {
                                @Override
                                public boolean accept(File pathname) {
                                    return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".png");
                                }
                            });

                            // The grid views are touched only on the activity's UI thread.
                            MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPathTv.setText("Images store at path SlowMotion/Image");
                                    // Uses four columns, the same count passed to the spacing
                                    // decoration below.
                                    GridLayoutManager manager = new GridLayoutManager(MainActivity.Companion.getInstance(), 4);
                                    imageRc.setLayoutManager(manager);
                                    ImageAdapter adapter = new ImageAdapter(getContext(), imageList)
                                            .setImageClickListener(new ImageAdapter.OnImageClick() {
                                                @Override
                                                public void onClick(String path) {
                                                    MainActivity.Companion.getInstance().pushMediaFragment(ShowImageFragment.newInstance(path));
                                                }
                                            });
                                    imageRc.addItemDecoration(new GridSpacingItemDecoration(4, 10, true));
                                    imageRc.setAdapter(adapter);
                                }
                            });
                            Toast.makeText(getContext(), "Success", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_LONG).show();
                }

            }
        }, 200);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_extract_image;
    }


    /**
     * The left header button hands off to the activity's own back handling.
     */
    @Override
    public void onLeftHeaderClick() {
        MainActivity.Companion.getInstance().onBackPressed();
    }

    @Override
    public void onRightHeaderClick() {

    }
}

package com.MelraLin.FastSlowmotionVideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part of a device for the tests and the launcher: a media provider that lists the
 * videos on external storage (as the media scanner would), durations read by Debian's ffprobe,
 * and Debian's ffmpeg in place of the device's binary. The app itself starts from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUpHost() {
        // The library's ARM check is native; as x86 it loads without one.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                (int) durationMs(new File(Uri.parse(ReflectionHelpers.getField(source, "dataSource")).getPath())), 0));
    }

    /**
     * Closes the app, which also clears the screens that it keeps as single instances.
     */
    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Starts the app as a user would, with storage allowed, and gives it Debian's ffmpeg once the
     * library's own loader has run.
     */
    protected MainActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        waitForBackground();
        File binary = new File(activity.getFilesDir(), "ffmpeg");
        binary.delete();
        Files.createSymbolicLink(binary.toPath(), Paths.get("/usr/bin/ffmpeg"));
        return activity;
    }

    /**
     * Starts the app with one video of the given seconds on the device and opens it in the trimmer
     * from All videos.
     */
    protected void openTrimmer(int seconds) throws Exception {
        video("DCIM/clip.mp4", seconds, 1_000_000);
        start();
        click(R.id.edit_video_frame);
        click(item(R.id.all_video_rc, 0));
    }

    protected void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Makes a video of the given seconds with picture and sound under external storage, and lets
     * the metadata retriever read its length, as a device's would.
     */
    protected static File video(String path, int seconds, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", file.getPath());
        file.setLastModified(modified);
        metadata(file, file);
        return file;
    }

    /**
     * Lets the metadata retriever read the length of source under the path of target.
     */
    protected static void metadata(File target, File source) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(target.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(source)));
    }

    protected static long durationMs(File file) {
        try {
            return Math.round(Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getPath())) * 1000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            output = reader.lines().reduce("", String::concat).trim();
        }
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
        return output;
    }

    /**
     * Runs the main looper until the background tasks (ffmpeg, the binary loader) are done and
     * their results delivered.
     */
    protected static void waitForBackground() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View item(int recyclerId, int position) {
        RecyclerView recycler = top().getView().findViewById(recyclerId);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    /**
     * Stands in for the device's media provider: a row (_id, _data) for each video (an MP4 file or
     * a file with no extension) on external storage, newest first when an order is asked for, else
     * in the order they were added.
     */
    public static class MediaProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            Comparator<File> added = Comparator.comparingLong(File::lastModified);
            files.sort(sortOrder != null && sortOrder.endsWith("DESC") ? added.reversed() : added);
            String last = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (File file : files) {
                long id = file.getAbsolutePath().hashCode() & 0x7fffffffL;
                if (!last.matches("\\d+") || Long.parseLong(last) == id) {
                    cursor.addRow(new Object[]{id, file.getAbsolutePath()});
                }
            }
            return cursor;
        }

        private static void collect(File folder, List<File> files) {
            File[] children = folder.listFiles();
            for (File child : children == null ? new File[0] : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else if (child.getName().endsWith(".mp4") || !child.getName().contains(".")) {
                    files.add(child);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

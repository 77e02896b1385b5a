/*
 * Opens a six-second clip in the trimmer, drags the left handle to 00:02, and checks saving at
 * normal and slow speed, the preview's playback, and a save whose source is gone. Saved files are
 * found by listing SlowMotion/Trim or SlowMotion/Slow, where exactly one file is expected.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.widget.TimeLine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class TrimmerTest extends AppHost {

    @Before
    public void openTrimmer() throws Exception {
        openTrimmer(6);
        // The left handle moves a third of the way in: the range starts at 00:02.
        TimeLine timeLine = activity.findViewById(R.id.time_line);
        timeLine.draw(new Canvas(Bitmap.createBitmap(timeLine.getWidth(), timeLine.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(timeLine, MotionEvent.ACTION_DOWN, 5);
        // The track is taken as the width minus 20, with the handle starting at x 5, so a third of
        // the track is a third of the 6 seconds, or 2 seconds.
        touch(timeLine, MotionEvent.ACTION_MOVE, 5 + (timeLine.getWidth() - 20) / 3f);
        touch(timeLine, MotionEvent.ACTION_UP, 5 + (timeLine.getWidth() - 20) / 3f);
        assertEquals("00:02", text(R.id.start_tv));
        assertEquals("00:06", text(R.id.end_tv));
    }

    @Test
    public void normalSpeedCutsTheRangeIntoTrimAndAddsItToHome() throws Exception {
        File saved = save(R.id.speed_normal, "Trim");
        // The range 00:02 to 00:06 gives 4000 ms.
        assertEquals(4000, durationMs(saved), 300);
        RecyclerView strip = HomeFragment.getsInstance().getView().findViewById(R.id.recycle_video);
        // The saved video is the only one under SlowMotion, so the home strip goes from none to
        // one and its layout shows.
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, HomeFragment.getsInstance().getView().findViewById(R.id.recyle_layout).getVisibility());
    }

    @Test
    public void slowMotionStretchesTheRangeIntoSlow() throws Exception {
        File saved = save(R.id.speed_slow, "Slow");
        // Slow motion stretches the 4-second range to twice its length, 8000 ms.
        assertEquals(8000, durationMs(saved), 300);
    }

    @Test
    public void previewPlaysAndStopsAtTheEnd() {
        click(R.id.play_iv);
        assertEquals(R.drawable.ic_pause_white_18px, icon());
        // Seven seconds covers the 4-second range, so the play icon is back.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(R.mipmap.ic_play, icon());
    }

    @Test
    public void aFailedSaveSaysSo() throws Exception {
        // Deleting the source makes the save fail, which the app reports with a toast.
        new File(top().getArguments().getString("video_path")).delete();
        click(R.id.save_bt);
        waitForBackground();
        assertEquals("Sorry, something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    private File save(int speed, String folder) throws Exception {
        click(speed);
        click(R.id.save_bt);
        waitForBackground();
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "SlowMotion/" + folder).listFiles();
        assertEquals(1, files.length);
        // The toast names the folder the video went to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SlowMotion/" + folder));
        return files[0];
    }

    private int icon() {
        return shadowOf(((ImageView) top().getView().findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float x) {
        // A single event at x and y 10, with both down and event time set to now and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }
}

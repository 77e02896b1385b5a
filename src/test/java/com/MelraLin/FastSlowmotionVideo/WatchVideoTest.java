/*
 * Drives the video screen end to end. It opens the first clip in the home list, plays, pauses and
 * seeks through the seek bar. It then plays past the end, starts again and returns home. The clip
 * shows as 00:04, so 2 s reads as 50 on the seek bar.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class WatchVideoTest extends AppHost {

    @Test
    public void playsPausesSeeksAndPlaysAgainAfterTheEnd() throws Exception {
        video("SlowMotion/Slow/clip.mp4", 4, 1_000_000);
        start();
        click(item(R.id.recycle_video, 0));
        assertEquals("00:04", text(R.id.timeRight));
        // Reads the top fragment's field named player by reflection, so renaming that field breaks
        // the test.
        SimpleExoPlayer player = ReflectionHelpers.getField(top(), "player");

        click(R.id.play_iv);
        assertEquals(R.drawable.ic_pause_white_18px, icon());
        // Advances both the looper clock and real time before idling; the checks below expect 2 s
        // of the 4 s clip, which is 50 %.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Thread.sleep(1200);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("00:02", text(R.id.timeLeft));
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.progress)).getProgress());

        click(R.id.play_iv);
        assertEquals(R.mipmap.ic_play, icon());
        SeekBar seekBar = activity.findViewById(R.id.progress);
        // Acts as a user drag to 25, which is expected to seek to 25 % of 4000 ms, or 1000 ms,
        // within 50 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 25, true);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1000, player.getCurrentPosition(), 50);

        click(R.id.play_iv);
        // Four seconds of looper time run the clip from 1 s to past its end, so the icon falls
        // back to play.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.mipmap.ic_play, icon());
        click(R.id.play_iv);
        assertEquals(R.drawable.ic_pause_white_18px, icon());
        assertTrue(player.getPlayWhenReady());

        click(R.id.back_icon);
        assertTrue(top() instanceof HomeFragment);
    }

    private int icon() {
        return shadowOf(((ImageView) top().getView().findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId();
    }
}

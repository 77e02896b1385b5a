/*
 * Drives the trimmer's two extract buttons on a five-second clip and checks what lands on external
 * storage and on screen: audio becomes an MP3 under SlowMotion/Audio, and images go into a single
 * folder under SlowMotion/Image. Each test starts from the trimmer opened in the setup. It lets
 * the extraction finish with waitForBackground, then inspects both the files and the fragment on
 * top of the container. A repeated audio extraction, a video with no extension and leaving a
 * screen mid-extraction are covered as well.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.MelraLin.FastSlowmotionVideo.fragment.extractaudio.ExtractAudioFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.extractimage.ExtractImageFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowImageFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class ExtractTest extends AppHost {

    @Before
    public void openTrimmer() throws Exception {
        // Five seconds gives the 5000 ms expected of the MP3 and the five or six images expected
        // in the grid.
        openTrimmer(5);
    }

    @Test
    public void audioBecomesAnMp3ThatPlaysSeeksAndIsReused() throws Exception {
        click(R.id.extract_audio_bt);
        assertTrue(top() instanceof ExtractAudioFragment);
        waitForBackground();
        File mp3 = new File(Environment.getExternalStorageDirectory(), "SlowMotion/Audio/clip.mp3");
        // The 300 ms tolerance lets the MP3's length differ a little from the clip's 5000 ms.
        assertEquals(5000, durationMs(mp3), 300);
        assertEquals("Audio store at path SlowMotion/Audio", text(R.id.audio_path));

        click(R.id.play_pause);
        assertEquals(R.drawable.ic_pause_white_18px, icon());
        // Read by reflection so the test can follow the playback position directly.
        MediaPlayer player = ReflectionHelpers.getField(top(), "mediaPlayer");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Each click also plays on for the 300 ms that it idles.
        int at = player.getCurrentPosition();
        click(R.id.forward);
        // 2300 is the 2000 ms jump plus the 300 ms of play during the click; going back gives
        // -2000 + 300 = -1700.
        assertEquals(at + 2300, player.getCurrentPosition(), 50);
        at = player.getCurrentPosition();
        click(R.id.back);
        assertEquals(at - 1700, player.getCurrentPosition(), 50);
        click(R.id.play_pause);
        assertEquals(R.mipmap.ic_play, icon());

        // Back returns to the trimmer, and extracting again finds clip.mp3 already there, so only
        // the toast appears.
        activity.onBackPressed();
        click(R.id.extract_audio_bt);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("File is exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesBecomeOneJpegASecondShownInAGrid() throws Exception {
        click(R.id.extract_image_bt);
        assertTrue(top() instanceof ExtractImageFragment);
        waitForBackground();
        File[] folders = new File(Environment.getExternalStorageDirectory(), "SlowMotion/Image").listFiles();
        assertEquals(1, folders.length);
        int images = folders[0].listFiles().length;
        // The range 5 to 6 accepts one image a second for 5 seconds, plus one more at the
        // boundary.
        assertTrue(images >= 5 && images <= 6);
        assertEquals(images, ((RecyclerView) top().getView().findViewById(R.id.recycle_image)).getAdapter().getItemCount());
        assertEquals("Images store at path SlowMotion/Image", text(R.id.path));

        click(item(R.id.recycle_image, 0));
        assertTrue(top() instanceof ShowImageFragment);
        assertTrue(top().getArguments().getString("image_path").startsWith(folders[0].getAbsolutePath()));
        click(R.id.back_icon);
        assertTrue(top() instanceof ExtractImageFragment);
    }

    @Test
    public void audioOfAVideoWithoutAnExtensionTakesItsWholeName() throws Exception {
        File plain = new File(Environment.getExternalStorageDirectory(), "DCIM/plain");
        // Files.copy without options gives plain a fresh modification time, and MediaProvider
        // lists files with no extension, so plain shows up as a video; metadata lets the retriever
        // read its length.
        Files.copy(new File(top().getArguments().getString("video_path")).toPath(), plain.toPath());
        metadata(plain, plain);
        // Two backs leave the trimmer and All videos, so the list is read again with plain in it.
        activity.onBackPressed();
        activity.onBackPressed();
        click(R.id.edit_video_frame);
        click(item(R.id.all_video_rc, 0));
        click(R.id.extract_audio_bt);
        waitForBackground();
        // An MP3 named plain.mp3 shows that item 0 was the copy and that its whole name became the
        // audio's name.
        assertEquals(5000, durationMs(new File(Environment.getExternalStorageDirectory(), "SlowMotion/Audio/plain.mp3")), 300);
    }

    @Test
    public void leavingBeforeTheAudioOrImagesAreReadyKeepsTheAppRunning() throws Exception {
        for (int button : new int[]{R.id.extract_audio_bt, R.id.extract_image_bt}) {
            // performClick does not idle, so back is pressed before the extraction screen has run
            // any main-looper work; the second round presses back only after click's 300 ms idle.
            activity.findViewById(button).performClick();
            activity.onBackPressed();
            waitForBackground();
            click(button);
            activity.onBackPressed();
            waitForBackground();
        }
        assertTrue(top() instanceof TrimmerFragment);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SlowMotion/Audio/clip.mp3").exists());
        // A delta of 1 accepts 4 to 6 images in the first folder.
        assertEquals(5, new File(Environment.getExternalStorageDirectory(), "SlowMotion/Image").listFiles()[0].list().length, 1);
    }

    private int icon() {
        // Returns the resource id that the icon's drawable came from, so the pause drawable can be
        // told apart from the play mipmap.
        return shadowOf(((ImageView) top().getView().findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }
}

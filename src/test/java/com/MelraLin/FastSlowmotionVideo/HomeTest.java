/*
 * Covers the home screen: its strip of the app's own videos, its buttons to the other screens, and
 * its camera button. Videos are made with AppHost.video, whose modification times decide the
 * order. The strip's adapter is read directly, including its private listPath. The camera tests
 * register a capture activity with the package manager, then hand the app a capture result in one
 * of two forms. One is a media store URI that MediaProvider resolves through its hashed ids; the
 * other is a file URI.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.fragment.allvideo.AllVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.myvideo.MyVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class HomeTest extends AppHost {

    @Test
    public void stripShowsTheAppsOwnVideosNewestFirstAndPlaysOne() throws Exception {
        // other.mp4 is the newest file of all but lies outside SlowMotion, so a count of 2 shows
        // that the strip keeps only the Trim and Slow videos.
        video("DCIM/other.mp4", 1, 3_000_000);
        video("SlowMotion/Trim/old.mp4", 2, 1_000_000);
        File newest = video("SlowMotion/Slow/new.mp4", 3, 2_000_000);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.no_video_image).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.recycle_video);
        assertEquals(2, strip.getAdapter().getItemCount());
        // new.mp4 at 2_000_000 is newer than old.mp4 at 1_000_000, so it comes first, and its 3
        // seconds show as 00:03.
        assertEquals("00:03", ((TextView) item(R.id.recycle_video, 0).findViewById(R.id.tv_video_length)).getText().toString());
        assertEquals("Ad", ((TextView) ((FrameLayout) activity.findViewById(R.id.frame_ads_main)).getChildAt(0)).getText().toString());

        click(item(R.id.recycle_video, 0));
        assertTrue(top() instanceof ShowVideoFragment);
        assertEquals(newest.getAbsolutePath(), top().getArguments().getString("video_path"));
    }

    @Test
    public void stripHoldsTheTenNewestVideosAndANewOneComesFirst() throws Exception {
        File first = video("SlowMotion/Trim/0.mp4", 1, 1_000_000);
        // Eleven copies plus 0.mp4 make 12 videos, two more than the strip holds; each copy takes
        // its length from first's metadata.
        for (int i = 1; i < 12; i++) {
            File copy = new File(first.getParentFile(), i + ".mp4");
            // Files.copy without options gives each copy the current time as its modification
            // time.
            Files.copy(first.toPath(), copy.toPath());
            metadata(copy, first);
        }
        start();
        RecyclerView strip = activity.findViewById(R.id.recycle_video);
        assertEquals(10, strip.getAdapter().getItemCount());

        click(R.id.edit_video_frame);
        click(item(R.id.all_video_rc, 0));
        click(R.id.save_bt);
        waitForBackground();
        activity.onBackPressed();
        // Two backs leave the trimmer and All videos and return to home.
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        // After the save the count is still 10, so the strip stays capped, and the saved video,
        // named by 13 digits, comes first.
        assertEquals(10, strip.getAdapter().getItemCount());
        List<String> paths = ReflectionHelpers.getField(strip.getAdapter(), "listPath");
        assertTrue(new File(paths.get(0)).getName().matches("\\d{13}\\.mp4"));
    }

    @Test
    public void seeAllAndEditVideoOpenTheirScreensAndTheAvatarShowsAnAd() throws Exception {
        start();
        click(R.id.see_all_tv);
        assertTrue(top() instanceof MyVideoFragment);
        activity.onBackPressed();
        // Idling after each back lets the fragment pop finish before the next click.
        shadowOf(activity.getMainLooper()).idle();
        click(R.id.edit_video_frame);
        assertTrue(top() instanceof AllVideoFragment);
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        click(R.id.user_avatar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraAsksPermissionThenOpensTheRecordedVideoInTheTrimmer() throws Exception {
        installCamera();
        File recorded = video("DCIM/Camera/recorded.mp4", 1, 1_000_000);
        start();
        click(R.id.camera_frame);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // The user allows the camera in the system's dialog.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Calls the result handler by hand, as the system would after its dialog, with the grant
        // already recorded on the application.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        // Uses the same id rule as MediaProvider.query, so the URI's last segment matches the row
        // of recorded and resolves to its path.
        long id = recorded.getAbsolutePath().hashCode() & 0x7fffffffL;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof TrimmerFragment);
        assertEquals(recorded.getAbsolutePath(), top().getArguments().getString("video_path"));
    }

    @Test
    public void aRecordingGivenAsAFileOpensAndOneUnknownToTheMediaStoreDoesNot() throws Exception {
        installCamera();
        // With the camera granted beforehand, the click goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File recorded = video("DCIM/Camera/recorded.mp4", 1, 1_000_000);
        start();
        click(R.id.camera_frame);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);

        click(R.id.camera_frame);
        capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A file URI carries the path itself, without going through the provider.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof TrimmerFragment);
        assertEquals(recorded.getAbsolutePath(), top().getArguments().getString("video_path"));
    }

    /**
     * Registers an activity with an ACTION_VIDEO_CAPTURE filter; the DEFAULT category is needed
     * for an implicit intent to resolve to it.
     */
    private static void installCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }
}

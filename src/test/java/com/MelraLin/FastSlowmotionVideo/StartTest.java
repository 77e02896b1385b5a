/*
 * Checks the first screen. With storage already granted, home shows its placeholder; without it,
 * the app asks for storage before showing any fragment.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class StartTest extends AppHost {

    @Test
    public void startShowsHomeWithItsPlaceholder() throws Exception {
        start();
        assertTrue(top() instanceof HomeFragment);
        // No videos exist, so the placeholder shows and the strip's layout is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_video_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyle_layout).getVisibility());
    }

    @Test
    public void homeWaitsForStorageAccess() {
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // No fragment sits in the container until the request is answered.
        assertNull(top());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
    }
}

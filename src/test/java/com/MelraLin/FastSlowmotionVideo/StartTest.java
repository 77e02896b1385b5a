package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;

import org.junit.Test;

public class StartTest extends AppHost {

    @Test
    public void startShowsHomeWithItsPlaceholder() throws Exception {
        start();
        assertTrue(top() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_video_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyle_layout).getVisibility());
    }
}

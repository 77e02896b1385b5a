package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;

import org.junit.Test;

import java.io.File;

public class AllVideosTest extends AppHost {

    @Test
    public void gridListsEveryVideoNewestFirstAndOpensTheTrimmer() throws Exception {
        video("SlowMotion/Trim/old.mp4", 2, 1_000_000);
        File newest = video("DCIM/new.mp4", 3, 2_000_000);
        start();
        click(R.id.edit_video_frame);
        RecyclerView grid = top().getView().findViewById(R.id.all_video_rc);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("00:03", ((TextView) item(R.id.all_video_rc, 0).findViewById(R.id.time_video_local)).getText().toString());

        click(item(R.id.all_video_rc, 0));
        assertTrue(top() instanceof TrimmerFragment);
        assertEquals(newest.getAbsolutePath(), top().getArguments().getString("video_path"));

        activity.onBackPressed();
        click(((android.view.ViewGroup) top().getView().findViewById(R.id.header_view)).getChildAt(0));
        assertTrue(top() instanceof HomeFragment);
    }
}

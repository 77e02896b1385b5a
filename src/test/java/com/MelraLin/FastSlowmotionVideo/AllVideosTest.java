/*
 * Robolectric tests of the video lists, using AppHost's video, start, click, item, top and
 * activity. One test opens the all-videos grid from Home, checks its columns, order and length
 * labels, opens the trimmer from a cell and walks back. The other adds a media store row with no
 * path next to two files and checks that each of the three lists shows a single entry with its
 * length.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class AllVideosTest extends AppHost {

    @Test
    public void gridListsEveryVideoNewestFirstAndOpensTheTrimmer() throws Exception {
        // One file under DCIM and one under SlowMotion/Trim: the grid must list both, whatever
        // their folder.
        video("SlowMotion/Trim/old.mp4", 2, 1_000_000);
        File newest = video("DCIM/new.mp4", 3, 2_000_000);
        start();
        click(R.id.edit_video_frame);
        RecyclerView grid = top().getView().findViewById(R.id.all_video_rc);
        // The grid has four columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Cell 0 is new.mp4, as the path check below confirms, and its label reads 00:03.
        assertEquals("00:03", ((TextView) item(R.id.all_video_rc, 0).findViewById(R.id.time_video_local)).getText().toString());

        click(item(R.id.all_video_rc, 0));
        assertTrue(top() instanceof TrimmerFragment);
        assertEquals(newest.getAbsolutePath(), top().getArguments().getString("video_path"));

        // Back pops the trimmer. Child 0 of the grid screen's header is HeaderView's Back button,
        // and it must return to Home.
        activity.onBackPressed();
        click(((android.view.ViewGroup) top().getView().findViewById(R.id.header_view)).getChildAt(0));
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void rowsWithoutAPathOrALengthAreLeftOutOfEveryList() throws Exception {
        // Registers the provider under the "media" authority, so the app's MediaStore queries get
        // its extra row.
        Robolectric.setupContentProvider(RowWithoutPathProvider.class, "media");
        File good = video("SlowMotion/Trim/good.mp4", 2, 1_000_000);
        File unreadable = new File(good.getParentFile(), "unreadable.mp4");
        Files.copy(good.toPath(), unreadable.toPath());
        start();
        // Home's list holds one entry, although the folder has good.mp4 and its copy and the store
        // has a row with no path. The see-all list and the grid must agree below.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycle_video)).getAdapter().getItemCount());
        click(R.id.see_all_tv);
        // Advances the main looper by 200 ms so that work the list screen has posted runs before
        // the count is read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ((RecyclerView) top().getView().findViewById(R.id.list_video_rc)).getAdapter().getItemCount());
        assertEquals("00:02", ((TextView) item(R.id.list_video_rc, 0).findViewById(R.id.length)).getText().toString());
        activity.onBackPressed();
        click(R.id.edit_video_frame);
        assertEquals(1, ((RecyclerView) top().getView().findViewById(R.id.all_video_rc)).getAdapter().getItemCount());
        assertEquals("00:02", ((TextView) item(R.id.all_video_rc, 0).findViewById(R.id.time_video_local)).getText().toString());
    }

    /**
     * A media store that also holds a row with no path, as one for a file still being written.
     */
    public static class RowWithoutPathProvider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Adds a row of 0 and null after the provider's own rows. The cast assumes that
            // MediaProvider returns a MatrixCursor.
            cursor.addRow(new Object[]{0, null});
            return cursor;
        }
    }
}

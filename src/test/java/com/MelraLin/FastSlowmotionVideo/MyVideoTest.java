/*
 * Covers the My videos list, opened from home's see all: each row's texts, sharing, playing, and
 * the rename and delete entries of a row's "more" menu. The setup makes two videos whose
 * modification times put newer at row 0 and older at row 1. Every change is checked in both this
 * list and the home strip, read through each adapter's private listPath.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class MyVideoTest extends AppHost {

    private File older;
    private File newer;

    @Before
    public void openMyVideos() throws Exception {
        older = video("SlowMotion/Trim/older.mp4", 2, 1_000_000);
        newer = video("SlowMotion/Slow/newer.mp4", 3, 2_000_000);
        start();
        click(R.id.see_all_tv);
        // Idles another 200 ms after opening so that the list is ready before rows are read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void listsNameDateAndLengthPlaysAndShares() {
        View row = item(R.id.list_video_rc, 1);
        assertEquals("older.mp4", ((TextView) row.findViewById(R.id.name_vd)).getText().toString());
        // 1_000_000 ms after the epoch is about 17 minutes into 1 January 1970, so the date shows
        // 01/01/1970.
        assertEquals("01/01/1970", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.length)).getText().toString());

        click(row.findViewById(R.id.share_iv));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes out through a chooser, which wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(row);
        assertTrue(top() instanceof ShowVideoFragment);
        assertEquals(older.getAbsolutePath(), top().getArguments().getString("video_path"));
    }

    @Test
    public void renameChangesTheFileInBothListsAndAnUnchangedNameSaysSo() throws Exception {
        File renamed = new File(older.getParentFile(), "holiday.mp4");
        // Registers older's length under the new path before the rename takes place.
        metadata(renamed, older);
        more(1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_et)).setText("holiday");
        click(dialog.findViewById(R.id.ok_bt));
        assertTrue(renamed.exists());
        // The renamed file keeps row 1, behind newer, both in this list and on home.
        assertEquals(Arrays.asList(newer.getAbsolutePath(), renamed.getAbsolutePath()), paths(top()));
        assertEquals(Arrays.asList(newer.getAbsolutePath(), renamed.getAbsolutePath()), paths(HomeFragment.getsInstance()));

        more(0, 0);
        // Pressing OK without editing the name gives the toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt));
        assertEquals("You didn't rename", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamingToAnotherVideosNameKeepsBothVideos() throws Exception {
        File other = new File(older.getParentFile(), "other.mp4");
        // A one-byte file under the target name; its length staying 1 shows that the rename did
        // not overwrite it.
        Files.write(other.toPath(), new byte[]{1});
        more(1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_et)).setText("other");
        click(dialog.findViewById(R.id.ok_bt));
        assertEquals("Sorry, something went wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(older.exists());
        assertEquals(1, other.length());
    }

    @Test
    public void deleteRemovesTheFileFromBothLists() {
        more(1, 1);
        assertFalse(older.exists());
        assertEquals(Arrays.asList(newer.getAbsolutePath()), paths(top()));
        assertEquals(Arrays.asList(newer.getAbsolutePath()), paths(HomeFragment.getsInstance()));
    }

    /**
     * Opens the "more" menu of a row and picks an entry: 0 renames, 1 deletes.
     */
    private void more(int row, int entry) {
        click(item(R.id.list_video_rc, row).findViewById(R.id.icon_more));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks the menu at position entry, with entry also used as the id.
        menu.performItemClick(null, entry, entry);
        shadowOf(activity.getMainLooper()).idle();
    }

    private static List<String> paths(android.support.v4.app.Fragment fragment) {
        // HomeFragment exposes getAdapter, while the other fragments keep theirs in a private
        // field named adapter.
        Object adapter = fragment instanceof HomeFragment ? ((HomeFragment) fragment).getAdapter() : ReflectionHelpers.getField(fragment, "adapter");
        return ReflectionHelpers.getField(adapter, "listPath");
    }
}

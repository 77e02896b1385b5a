/*
 * Shows the app's own videos in a RecyclerView and lets the user open, rename or delete each one.
 * onPrepareLayout opens the SLOMOTION_VIDEO preferences and posts the list setup to run 100 ms
 * later. That setup builds a MyVideoAdapter, wires its callbacks and attaches it. A banner ad goes
 * into frameMyVideo unless the stored is_ads flag equals 1. Renames and deletes are applied on the
 * UI thread to this list's adapter and to the home screen's adapter at the same index.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.myvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.dialog.RenameDialog;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowVideoFragment;
import com.MelraLin.FastSlowmotionVideo.util.AdsSlomotion;
import com.MelraLin.FastSlowmotionVideo.util.SpaceItemDecorationDetail;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Objects;

public class MyVideoFragment extends BaseFragment implements HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView mHeader;

    @BindView(R.id.list_video_rc)
    RecyclerView mRecycleListVideo;

    /**
     * Assigned only inside the delayed runnable, so it stays null until that runs.
     */
    MyVideoAdapter adapter;

    SharedPreferences.Editor editor;

    SharedPreferences sharedPreferences;

    @BindView(R.id.frame_my_video)
    FrameLayout frameMyVideo;

    /**
     * Kept so onDestroyView can destroy the banner; it stays null when ads are turned off.
     */
    AdView bannerAdResult;

    public static MyVideoFragment newInstance() {
        return new MyVideoFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_myvideo;
    }

    @Override
    public void onPrepareLayout() {
        mHeader.setHeaderListener(this);
        sharedPreferences = getActivity().getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The setup is posted through a Handler on the calling thread's looper, so the media scan
        // in the adapter constructor runs after onPrepareLayout has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mRecycleListVideo.addItemDecoration(new SpaceItemDecorationDetail(20, 5, 10, 10));
                adapter = new MyVideoAdapter(getContext());
                adapter.setOnVideoClickListener(new MyVideoAdapter.VideoClick() {
                    @Override
                    public void onClickVideo(String path) {
                        // A row tap hands a ShowVideoFragment for the tapped path to
                        // MainActivity.pushMediaFragment.
                        MainActivity.Companion.getInstance().pushMediaFragment(ShowVideoFragment.newInstance(path));
                    }

                    @Override
                    public void onMoreClick(View view, final File file, final int index) {
                        // The popup is anchored to the tapped row's more icon and inflated from
                        // video_option; only the rename and delete ids are acted on.
                        final PopupMenu menu = new PopupMenu(MainActivity.Companion.getInstance(), view);
                        menu.inflate(R.menu.video_option);
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                final int itemId = item.getItemId();
                                if (itemId == R.id.rename) {
                                    // The dialog receives the file and the row index and reports
                                    // back an index and the new file, which then replace the entry
                                    // in both adapters.
                                    new RenameDialog(MainActivity.Companion.getInstance(), file, index)
                                            .setOnRenameListener(new RenameDialog.OnRenameListener() {
                                                @Override
                                                public void onSuccess(final int indexAdapter, final File newFile) {
                                                    MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adapter.update(indexAdapter, newFile);
                                                            // The home adapter is changed at this row's index,
                                                            // so both lists must hold the same videos in the
                                                            // same order.
                                                            HomeFragment.getsInstance().getAdapter().update(index, newFile);
                                                            menu.dismiss();
                                                        }
                                                    });
                                                }
                                            }).show();
                                } else if (itemId == R.id.delete) {
                                    // For a file that is already gone, only the menu closes; a
                                    // failed delete shows a toast and leaves both lists as they
                                    // were.
                                    if (file.exists()) {
                                        if (file.delete()) {

                                            MainActivity.Companion.getInstance().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    adapter.delete(index);
                                                    // The same index is removed from the home list,
                                                    // which depends on the row-for-row match noted for
                                                    // rename.
                                                    HomeFragment.getsInstance().getAdapter().delete(index);
                                                }
                                            });
                                        } else {
                                            Toast.makeText(getContext(), "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    menu.dismiss();
                                }
                                // Returning false reports the click as not consumed by this
                                // listener.
                                return false;
                            }
                        });
                        menu.show();
                    }
                });
                mRecycleListVideo.setNestedScrollingEnabled(false);
                mRecycleListVideo.setAdapter(adapter);
            }
        }, 100);

        // A missing is_ads key reads as 0, so the banner loads unless the flag was stored as 1.
        if (sharedPreferences.getInt("is_ads", 0) != 1) {
            bannerAdResult = AdsSlomotion.Companion.loadBannerAds(Objects.requireNonNull(MainActivity.Companion.getInstance()), frameMyVideo, "ca-app-pub-0000000000000000/0000000000");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The banner exists only when one was loaded, and destroying it here releases it with the
        // view.
        if (bannerAdResult != null) {
            bannerAdResult.destroy();
        }
    }

    @Override
    public void onLeftHeaderClick() {
        // The left header button acts as back.
        MainActivity.Companion.getInstance().onBackPressed();
    }

    /**
     * The right header button has no action on this screen.
     */
    @Override
    public void onRightHeaderClick() {

    }
}

/*
 * Lists every video on the device in a four-column grid, newest first, and opens the trimmer for
 * the one tapped. onPrepareLayout schedules setUp, which builds the grid and adapter over the two
 * field lists and then fills them from MediaStore. The adapter reads these same list objects, so
 * adding to them and calling notifyDataSetChanged is what refreshes the grid. A banner ad is shown
 * when the "is_ads" flag is not 1 and is destroyed with the view.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.allvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.MelraLin.FastSlowmotionVideo.App;
import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;
import com.MelraLin.FastSlowmotionVideo.util.AdsSlomotion;
import com.MelraLin.FastSlowmotionVideo.util.CommonUtils;
import com.MelraLin.FastSlowmotionVideo.widget.GridSpacingItemDecoration;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AllVideoFragment  extends BaseFragment implements HeaderView.OnHeaderClickListener, VideoLocalAdapter.OnVideoLocalClick {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.all_video_rc)
    RecyclerView mRecycler;
    GridLayoutManager layoutManager;
    VideoLocalAdapter adapter;
    /**
     * Parallel lists: index i in both describes the same video, as each path is added right after
     * its duration.
     */
    ArrayList<String> allMediaPath = new ArrayList<>();
    ArrayList<String> allMediaTime = new ArrayList<>();
    MediaMetadataRetriever retriever;

    @BindView(R.id.frame_all_video)
    FrameLayout frameAllVideo;
    AdView bannerAdResult;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;


    @Override
    public void onPrepareLayout() {
        mHeaderView.setHeaderListener(this);
        // setUp runs 30 ms later on this thread's looper rather than inside the layout callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setUp();
            }
        }, 30);
        sharedPreferences = getActivity().getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // A missing key reads as 0, so ads show until the flag is set to 1.
        boolean is_ads = sharedPreferences.getInt("is_ads", 0) == 1;
        if(!is_ads){
            bannerAdResult = AdsSlomotion.Companion.loadBannerAds(Objects.requireNonNull(MainActivity.Companion.getInstance()), frameAllVideo,"YOUR_BANNER_AD_UNIT_ID");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when ads were skipped, so only a loaded banner is destroyed.
        if (bannerAdResult != null) {
            bannerAdResult.destroy();
        }
    }
    public void setUp() {
        // A new retriever is made on each call, since getAllVideoLocal releases it when done.
        retriever = new MediaMetadataRetriever();
        layoutManager = new GridLayoutManager(MainActivity.Companion.getInstance(), 4);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new VideoLocalAdapter(MainActivity.Companion.getInstance(), allMediaTime, allMediaPath);
        adapter.setListener(this);
        // The spacing uses 4 columns, matching the layout manager's span count.
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, true));
        mRecycler.setAdapter(adapter);
        getAllVideoLocal();
    }

    @Override
    protected boolean disableAnimWhenExit() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_all_video;
    }

    @Override
    public void onLeftHeaderClick() {
        MainActivity.Companion.getInstance().onBackPressed();
    }

    @Override
    public void onRightHeaderClick() {
    }

    public void getAllVideoLocal() {

        String[] projection = {
                MediaStore.Files.FileColumns.DATA
        };

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Sorted by DATE_TAKEN descending, so the newest video lands at index 0. The cursor may be
        // null, in which case nothing is added.
        Cursor cursor = App.instance.getContentResolver().query(uri, projection, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    // Entries whose file is gone from disk are skipped even though MediaStore
                    // still lists them.
                    if (path != null && !path.equals("") && new File(path).exists()) {
                        try {
                            retriever.setDataSource(path);
                            // METADATA_KEY_DURATION gives milliseconds as text, hence the parse to
                            // long. A missing one throws here too, before either list is touched.
                            allMediaTime.add(CommonUtils.convert(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                            allMediaPath.add(path);
                        } catch (Exception e) {
                            // A file the retriever cannot read is left out, and the rest of the
                            // list still loads.
                            e.printStackTrace();
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One refresh after the whole scan, not one per video.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemVideoLocalClick(String uriPath) {
        // The tapped path is handed to a new trimmer fragment pushed on MainActivity.
        MainActivity.Companion.getInstance().pushFragment(TrimmerFragment.getNewInstance(uriPath));
    }

}

/*
 * Shows a home screen with a horizontal strip of up to ten videos whose paths contain
 * SlowMotion/Slow or SlowMotion/Trim, or an empty-state layout when there are none, plus buttons
 * that open other screens. onPrepareLayout builds the ListVideoAdapter, whose callbacks send taps
 * to a playback screen and pass add and delete counts back into setLayout. A camera tap asks for
 * the CAMERA permission if needed, then starts a capture intent under CAPTURE_VIDEO, and its
 * result is turned into a file path for the trimmer screen. A banner loads unless the stored
 * is_ads flag is 1, and onDestroyView frees it and clears the shared instance.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.allvideo.AllVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.media.ShowVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.myvideo.MyVideoFragment;
import com.MelraLin.FastSlowmotionVideo.fragment.trimmer.TrimmerFragment;
import com.MelraLin.FastSlowmotionVideo.util.AdsSlomotion;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class HomeFragment extends BaseFragment {
    /**
     * Shared instance handed out by getsInstance; onDestroyView sets it back to null so the next
     * call builds a new fragment.
     */
    private static HomeFragment sInstance;
    /**
     * Request code that links the capture intents started here to the check in onActivityResult.
     */
    private final int CAPTURE_VIDEO = 21;
    @BindView(R.id.recycle_video)
    RecyclerView mRecycleVideo;
    private ListVideoAdapter adapter;

    /**
     * Creates the fragment on the first call and returns that same object on later calls.
     */
    public static HomeFragment getsInstance() {
        if (sInstance == null) {
            sInstance = new HomeFragment();
        }
        return sInstance;
    }

    @BindView(R.id.no_video_image)
    RelativeLayout noVideoLayout;

    @BindView(R.id.recyle_layout)
    View albumLayout;

    @BindView(R.id.frame_ads_main)
    FrameLayout frameAdsMain;

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAds;

    private AdView bannerAdResult;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public ListVideoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void onPrepareLayout() {
        // Preferences read below for the is_ads flag.
        sharedPreferences = getActivity().getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The three callbacks keep the screen in step with the adapter: a tap pushes a playback
        // screen for that path, and after a delete or add the held count chooses between the empty
        // layout and the strip.
        adapter = new ListVideoAdapter(getContext()).setListener(new ListVideoAdapter.OnVideoClick() {
            @Override
            public void onClickVideo(String path) {
                MainActivity.Companion.getInstance().pushMediaFragment(ShowVideoFragment.newInstance(path));
            }

            @Override
            public void onDeleteVideo(int remain) {
                setLayout(remain);
            }

            @Override
            public void onAdd(int count) {
                setLayout(count);
            }
        });

        // Horizontal, so the videos scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleVideo.setLayoutManager(linearLayoutManager);

        // The adapter has already loaded its videos in its constructor, so its count sets the
        // first state here.
        setLayout(adapter.getItemCount());
        mRecycleVideo.setAdapter(adapter);

        // getInt defaults to 0, so the banner loads unless is_ads is stored as exactly 1;
        // otherwise bannerAdResult stays null, which onDestroyView checks.
        if (sharedPreferences.getInt("is_ads", 0) != 1) {
            bannerAdResult = AdsSlomotion.Companion.loadBannerAds(Objects.requireNonNull(MainActivity.Companion.getInstance()), frameAdsMain, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
    }

    /**
     * Shows the empty-state layout for a count of 0 and the strip for any other count; for
     * example, deleting the last video calls this with 0.
     */
    private void setLayout(int count) {
        if (count == 0) {
            noVideoLayout.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.GONE);
        } else {
            noVideoLayout.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.see_all_tv)
    public void seeAll() {
        MainActivity.Companion.getInstance().pushFragment(MyVideoFragment.newInstance());
    }

    @OnClick(R.id.edit_video_frame)
    public void editVideo() {
        MainActivity.Companion.getInstance().pushFragment(new AllVideoFragment());
    }

    @OnClick(R.id.user_avatar)
    public void clickAvatar() {
        // A tap here only shows an interstitial ad.
        AdsSlomotion.Companion.showAdmobInterstitialAd(getActivity(),"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @OnClick(R.id.camera_frame)
    public void openCamera() {
        // Runtime permissions exist from API 23 (M). Below that level the camera permission is
        // granted at install, so the intent is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 111 is the one onRequestPermissionsResult matches, and the capture
                // intent starts there once the user grants it.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 111);
            } else {
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // resolveActivity gives null when no app handles video capture, and then the tap
                // does nothing.
                if (takeVideoIntent.resolveActivity(MainActivity.Companion.getInstance().getPackageManager()) != null) {
                    startActivityForResult(takeVideoIntent, CAPTURE_VIDEO);
                }
            }
        } else {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (takeVideoIntent.resolveActivity(MainActivity.Companion.getInstance().getPackageManager()) != null) {
                startActivityForResult(takeVideoIntent, CAPTURE_VIDEO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes are ignored.
        if (requestCode == CAPTURE_VIDEO && resultCode == Activity.RESULT_OK) {
            Uri videoUri = data.getData();
            String path = videoUri == null ? null : getRealPathFromURI(videoUri);
            // A result that carries no Uri, or one with no known path, opens nothing.
            if (path != null) {
                MainActivity.Companion.getInstance().pushFragment(TrimmerFragment.getNewInstance(path));
            }
        }
    }

    /**
     * Maps a content Uri to a file path by reading the DATA column of the first row the query
     * returns. A file Uri gives its own path, and a Uri the media store has no row for gives null.
     */
    private String getRealPathFromURI(Uri contentUri) {
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        // The images DATA constant names the same column string as the video one, so this lookup
        // also serves a video Uri.
        String[] proj = {MediaStore.Images.Media.DATA};
        // The query goes through the activity's managedQuery, so this method does not close the
        // cursor itself.
        Cursor cursor = MainActivity.Companion.getInstance().managedQuery(contentUri, proj, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cursor.getString(column_index);
    }

    @Override
    public void onRequestPermissionsResult(int request, @NonNull String[] strings, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(request, strings, grantResults);
        switch (request) {
            case 111: {
                // An interrupted permission request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (takeVideoIntent.resolveActivity(MainActivity.Companion.getInstance().getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, CAPTURE_VIDEO);
                    }
                } else {
                    // A denial only shows a toast; the user is asked again on the next camera tap.
                    Toast.makeText(getActivity(), "You must agree  permission to using CAMERA!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sInstance = null;
        if (bannerAdResult != null) {
            bannerAdResult.destroy();
        }
    }
}

/*
 * Shows one image file full screen. newInstance stores the file path in the arguments under
 * "image_path", and onPrepareLayout reads it back, turns it into a file Uri and hands it to the
 * bound SimpleDraweeView. newInstance keeps returning one static instance until onDestroyView
 * clears it, and the back icon forwards to MainActivity's onBackPressed.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.media;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.fragment.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ShowImageFragment extends BaseFragment {

    @BindView(R.id.content)
    SimpleDraweeView imageView;

    String imagePath;

    /**
     * Instance returned by every newInstance call; it is null after onDestroyView, so the next
     * call builds a new fragment.
     */
    private static ShowImageFragment fragment;

    public static ShowImageFragment newInstance(String path) {
        if (fragment == null) {
            fragment = new ShowImageFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("image_path", path);
        // Each call replaces the arguments with a bundle holding only the latest path.
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragement_showimage;
    }

    @Override
    public void onPrepareLayout() {
        // The key must match the one written in newInstance.
        imagePath = getArguments().getString("image_path");
        Uri uri = Uri.fromFile(new File(imagePath));
        imageView.setImageURI(uri);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, newInstance would keep handing back the destroyed fragment.
        fragment = null;
    }
    @OnClick(R.id.back_icon)
    public void onBackClick() {

        MainActivity.Companion.getInstance().onBackPressed();
    }
}

/*
 * Base for fragments that supply a layout ID and a setup hook. onCreateView inflates the layout
 * and binds ButterKnife fields against the root view, then onViewCreated calls onPrepareLayout, so
 * subclasses can already use their bound views there. Subclasses can also zero the duration of
 * fragment transition animations.
 */
package com.MelraLin.FastSlowmotionVideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {


    private boolean isInited = false; // to make sure only init once when onCreateView called.
    protected View mRootView;

    public abstract int getLayoutID();

    public abstract void onPrepareLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, mRootView);

        if (!isInited) {
            isInited = true;
        } // to make sure only init once when onCreateView called
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onPrepareLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);

        // Null means no animation was set for this transition, so there is nothing to adjust.
        if (animation == null) {
            return null;
        }
        // The enter flag is not checked, so overriding this also zeroes enter animations.
        if (disableAnimWhenExit()) {
            animation.setDuration(0);
        }

        return animation;
    }


    protected boolean disableAnimWhenExit() {
        return false;
    }

}

/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * stores the strip, empty-state, album, ad-frame and avatar views in the fragment's fields, and
 * attaches click listeners that call clickAvatar, seeAll, editVideo and openCamera. The clicked
 * views are kept in fields so unbind can remove their listeners and clear every reference it set.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Views that carry a click listener, held only so unbind can detach it.
   */
  private View view2131231007;

  private View view2131230940;

  private View view2131230798;

  private View view2131230765;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the field name in its message, so a layout change fails here rather
    // than as a later null.
    target.mRecycleVideo = Utils.findRequiredViewAsType(source, R.id.recycle_video, "field 'mRecycleVideo'", RecyclerView.class);
    target.noVideoLayout = Utils.findRequiredViewAsType(source, R.id.no_video_image, "field 'noVideoLayout'", RelativeLayout.class);
    target.albumLayout = Utils.findRequiredView(source, R.id.recyle_layout, "field 'albumLayout'");
    target.frameAdsMain = Utils.findRequiredViewAsType(source, R.id.frame_ads_main, "field 'frameAdsMain'", FrameLayout.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAds' and method 'clickAvatar'");
    target.userAds = Utils.castView(view, R.id.user_avatar, "field 'userAds'", SimpleDraweeView.class);
    view2131231007 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before it calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_all_tv, "method 'seeAll'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_video_frame, "method 'editVideo'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_frame, "method 'openCamera'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before the clearing, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleVideo = null;
    target.noVideoLayout = null;
    target.albumLayout = null;
    target.frameAdsMain = null;
    target.userAds = null;

    // Removing the listeners stops the views from calling into the fragment once it is unbound.
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}

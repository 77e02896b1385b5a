/*
 * Looks up the fragment's header, ad frame and video list by id in its root view and stores them
 * in its fields. unbind clears the same three fields and throws if it is called a second time.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.myvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  @UiThread
  public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeader'", HeaderView.class);
    target.frameMyVideo = Utils.findRequiredViewAsType(source, R.id.frame_my_video, "field 'frameMyVideo'", FrameLayout.class);
    target.mRecycleListVideo = Utils.findRequiredViewAsType(source, R.id.list_video_rc, "field 'mRecycleListVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.frameMyVideo = null;
    target.mRecycleListVideo = null;
  }
}

/*
 * Binds the header, grid and ad frame views of AllVideoFragment and clears them again on unbind.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.allvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;

public class AllVideoFragment_ViewBinding implements Unbinder {
  private AllVideoFragment target;

  /**
   * Only this two-argument form exists, so binding needs the inflated root, which BaseFragment
   * passes from onCreateView.
   */
  @UiThread
  public AllVideoFragment_ViewBinding(AllVideoFragment target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.all_video_rc, "field 'mRecycler'", RecyclerView.class);
    target.frameAllVideo = Utils.findRequiredViewAsType(source, R.id.frame_all_video, "field 'frameAllVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoFragment target = this.target;
    // Unbinding twice throws rather than clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a destroyed
    // layout.
    target.mHeaderView = null;
    target.mRecycler = null;
    target.frameAllVideo = null;
  }
}

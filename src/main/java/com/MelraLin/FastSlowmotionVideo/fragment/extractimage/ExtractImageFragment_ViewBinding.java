/*
 * Looks up the three views that ExtractImageFragment declares with @BindView and stores them in
 * its fields. A lookup fails when the layout lacks the view or the view has a different type.
 * unbind clears the fields and fails if it is called a second time.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;

public class ExtractImageFragment_ViewBinding implements Unbinder {
  private ExtractImageFragment target;

  @UiThread
  public ExtractImageFragment_ViewBinding(ExtractImageFragment target, View source) {
    this.target = target;

    target.imageRc = Utils.findRequiredViewAsType(source, R.id.recycle_image, "field 'imageRc'", RecyclerView.class);
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.path, "field 'mPathTv'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractImageFragment target = this.target;
    // The first unbind cleared target, so any further call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRc = null;
    target.mPathTv = null;
    target.headerView = null;
  }
}

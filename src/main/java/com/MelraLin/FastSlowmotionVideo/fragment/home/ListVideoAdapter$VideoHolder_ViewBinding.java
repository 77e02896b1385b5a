/*
 * Fills the six view fields of a VideoHolder (length, thumbnail, time, name, share icon and the
 * more view) from the row's view tree by id, and unbind nulls them all again. Only the more view
 * is kept as a plain View; the others are checked and cast to their declared types.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListVideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private ListVideoAdapter.VideoHolder target;

  @UiThread
  public ListVideoAdapter$VideoHolder_ViewBinding(ListVideoAdapter.VideoHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type.
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLengthTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.thumbnail_video, "field 'avatar'", SimpleDraweeView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_vd, "field 'name'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.more = Utils.findRequiredView(source, R.id.icon_more, "field 'more'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoAdapter.VideoHolder target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLengthTv = null;
    target.avatar = null;
    target.time = null;
    target.name = null;
    target.shareIv = null;
    target.more = null;
  }
}

/*
 * Fills the view fields of one video row's holder and later clears them. The constructor finds
 * each view by id in the row view and casts it to the field's type. unbind nulls the same six
 * fields and may run only once.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.myvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyVideoAdapter$MyVideoHolder_ViewBinding implements Unbinder {
  private MyVideoAdapter.MyVideoHolder target;

  @UiThread
  public MyVideoAdapter$MyVideoHolder_ViewBinding(MyVideoAdapter.MyVideoHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row or the view has another type;
    // the quoted text names the field in that error.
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
    MyVideoAdapter.MyVideoHolder target = this.target;
    // A second unbind fails here because the first one set target to null just below.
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

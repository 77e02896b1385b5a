/*
 * Binds an adapter row's length text and thumbnail into its ItemVideoList holder by id, and unbind
 * clears both fields, throwing if called a second time.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListVideoAdapter$ItemVideoList_ViewBinding implements Unbinder {
  private ListVideoAdapter.ItemVideoList target;

  @UiThread
  public ListVideoAdapter$ItemVideoList_ViewBinding(ListVideoAdapter.ItemVideoList target,
      View source) {
    this.target = target;

    // Both views must exist in the row layout with these types, or the lookup throws with the
    // field name in its message.
    target.mVideoLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'mVideoLengthTv'", TextView.class);
    target.mAvatarVideo = Utils.findRequiredViewAsType(source, R.id.thumnail_video_imv, "field 'mAvatarVideo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoAdapter.ItemVideoList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLengthTv = null;
    target.mAvatarVideo = null;
  }
}

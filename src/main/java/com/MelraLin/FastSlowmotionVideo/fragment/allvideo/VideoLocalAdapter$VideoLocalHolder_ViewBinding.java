/*
 * Fills a grid cell's thumbnail and duration views for one VideoLocalHolder. The holder's
 * constructor creates it by binding against its itemView.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.allvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoLocalAdapter$VideoLocalHolder_ViewBinding implements Unbinder {
  private VideoLocalAdapter.VideoLocalHolder target;

  @UiThread
  public VideoLocalAdapter$VideoLocalHolder_ViewBinding(VideoLocalAdapter.VideoLocalHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if item_allvideo_holder lacks the id, so a layout change shows up
    // when the first cell is created.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image_temp_video, "field 'mImage'", SimpleDraweeView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time_video_local, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLocalAdapter.VideoLocalHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTime = null;
  }
}

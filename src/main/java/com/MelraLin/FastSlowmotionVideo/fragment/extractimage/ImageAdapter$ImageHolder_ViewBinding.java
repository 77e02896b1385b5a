/*
 * Fills the thumb field of an ImageAdapter.ImageHolder with the SimpleDraweeView found in an item
 * view, and unbind sets that field back to null, failing on a second call.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageHolder target;

  @UiThread
  public ImageAdapter$ImageHolder_ViewBinding(ImageAdapter.ImageHolder target, View source) {
    this.target = target;

    // Fails if the item layout lacks this view or the view has a different type.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'thumb'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
  }
}

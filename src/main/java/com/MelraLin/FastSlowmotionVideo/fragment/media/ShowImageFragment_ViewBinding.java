/*
 * Connects a ShowImageFragment to its inflated layout. The constructor looks up the content view
 * as a SimpleDraweeView and stores it in imageView, and it sends clicks on back_icon through a
 * debouncing listener to onBackClick. unbind undoes both steps and works only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShowImageFragment_ViewBinding implements Unbinder {
  private ShowImageFragment target;

  /**
   * The view is kept so unbind can remove the click listener set on it.
   */
  private View view2131230756;

  @UiThread
  public ShowImageFragment_ViewBinding(final ShowImageFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.content, "field 'imageView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.imageView = null;

    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}

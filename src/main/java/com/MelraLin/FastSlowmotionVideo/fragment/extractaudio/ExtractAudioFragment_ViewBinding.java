/*
 * Connects ExtractAudioFragment to its inflated view. The constructor looks up four views into the
 * fragment's fields and wires three click views to the fragment's onBackPress, onForwardPress and
 * handleMusic methods. It keeps the click views in its own fields so that unbind can detach their
 * listeners and clear every reference it set. Each required lookup fails if the layout lacks the
 * view or the view has a different type, and unbind may run only once.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.MelraLin.FastSlowmotionVideo.widget.PlayerVisualizerView;

public class ExtractAudioFragment_ViewBinding implements Unbinder {
  private ExtractAudioFragment target;

  /**
   * Held only so that unbind can remove this view's listener; the next two fields serve the same
   * purpose for the other click views.
   */
  private View view2131230755;

  private View view2131230841;

  private View view2131230907;

  @UiThread
  public ExtractAudioFragment_ViewBinding(final ExtractAudioFragment target, View source) {
    this.target = target;

    View view;
    target.visualizerView = Utils.findRequiredViewAsType(source, R.id.visual_view, "field 'visualizerView'", PlayerVisualizerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.audio_path, "field 'mPathTv'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    view2131230755 = view;
    // ButterKnife's debouncing listener passes a click on to doClick and drops a click that
    // follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "method 'onForwardPress'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForwardPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause, "method 'handleMusic'");
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleMusic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractAudioFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visualizerView = null;
    target.headerView = null;
    target.mPathTv = null;
    target.icon = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}

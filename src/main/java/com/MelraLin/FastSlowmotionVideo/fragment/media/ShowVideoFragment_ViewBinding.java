/*
 * Connects a ShowVideoFragment to its inflated layout. The constructor fills the seek bar, both
 * time labels, the player view and the play icon, and it sends clicks on play_iv to playPause and
 * clicks on back_icon to onBackClick through debouncing listeners. Each clicked view is kept in a
 * field so unbind can remove its listener. unbind sets all five view fields to null and works only
 * once.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class ShowVideoFragment_ViewBinding implements Unbinder {
  private ShowVideoFragment target;

  private View view2131230905;

  private View view2131230756;

  @UiThread
  public ShowVideoFragment_ViewBinding(final ShowVideoFragment target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", AppCompatSeekBar.class);
    target.timeLeft = Utils.findRequiredViewAsType(source, R.id.timeLeft, "field 'timeLeft'", TextView.class);
    target.timeRight = Utils.findRequiredViewAsType(source, R.id.timeRight, "field 'timeRight'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.exo_player, "field 'videoView'", SimpleExoPlayerView.class);
    // play_iv is both the iconPlay field and the playPause click target, so it is found once here
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'iconPlay' and method 'playPause'");
    target.iconPlay = Utils.castView(view, R.id.play_iv, "field 'iconPlay'", ImageView.class);
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPause();
      }
    });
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
    ShowVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw at the check above.
    this.target = null;

    target.seekBar = null;
    target.timeLeft = null;
    target.timeRight = null;
    target.videoView = null;
    target.iconPlay = null;

    // Removing the listeners stops later clicks from reaching the fragment whose fields are now
    // null.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}

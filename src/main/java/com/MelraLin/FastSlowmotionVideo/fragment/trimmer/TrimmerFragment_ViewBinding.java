/*
 * Looks up each required view by id in the inflated layout, stores the typed view in the
 * fragment's field and routes four buttons' clicks to the fragment's handlers. The constructor
 * must run before any field or handler is used, and unbind may run only once after it.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.trimmer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.widget.HeaderView;
import com.MelraLin.FastSlowmotionVideo.widget.TimeLine;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * Connects TrimmerFragment's view fields and click handlers to fragment_trimmer. unbind undoes
 * every link made here.
 */
public class TrimmerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private TrimmerFragment target;

  /**
   * Each clicked view is kept here so unbind can remove its listener. Save and the two extract
   * buttons have no field in the fragment.
   */
  private View viewPlay;

  private View viewSave;

  private View viewAudio;

  private View viewImage;

  @UiThread
  public TrimmerFragment_ViewBinding(final TrimmerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field name, if the id is missing or the view has
    // another type, so a layout change fails when binding instead of later.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.exo_player, "field 'videoView'", SimpleExoPlayerView.class);
    target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", TimeLine.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    target.speedGroup = Utils.findRequiredViewAsType(source, R.id.speed_group, "field 'speedGroup'", RadioGroup.class);
    // play_iv is both a field and a click target, so it is found once, then cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'iconPlay' and method 'playPause'");
    target.iconPlay = Utils.castView(view, R.id.play_iv, "field 'iconPlay'", ImageView.class);
    viewPlay = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_bt, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_audio_bt, "method 'extractAudio'");
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extractAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_image_bt, "method 'extractImage'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extractImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimmerFragment target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.videoView = null;
    target.iconPlay = null;
    target.timeLine = null;
    target.startTv = null;
    target.endTv = null;
    target.speedGroup = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}

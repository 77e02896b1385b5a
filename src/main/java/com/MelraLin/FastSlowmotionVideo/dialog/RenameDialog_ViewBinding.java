/*
 * Looks up the dialog's views once and forwards button clicks, keeping the two clicked views so
 * unbind can detach their listeners. Lookup needs the content already set, so binding must follow
 * setContentView, as RenameDialog.onCreate does.
 */
package com.MelraLin.FastSlowmotionVideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelraLin.FastSlowmotionVideo.R;

/**
 * ButterKnife binding that fills editText and wires the OK and cancel buttons to rename() and
 * cancelRename().
 */
public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  private View view1;

  private View view2;

  @UiThread
  public RenameDialog_ViewBinding(RenameDialog target) {
    // Searches the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameDialog_ViewBinding(final RenameDialog target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.rename_et, "field 'editText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ok_bt, "method 'rename'");
    view1 = view;
    // The debouncing listener drops a rapid repeat click, so one double tap does not run rename()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rename();
      }
    });
    view = Utils.findRequiredView(source, R.id.ca_bt, "method 'cancelRename'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelRename();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameDialog target = this.target;
    // A second unbind fails loudly instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}

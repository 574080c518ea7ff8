/*
 * Connects three views of a ViewAudioVideoFragment's layout to its fields when constructed, and
 * sets those fields back to null on unbind, which may run only once.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

/**
 * Assigns each bound field of a ViewAudioVideoFragment from the view tree passed to
 * ButterKnife.bind.
 */
public class ViewAudioVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ViewAudioVideoFragment target;

  @UiThread
  public ViewAudioVideoFragment_ViewBinding(ViewAudioVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class, so a
    // wrong layout fails at bind time instead of later.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.lvVideos = Utils.findRequiredViewAsType(source, R.id.lvVideos, "field 'lvVideos'", RecyclerView.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAudioVideoFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.lvVideos = null;
    target.tvNoDataFound = null;
  }
}

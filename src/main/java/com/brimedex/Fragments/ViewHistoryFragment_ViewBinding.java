/*
 * Connects ViewHistoryFragment's seven view fields to views in a given root, and disconnects them
 * again. The constructor looks up each id and assigns the result to the target's field. unbind
 * drops the target and sets each of those fields back to null.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

public class ViewHistoryFragment_ViewBinding implements Unbinder {
  private ViewHistoryFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view is not of
   * the expected class.
   */
  @UiThread
  public ViewHistoryFragment_ViewBinding(ViewHistoryFragment target, View source) {
    this.target = target;

    target.tvvbhH1 = Utils.findRequiredViewAsType(source, R.id.tvvbhH1, "field 'tvvbhH1'", TextView.class);
    target.rlvbhHeader = Utils.findRequiredViewAsType(source, R.id.rlvbhHeader, "field 'rlvbhHeader'", RelativeLayout.class);
    target.tvvbhNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvvbhNoDataFound, "field 'tvvbhNoDataFound'", TextView.class);
    target.lvViewBasicHistory = Utils.findRequiredViewAsType(source, R.id.lvViewBasicHistory, "field 'lvViewBasicHistory'", RecyclerView.class);
    target.llVBHMain = Utils.findRequiredViewAsType(source, R.id.llVBHMain, "field 'llVBHMain'", LinearLayout.class);
    target.tvViewIndex = Utils.findRequiredViewAsType(source, R.id.tvViewIndex, "field 'tvViewIndex'", TextView.class);
    target.tvViewRead = Utils.findRequiredViewAsType(source, R.id.tvViewRead, "field 'tvViewRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryFragment target = this.target;
    // A second unbind on the same binding throws, so each binding can be released only once. The
    // fragment creates a new binding on every onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvvbhH1 = null;
    target.rlvbhHeader = null;
    target.tvvbhNoDataFound = null;
    target.lvViewBasicHistory = null;
    target.llVBHMain = null;
    target.tvViewIndex = null;
    target.tvViewRead = null;
  }
}

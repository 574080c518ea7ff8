/*
 * Wires the views of one inflated layout into BloodOxygenFragment's fields and clears them again.
 * The constructor looks up each id in source and stores the view, cast to the declared type, in
 * the matching field of target. unbind later nulls those same fields and drops the target, so the
 * fragment must not use them after unbinding.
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

public class BloodOxygenFragment_ViewBinding implements Unbinder {
  private BloodOxygenFragment target;

  @UiThread
  public BloodOxygenFragment_ViewBinding(BloodOxygenFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all eight ids.
    target.tvboH1 = Utils.findRequiredViewAsType(source, R.id.tvboH1, "field 'tvboH1'", TextView.class);
    target.rlboHeader = Utils.findRequiredViewAsType(source, R.id.rlboHeader, "field 'rlboHeader'", RelativeLayout.class);
    target.tvboNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvboNoDataFound, "field 'tvboNoDataFound'", TextView.class);
    target.lvBloodOxygen = Utils.findRequiredViewAsType(source, R.id.lvBloodOxygen, "field 'lvBloodOxygen'", RecyclerView.class);
    target.llBOMain = Utils.findRequiredViewAsType(source, R.id.llBOMain, "field 'llBOMain'", LinearLayout.class);
    target.tvBOmain = Utils.findRequiredViewAsType(source, R.id.tvBOmain, "field 'tvBOmain'", TextView.class);
    target.tvBONote = Utils.findRequiredViewAsType(source, R.id.tvBONote, "field 'tvBONote'", TextView.class);
    target.tvBOD = Utils.findRequiredViewAsType(source, R.id.tvBOD, "field 'tvBOD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call on the same binding finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvboH1 = null;
    target.rlboHeader = null;
    target.tvboNoDataFound = null;
    target.lvBloodOxygen = null;
    target.llBOMain = null;
    target.tvBOmain = null;
    target.tvBONote = null;
    target.tvBOD = null;
  }
}

/*
 * Binds the views of an inflated blood-pressure layout to BloodPressureFragment's fields and
 * releases them again. The constructor resolves nine ids from source into target's fields and
 * fails if any id is absent or its view has another type. unbind nulls those fields and the stored
 * target, so each binding object can be unbound once.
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

public class BloodPressureFragment_ViewBinding implements Unbinder {
  private BloodPressureFragment target;

  @UiThread
  public BloodPressureFragment_ViewBinding(BloodPressureFragment target, View source) {
    this.target = target;

    // The string passed with each id only labels the field in the exception thrown when the lookup
    // fails.
    target.tvbpH1 = Utils.findRequiredViewAsType(source, R.id.tvbpH1, "field 'tvbpH1'", TextView.class);
    target.rlbpHeader = Utils.findRequiredViewAsType(source, R.id.rlbpHeader, "field 'rlbpHeader'", RelativeLayout.class);
    target.tvbpNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvbpNoDataFound, "field 'tvbpNoDataFound'", TextView.class);
    target.lvBloodPressure = Utils.findRequiredViewAsType(source, R.id.lvBloodPressure, "field 'lvBloodPressure'", RecyclerView.class);
    target.llBPMain = Utils.findRequiredViewAsType(source, R.id.llBPMain, "field 'llBPMain'", LinearLayout.class);
    target.tvBPmain = Utils.findRequiredViewAsType(source, R.id.tvBPmain, "field 'tvBPmain'", TextView.class);
    target.tvBPPluse = Utils.findRequiredViewAsType(source, R.id.tvBPPluse, "field 'tvBPPluse'", TextView.class);
    target.tvBPNote = Utils.findRequiredViewAsType(source, R.id.tvBPNote, "field 'tvBPNote'", TextView.class);
    target.tvBPD = Utils.findRequiredViewAsType(source, R.id.tvBPD, "field 'tvBPD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureFragment target = this.target;
    // A null target here means unbind already ran on this binding, and the check turns that into
    // an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbpH1 = null;
    target.rlbpHeader = null;
    target.tvbpNoDataFound = null;
    target.lvBloodPressure = null;
    target.llBPMain = null;
    target.tvBPmain = null;
    target.tvBPPluse = null;
    target.tvBPNote = null;
    target.tvBPD = null;
  }
}

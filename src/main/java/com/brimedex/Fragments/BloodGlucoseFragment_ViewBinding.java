/*
 * Binds and clears BloodGlucoseFragment's view fields. The constructor looks up each id in the
 * source view and assigns the view to the matching field; findRequiredViewAsType fails if an id is
 * missing or its view has another type. unbind sets the same eight fields and the target reference
 * to null, so a second unbind throws IllegalStateException. The fragment binds again in
 * onCreateView before it reuses its cached view.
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

public class BloodGlucoseFragment_ViewBinding implements Unbinder {
  private BloodGlucoseFragment target;

  @UiThread
  public BloodGlucoseFragment_ViewBinding(BloodGlucoseFragment target, View source) {
    this.target = target;

    target.tvbgH1 = Utils.findRequiredViewAsType(source, R.id.tvbgH1, "field 'tvbgH1'", TextView.class);
    target.rlbgHeader = Utils.findRequiredViewAsType(source, R.id.rlbgHeader, "field 'rlbgHeader'", RelativeLayout.class);
    target.tvbgNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvbgNoDataFound, "field 'tvbgNoDataFound'", TextView.class);
    target.lvBloodGlucose = Utils.findRequiredViewAsType(source, R.id.lvBloodGlucose, "field 'lvBloodGlucose'", RecyclerView.class);
    target.llBGMain = Utils.findRequiredViewAsType(source, R.id.llBGMain, "field 'llBGMain'", LinearLayout.class);
    target.tvBGMain = Utils.findRequiredViewAsType(source, R.id.tvBGMain, "field 'tvBGMain'", TextView.class);
    target.tvBGNote = Utils.findRequiredViewAsType(source, R.id.tvBGNote, "field 'tvBGNote'", TextView.class);
    target.tvBGD = Utils.findRequiredViewAsType(source, R.id.tvBGD, "field 'tvBGD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodGlucoseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above.
    this.target = null;

    target.tvbgH1 = null;
    target.rlbgHeader = null;
    target.tvbgNoDataFound = null;
    target.lvBloodGlucose = null;
    target.llBGMain = null;
    target.tvBGMain = null;
    target.tvBGNote = null;
    target.tvBGD = null;
  }
}

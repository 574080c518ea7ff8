/*
 * Binds the seven annotated view fields of PastConsultationsFragment from a root view and clears
 * them again. The constructor looks up each id in source and requires a view of the given type.
 * unbind nulls every field and drops the target, so calling it a second time throws
 * IllegalStateException.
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

public class PastConsultationsFragment_ViewBinding implements Unbinder {
  private PastConsultationsFragment target;

  @UiThread
  public PastConsultationsFragment_ViewBinding(PastConsultationsFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.tvpmH1 = Utils.findRequiredViewAsType(source, R.id.tvpmH1, "field 'tvpmH1'", TextView.class);
    target.tvmiInvest = Utils.findRequiredViewAsType(source, R.id.tvmiInvest, "field 'tvmiInvest'", TextView.class);
    target.tvmiMore = Utils.findRequiredViewAsType(source, R.id.tvmiMore, "field 'tvmiMore'", TextView.class);
    target.tvmidele = Utils.findRequiredViewAsType(source, R.id.tvmidele, "field 'tvmidele'", TextView.class);
    target.tvmiNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvmiNoDataFound, "field 'tvmiNoDataFound'", TextView.class);
    target.lvMedicalInvestigation = Utils.findRequiredViewAsType(source, R.id.lvMedicalInvestigation, "field 'lvMedicalInvestigation'", RecyclerView.class);
    target.llMIMain = Utils.findRequiredViewAsType(source, R.id.llMIMain, "field 'llMIMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastConsultationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvpmH1 = null;
    target.tvmiInvest = null;
    target.tvmiMore = null;
    target.tvmidele = null;
    target.tvmiNoDataFound = null;
    target.lvMedicalInvestigation = null;
    target.llMIMain = null;
  }
}

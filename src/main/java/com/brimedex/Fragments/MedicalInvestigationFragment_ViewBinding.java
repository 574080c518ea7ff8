/*
 * Binds each view field of MedicalInvestigationFragment to the view with the matching id inside
 * the inflated layout, and clears those fields again on unbind. The constructor fails with an
 * exception if any view is missing or of the wrong type. Each instance can be unbound once; the
 * fragment creates a new binding each time it binds its cached view.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

public class MedicalInvestigationFragment_ViewBinding implements Unbinder {
  private MedicalInvestigationFragment target;

  @UiThread
  public MedicalInvestigationFragment_ViewBinding(MedicalInvestigationFragment target, View source) {
    this.target = target;

    target.tvmiH1 = Utils.findRequiredViewAsType(source, R.id.tvmiH1, "field 'tvmiH1'", TextView.class);
    target.rlmiHeader = Utils.findRequiredViewAsType(source, R.id.rlmiHeader, "field 'rlmiHeader'", RelativeLayout.class);
    target.edtmiMore = Utils.findRequiredViewAsType(source, R.id.edtmiMore, "field 'edtmiMore'", EditText.class);
    target.btnmiSaveShare = Utils.findRequiredViewAsType(source, R.id.btnmiSaveShare, "field 'btnmiSaveShare'", Button.class);
    target.tvmiNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvmiNoDataFound, "field 'tvmiNoDataFound'", TextView.class);
    target.lvMedicalInvestigation = Utils.findRequiredViewAsType(source, R.id.lvMedicalInvestigation, "field 'lvMedicalInvestigation'", RecyclerView.class);
    target.llMIMain = Utils.findRequiredViewAsType(source, R.id.llMIMain, "field 'llMIMain'", LinearLayout.class);
    target.autoSearch = Utils.findRequiredViewAsType(source, R.id.autoSearch, "field 'autoSearch'", AutoCompleteTextView.class);
    target.tvmiInvest = Utils.findRequiredViewAsType(source, R.id.tvmiInvest, "field 'tvmiInvest'", TextView.class);
    target.tvmiMore = Utils.findRequiredViewAsType(source, R.id.tvmiMore, "field 'tvmiMore'", TextView.class);
    target.tvmidele = Utils.findRequiredViewAsType(source, R.id.tvmidele, "field 'tvmidele'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalInvestigationFragment target = this.target;
    // target is set to null below, so a second unbind on the same instance reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be released while the fragment itself stays
    // alive.
    target.tvmiH1 = null;
    target.rlmiHeader = null;
    target.edtmiMore = null;
    target.btnmiSaveShare = null;
    target.tvmiNoDataFound = null;
    target.lvMedicalInvestigation = null;
    target.llMIMain = null;
    target.autoSearch = null;
    target.tvmiInvest = null;
    target.tvmiMore = null;
    target.tvmidele = null;
  }
}

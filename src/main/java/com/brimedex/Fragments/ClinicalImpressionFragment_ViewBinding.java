/*
 * Binds a ClinicalImpressionFragment's view fields to views found by id under a given root view,
 * and later clears them. The constructor fills every field in one pass. unbind may then be called
 * at most once to release the views, leaving the fragment's fields null again.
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

public class ClinicalImpressionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the bindings are live; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private ClinicalImpressionFragment target;

  /**
   * Each lookup throws if its id is absent under source or the view found is not of the requested
   * class. The layout must therefore contain all thirteen ids, including both the
   * tvciH1/rlciHeader and tvH1/rlHeader pairs.
   */
  @UiThread
  public ClinicalImpressionFragment_ViewBinding(ClinicalImpressionFragment target, View source) {
    this.target = target;

    target.tvciH1 = Utils.findRequiredViewAsType(source, R.id.tvciH1, "field 'tvciH1'", TextView.class);
    target.rlciHeader = Utils.findRequiredViewAsType(source, R.id.rlciHeader, "field 'rlciHeader'", RelativeLayout.class);
    target.edtciMore = Utils.findRequiredViewAsType(source, R.id.edtciMore, "field 'edtciMore'", EditText.class);
    target.btnSaveShare = Utils.findRequiredViewAsType(source, R.id.btnSaveShare, "field 'btnSaveShare'", Button.class);
    target.tvclNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvclNoDataFound, "field 'tvclNoDataFound'", TextView.class);
    target.lvClinicalImpresssion = Utils.findRequiredViewAsType(source, R.id.lvClinicalImpresssion, "field 'lvClinicalImpresssion'", RecyclerView.class);
    target.llCIMain = Utils.findRequiredViewAsType(source, R.id.llCIMain, "field 'llCIMain'", LinearLayout.class);
    target.tvH1 = Utils.findRequiredViewAsType(source, R.id.tvH1, "field 'tvH1'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.autoSearchClinical = Utils.findRequiredViewAsType(source, R.id.autoSearchClinical, "field 'autoSearchClinical'", AutoCompleteTextView.class);
    target.tvdia = Utils.findRequiredViewAsType(source, R.id.tvdia, "field 'tvdia'", TextView.class);
    target.tvmore = Utils.findRequiredViewAsType(source, R.id.tvmore, "field 'tvmore'", TextView.class);
    target.tvdele = Utils.findRequiredViewAsType(source, R.id.tvdele, "field 'tvdele'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before the fields are nulled, so any call after the first
    // throws instead of touching the fragment again.
    ClinicalImpressionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvciH1 = null;
    target.rlciHeader = null;
    target.edtciMore = null;
    target.btnSaveShare = null;
    target.tvclNoDataFound = null;
    target.lvClinicalImpresssion = null;
    target.llCIMain = null;
    target.tvH1 = null;
    target.rlHeader = null;
    target.autoSearchClinical = null;
    target.tvdia = null;
    target.tvmore = null;
    target.tvdele = null;
  }
}

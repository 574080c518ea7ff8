/*
 * Fills each @BindView field of SurgicalProcedureFragment from the given root view and clears
 * those fields again. ButterKnife.bind in the fragment returns an instance of this class as the
 * Unbinder that onDestroyView calls. The constructor sets all eleven fields, and unbind sets the
 * same eleven back to null.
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

public class SurgicalProcedureFragment_ViewBinding implements Unbinder {
  private SurgicalProcedureFragment target;

  @UiThread
  public SurgicalProcedureFragment_ViewBinding(SurgicalProcedureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type, so a mismatched layout fails at bind time.
    target.tvspH1 = Utils.findRequiredViewAsType(source, R.id.tvspH1, "field 'tvspH1'", TextView.class);
    target.rlspHeader = Utils.findRequiredViewAsType(source, R.id.rlspHeader, "field 'rlspHeader'", RelativeLayout.class);
    target.autoSurgicalPro = Utils.findRequiredViewAsType(source, R.id.autoSurgicalPro, "field 'autoSurgicalPro'", AutoCompleteTextView.class);
    target.edtspMore = Utils.findRequiredViewAsType(source, R.id.edtspMore, "field 'edtspMore'", EditText.class);
    target.btnspSaveShare = Utils.findRequiredViewAsType(source, R.id.btnspSaveShare, "field 'btnspSaveShare'", Button.class);
    target.tvsp = Utils.findRequiredViewAsType(source, R.id.tvsp, "field 'tvsp'", TextView.class);
    target.tvspmore = Utils.findRequiredViewAsType(source, R.id.tvspmore, "field 'tvspmore'", TextView.class);
    target.tvspdele = Utils.findRequiredViewAsType(source, R.id.tvspdele, "field 'tvspdele'", TextView.class);
    target.lvSurgicalProcedure = Utils.findRequiredViewAsType(source, R.id.lvSurgicalProcedure, "field 'lvSurgicalProcedure'", RecyclerView.class);
    target.tvspNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvspNoDataFound, "field 'tvspNoDataFound'", TextView.class);
    target.llSPMain = Utils.findRequiredViewAsType(source, R.id.llSPMain, "field 'llSPMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind on the same instance throws. Each
    // new ButterKnife.bind call in the fragment creates a fresh binding.
    SurgicalProcedureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.tvspH1 = null;
    target.rlspHeader = null;
    target.autoSurgicalPro = null;
    target.edtspMore = null;
    target.btnspSaveShare = null;
    target.tvsp = null;
    target.tvspmore = null;
    target.tvspdele = null;
    target.lvSurgicalProcedure = null;
    target.tvspNoDataFound = null;
    target.llSPMain = null;
  }
}

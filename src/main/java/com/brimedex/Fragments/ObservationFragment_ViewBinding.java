/*
 * Binds each view field of ObservationFragment to the view with the matching id in the inflated
 * layout, failing with an exception if one is absent or of another type. unbind sets those fields
 * back to null and may run only once per instance.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

public class ObservationFragment_ViewBinding implements Unbinder {
  private ObservationFragment target;

  @UiThread
  public ObservationFragment_ViewBinding(ObservationFragment target, View source) {
    this.target = target;

    target.tvobH1 = Utils.findRequiredViewAsType(source, R.id.tvobH1, "field 'tvobH1'", TextView.class);
    target.rlobHeader = Utils.findRequiredViewAsType(source, R.id.rlobHeader, "field 'rlobHeader'", RelativeLayout.class);
    target.edtobTxt = Utils.findRequiredViewAsType(source, R.id.edtobTxt, "field 'edtobTxt'", EditText.class);
    target.cvobDesc = Utils.findRequiredViewAsType(source, R.id.cvobDesc, "field 'cvobDesc'", CardView.class);
    target.btnOBShare = Utils.findRequiredViewAsType(source, R.id.btnOBShare, "field 'btnOBShare'", Button.class);
    target.llOBMain = Utils.findRequiredViewAsType(source, R.id.llOBMain, "field 'llOBMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObservationFragment target = this.target;
    // target is nulled next, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvobH1 = null;
    target.rlobHeader = null;
    target.edtobTxt = null;
    target.cvobDesc = null;
    target.btnOBShare = null;
    target.llOBMain = null;
  }
}

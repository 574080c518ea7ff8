/*
 * Binds the views of the refer-therapist layout into fields of ReferTherapistFragment and clears
 * them again. The constructor looks up thirteen ids under the given root view and assigns each as
 * its declared type. unbind sets the same thirteen fields to null and drops the target reference.
 * A second unbind call therefore throws instead of passing silently. The fragment's fields are
 * usable only between construction and unbind.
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

import com.brimedex.AppUtils.ElegantNumberButton;
import com.brimedex.R;

public class ReferTherapistFragment_ViewBinding implements Unbinder{
    /**
     * The fragment whose fields were filled; null means unbind has already run.
     */
    private ReferTherapistFragment target;

    @UiThread
    public ReferTherapistFragment_ViewBinding(ReferTherapistFragment target, View source) {
        this.target = target;

        target.tvrtH1 = Utils.findRequiredViewAsType(source, R.id.tvrtH1, "field 'tvrtH1'", TextView.class);
        target.rlrtHeader = Utils.findRequiredViewAsType(source, R.id.rlrtHeader, "field 'rlrtHeader'", RelativeLayout.class);
        target.autoReferTherapist = Utils.findRequiredViewAsType(source, R.id.autoReferTherapist, "field 'autoReferTherapist'", AutoCompleteTextView.class);
        target.edtrtRegion = Utils.findRequiredViewAsType(source, R.id.edtrtRegion, "field 'edtrtRegion'", EditText.class);
        // rtSession is bound as the app's own ElegantNumberButton, so the layout view with this id
        // must be that class.
        target.rtSession = Utils.findRequiredViewAsType(source, R.id.rtSession, "field 'rtSession'", ElegantNumberButton.class);
        target.btnrtSaveShare = Utils.findRequiredViewAsType(source, R.id.btnrtSaveShare, "field 'btnrtSaveShare'", Button.class);
        target.tvrtNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvrtNoDataFound, "field 'tvrtNoDataFound'", TextView.class);
        target.lvReferTherapist = Utils.findRequiredViewAsType(source, R.id.lvReferTherapist, "field 'lvReferTherapist'", RecyclerView.class);
        target.llRTMain = Utils.findRequiredViewAsType(source, R.id.llRTMain, "field 'llRTMain'", LinearLayout.class);
        target.tvlRTType = Utils.findRequiredViewAsType(source, R.id.tvlRTType, "field 'tvlRTType'", TextView.class);
        target.tvlRTRegion = Utils.findRequiredViewAsType(source, R.id.tvlRTRegion, "field 'tvlRTRegion'", TextView.class);
        target.tvlRTSession = Utils.findRequiredViewAsType(source, R.id.tvlRTSession, "field 'tvlRTSession'", TextView.class);
        target.tvlRTDelete = Utils.findRequiredViewAsType(source, R.id.tvlRTDelete, "field 'tvlRTDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies to a local, checks it and clears the field first, so a repeated call fails on the
        // null check before any field is touched.
        ReferTherapistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each reference lets the destroyed view tree be garbage collected while the
        // fragment object itself lives on.
        target.tvrtH1 = null;
        target.rlrtHeader = null;
        target.autoReferTherapist = null;
        target.edtrtRegion = null;
        target.rtSession = null;
        target.btnrtSaveShare = null;
        target.tvrtNoDataFound = null;
        target.lvReferTherapist = null;
        target.llRTMain = null;
        target.tvlRTType = null;
        target.tvlRTRegion = null;
        target.tvlRTSession = null;
        target.tvlRTDelete = null;
    }
}

/*
 * Wires the views of a prescribe-medications layout onto fields of PrescribeMedicationsFragment
 * and later releases them. The constructor looks up each of 25 view ids in the inflated layout and
 * stores the typed view in the matching fragment field. unbind clears those same fields to null
 * and drops the target reference. The two methods form a pair: bind once, then unbind once, after
 * which the fields are empty.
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

/**
 * Implements Unbinder so the owning fragment can keep this one object and release every assigned
 * field through a single call.
 */
public class PrescribeMedicationsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled on the first unbind; a null value here is how a second
     * unbind is detected.
     */
    private PrescribeMedicationsFragment target;

    /**
     * Must run on the UI thread after source has been inflated from a layout containing every id
     * below. A missing id, or a view of another class, fails the whole binding with an exception
     * whose message carries the quoted field description.
     */
    @UiThread
    public PrescribeMedicationsFragment_ViewBinding(PrescribeMedicationsFragment target, View source) {
        this.target = target;

        // Each line assigns straight into a field of the target, so those fields must be visible
        // to this class, which means they cannot be private.
        target.tvpmH1 = Utils.findRequiredViewAsType(source, R.id.tvpmH1, "field 'tvpmH1'", TextView.class);
        target.rlpmHeader = Utils.findRequiredViewAsType(source, R.id.rlpmHeader, "field 'rlpmHeader'", RelativeLayout.class);
        target.edtpmStrength = Utils.findRequiredViewAsType(source, R.id.edtpmStrength, "field 'edtpmStrength'", EditText.class);
        target.edtpmDose = Utils.findRequiredViewAsType(source, R.id.edtpmDose, "field 'edtpmDose'", EditText.class);
        target.edtpmFrequency = Utils.findRequiredViewAsType(source, R.id.edtpmFrequency, "field 'edtpmFrequency'", EditText.class);
        target.edtpmRoute = Utils.findRequiredViewAsType(source, R.id.edtpmRoute, "field 'edtpmRoute'", EditText.class);
        target.edtpmReason = Utils.findRequiredViewAsType(source, R.id.edtpmReason, "field 'edtpmReason'", EditText.class);
        target.edtpmNotes = Utils.findRequiredViewAsType(source, R.id.edtpmNotes, "field 'edtpmNotes'", EditText.class);
        target.btnpmSaveShare = Utils.findRequiredViewAsType(source, R.id.btnpmSaveShare, "field 'btnpmSaveShare'", Button.class);
        target.tvpmMedicin = Utils.findRequiredViewAsType(source, R.id.tvpmMedicin, "field 'tvpmMedicin'", TextView.class);
        target.tvpmStrength = Utils.findRequiredViewAsType(source, R.id.tvpmStrength, "field 'tvpmStrength'", TextView.class);
        target.tvpmDose = Utils.findRequiredViewAsType(source, R.id.tvpmDose, "field 'tvpmDose'", TextView.class);
        target.tvpmFrequency = Utils.findRequiredViewAsType(source, R.id.tvpmFrequency, "field 'tvpmFrequency'", TextView.class);
        target.tvpmReason = Utils.findRequiredViewAsType(source, R.id.tvpmReason, "field 'tvpmReason'", TextView.class);
        target.tvpmRoute = Utils.findRequiredViewAsType(source, R.id.tvpmRoute, "field 'tvpmRoute'", TextView.class);
        target.tvpmStartD = Utils.findRequiredViewAsType(source, R.id.tvpmStartD, "field 'tvpmStartD'", TextView.class);
        target.tvpmEndD = Utils.findRequiredViewAsType(source, R.id.tvpmEndD, "field 'tvpmEndD'", TextView.class);
        target.tvpmNotes = Utils.findRequiredViewAsType(source, R.id.tvpmNotes, "field 'tvpmNotes'", TextView.class);
        target.tvpmDelete = Utils.findRequiredViewAsType(source, R.id.tvpmDelete, "field 'tvpmDelete'", TextView.class);
        target.tvpmNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvpmNoDataFound, "field 'tvpmNoDataFound'", TextView.class);
        // The class argument decides the cast, so in the layout lvPrescribeMedications must be a
        // RecyclerView and autoPrecriptionMedicine an AutoCompleteTextView.
        target.lvPrescribeMedications = Utils.findRequiredViewAsType(source, R.id.lvPrescribeMedications, "field 'lvPrescribeMedications'", RecyclerView.class);
        target.llPMMain = Utils.findRequiredViewAsType(source, R.id.llPMMain, "field 'llPMMain'", LinearLayout.class);
        target.autoPrecriptionMedicine = Utils.findRequiredViewAsType(source, R.id.autoPrecriptionMedicine, "field 'autoPrecriptionMedicine'", AutoCompleteTextView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    }

    /**
     * Overriding subclasses must call this through super (CallSuper). It works on a local copy of
     * target so that the field can be cleared before the view fields are.
     */
    @Override
    @CallSuper
    public void unbind() {
        PrescribeMedicationsFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 25 fields the constructor set, so the fragment stops referencing views of
        // the destroyed layout.
        target.tvpmH1 = null;
        target.rlpmHeader = null;
        target.edtpmStrength = null;
        target.edtpmDose = null;
        target.edtpmFrequency = null;
        target.edtpmRoute = null;
        target.edtpmReason = null;
        target.edtpmNotes = null;
        target.btnpmSaveShare = null;
        target.tvpmMedicin = null;
        target.tvpmStrength = null;
        target.tvpmDose = null;
        target.tvpmFrequency = null;
        target.tvpmReason = null;
        target.tvpmRoute = null;
        target.tvpmStartD = null;
        target.tvpmEndD = null;
        target.tvpmNotes = null;
        target.tvpmDelete = null;
        target.tvpmNoDataFound = null;
        target.lvPrescribeMedications = null;
        target.llPMMain = null;
        target.autoPrecriptionMedicine = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
    }
}

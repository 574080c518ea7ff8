/*
 * Connects UploadFragment's fields to the views of a given root view and undoes that in unbind;
 * the instance is the Unbinder the fragment keeps. Each lookup requires the id to exist with the
 * stated type and names the field in its error otherwise. The three cards get click listeners that
 * forward to onViewClicked. unbind nulls every bound field, removes those listeners, and may run
 * once per instance.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimedex.R;

public class UploadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that marks the bindings as cleared.
   */
  private UploadFragment target;

  /**
   * The card views are kept so that unbind can remove their click listeners after the fragment's
   * fields are nulled.
   */
  private View cvChooseFileView;
  private View cvUploadView;
  private View cvCancelView;

  @UiThread
  public UploadFragment_ViewBinding(final UploadFragment target, View source) {
    this.target = target;

    View view;
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.spType, "field 'spType'", Spinner.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvChooseFile = Utils.findRequiredViewAsType(source, R.id.tvChooseFile, "field 'tvChooseFile'", TextView.class);
    // The description text appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.cvChooseFile, "field 'cvChooseFile' and method 'onViewClicked'");
    target.cvChooseFile = Utils.castView(view, R.id.cvChooseFile, "field 'cvChooseFile'", CardView.class);
    cvChooseFileView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tvForm, "field 'tvForm'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cvUpload, "field 'cvUpload' and method 'onViewClicked'");
    target.cvUpload = Utils.castView(view, R.id.cvUpload, "field 'cvUpload'", CardView.class);
    cvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvCancel, "field 'cvCancel' and method 'onViewClicked'");
    target.cvCancel = Utils.castView(view, R.id.cvCancel, "field 'cvCancel'", CardView.class);
    cvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customDialogLayoutDesignUserInput = Utils.findRequiredViewAsType(source, R.id.custom_dialog_layout_design_user_input, "field 'customDialogLayoutDesignUserInput'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind, as in
    // UploadFragment.onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.spType = null;
    target.tvMessage = null;
    target.tvChooseFile = null;
    target.cvChooseFile = null;
    target.tvForm = null;
    target.tvPath = null;
    target.tvName = null;
    target.edtName = null;
    target.llContent = null;
    target.tvUpload = null;
    target.cvUpload = null;
    target.cvCancel = null;
    target.customDialogLayoutDesignUserInput = null;

    // Removing the listeners drops their reference to the fragment, so a view kept after unbinding
    // no longer calls into it.
    cvChooseFileView.setOnClickListener(null);
    cvChooseFileView = null;
    cvUploadView.setOnClickListener(null);
    cvUploadView = null;
    cvCancelView.setOnClickListener(null);
    cvCancelView = null;
  }
}

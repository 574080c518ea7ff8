/*
 * Binds a HomeFragment's view fields to views found by id under a root view, and clears them on
 * unbind. These cover header, patient and specialist frames, action cards, the slide viewer and
 * upload controls. The constructor resolves all 43 fields eagerly, and unbind releases them once,
 * throwing on any repeat call. Each field's declared type must match the layout's view class,
 * including the project's ClickableFrameLayout and the photoview library's PhotoView.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.AppUtils.ClickableFrameLayout;
import com.brimedex.R;

import uk.co.senab.photoview.PhotoView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value marks the bindings as already
   * released.
   */
  private HomeFragment target;

  /**
   * Marked for the UI thread because it reads the view hierarchy. If any lookup throws, the fields
   * assigned before it stay set on the fragment, and no binding object exists to unbind them.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvH1 = Utils.findRequiredViewAsType(source, R.id.tvH1, "field 'tvH1'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    // The field and id names differ here (imgvwMenu vs imgvw_menu). The description string names
    // the field, so a lookup error points at the Java field rather than the layout id.
    target.imgvwMenu = Utils.findRequiredViewAsType(source, R.id.imgvw_menu, "field 'imgvwMenu'", ImageView.class);
    // The view at this id must be a ClickableFrameLayout, not a plain FrameLayout, or the typed
    // lookup fails.
    target.subscriberContainerPatient = Utils.findRequiredViewAsType(source, R.id.subscriber_container_Patient, "field 'subscriberContainerPatient'", ClickableFrameLayout.class);
    target.tvFramePatient = Utils.findRequiredViewAsType(source, R.id.tvFramePatient, "field 'tvFramePatient'", TextView.class);
    target.ivRecPatient = Utils.findRequiredViewAsType(source, R.id.ivRecPatient, "field 'ivRecPatient'", ImageView.class);
    target.rlFramePatient = Utils.findRequiredViewAsType(source, R.id.rlFramePatient, "field 'rlFramePatient'", RelativeLayout.class);
    target.subscriberContainerSpecialist = Utils.findRequiredViewAsType(source, R.id.subscriber_container_Specialist, "field 'subscriberContainerSpecialist'", ClickableFrameLayout.class);
    target.tvFrameSpecialist = Utils.findRequiredViewAsType(source, R.id.tvFrameSpecialist, "field 'tvFrameSpecialist'", TextView.class);
    target.ivRecSpecialist = Utils.findRequiredViewAsType(source, R.id.ivRecSpecialist, "field 'ivRecSpecialist'", ImageView.class);
    target.rlFrameSpecialist = Utils.findRequiredViewAsType(source, R.id.rlFrameSpecialist, "field 'rlFrameSpecialist'", RelativeLayout.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tvStartRec = Utils.findRequiredViewAsType(source, R.id.tvStartRec, "field 'tvStartRec'", TextView.class);
    // Several cards come in outer and inner pairs with separate ids, so both the outer CardView
    // and its inner one must exist in the layout.
    target.cvStartRecording = Utils.findRequiredViewAsType(source, R.id.cvStartRecording, "field 'cvStartRecording'", CardView.class);
    target.cvStartRecordingInner = Utils.findRequiredViewAsType(source, R.id.cvStartRecordingInner, "field 'cvStartRecordingInner'", CardView.class);
    target.tvEndConsu = Utils.findRequiredViewAsType(source, R.id.tvEndConsu, "field 'tvEndConsu'", TextView.class);
    target.cvEndConsu = Utils.findRequiredViewAsType(source, R.id.cvEndConsu, "field 'cvEndConsu'", CardView.class);
    target.tvAnaIllu = Utils.findRequiredViewAsType(source, R.id.tvAnaIllu, "field 'tvAnaIllu'", TextView.class);
    target.cvAnaIllu = Utils.findRequiredViewAsType(source, R.id.cvAnaIllu, "field 'cvAnaIllu'", CardView.class);
    target.cvAnaIlluInner = Utils.findRequiredViewAsType(source, R.id.cvAnaIlluInner, "field 'cvAnaIlluInner'", CardView.class);
    target.tvPastOnline = Utils.findRequiredViewAsType(source, R.id.tvPastOnline, "field 'tvPastOnline'", TextView.class);
    target.cvPastOnlineInner = Utils.findRequiredViewAsType(source, R.id.cvPastOnlineInner, "field 'cvPastOnlineInner'", CardView.class);
    target.cvPastOnline = Utils.findRequiredViewAsType(source, R.id.cvPastOnline, "field 'cvPastOnline'", CardView.class);
    target.cvPreOutInner = Utils.findRequiredViewAsType(source, R.id.cvPreOutInner, "field 'cvPreOutInner'", CardView.class);
    target.tvPrevOutgoing = Utils.findRequiredViewAsType(source, R.id.tvPrevOutgoing, "field 'tvPrevOutgoing'", TextView.class);
    target.cvPreOut = Utils.findRequiredViewAsType(source, R.id.cvPreOut, "field 'cvPreOut'", CardView.class);
    // The layout must declare ivSlide as a PhotoView; a plain ImageView at this id would fail the
    // type check.
    target.ivSlide = Utils.findRequiredViewAsType(source, R.id.ivSlide, "field 'ivSlide'", PhotoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lvSlides = Utils.findRequiredViewAsType(source, R.id.lvSlides, "field 'lvSlides'", RecyclerView.class);
    // The side patient set repeats the main patient set's container, text, image, relative-layout
    // and frame views under distinct ids, so each set is addressed on its own.
    target.subscriberContainerPatientSide = Utils.findRequiredViewAsType(source, R.id.subscriber_container_Patient_side, "field 'subscriberContainerPatientSide'", ClickableFrameLayout.class);
    target.tvFrameSidePatient = Utils.findRequiredViewAsType(source, R.id.tvFrameSidePatient, "field 'tvFrameSidePatient'", TextView.class);
    target.ivRecSidePatient = Utils.findRequiredViewAsType(source, R.id.ivRecSidePatient, "field 'ivRecSidePatient'", ImageView.class);
    target.rlFrameSidePatient = Utils.findRequiredViewAsType(source, R.id.rlFrameSidePatient, "field 'rlFrameSidePatient'", RelativeLayout.class);
    target.frameSidePatient = Utils.findRequiredViewAsType(source, R.id.frameSidePatient, "field 'frameSidePatient'", FrameLayout.class);
    target.framePatient = Utils.findRequiredViewAsType(source, R.id.framePatient, "field 'framePatient'", FrameLayout.class);
    target.viewSlides = Utils.findRequiredViewAsType(source, R.id.viewSlides, "field 'viewSlides'", ScrollView.class);
    // The field contentFrame maps to the id content_frame; renaming either side needs the other
    // updated to match.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.llSlides = Utils.findRequiredViewAsType(source, R.id.llSlides, "field 'llSlides'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    target.cvUpload = Utils.findRequiredViewAsType(source, R.id.cvUpload, "field 'cvUpload'", CardView.class);
    target.llSpecialist = Utils.findRequiredViewAsType(source, R.id.llSpecialist, "field 'llSpecialist'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides this method to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a repeated unbind throws IllegalStateException
    // instead of nulling the fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy. Any use of these
    // fields after this point, until a new binding is made, dereferences null.
    target.tvH1 = null;
    target.rlHeader = null;
    target.imgvwMenu = null;
    target.subscriberContainerPatient = null;
    target.tvFramePatient = null;
    target.ivRecPatient = null;
    target.rlFramePatient = null;
    target.subscriberContainerSpecialist = null;
    target.tvFrameSpecialist = null;
    target.ivRecSpecialist = null;
    target.rlFrameSpecialist = null;
    target.frame = null;
    target.tvStartRec = null;
    target.cvStartRecording = null;
    target.cvStartRecordingInner = null;
    target.tvEndConsu = null;
    target.cvEndConsu = null;
    target.tvAnaIllu = null;
    target.cvAnaIllu = null;
    target.cvAnaIlluInner = null;
    target.tvPastOnline = null;
    target.cvPastOnlineInner = null;
    target.cvPastOnline = null;
    target.cvPreOutInner = null;
    target.tvPrevOutgoing = null;
    target.cvPreOut = null;
    target.ivSlide = null;
    target.progressBar = null;
    target.lvSlides = null;
    target.subscriberContainerPatientSide = null;
    target.tvFrameSidePatient = null;
    target.ivRecSidePatient = null;
    target.rlFrameSidePatient = null;
    target.frameSidePatient = null;
    target.framePatient = null;
    target.viewSlides = null;
    target.contentFrame = null;
    target.llSlides = null;
    target.llNoData = null;
    target.scrollView = null;
    target.tvUpload = null;
    target.cvUpload = null;
    target.llSpecialist = null;
  }
}

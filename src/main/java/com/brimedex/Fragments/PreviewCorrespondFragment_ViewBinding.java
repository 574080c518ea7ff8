/*
 * Binds the single WebView of PreviewCorrespondFragment on construction and nulls it again on
 * unbind, failing when the layout lacks that id.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

public class PreviewCorrespondFragment_ViewBinding implements Unbinder {
    private PreviewCorrespondFragment target;

    @UiThread
    public PreviewCorrespondFragment_ViewBinding(PreviewCorrespondFragment target, View source) {
        this.target = target;

        target.wvPreviewCorres = Utils.findRequiredViewAsType(source, R.id.wvPreviewCorres, "field 'wvPreviewCorres'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewCorrespondFragment target = this.target;
        // Throws on a second unbind, so the fragment needs a fresh binding each time onCreateView
        // runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvPreviewCorres = null;
    }
}

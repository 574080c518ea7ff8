/*
 * Binds the five views of the refer-specialist layout into fields of RefertSpecialistFragment and
 * clears them again. The fragment's onCreateView creates this binding each time it binds, and
 * onDestroyView calls unbind. Each instance is unbound at most once; a second call throws.
 */
package com.brimedex.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

public class RefertSpecialistFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this.
     */
    private RefertSpecialistFragment target;

    @UiThread
    public RefertSpecialistFragment_ViewBinding(RefertSpecialistFragment target, View source) {
        this.target = target;

        target.tvrpH1 = Utils.findRequiredViewAsType(source, R.id.tvrpH1, "field 'tvrpH1'", TextView.class);
        target.rlrpHeader = Utils.findRequiredViewAsType(source, R.id.rlrpHeader, "field 'rlrpHeader'", RelativeLayout.class);
        target.spReferSpe = Utils.findRequiredViewAsType(source, R.id.spReferSpe, "field 'spReferSpe'", Spinner.class);
        target.btnrsPreview = Utils.findRequiredViewAsType(source, R.id.btnrsPreview, "field 'btnrsPreview'", Button.class);
        target.wvReferSpec = Utils.findRequiredViewAsType(source, R.id.wvReferSpec, "field 'wvReferSpec'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefertSpecialistFragment target = this.target;
        // Rejects a second unbind before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvrpH1 = null;
        target.rlrpHeader = null;
        target.spReferSpe = null;
        target.btnrsPreview = null;
        target.wvReferSpec = null;
    }
}

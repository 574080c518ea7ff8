package com.brimedex.Activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown inside an activity's content frame. It keeps the activity the
 * fragment is attached to in mActivity, so callbacks that arrive outside the fragment's own
 * lifecycle calls (session signals raising toasts) have a context to use. mActivity is null
 * until onAttach runs; it keeps the last activity after a detach, so a late signal still finds a
 * context.
 */
public class BaseFragmentForTab extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The support Fragment always attaches to a FragmentActivity, so the host context is an
        // Activity here.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }
}

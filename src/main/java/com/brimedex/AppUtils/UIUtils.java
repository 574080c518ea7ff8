/*
 * Sizing helpers: one measures the default display's width once and caches it, and the other sets
 * a view's layout width and height.
 */
package com.brimedex.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * -1 means not yet measured; the first getScreenWidth call stores the width and every later
     * call returns it unchanged.
     */
    private static int screenWidth = -1;

    /**
     * A method to get screen width based on selected orientation
     *
     * @param activity used to resolve window manager
     * @return screen width
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity activity) {
        if (screenWidth != -1)
            return screenWidth;
        int width;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize is used from API 13 on; older versions fall back to Display.getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        screenWidth = width;
        return width;

    }

    public static void resizeView(View view, int width, int height) {
        // The view must already have layout params, because they are changed in place and set back
        // to request a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

    }

}

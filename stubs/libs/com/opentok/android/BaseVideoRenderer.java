// Stand-in for the OpenTok Android SDK's video renderer (what getRenderer() returns): it draws no
// video; it keeps the style settings and owns the placeholder view, a plain View filled with one
// solid colour.
package com.opentok.android;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public class BaseVideoRenderer {

    private final View view;
    private final HashMap<String, String> styles = new HashMap<String, String>();

    BaseVideoRenderer(Context context, int color) {
        view = new View(context);
        view.setBackgroundColor(color);
    }

    /**
     * Keeps the value for the key, e.g. ("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL"). A solid colour
     * looks the same at any scale, so the placeholder does not change.
     */
    public void setStyle(String key, String value) {
        styles.put(key, value);
    }

    View getView() {
        return view;
    }

    void setColor(int color) {
        view.setBackgroundColor(color);
    }
}

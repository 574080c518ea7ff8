// Stand-in for sprylab's TextureVideoView: a TextureView that is given a video path. It keeps the
// path as a Uri and plays nothing (nothing in the app starts it).
package com.sprylab.android.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {

    private Uri videoUri;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the path (a file path or a Uri string) as the video to show. */
    public void setVideoPath(String path) {
        videoUri = path == null ? null : Uri.parse(path);
    }
}

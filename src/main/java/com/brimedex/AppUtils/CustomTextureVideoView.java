/*
 * Extends TextureVideoView to remember the last path passed to setVideoPath and a prepared flag.
 * Callers set the flag and read it back themselves, because playback here never changes it.
 */
package com.brimedex.AppUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sprylab.android.widget.TextureVideoView;

public class CustomTextureVideoView extends TextureVideoView{

    String videoPath;
    boolean isPrepared;
    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureVideoView(Context context) {
        super(context);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static boolean sTextureViewIgnoresDrawableSetters;

    /**
     * A non-null background throws UnsupportedOperationException unless the static flag, false by
     * default, is true. Otherwise the drawable is dropped, since super is never called, so
     * TextureView never sees a background.
     */
    @Override public void setBackgroundDrawable(Drawable background) {
        if (background != null && !sTextureViewIgnoresDrawableSetters) {
            throw new UnsupportedOperationException(
                    "TextureView doesn't support displaying a background drawable"
            );
        }
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        videoPath = path;
    }

    public void setIsPrepared(boolean isPrepared){
        this.isPrepared = isPrepared;
    }

    public boolean isPrepared(){
        return isPrepared;
    }

    public String getVideoPath(){
        return videoPath;
    }
}

// Stand-in for afollestad's EasyVideoPlayer: a FrameLayout that plays one Uri with the platform
// MediaPlayer onto a TextureView child. setSource reports onPreparing and prepares asynchronously;
// once prepared it reports onPrepared, starts and reports onStarted; the end of the video reports
// onCompletion; a source that cannot be opened or played reports onError. A tap on the view pauses
// (onPaused) or resumes (onStarted). The player is released when the view leaves its window.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private EasyVideoCallback callback;
    private MediaPlayer player;
    private Uri source;
    private boolean prepared;
    private Surface surface;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A tap pauses or resumes playback directly here, because this stub draws no controls of
        // its own, unlike the library's player, which shows its own play/pause button and seek bar
        // over the video.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops whatever was playing and prepares the new source. Failures to open it (an unreadable
     * file, an unknown source) are reported through onError.
     */
    public void setSource(Uri source) {
        release();
        this.source = source;
        if (callback != null) {
            callback.onPreparing(this);
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(EasyVideoPlayer.this);
                }
                mp.start();
                if (callback != null) {
                    callback.onStarted(EasyVideoPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion(EasyVideoPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBuffering(percent);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (callback != null) {
                    callback.onError(EasyVideoPlayer.this,
                            new Exception("MediaPlayer error " + what + " (extra " + extra + ")"));
                }
                return true;
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            // IOException for an unreadable file; IllegalArgumentException, IllegalStateException
            // or SecurityException for a source the platform refuses.
            release();
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    public Uri getSource() {
        return source;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    private void togglePlayback() {
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPaused(this);
            }
        } else {
            player.start();
            if (callback != null) {
                callback.onStarted(this);
            }
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

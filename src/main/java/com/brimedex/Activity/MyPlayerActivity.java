/*
 * Plays one local video file, passed as the launching intent's "file" extra, in an EasyVideoPlayer
 * view. The activity registers itself as the player's callback, but every callback method is
 * empty, so playback events cause no action here.
 */
package com.brimedex.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.brimedex.R;

import java.io.File;

public class MyPlayerActivity extends AppCompatActivity implements EasyVideoCallback {

    private EasyVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_player);

        // The extra must hold a File. If the intent has no extras or no file, onCreate fails with
        // an exception.
        File file= (File) getIntent().getExtras().get("file");
        player = findViewById(R.id.player);
        // The callback is registered before the source is set.
        player.setCallback(this);
        player.setSource(Uri.fromFile(file));
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }
}

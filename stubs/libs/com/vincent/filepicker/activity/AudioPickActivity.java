// Stand-in for com.vincent.filepicker's AudioPickActivity: lists the audio files on external
// storage and returns the picked ones (up to the "MaxNumber" extra) like VideoPickActivity does,
// as an ArrayList<VideoFile> under "ResultPickVideo", which is where the app reads them.
package com.vincent.filepicker.activity;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

public class AudioPickActivity extends BasePickActivity {

    @Override
    protected String[] getExtensions() {
        return new String[]{".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr"};
    }

    @Override
    protected int getMaxCount() {
        return getIntent().getIntExtra("MaxNumber", 1);
    }

    @Override
    protected String getPickTitle() {
        return "Select audio";
    }

    @Override
    protected Intent buildResult(ArrayList<File> picked) {
        return VideoPickActivity.toResult(picked);
    }
}

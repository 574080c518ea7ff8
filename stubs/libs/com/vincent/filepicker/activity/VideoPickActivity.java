// Stand-in for com.vincent.filepicker's VideoPickActivity: lists the video files on external
// storage and returns the picked ones (up to the "MaxNumber" extra) as an ArrayList<VideoFile>
// under "ResultPickVideo".
package com.vincent.filepicker.activity;

import android.content.Intent;

import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;

public class VideoPickActivity extends BasePickActivity {

    @Override
    protected String[] getExtensions() {
        return new String[]{".mp4", ".3gp", ".mkv", ".webm"};
    }

    @Override
    protected int getMaxCount() {
        return getIntent().getIntExtra("MaxNumber", 1);
    }

    @Override
    protected String getPickTitle() {
        return "Select video";
    }

    @Override
    protected Intent buildResult(ArrayList<File> picked) {
        return toResult(picked);
    }

    /** The result both vincent pickers return: the paths as VideoFiles under "ResultPickVideo". */
    static Intent toResult(ArrayList<File> picked) {
        ArrayList<VideoFile> list = new ArrayList<VideoFile>();
        for (File file : picked) {
            VideoFile videoFile = new VideoFile();
            videoFile.setPath(file.getPath());
            list.add(videoFile);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("ResultPickVideo", list);
        return data;
    }
}

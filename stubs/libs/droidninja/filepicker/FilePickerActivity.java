// Stand-in for droidninja's file picker screen, started by FilePickerBuilder: lists the images
// (photo mode) or the documents and images (document mode) on external storage and returns the
// picked paths as a string list under "SELECTED_PHOTOS" or "SELECTED_DOCS".
package droidninja.filepicker;

import android.content.Intent;

import com.vincent.filepicker.activity.BasePickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FilePickerActivity extends BasePickActivity {

    static final String EXTRA_TYPE = "PICKER_TYPE";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SELECTED = "SELECTED_FILES";
    static final String EXTRA_THEME = "THEME";
    static final String EXTRA_DOC_SUPPORT = "DOC_SUPPORT";
    static final int TYPE_PHOTO = 1;
    static final int TYPE_DOC = 2;

    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] DOCS = {".pdf", ".doc", ".docx", ".txt", ".xls", ".xlsx", ".ppt", ".pptx"};

    private boolean isPhotoPicker() {
        return getIntent().getIntExtra(EXTRA_TYPE, TYPE_PHOTO) == TYPE_PHOTO;
    }

    @Override
    protected String[] getExtensions() {
        ArrayList<String> extensions = new ArrayList<String>(Arrays.asList(IMAGES));
        if (!isPhotoPicker() && getIntent().getBooleanExtra(EXTRA_DOC_SUPPORT, true)) {
            extensions.addAll(Arrays.asList(DOCS));
        }
        return extensions.toArray(new String[0]);
    }

    @Override
    protected int getMaxCount() {
        return getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
    }

    @Override
    protected String getPickTitle() {
        return isPhotoPicker() ? "Select photo" : "Select document";
    }

    @Override
    protected List<String> getPreselectedPaths() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        return paths == null ? Collections.<String>emptyList() : paths;
    }

    @Override
    protected int getPickTheme() {
        return getIntent().getIntExtra(EXTRA_THEME, 0);
    }

    @Override
    protected Intent buildResult(ArrayList<File> picked) {
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : picked) {
            paths.add(file.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(isPhotoPicker() ? "SELECTED_PHOTOS" : "SELECTED_DOCS", paths);
        return data;
    }
}

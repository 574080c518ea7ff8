// Stand-in for droidninja's FilePickerBuilder: collects the picker options and starts
// FilePickerActivity from a support Fragment, for photos with request code 233 (result
// "SELECTED_PHOTOS") or for documents with request code 234 (result "SELECTED_DOCS").
package droidninja.filepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FilePickerBuilder {

    static final int REQUEST_PHOTO = 233;
    static final int REQUEST_DOC = 234;
    private static final int DEFAULT_MAX_COUNT = 9;

    private int maxCount = DEFAULT_MAX_COUNT;
    private ArrayList<String> selectedFiles = new ArrayList<String>();
    private int theme;
    private boolean docSupport = true;

    /** A new builder with the default options. */
    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** The picker returns as soon as this many files are picked. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Paths shown as already picked (those the picker lists); they count towards the maximum. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : new ArrayList<String>(selectedFiles);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Whether pickFile lists documents besides images (on unless turned off). */
    public FilePickerBuilder enableDocSupport(boolean docSupport) {
        this.docSupport = docSupport;
        return this;
    }

    public void pickPhoto(Fragment fragment) {
        start(fragment, FilePickerActivity.TYPE_PHOTO, REQUEST_PHOTO);
    }

    public void pickFile(Fragment fragment) {
        start(fragment, FilePickerActivity.TYPE_DOC, REQUEST_DOC);
    }

    private void start(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        intent.putExtra(FilePickerActivity.EXTRA_DOC_SUPPORT, docSupport);
        fragment.startActivityForResult(intent, requestCode);
    }
}

// Shared base of the stand-in file pickers (com.vincent.filepicker's VideoPickActivity and
// AudioPickActivity, droidninja.filepicker's FilePickerActivity): an Activity built in code that
// lists, by file name, the files under external storage with one of the subclass's extensions,
// and finishes with RESULT_OK once the tapped files reach the maximum count (at once for a maximum
// of 1; with a larger maximum a Done button returns fewer). Back leaves with RESULT_CANCELED.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class BasePickActivity extends Activity {

    private final ArrayList<File> files = new ArrayList<File>();
    private final ArrayList<File> selected = new ArrayList<File>();
    private ListView listView;
    private int maxCount;

    /** Lower-case extensions with the dot, e.g. ".mp4". */
    protected abstract String[] getExtensions();

    /** How many files may be picked; values below 1 count as 1. */
    protected abstract int getMaxCount();

    protected abstract String getPickTitle();

    /** The result Intent for the picked files, in the order they were picked. */
    protected abstract Intent buildResult(ArrayList<File> picked);

    /** Paths shown as already picked when they are in the list. */
    protected List<String> getPreselectedPaths() {
        return Collections.emptyList();
    }

    /** A theme to apply before the views are built, or 0 for the manifest's. */
    protected int getPickTheme() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getPickTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setTitle(getPickTitle());
        maxCount = Math.max(1, getMaxCount());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("No files found");
        empty.setPadding(32, 32, 32, 32);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setEmptyView(empty);
        if (maxCount > 1) {
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithSelection();
                }
            });
            root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);

        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getPath().compareToIgnoreCase(b.getPath());
            }
        });
        ArrayList<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView.setChoiceMode(maxCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, maxCount == 1
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));

        for (String path : getPreselectedPaths()) {
            int position = indexOf(path);
            if (position >= 0 && selected.size() < maxCount && !selected.contains(files.get(position))) {
                selected.add(files.get(position));
                listView.setItemChecked(position, true);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileTapped(position);
            }
        });
    }

    private void onFileTapped(int position) {
        File file = files.get(position);
        if (maxCount == 1) {
            selected.clear();
            selected.add(file);
            finishWithSelection();
            return;
        }
        if (selected.contains(file)) {
            selected.remove(file);
            listView.setItemChecked(position, false);
            return;
        }
        if (selected.size() >= maxCount) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "You can pick up to " + maxCount + " files", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(file);
        listView.setItemChecked(position, true);
        if (selected.size() == maxCount) {
            finishWithSelection();
        }
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, buildResult(new ArrayList<File>(selected)));
        finish();
    }

    private int indexOf(String path) {
        if (path == null) {
            return -1;
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getPath().equals(path) || files.get(i).getAbsolutePath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the matching files under dir, skipping hidden files and folders. */
    private void collect(File dir, ArrayList<File> into) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, into);
            } else if (matches(child.getName())) {
                into.add(child);
            }
        }
    }

    private boolean matches(String fileName) {
        String lower = fileName.toLowerCase(Locale.US);
        for (String extension : getExtensions()) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}

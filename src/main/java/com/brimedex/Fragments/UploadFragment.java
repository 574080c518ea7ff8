/*
 * Lets a user attach one document, image, audio or video file to an appointment and send it as
 * Base64 inside a JSON request. The spinner's category text, kept in type, decides which picker
 * opens and which format hint tvForm shows. Each picker reports back through onActivityResult,
 * which fills the shared extension and dataByte fields and shows the path in tvPath. On Upload,
 * uploadFile checks the category, the presence of a file and the extension against the category.
 * Only when it returns false does callUploadData send the request through GetJsonWithCallBack. The
 * inflated view is kept across view re-creation and bound again each time.
 */
package com.brimedex.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.brimedex.Activity.MainActivity;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import droidninja.filepicker.FilePickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadFragment extends Fragment {

    /**
     * Extension of the last picked file, leading dot included, cut from the last "." in its path:
     * "/x/report.pdf" gives ".pdf". It is checked by uploadFile and sent as "ext".
     */
    String extension = "";
    /**
     * Display text of the chosen spinner entry. checkDataType and callUploadData turn it into
     * codes "1" to "6"; the placeholder "Select Type" maps to no code.
     */
    private String type = "";
    /**
     * Root view kept after onDestroyView, so a re-created view shows the same spinner choice and
     * picked path.
     */
    View v;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.spType)
    Spinner spType;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tvChooseFile)
    TextView tvChooseFile;
    @BindView(R.id.cvChooseFile)
    CardView cvChooseFile;
    @BindView(R.id.tvForm)
    TextView tvForm;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.cvUpload)
    CardView cvUpload;
    @BindView(R.id.cvCancel)
    CardView cvCancel;
    @BindView(R.id.custom_dialog_layout_design_user_input)
    RelativeLayout customDialogLayoutDesignUserInput;
    private String appointmentId;
    Unbinder unbinder;
    /**
     * Paths returned by FilePickerBuilder. They are passed back through setSelectedFiles so the
     * picker starts with the earlier choice, and a new list replaces them on each photo or
     * document result.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Whole content of the picked file. It stays null until a picker result is read, and
     * uploadFile blocks the upload while it is null. Each later pick overwrites it.
     */
    byte[] dataByte = null;

    public UploadFragment() {
    }

    /**
     * The id travels in the arguments bundle because onCreateView reads it from there, and
     * arguments are kept when the system re-creates the fragment.
     */
    public static UploadFragment newInstance(String appointmentId) {
        UploadFragment fragment = new UploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appointmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflation and spinner setup run only while v is null. Later calls bind the existing
            // view again and return it.
            if (v == null) {
                v = inflater.inflate(R.layout.message_form_dialog, container, false);
                unbinder = ButterKnife.bind(this, v);
                appointmentId = getArguments().getString("appointmentId");
                ArrayList<String> list = new ArrayList<>();
                // Index 0 is a placeholder. checkDataType gives it no code, so Upload stays
                // blocked until another entry is chosen.
                list.add("Select Type");
                list.add("Referral Letter");
                list.add("Scanned Medical Records");
                list.add("Results of Laboratory Tests");
                list.add("X-rays, MRI, CT, US Scans");
                list.add("Misc Images ECG, Skin Lesion etc");
                // This text is compared literally in onItemSelected, onViewClicked, checkDataType
                // and callUploadData, so changing it here means changing it in each of them.
                list.add("Audio and Video files");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
                spType.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedItemText = (String) parent.getItemAtPosition(position);
                        // type follows every selection, the placeholder included, so going back to
                        // index 0 blocks Upload again.
                        type = selectedItemText;
                        if (selectedItemText.equals("Audio and Video files")) {
                            tvForm.setText(("(Acceptable formats: mp3,mp4)"));
                        } else
                            tvForm.setText(("(Acceptable formats: pdf, jpg, jpeg, png, gif)"));
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        Toast.makeText(getActivity(), "Please select Refer specialist", Toast.LENGTH_LONG).show();
                    }
                });
                spType.setSelection(0);
                // type is set directly so it holds the placeholder even before the selection
                // listener first runs.
                type = "Select Type";
            } else {
                // The cached view was unbound in onDestroyView, so bind it again
                unbinder = ButterKnife.bind(this, v);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click handler; onCreateView binds the kept view again.
        unbinder.unbind();
    }

    /**
     * One handler serves all three cards; the clicked view's id picks the branch.
     */
    @OnClick({R.id.cvChooseFile, R.id.cvUpload, R.id.cvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvChooseFile:
                // Only the audio/video category opens the audio/video dialog. Every other
                // category, the placeholder included, opens the image/file dialog.
                if (type.equals("Audio and Video files")) {
                    addAudioVideo();
                } else
                    addDocument();
                break;
            case R.id.cvUpload:
                // A true result from uploadFile means no category or file was chosen, or the
                // extension conflicts with the chosen category. Only then is the request skipped.
                if (!uploadFile()) {
                    callUploadData();
                }
                break;
            // The cast assumes the fragment is hosted by MainActivity, which handles the return to
            // home.
            case R.id.cvCancel:
                ((MainActivity) (getActivity())).goToHomeOnUpload();
                break;
        }
    }

    private void addAudioVideo() {
        try {
            // Choices are matched by their text in the click handler, not by index, so the order
            // of items can change freely.
            final CharSequence[] items = {"Audio", "Video", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Audio and Video files");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Audio")) {
                        Intent intentAudio = new Intent(getActivity(), AudioPickActivity.class);
                        // "MaxNumber" 1 limits the picker to one file; onActivityResult uses only
                        // the first entry in any case.
                        intentAudio.putExtra("MaxNumber", 1);
                        // 768 must match the audio branch of onActivityResult.
                        startActivityForResult(intentAudio, 768);
                    } else if (items[item].equals("Video")) {
                        Intent intent = new Intent(getActivity(), VideoPickActivity.class);
                        intent.putExtra("MaxNumber", 1);
                        // 512 must match the video branch of onActivityResult.
                        startActivityForResult(intent, 512);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addDocument() {
        try {
            final CharSequence[] items = {"Images", "Files", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Add Document");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Images")) {
                        pickPhoto();
                    } else if (items[item].equals("Files")) {
                        pickFile();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickFile() {

        // Opens the document picker for a single file. The choice comes back to this fragment's
        // onActivityResult under "SELECTED_DOCS".
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(docPaths)
                .setActivityTheme(R.style.AppTheme)
                .enableDocSupport(true)
                .pickFile(this);
    }

    private void pickPhoto() {
        // Opens the photo picker for a single image. The choice comes back to this fragment's
        // onActivityResult under "SELECTED_PHOTOS".
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(docPaths)
                .setActivityTheme(R.style.AppTheme)
                .pickPhoto(this);
    }

    /**
     * Returns true when the placeholder category is still selected, no file has been picked, or
     * the extension contradicts the category. Codes 1 to 5 reject .mp3 and .mp4, and code 6
     * rejects .jpg, .jpeg and .png. Anything else, such as ".pdf", passes for every code. For
     * example, code 4 with ".MP4" returns true.
     */
    private boolean uploadFile() {
        String dataType = checkDataType();
        boolean returnTrue = false;
        if (TextUtils.isEmpty(dataType)) {
            Toast.makeText(getActivity(), "Please select document type", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (dataByte == null) {
            Toast.makeText(getActivity(), "No file chosen", Toast.LENGTH_SHORT).show();
            return true;
        }
        // The code sets for the two checks do not overlap, so at most one of these toasts shows.
        if (dataType.equalsIgnoreCase("1") || dataType.equalsIgnoreCase("2") || dataType.equalsIgnoreCase("3") || dataType.equalsIgnoreCase("4") || dataType.equalsIgnoreCase("5")) {
            if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".mp3")) {
                Toast.makeText(getActivity(), "Please upload files having extensions: jpg, jpeg, png", Toast.LENGTH_SHORT).show();
                returnTrue = true;
            }
        }
        if (dataType.equalsIgnoreCase("6")) {
            if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {
                Toast.makeText(getActivity(), "Please upload files having extensions: mp4 or mp3", Toast.LENGTH_SHORT).show();
                returnTrue = true;
            }
        }
        return returnTrue;
    }

    /**
     * Shows a message with a single button that only closes the dialog. From Lollipop on it uses
     * the platform Material alert theme; below that it uses the builder's default theme.
     */
    private void checkTypeDialog(String mssg) {
        AlertDialog.Builder dialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(getActivity());
        }
        dialog.setMessage(mssg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    /**
     * Encodes the bitmap as JPEG at quality 70 and returns the encoded bytes.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * Case-insensitive map from category text to code, for example "X-rays, MRI, CT, US Scans" to
     * "4". The placeholder or any unknown text gives "", which uploadFile treats as no category
     * chosen.
     */
    private String checkDataType() {
        if (type.equalsIgnoreCase("Referral Letter"))
            return "1";
        else if (type.equalsIgnoreCase("Scanned Medical Records"))
            return "2";
        else if (type.equalsIgnoreCase("Results of Laboratory Tests"))
            return "3";
        else if (type.equalsIgnoreCase("X-rays, MRI, CT, US Scans"))
            return "4";
        else if (type.equalsIgnoreCase("Misc Images ECG, Skin Lesion etc"))
            return "5";
        else if (type.equalsIgnoreCase("Audio and Video files"))
            return "6";
        else return "";
    }

    /**
     * Sends the picked file only when a connection is detected. The request carries the session
     * key, the appointment id, the category code, the name typed in edtName, the Base64 file data
     * and the extension.
     */
    private void callUploadData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject req = new JSONObject();
                req.put("Uniquekey", SessionManager.getUniqueKey(getActivity()));
                req.put("appointmentId", appointmentId);
                // Repeats the checkDataType mapping. The placeholder adds no "typeOFdocument", but
                // uploadFile has already stopped that case.
                if (type.equalsIgnoreCase("Referral Letter"))
                    req.put("typeOFdocument", "1");
                else if (type.equalsIgnoreCase("Scanned Medical Records"))
                    req.put("typeOFdocument", "2");
                else if (type.equalsIgnoreCase("Results of Laboratory Tests"))
                    req.put("typeOFdocument", "3");
                else if (type.equalsIgnoreCase("X-rays, MRI, CT, US Scans"))
                    req.put("typeOFdocument", "4");
                else if (type.equalsIgnoreCase("Misc Images ECG, Skin Lesion etc"))
                    req.put("typeOFdocument", "5");
                else if (type.equalsIgnoreCase("Audio and Video files"))
                    req.put("typeOFdocument", "6");
                // Base64 makes the text about 4/3 the size of the file, so a 3 MB file becomes
                // roughly 4 MB of text held in memory alongside dataByte. Base64.DEFAULT also
                // inserts line breaks.
                String picture = Base64.encodeToString(dataByte, Base64.DEFAULT);
                // The name is read when Upload is pressed and is sent as typed, even when empty.
                req.put("documentname", edtName.getText().toString());
                req.put("ImageData", picture);
                req.put("ext", extension);
                // The logged request includes the whole Base64 file data.
                Applog.e("Json Req", "" + req);
                // The listener receives the parsed response and a success flag. Any failure leaves
                // the picked file and path in place.
                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(getActivity(), req, 1, "PatientDocumentUpload", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean isSuccess) {
                        try {
                            // The path is cleared only when "Message" is "Success" and "Response"
                            // matches the exact text. dataByte and extension stay set, so pressing
                            // Upload again sends the same file again.
                            if (isSuccess && jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                                if (jsonObject.getString("Response").equalsIgnoreCase("Successfully added your document.")) {
                                    tvPath.setText("");
                                    tvPath.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Successfully added your document.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                getJsonWithCallBack.execute();

            } else {
                // Offline, nothing is sent and the picked file is kept for a later try.
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks the system chooser for any openable content of any MIME type under FILE_SELECT_CODE. If
     * no app can handle the request, ActivityNotFoundException is caught and a toast is shown.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 0, handled by the first branch of onActivityResult.
     */
    public static final int FILE_SELECT_CODE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the child fragments first; then this fragment handles its own
        // codes, and super runs last.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        Log.d("", "File Uri: " + uri.toString());
                        // getPath turns a content or file Uri into a filesystem path, so that File
                        // can read it below.
                        String path = getPath(getActivity(), uri);
                        Log.d("", "File Path: " + path);
                        // With "/sdcard/Download/report.pdf" this gives ".pdf", and dataByte then
                        // holds that file's bytes.
                        extension = path.substring(path.lastIndexOf("."));
                        dataByte = fullyReadFileToBytes(new File(path));
                        tvPath.setVisibility(View.VISIBLE);
                        tvPath.setText(path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // photo picked through FilePickerBuilder.pickPhoto
            case 233:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    docPaths = new ArrayList<>();
                    // Only the first returned path is used, since the picker was limited to one
                    // file.
                    docPaths.addAll(intent.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (!docPaths.isEmpty()) {
                        try {
                            Uri uri = Uri.parse(docPaths.get(0));

                            Log.d("", "File Path: " + uri.toString());

                            // The picker returns a plain path string; it passes through Uri.parse
                            // and is then used again as a file path.
                            extension = uri.toString().substring(uri.toString().lastIndexOf("."));

                            dataByte = fullyReadFileToBytes(new File(uri.toString()));
                            tvPath.setVisibility(View.VISIBLE);
                            tvPath.setText(uri.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            // document picked through FilePickerBuilder.pickFile
            case 234:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    docPaths = new ArrayList<>();
                    docPaths.addAll(intent.getStringArrayListExtra("SELECTED_DOCS"));
                    if (!docPaths.isEmpty()) {
                        try {
                            Uri uri = Uri.parse(docPaths.get(0));

                            Log.d("", "File Path: " + uri.toString());

                            extension = uri.toString().substring(uri.toString().lastIndexOf("."));

                            dataByte = fullyReadFileToBytes(new File(uri.toString()));
                            tvPath.setVisibility(View.VISIBLE);
                            tvPath.setText(uri.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            // video picked through VideoPickActivity
            case 512:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The video picker returns VideoFile entries under "ResultPickVideo". Each
                        // path is logged, but only the first gives the extension, the bytes and
                        // the shown path.
                        ArrayList<VideoFile> listImg = intent.getParcelableArrayListExtra("ResultPickVideo");
                        for (int i = 0; i < listImg.size(); i++) {
                            Log.e("DAta", "" + listImg.get(i).getPath());
                        }
                        extension = listImg.get(0).getPath().substring(listImg.get(0).getPath().lastIndexOf("."));
                        dataByte = fullyReadFileToBytes(new File(listImg.get(0).getPath()));
                        tvPath.setVisibility(View.VISIBLE);
                        tvPath.setText(listImg.get(0).getPath());


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // audio picked through AudioPickActivity
            case 768:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads the same "ResultPickVideo" key and VideoFile type as the video
                        // branch, and uses the first entry in the same way.
                        ArrayList<VideoFile> listImg = intent.getParcelableArrayListExtra("ResultPickVideo");
                        for (int i = 0; i < listImg.size(); i++) {
                            Log.e("DAta", "" + listImg.get(i).getPath());
                        }
                        extension = listImg.get(0).getPath().substring(listImg.get(0).getPath().lastIndexOf("."));
                        dataByte = fullyReadFileToBytes(new File(listImg.get(0).getPath()));
                        tvPath.setVisibility(View.VISIBLE);
                        tvPath.setText(listImg.get(0).getPath());


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reads the whole file into an array sized from File.length() cast to int. A single read may
     * return fewer bytes than asked, so the rest is read into tmpBuff and copied in at offset size
     * - remain. Example: for size 10 with a first read of 6, remain is 4, and the next 4 bytes
     * land at index 6. An empty file gives an empty array. The stream is closed in finally, and an
     * IOException reaches the caller.
     */
    private byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = new FileInputStream(f);
        try {

            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            fis.close();
        }

        return bytes;
    }

    /**
     * For a "content" Uri, returns the "_data" column of the first row of a content-resolver
     * query, and any exception there falls through to null. For a "file" Uri, returns the Uri's
     * path. Any other scheme gives null. The cursor is closed whenever one was opened.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


}

/*
 * Lists the audio and video documents of one appointment in a RecyclerView. The appointment id
 * travels from newInstance through the fragment arguments to onCreateView, which binds the views
 * and calls setView. setView wraps the shared arrayList in an adapter, then getData posts a
 * "GetPatientDocuments" request. Its callback fills that list, marks each item as downloaded or
 * not by checking external storage, and refreshes the adapter. The adapter reports finished
 * downloads back through onDownloadComplete, which changes the flag of the item at that position
 * in the same list.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.Adapters.AudioVideoAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.DownloadCallBack;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.AudioVideoFile;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAudioVideoFragment extends Fragment implements DownloadCallBack {
    Unbinder unbinder;

    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.lvVideos)
    RecyclerView lvVideos;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;

    /**
     * Kept across view recreations, so the layout is inflated only the first time onCreateView
     * runs and the same view is reused after that.
     */
    View v;
    AudioVideoAdapter mAdapter;
    private String appointmentId;
    /**
     * Shared by reference with mAdapter: the item positions the adapter reports are indexes into
     * this list.
     */
    ArrayList<AudioVideoFile> arrayList = new ArrayList<>();


    /**
     * Stores the id under the "appointmentId" key that onCreateView reads back. getArguments is
     * only filled when the fragment is built through this method.
     */
    public static ViewAudioVideoFragment newInstance(String appointmentId) {
        ViewAudioVideoFragment fragment = new ViewAudioVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appointmentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null)
            v = inflater.inflate(R.layout.fragment_audiovideo, container, false);

        // Binding runs on every call, including for a reused view, so each onDestroyView has a
        // fresh binding to release.
        unbinder = ButterKnife.bind(this, v);

        // This must be read before setView, because getData sends appointmentId in the request
        // body.
        appointmentId = getArguments().getString("appointmentId");
        setView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The adapter wraps arrayList itself. getData adds to that same list and then calls
     * notifyDataSetChanged, so the list must not be replaced. It runs on every onCreateView, so
     * the list is emptied first and a reshown view does not list each document twice.
     */
    private void setView() {
        arrayList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvVideos.setLayoutManager(layoutManager);
        lvVideos.setHasFixedSize(true);
        // The click listener does nothing. Passing this as the DownloadCallBack is what lets the
        // adapter call onDownloadComplete.
        mAdapter = new AudioVideoAdapter(getActivity(), "", arrayList, new AudioVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, AudioVideoFile object) {

            }
        }, this);
        lvVideos.setAdapter(mAdapter);
        getData();
    }


    private void getData() {
        try {
            // When offline, only a toast is shown and the list stays empty. A later onCreateView
            // is the only thing that tries again.
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jobj = new JSONObject();
                jobj.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jobj.put("appointmentId", appointmentId);
                // documentType is sent as a fixed string for this screen. The request also carries
                // the session's UniqueKey.
                jobj.put("documentType", "6");

                Applog.e("Json Req", jobj + "");
                new GetJsonWithCallBack(getActivity(), jobj, 1, "GetPatientDocuments", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean success) {
                        try {
                            // If the call fails, if Message is anything other than "Success"
                            // (compared ignoring case), or if any field is missing, the list is
                            // left unchanged and the user gets no message.
                            if (success) {
                                String Message = object.getString("Message");
                                if (Message.equalsIgnoreCase("Success")) {
                                    JSONArray responseArray = object.getJSONArray("Response");
                                    if (responseArray.length() != 0) {

                                        for (int i = 0; i < responseArray.length(); i++) {
                                            JSONObject jsonObject = responseArray.getJSONObject(i);
                                            AudioVideoFile object1 = new AudioVideoFile();
                                            object1.setId(jsonObject.getString("Id"));
                                            object1.setDocument(jsonObject.getString("Document"));
                                            // The type is taken from the file extension. For
                                            // example, "clip.mp4" gives the extension "mp4", which
                                            // maps to "video/mp4" and so selects the video folder.
                                            // A name whose extension the map does not know gives
                                            // null, which selects the audio folder.
                                            String mimeType = getMimeType(object1.getDocument());

                                            // Videos and audio files are stored in separate folders;
                                            // a document without a known type counts as audio
                                            String path;
                                            if (mimeType != null && (mimeType.contains("video")|| mimeType.contains("video/mp4"))) {
                                                path = Environment.getExternalStorageDirectory() + "/BrimeDexVideo";
                                            } else {
                                                path = Environment.getExternalStorageDirectory() + "/BrimeDexAudio";
                                            }
                                            File directory = new File(path);
                                            if (directory.exists()) {
                                                // An item counts as downloaded only if "<Id>.mp4"
                                                // exists in the chosen folder, even for audio. For
                                                // example, Id 42 with a video type checks
                                                // BrimeDexVideo/42.mp4.
                                                File f = new File(directory, object1.getId() + ".mp4");
                                                if (f.exists()){
                                                    object1.setDownloaded(true);
                                                } else {
                                                    object1.setDownloaded(false);
                                                }
                                            } else {
                                                object1.setDownloaded(false);
                                            }


                                            arrayList.add(object1);
                                        }
                                        // The adapter is refreshed once, after every item has been
                                        // added, not once per item.
                                        mAdapter.notifyDataSetChanged();

                                    } else {
                                        // An empty Response hides the list and shows the no-data
                                        // text instead.
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        lvVideos.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the extension from the URL or file name and looks it up in the platform's MIME map.
     * It returns null when the map has no entry for that extension.
     */
    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Flips the downloaded flag of the item at position instead of setting it to true. The same
     * success toast is shown in both cases. position must be a valid index into arrayList, or get
     * throws.
     */
    @Override
    public void onDownloadComplete(int position) {
        if (arrayList.get(position).isDownloaded()) {
            arrayList.get(position).setDownloaded(false);
        } else {
            arrayList.get(position).setDownloaded(true);
        }
        mAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Successfully downloaded.", Toast.LENGTH_SHORT).show();
    }
}

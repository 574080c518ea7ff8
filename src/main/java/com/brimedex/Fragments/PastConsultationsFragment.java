/*
 * Shows the past consultations for one appointment and lets the user open each consultation's
 * recordings. onCreateView inflates and binds the layout. setAdapter then attaches a
 * PastConsulationsAdapter backed by the fragment's arrayList and calls getData, which posts the
 * session key and appointment id to the GetPastAppointment service. getData fills that list from
 * the reply, marking reports and recordings that already exist on external storage. Tapping a
 * "Downloading" item points arrayRecordings at that consultation's recordings and opens a dialog
 * with a RecordAdapter. The fragment is passed to both adapters, and its two completion methods
 * flip the downloaded flag of the item at a given position and refresh the matching adapter.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.Adapters.PastConsulationsAdapter;
import com.brimedex.Adapters.RecordAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.DownloadAmazonCallBack;
import com.brimedex.AppUtils.DownloadCallBack;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.PastConsulations;
import com.brimedex.Model.Recordings;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastConsultationsFragment extends Fragment implements DownloadCallBack, DownloadAmazonCallBack {
    @BindView(R.id.tvpmH1)
    TextView tvpmH1;
    @BindView(R.id.tvmiInvest)
    TextView tvmiInvest;
    @BindView(R.id.tvmiMore)
    TextView tvmiMore;
    @BindView(R.id.tvmidele)
    TextView tvmidele;
    @BindView(R.id.tvmiNoDataFound)
    TextView tvmiNoDataFound;
    @BindView(R.id.lvMedicalInvestigation)
    RecyclerView lvMedicalInvestigation;
    @BindView(R.id.llMIMain)
    LinearLayout llMIMain;
    /**
     * Root view cached across onCreateView calls, so the list and its loaded data are kept when
     * the view is created again.
     */
    View v;
    Unbinder unbinder;
    private PastConsulationsAdapter adapter;
    private RecordAdapter adapterRec;
    /**
     * Backing list shared by reference with the adapter: getData appends to it and
     * onDownloadComplete indexes it by position.
     */
    private ArrayList<PastConsulations> arrayList = new ArrayList<>();
    /**
     * Replaced by the tapped consultation's list before each dialog opens;
     * onDownloadAmazonComplete indexes whichever list was set last.
     */
    private ArrayList<Recordings> arrayRecordings = new ArrayList<>();
    private String appointmentId;


    /**
     * Stores the id under the "appointmentId" key, which onCreateView reads on the first creation
     * of the view.
     */
    public static PastConsultationsFragment newInstance(String appointmentId) {
        PastConsultationsFragment pastConsultationsFragment = new PastConsultationsFragment();
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        pastConsultationsFragment.setArguments(args);
        return pastConsultationsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and returned again. Argument reading, adapter setup and the
        // fetch run only on the first call.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_past_consulation, container, false);
            unbinder = ButterKnife.bind(this, v);
            appointmentId = getArguments().getString("appointmentId");
            // setTypeface and setAdapter use the bound view fields, so they must run after bind;
            // setAdapter also starts the network fetch.
            setTypeface();
            setAdapter();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    /**
     * Applies the typeface returned by Fonts.setMyriadpro to each of the five bound TextViews.
     */
    private void setTypeface() {
        tvpmH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiInvest.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiMore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmidele.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the view cached in v keeps its adapter and is bound again
        // in the next onCreateView.
        unbinder.unbind();
    }

    /**
     * The adapter keeps a reference to arrayList, so rows appended later by getData appear after
     * notifyDataSetChanged. getData runs last because its callback needs the adapter to exist.
     */
    private void setAdapter() {
        LinearLayoutManager hlm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvMedicalInvestigation.setLayoutManager(hlm);
        lvMedicalInvestigation.setHasFixedSize(true);
        adapter = new PastConsulationsAdapter(getActivity(), "", appointmentId, arrayList, new PastConsulationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type, PastConsulations pastConsulations) {
                // Only the "Downloading" type is handled by this listener; clicks of any other
                // type do nothing.
                if (type.equalsIgnoreCase("Downloading")) {
                    if (pastConsulations.getArrayRecordings() != null) {
                        // The dialog works on the consultation's own list, so a deleted recording
                        // stays gone when the dialog is opened again; onDownloadAmazonComplete
                        // looks up positions in it.
                        arrayRecordings = pastConsulations.getArrayRecordings();
                        openRecordingListDialog();
                    } else {
                        // A null recordings list comes from an empty "Archived" array in getData.
                        Toast.makeText(getActivity(), "No data found.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, this);
        lvMedicalInvestigation.setAdapter(adapter);
        getData();
    }

    /**
     * Without connectivity, it shows a toast and sends no request. Otherwise the body is
     * {"UniqueKey": <session key>, "appointmentId": <id>}, sent to GetPastAppointment.
     */
    private void getData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jsonObject);
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetPastAppointment", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean isSuccess) {
                        try {
                            if (isSuccess) {
                                if (object.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = object.getJSONArray("Response");
                                    // An empty Response array shows the no-data text and hides the
                                    // list.
                                    if (jsonArray.length() != 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            PastConsulations pastConsulations = new PastConsulations();
                                            pastConsulations.setId(jsonObject1.getString("Id"));
                                            // Each element must carry Id,
                                            // SpecialistFreeSlots.FromDate and an Archived array
                                            // of archive id strings.
                                            pastConsulations.setFromDate(jsonObject1.getJSONObject("SpecialistFreeSlots").getString("FromDate"));
                                            // A report counts as downloaded when
                                            // BrimeDex/<Id>.pdf exists on external storage, e.g.
                                            // Id 57 gives BrimeDex/57.pdf.
                                            String path = Environment.getExternalStorageDirectory() + "/BrimeDex";
                                            File directory = new File(path);
                                            if (directory.exists()) {
                                                File file = new File(directory, pastConsulations.getId() + ".pdf");
                                                if (file.exists()) {
                                                    pastConsulations.setDownload(true);
                                                } else {
                                                    pastConsulations.setDownload(false);
                                                }
                                            } else {
                                                pastConsulations.setDownload(false);
                                            }
                                            JSONArray jsonArray2 = jsonObject1.getJSONArray("Archived");
                                            if (jsonArray2.length() != 0) {
                                                // This local list shadows the field within this
                                                // block and holds only the current consultation's
                                                // recordings.
                                                ArrayList<Recordings> arrayList = new ArrayList<>();
                                                Recordings recording = null;
                                                for (int j = 0; j < jsonArray2.length(); j++) {
                                                    String archiveId = jsonArray2.getString(j);
                                                    recording = new Recordings();
                                                    recording.setArchiveId(archiveId);
                                                    // The archive id also serves as the display name.
                                                    recording.setName(archiveId);
                                                    String path1 = Environment.getExternalStorageDirectory() + "/BrimeDexAudioVideo";
                                                    File directory1 = new File(path1);
                                                    if (directory1.exists()) {
                                                        // There is no separator in the file name: archive id
                                                        // "abc" gives BrimeDexAudioVideo/abcarchive.mp4.
                                                        File file = new File(directory1, recording.getArchiveId() + "archive.mp4");
                                                        if (file.exists()) {
                                                            recording.setFileExist(true);
                                                        } else {
                                                            recording.setFileExist(false);
                                                        }
                                                    } else {
                                                        recording.setFileExist(false);
                                                    }
                                                    arrayList.add(recording);
                                                }
                                                pastConsulations.setArrayRecordings(arrayList);
                                            } else {
                                                pastConsulations.setArrayRecordings(null);
                                            }
                                            // The local list is out of scope here, so this appends
                                            // to the field shared with the adapter.
                                            arrayList.add(pastConsulations);
                                        }
                                        // The adapter is notified once, after every element has
                                        // been added.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        tvmiNoDataFound.setVisibility(View.VISIBLE);
                                        lvMedicalInvestigation.setVisibility(View.GONE);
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadComplete(int pos) {
        if (arrayList.get(pos).isDownload()) {
            arrayList.get(pos).setDownload(false);
        } else {
            arrayList.get(pos).setDownload(true);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Successfully downloaded.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a dialog from recording_list and fills its list with arrayRecordings through a new
     * RecordAdapter, replacing adapterRec. The adapter's item click does nothing; the fragment is
     * passed as its download callback instead.
     */
    private void openRecordingListDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.recording_list, null);
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(promptView);
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        // The dialog is shown first; its views are then found in promptView, which was already
        // inflated.
        alertDialogAndroid.show();

        CardView cancelButton = promptView.findViewById(R.id.cvCancel);
        RecyclerView lvRecords = promptView.findViewById(R.id.lvRecordings);
        TextView tv_message = promptView.findViewById(R.id.tv_message);

        LinearLayoutManager hlm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvRecords.setLayoutManager(hlm);
        lvRecords.setHasFixedSize(true);

        adapterRec = new RecordAdapter(getActivity(), arrayRecordings, new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Recordings recordings) {

            }
        }, this);
        lvRecords.setAdapter(adapterRec);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel card closes the dialog; the list set in arrayRecordings stays for
                // later callbacks.
                alertDialogAndroid.dismiss();
            }
        });

    }

    @Override
    public void onDownloadAmazonComplete(int pos) {
        if (arrayRecordings.get(pos).isFileExist()) {
            arrayRecordings.get(pos).setFileExist(false);
        } else {
            arrayRecordings.get(pos).setFileExist(true);
        }
        adapterRec.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Successfully downloaded.", Toast.LENGTH_SHORT).show();
    }
}

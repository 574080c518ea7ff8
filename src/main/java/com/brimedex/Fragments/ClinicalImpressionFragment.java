/*
 * Shows the diagnoses recorded for an appointment and lets users who are not patients add one. The
 * first onCreateView inflates and caches the view, reads sessionId and appointmentId, installs a
 * list adapter over arrayList and starts two requests: GetAllDiagnosis fills the autocomplete with
 * names and keeps their ids in dignosisList, and GetDiagnosis loads the appointment's current
 * diagnoses into arrayList. Picking a suggestion stores its id in diagnosisId. The save button
 * checks both inputs and sends insertDiagnosis; on success it clears the list and inputs, signals
 * HomeFragment.mSession and reloads.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.Adapters.ClinicalImpressionAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.Clinicalmpression;
import com.brimedex.Model.ListModel;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicalImpressionFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.tvciH1)
    TextView tvciH1;
    @BindView(R.id.autoSearchClinical)
    AutoCompleteTextView autoSearchClinical;
    @BindView(R.id.edtciMore)
    EditText edtciMore;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rlciHeader)
    RelativeLayout rlciHeader;
    @BindView(R.id.tvclNoDataFound)
    TextView tvclNoDataFound;
    @BindView(R.id.lvClinicalImpresssion)
    RecyclerView lvClinicalImpresssion;
    @BindView(R.id.btnSaveShare)
    Button btnSaveShare;
    @BindView(R.id.llCIMain)
    LinearLayout llCIMain;

    @BindView(R.id.tvH1)
        TextView tvH1;
    @BindView(R.id.tvdia)
        TextView tvdia;
    @BindView(R.id.tvmore)
        TextView tvmore;
    @BindView(R.id.tvdele)
        TextView tvdele;

    Unbinder unbinder;
    View v;
    private String mSessionId,appointmentId;

     /**
      * Replaced on each setAdapter call; the network callbacks notify whichever instance the field
      * holds when they run.
      */
     ClinicalImpressionAdapter adapter;

    /**
     * Backs the RecyclerView: GetDignosis appends to it, and a successful save clears it before
     * reloading.
     */
    private ArrayList<Clinicalmpression> arrayList = new ArrayList<>();
    /**
     * Id and name pairs from GetAllDiagnosis, in the same order as the suggestion strings; used to
     * turn a picked name back into its id.
     */
    ArrayList<ListModel> dignosisList = new ArrayList<>();
    /**
     * Keeps the id of the last picked suggestion. Typing text without picking from the list leaves
     * it unchanged, "" if nothing was picked since the last save.
     */
    private String diagnosisId = "";

    /**
     * Both values go into the arguments bundle and are read back in the first onCreateView.
     */
    public static ClinicalImpressionFragment newInstance(String sessionId, String appointmentId) {
        ClinicalImpressionFragment f = new ClinicalImpressionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("appointmentId", appointmentId);
        f.setArguments(bundle);
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and the network calls happen only for the first view. Later creations return
        // the same v, bound again.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_clinical_impression, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Needs arguments from newInstance; without them getArguments() is null and this line
            // throws.
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            setAdapter();
            btnSaveShare.setOnClickListener(this);
            // The suggestion request and the GetDignosis request below run independently, and each
            // reply only touches its own list and views.
            getAllDignosis();

            setTypeFace();
            GetDignosis();
            // Runs setAdapter a second time, so a fresh ClinicalImpressionAdapter over the same
            // arrayList replaces the one created above; the GetDignosis reply notifies the one
            // left in the field.
            setAdapter();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    private void setTypeFace() {
        tvciH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtciMore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvclNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvdia.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvdele.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnSaveShare.setTypeface(Fonts.setMyriadpro(getActivity()));

        // Role check: a "Patient" user, matched ignoring case, gets a read-only screen with the
        // search box, details field and save button disabled.
        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
            autoSearchClinical.setEnabled(false);
            btnSaveShare.setEnabled(false);
            edtciMore.setEnabled(false);
        }
    }

    /**
     * Requests the appointment's saved diagnoses and appends one Clinicalmpression per Response
     * entry. Each entry must hold DiagnosesId, SpecifyFurther and a nested Diagnoses object with
     * Name. For example, {"DiagnosesId":"4","SpecifyFurther":"x","Diagnoses":{"Name":"y"}} gives a
     * row with id "4", detail "x" and name "y".
     */
    private void GetDignosis() {

        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject newJson = new JSONObject();
                newJson.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                newJson.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + newJson);

                new GetJsonWithCallBack(getActivity(), newJson, 1, "GetDiagnosis",
                        new OnUpdateListener() {
                            @Override
                            public void onUpdateComplete(JSONObject output, boolean flag) {
                                try {
                                    if (flag) {
                                        String result = output.getString("Message");
                                        if (result.equalsIgnoreCase("Success")) {
                                            JSONArray jsonArray = output.getJSONArray("Response");
                                            if (jsonArray.length() != 0) {

                                                // If entry i lacks a key, getString throws: entries
                                                // before i stay in arrayList, but the notify and
                                                // visibility changes below are skipped.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject obj = jsonArray.getJSONObject(i);
                                                    Clinicalmpression clinicalmpression = new Clinicalmpression();
                                                    clinicalmpression.setDiagnosesId(obj.getString("DiagnosesId"));
                                                    clinicalmpression.setSpecifyFurther(obj.getString("SpecifyFurther"));
                                                    clinicalmpression.setName(obj.getJSONObject("Diagnoses").getString("Name"));
                                                    arrayList.add(clinicalmpression);
                                                }
                                                adapter.notifyDataSetChanged();
                                                // A non-empty reply also undoes an earlier no-data
                                                // state, for example after the first diagnosis is
                                                // saved.
                                                tvclNoDataFound.setVisibility(View.GONE);
                                                lvClinicalImpresssion.setVisibility(View.VISIBLE);
                                            } else {
                                                tvclNoDataFound.setVisibility(View.VISIBLE);
                                                lvClinicalImpresssion.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
            } else {
                // When offline nothing is requested and nothing retries; the list stays as it is.
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every known diagnosis for the autocomplete, sending no appointment id. Each Response
     * entry adds its Name to myList and an Id/Name pair to dignosisList, so both lists keep the
     * same order.
     */
    private void getAllDignosis() {

        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject newJson = new JSONObject();
                newJson.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                Applog.e("Json Req", "" + newJson);

                new GetJsonWithCallBack(getActivity(), newJson, 1, "GetAllDiagnosis",
                        new OnUpdateListener() {
                            @Override
                            public void onUpdateComplete(JSONObject output, boolean flag) {
                                try {
                                    if (flag) {
                                        String result = output.getString("Message");
                                        if (result.equalsIgnoreCase("Success")) {
                                            JSONArray jsonArray = output.getJSONArray("Response");
                                            // With an empty Response no adapter or pick listener
                                            // is attached, so the search box offers no suggestions
                                            // and diagnosisId stays "".
                                            if (jsonArray.length() != 0) {

                                                ArrayList<String> myList = new ArrayList<String>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject obj = jsonArray.getJSONObject(i);
                                                    ListModel listModel = new ListModel();
                                                    listModel.setId(obj.getString("Id"));
                                                    listModel.setName(obj.getString("Name"));
                                                    myList.add(obj.getString("Name"));
                                                    dignosisList.add(listModel);

                                                }
                                                ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, myList);
                                                autoSearchClinical.setAdapter(autoAdapter);
                                                autoAdapter.notifyDataSetChanged();
                                                // Maps the picked text back to an id by a
                                                // case-insensitive name match. The loop does not
                                                // stop at the first hit, so when two entries share a
                                                // name the later one's id is kept.
                                                autoSearchClinical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                                                        String data = (String) parent.getItemAtPosition(pos);
                                                        if (!dignosisList.isEmpty()) {
                                                            for (int i = 0; i < dignosisList.size(); i++) {
                                                                if (dignosisList.get(i).getName().equalsIgnoreCase(data)) {
                                                                    diagnosisId = dignosisList.get(i).getId();
                                                                }
                                                            }
                                                            // The keyboard is hidden after the lookup, and only
                                                            // when dignosisList has entries.
                                                            Utils.hideSoftInput(getActivity(), autoSearchClinical);
                                                        }

                                                    }
                                                });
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding; the else branch in onCreateView binds the cached view again when
        // the fragment returns.
        unbinder.unbind();
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvClinicalImpresssion.setLayoutManager(layoutManager);
        lvClinicalImpresssion.setHasFixedSize(true);
        // Row taps are ignored here; the adapter also receives appointmentId.
        adapter = new ClinicalImpressionAdapter(getActivity(), "", arrayList, new ClinicalImpressionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Clinicalmpression clinicalmpression, String Type) {

            }
        }, appointmentId);
        lvClinicalImpresssion.setAdapter(adapter);
    }

    /**
     * Checks the adapter's current count: at zero it switches to the no-data message, and any
     * other count leaves visibility as it is.
     */
    public void delete() {
        if(adapter.getItemCount() == 0) {
            tvclNoDataFound.setVisibility(View.VISIBLE);
            lvClinicalImpresssion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

                // Only btnSaveShare is handled; any other id has no effect.
                switch (v.getId()) {
                    case R.id.btnSaveShare:
                        isValidate();
                        break;

                }

        }

    /**
     * Both checks test emptiness only, so text made of spaces passes. The diagnosis box is checked
     * first, so when both are empty only its toast shows and nothing is sent.
     */
    private void isValidate() {
        if (TextUtils.isEmpty(autoSearchClinical.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter Dignosis", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtciMore.getText().toString())) {
            Toast.makeText(getActivity(), "Plaese enter more details", Toast.LENGTH_LONG).show();
        } else {
            saveDiagnosis();
        }
    }

    /**
     * Posts the typed diagnosis name and details together with diagnosisId to insertDiagnosis. The
     * name and the id are read separately, so text edited after picking a suggestion is sent with
     * the id of that earlier pick.
     */
    private void saveDiagnosis() {

        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject newJson = new JSONObject();
                newJson.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                newJson.put("appointmentId", appointmentId);
                // Sends the id from the last picked suggestion, or "" when none was picked since
                // the last save.
                newJson.put("Id", diagnosisId);
                newJson.put("name", autoSearchClinical.getText().toString());
                newJson.put("moredetail", edtciMore.getText().toString());
                Applog.e("Json Req", "" + newJson);

                new GetJsonWithCallBack(getActivity(), newJson, 1, "insertDiagnosis",
                        new OnUpdateListener() {
                            @Override
                            public void onUpdateComplete(JSONObject output, boolean flag) {
                                try {
                                    if (flag) {
                                        String result = output.getString("Message");
                                        if (result.equalsIgnoreCase("Success")) {
                                            JSONArray jsonArray = output.getJSONArray("Response");
                                            // Only a non-empty Response resets the screen; a
                                            // "Success" reply with an empty array leaves the
                                            // inputs filled and the list unchanged.
                                            if (jsonArray.length() != 0) {
                                                // Clearing first makes the GetDignosis reload below
                                                // rebuild the list instead of appending to the old
                                                // rows.
                                                arrayList.clear();
                                                adapter.notifyDataSetChanged();
                                                autoSearchClinical.setText("");
                                                // Reset so that the next save sends "" unless a new
                                                // suggestion is picked.
                                                diagnosisId = "";
                                                edtciMore.setText("");

                                                // HomeFragment.mSession is a static field, and the
                                                // "patientView" signal carrying "Diagnosis" is sent
                                                // only while it is non-null.
                                                if (HomeFragment.mSession != null) {
                                                    HomeFragment.mSession.sendSignal("patientView", "Diagnosis");
                                                }
                                                GetDignosis();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Errors while reading the reply are printed and dropped, and
                                    // the inputs keep their text.
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Reached only while building the request; no request is sent then.
            e.printStackTrace();
        }
    }
}

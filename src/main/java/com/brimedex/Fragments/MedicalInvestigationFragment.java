/*
 * Shows the investigations recorded for one appointment and lets a non-patient user add another.
 * On the first onCreateView it reads the session and appointment ids from the arguments, wires the
 * RecyclerView to arrayList, then sends two requests: GetAllInvestigation fills the autoSearch
 * suggestions and the name-to-Id table investigationList, and GetInvestigation fills arrayList.
 * Picking a suggestion sets investigationId. The save button checks both text fields and sends
 * insertInvetigation; on success the list and fields are cleared and the list is fetched again.
 * Because the inflated view is cached in v, both requests are made only when v is still null.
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

import com.brimedex.Adapters.MedicalInvestigationAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.ListModel;
import com.brimedex.Model.MedicalInvestigations;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalInvestigationFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvmiH1)
    TextView tvmiH1;
    @BindView(R.id.rlmiHeader)
    RelativeLayout rlmiHeader;
    @BindView(R.id.edtmiMore)
    EditText edtmiMore;
    @BindView(R.id.btnmiSaveShare)
    Button btnmiSaveShare;
    @BindView(R.id.tvmiNoDataFound)
    TextView tvmiNoDataFound;
    @BindView(R.id.lvMedicalInvestigation)
    RecyclerView lvMedicalInvestigation;
    @BindView(R.id.llMIMain)
    LinearLayout llMIMain;
    @BindView(R.id.autoSearch)
    AutoCompleteTextView autoSearch;
    @BindView(R.id.tvmiInvest)
    TextView tvmiInvest;
    @BindView(R.id.tvmiMore)
    TextView tvmiMore;
    @BindView(R.id.tvmidele)
    TextView tvmidele;
    View v;
    Unbinder unbinder;
    MedicalInvestigationAdapter adapter;
    /**
     * Id and name of each suggestion returned by GetAllInvestigation, searched by name when a
     * suggestion is picked; entries are only ever added.
     */
    ArrayList<ListModel> investigationList = new ArrayList<>();

    private String mSessionId;
    private String appointmentId;
    /**
     * Rows shown by the RecyclerView. GetInvestigations appends to it, so it must be emptied
     * before a repeat fetch or rows would appear twice.
     */
    private ArrayList<MedicalInvestigations> arrayList = new ArrayList<>();
    /**
     * Stays "" until a suggestion is picked; after that it holds the Id of the most recent pick,
     * until a save succeeds.
     */
    private String investigationId = "";

    public MedicalInvestigationFragment() {
    }

    /**
     * Both ids go into the arguments Bundle under the keys read back in onCreateView, so they are
     * kept when the system recreates the fragment.
     */
    public static MedicalInvestigationFragment newInstance(String sessionId, String appointMentId) {
        MedicalInvestigationFragment f = new MedicalInvestigationFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        args.putString("appointmentId", appointMentId);
        f.setArguments(args);
        return f;
    }

    /**
     * The inflated view is kept in v, so a later call binds the same view again without
     * requesting the server again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_medical_investigations, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Arguments are read before setAdapter because appointmentId is handed to the adapter.
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            // The adapter must exist before GetInvestigations, whose callback calls
            // adapter.notifyDataSetChanged.
            setAdapter();
            setTypeFace();
            getAllInvestigations();
            GetInvestigations();
            // The listener is attached only here; the cached view keeps it on later rebinds.
            btnmiSaveShare.setOnClickListener(this);
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    /**
     * Switches to the empty state only when the adapter has no rows; when rows remain, visibility
     * is left as it is.
     */
    public void delete() {
        if (adapter.getItemCount() == 0) {
            tvmiNoDataFound.setVisibility(View.VISIBLE);
            lvMedicalInvestigation.setVisibility(View.GONE);
        }
    }

    private void setTypeFace() {
        tvmiH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtmiMore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        autoSearch.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnmiSaveShare.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiInvest.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmiMore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvmidele.setTypeface(Fonts.setMyriadpro(getActivity()));
        // A user whose role matches "Patient", ignoring case, can only read: the text fields and
        // the save button are disabled.
        if(SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient"))
        {edtmiMore.setEnabled(false);
            autoSearch.setEnabled(false);
            btnmiSaveShare.setEnabled(false);
        }
    }


    /**
     * Fetches the investigations already saved for appointmentId and appends them to arrayList.
     */
    private void GetInvestigations() {
        try {

            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject json = new JSONObject();
                json.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                json.put("appointmentId", appointmentId);

                Applog.e("Json Req", "" + json);

                // The callback runs when the request ends; with success false nothing on screen
                // changes.
                new GetJsonWithCallBack(getActivity(), json, 1, "GetInvestigation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean success) {
                        try {
                            if (success) {
                                // Any Message other than Success, in any letter case, leaves the
                                // list and its visibility unchanged.
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray array = response.getJSONArray("Response");
                                    if (array.length() != 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each row needs InvestigationId, FurtherInvestigation
                                            // and a nested Investigations.Name, e.g.
                                            // {"InvestigationId":"12","FurtherInvestigation":"repeat","Investigations":{"Name":"CBC"}}
                                            // becomes a row named CBC.
                                            JSONObject obj = array.getJSONObject(i);
                                            MedicalInvestigations model = new MedicalInvestigations();
                                            model.setInvestigationId(obj.getString("InvestigationId"));
                                            model.setFurtherInvestigation(obj.getString("FurtherInvestigation"));
                                            model.setName(obj.getJSONObject("Investigations").getString("Name"));
                                            arrayList.add(model);
                                        }
                                        adapter.notifyDataSetChanged();
                                        tvmiNoDataFound.setVisibility(View.GONE);
                                        lvMedicalInvestigation.setVisibility(View.VISIBLE);
                                    } else {
                                        tvmiNoDataFound.setVisibility(View.VISIBLE);
                                        lvMedicalInvestigation.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception in the callback, such as a missing key, is only
                            // printed; rows added before it stay in arrayList.
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            } else
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // Thrown only by json.put while building the request; no request is sent then.
            e.printStackTrace();
        }
    }

    /**
     * Loads the full list of investigation names offered as suggestions, keeping each name's Id
     * for the save request.
     */
    private void getAllInvestigations() {
        try {

            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject json = new JSONObject();
                json.put("UniqueKey", SessionManager.getUniqueKey(getContext()));

                Applog.e("Json Req", "" + json);

                new GetJsonWithCallBack(getActivity(), json, 1, "GetAllInvestigation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean success) {
                        try {
                            if (success) {
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray array = response.getJSONArray("Response");
                                    if (array.length() != 0) {
                                        // itemsList holds just the names, in the same order as
                                        // investigationList, for the dropdown adapter.
                                        final ArrayList<String> itemsList = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            ListModel model = new ListModel();
                                            model.setId(obj.getString("Id"));
                                            model.setName(obj.getString("Name"));
                                            itemsList.add(obj.getString("Name"));
                                            investigationList.add(model);
                                        }

                                        // The ArrayAdapter filters itemsList by the typed text, so
                                        // the dropdown shows only matching names. With an empty
                                        // Response array no adapter is set and no suggestions
                                        // appear.
                                        ArrayAdapter<String> adapters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemsList);
                                        autoSearch.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();

                                        autoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View arg1,
                                                                    int pos, long id) {
                                                // pos indexes the filtered dropdown, so the name is
                                                // read from parent rather than from itemsList.
                                                String name = (String) parent.getItemAtPosition(pos); // This will give the selected item.
                                                if (!investigationList.isEmpty())
                                                    for (int i = 0; i < investigationList.size(); i++) {
                                                        if (investigationList.get(i).getName().equalsIgnoreCase(name)) {
                                                            investigationId = investigationList.get(i).getId();

                                                        }
                                                    }
                                            }
                                        });


                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            } else
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list backed by arrayList; changes to arrayList are followed by
     * notifyDataSetChanged.
     */
    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        lvMedicalInvestigation.setLayoutManager(linearLayoutManager);
        lvMedicalInvestigation.setHasFixedSize(true);
        adapter = new MedicalInvestigationAdapter(getActivity(), "", arrayList, new MedicalInvestigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MedicalInvestigations obj, String actionName) {
            }
        },appointmentId);
        lvMedicalInvestigation.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the cached v is kept, so onCreateView binds it again.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnmiSaveShare) {
            isValidate();
        }

    }

    /**
     * Both fields must be non-empty before saving. Text typed without picking a suggestion is
     * still sent, together with whatever investigationId currently holds ("" after a save).
     */
    private void isValidate() {
        // The investigation text is checked first, so with both fields empty only its message is
        // shown.
        if (TextUtils.isEmpty(autoSearch.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter Investigation", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtmiMore.getText().toString())) {
            Toast.makeText(getActivity(), "Plaese enter more details", Toast.LENGTH_LONG).show();
        } else {
            saveInvestigations();
        }
    }

    /**
     * Sends the typed name, the more-details text and investigationId for this appointment.
     */
    private void saveInvestigations() {
        try {

            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject json = new JSONObject();
                json.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                json.put("appointmentId", appointmentId);
                // Holds the Id of the last suggestion picked, or "" after a successful save.
                json.put("Id", investigationId);
                json.put("name", autoSearch.getText().toString());
                json.put("moredetail", edtmiMore.getText().toString());
                Applog.e("Json Req", "" + json);

                new GetJsonWithCallBack(getActivity(), json, 1, "insertInvetigation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean success) {
                        try {
                            if (success) {
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray array = response.getJSONArray("Response");
                                    // Inputs are reset only when Message is Success and the
                                    // Response array is non-empty; otherwise the typed text stays
                                    // for another try.
                                    if (array.length() != 0) {
                                        // The list is emptied before GetInvestigations so the
                                        // refetch does not add the old rows a second time.
                                        arrayList.clear();
                                        adapter.notifyDataSetChanged();
                                        autoSearch.setText("");
                                        investigationId = "";
                                        edtmiMore.setText("");
                                        // The session is signalled only when HomeFragment.mSession
                                        // exists; the refetch runs either way.
                                        if(HomeFragment.mSession!=null)
                                            HomeFragment.mSession.sendSignal("patientView", "Investigation");
                                        GetInvestigations();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            } else
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

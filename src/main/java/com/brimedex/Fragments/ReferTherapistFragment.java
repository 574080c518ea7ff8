/*
 * Records therapy referrals for one appointment and lists the ones already stored. The first
 * onCreateView reads the ids from the arguments and builds the list adapter. It then sends two
 * requests: GetAllTherapy fills the name dropdown and the name-to-id table referList, and
 * GetTherapy fills arrayList for the RecyclerView. Choosing a dropdown entry sets referId.
 * Pressing save validates the inputs and posts insertTherapy, and a successful save clears the
 * form and arrayList before fetching the list again. Every callback checks Message, and the list
 * and dropdown change only on Success.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.brimedex.Adapters.ReferTherapistAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.ElegantNumberButton;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.ListModel;
import com.brimedex.Model.ReferTherapist;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferTherapistFragment extends Fragment implements View.OnClickListener {

    View v;
    @BindView(R.id.tvrtH1)
    TextView tvrtH1;
    @BindView(R.id.rlrtHeader)
    RelativeLayout rlrtHeader;
    @BindView(R.id.edtrtRegion)
    EditText edtrtRegion;
    @BindView(R.id.btnrtSaveShare)
    Button btnrtSaveShare;

    @BindView(R.id.tvlRTType)
    TextView tvlRTType;
    @BindView(R.id.tvlRTSession)
    TextView tvlRTSession;
    @BindView(R.id.tvlRTRegion)
    TextView tvlRTRegion;
    @BindView(R.id.tvlRTDelete)
    TextView tvlRTDelete;
    @BindView(R.id.tvrtNoDataFound)
    TextView tvrtNoDataFound;
    @BindView(R.id.lvReferTherapist)
    RecyclerView lvReferTherapist;
    @BindView(R.id.llRTMain)
    LinearLayout llRTMain;
    @BindView(R.id.autoReferTherapist)
    AutoCompleteTextView autoReferTherapist;

    @BindView(R.id.rtSession)
    ElegantNumberButton rtSession;

    /**
     * Created in setAdapter. getReferTherapist notifies it after appending rows, so setAdapter
     * must run before any request.
     */
    ReferTherapistAdapter adapter;
    /**
     * Rows for the RecyclerView. getReferTherapist only appends to it, so a caller that wants a
     * fresh list must clear it first, as the save path does.
     */
    private ArrayList<ReferTherapist> arrayList = new ArrayList<>();

    /**
     * unbinder holds the first binding and unbinder1 the latest one; onDestroyView releases only
     * unbinder1.
     */
    Unbinder unbinder, unbinder1;
    private String mSessionId, appointmentId;
    /**
     * Id and name pairs from GetAllTherapy, searched by name when a dropdown entry is picked.
     */
    ArrayList<ListModel> referList = new ArrayList<>();
    public boolean isSave = false;
    /**
     * Stays "" until a dropdown suggestion is chosen, and goes back to "" after a save. A typed
     * name that was never selected is saved with this empty id.
     */
    private String referId = "";
    private String number;

    /**
     * Both values travel in the arguments bundle so that onCreateView can read them; sessionId
     * becomes mSessionId.
     */
    public static ReferTherapistFragment newInstance(String sessionId, String appointmentId) {
        ReferTherapistFragment fragment = new ReferTherapistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("appointmentId", appointmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside runs only for the first view. After a recreation, the cached view and
        // its data are reused, so the requests are not sent again.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_refer_therapist, container, false);
            unbinder = ButterKnife.bind(this, v);
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            // setAdapter comes after appointmentId is read, because the adapter is given that id.
            // It comes before the two requests, because their callbacks touch adapter.
            setAdapter();
            setTypeFace();
            btnrtSaveShare.setOnClickListener(this);
            // The fragment is also the click listener of rtSession, but onClick has no case for
            // its id, so those clicks do nothing there.
            rtSession.setOnClickListener(this);
            GetAllTherapy();
            getReferTherapist();

            // Stores each new counter value as a string in number; a change from 2 to 3 sets
            // number to "3".
            rtSession.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
                @Override
                public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                    Log.d("", String.format("oldValue: %d   newValue: %d", oldValue, newValue));
                    number = "" + newValue;
                }
            });
        }
        // Runs on every call, including the first, where the view is therefore bound a second
        // time; the result replaces unbinder1.
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Fetches the stored referrals of this appointment and appends one ReferTherapist per element
     * of Response, taking Name from the nested SuggestedTherapy object. A three-element reply adds
     * three rows and shows the list, while an empty array shows the no-data label instead. A
     * missing key throws mid-loop: rows added before it stay in arrayList, but the adapter is not
     * notified.
     */
    private void getReferTherapist() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jObj = new JSONObject();
                jObj.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jObj.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jObj);
                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(getActivity(), jObj,
                        1, "GetTherapy", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean status) {
                        try {
                            if (status) {
                                String Status = response.getString("Message");
                                if (Status.equalsIgnoreCase("Success")) {
                                    JSONArray Response = response.getJSONArray("Response");
                                    if (Response.length() != 0) {
                                        for (int i = 0; i < Response.length(); i++) {
                                            JSONObject responseResult = Response.getJSONObject(i);
                                            ReferTherapist ref = new ReferTherapist();
                                            ref.setSuggestedTherapyId(responseResult.getString("SuggestedTherapyId"));
                                            ref.setRegion(responseResult.getString("Region"));
                                            ref.setSuggestedLength(responseResult.getString("SuggestedLength"));
                                            JSONObject jsonObject = responseResult.getJSONObject("SuggestedTherapy");
                                            ref.setName(jsonObject.getString("Name"));
                                            arrayList.add(ref);
                                        }
                                        adapter.notifyDataSetChanged();
                                        tvrtNoDataFound.setVisibility(View.GONE);
                                        lvReferTherapist.setVisibility(View.VISIBLE);
                                    } else {
                                        tvrtNoDataFound.setVisibility(View.VISIBLE);
                                        lvReferTherapist.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                getJsonWithCallBack.execute();
            }else {
                Toast.makeText(getActivity(),"Internet is not available",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical, non-reversed list; setHasFixedSize tells RecyclerView that content
     * changes do not resize the view itself.
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvReferTherapist.setLayoutManager(layoutManager);
        lvReferTherapist.setHasFixedSize(true);
        // Receives arrayList, which the request callbacks fill before they call
        // notifyDataSetChanged on this adapter.
        adapter = new ReferTherapistAdapter(getActivity(), "", arrayList, new ReferTherapistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, ReferTherapist text, String type) {

            }
        }, appointmentId);
        lvReferTherapist.setAdapter(adapter);
    }

    /**
     * Applies the typeface returned by Fonts.setMyriadpro to the header, inputs, button and
     * labels.
     */
    private void setTypeFace() {
        tvrtH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        autoReferTherapist.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtrtRegion.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnrtSaveShare.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvrtNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvlRTType.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvlRTSession.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvlRTRegion.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvlRTDelete.setTypeface(Fonts.setMyriadpro(getActivity()));

        // For a user whose role equals Patient, ignoring case, the therapy name, the region and
        // the save button are disabled, so no referral can be saved from this screen; rtSession
        // stays enabled.
        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
            autoReferTherapist.setEnabled(false);
            edtrtRegion.setEnabled(false);
            btnrtSaveShare.setEnabled(false);
        }
    }

    /**
     * Removes nothing itself. It only swaps the list for the no-data label once the adapter
     * reports zero items, so the row must already be gone from the adapter when this is called.
     */
    public void delete() {
        if (adapter.getItemCount() == 0) {
            tvrtNoDataFound.setVisibility(View.VISIBLE);
            lvReferTherapist.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every therapy the server lists. Each element gives an Id and a Name: the name goes to
     * the dropdown list and the pair goes to referList. With an empty array, neither the dropdown
     * adapter nor the selection listener is set, so the dropdown offers nothing. Entries are
     * appended, and the only caller is the first onCreateView.
     */
    private void GetAllTherapy() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jObj = new JSONObject();
                jObj.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                Applog.e("Json Req", "" + jObj);
                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(getActivity(), jObj,
                        1, "GetAllTherapy", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean status) {
                        try {
                            if (status) {
                                String Status = response.getString("Message");
                                if (Status.equalsIgnoreCase("Success")) {
                                    JSONArray Response = response.getJSONArray("Response");
                                    if (Response.length() != 0) {
                                        ArrayList<String> referTherapistList = new ArrayList<>();
                                        for (int i = 0; i < Response.length(); i++) {
                                            JSONObject responseResult = Response.getJSONObject(i);
                                            ListModel listModel = new ListModel();
                                            listModel.setId(responseResult.getString("Id"));
                                            listModel.setName(responseResult.getString("Name"));
                                            referTherapistList.add(responseResult.getString("Name"));
                                            referList.add(listModel);
                                        }
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, referTherapistList);
                                        autoReferTherapist.setAdapter(arrayAdapter);
                                        arrayAdapter.notifyDataSetChanged();
                                        autoReferTherapist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Maps the chosen text back to an id with a
                                                // case-insensitive name search over all of
                                                // referList, and the last match wins. If ids 4 and 9
                                                // both carry the name Physio, picking it sets
                                                // referId to 9. With no match, referId keeps its
                                                // previous value.
                                                String selected = (String) parent.getItemAtPosition(position);
                                                if (!referList.isEmpty()) {
                                                    for (int j = 0; j < referList.size(); j++) {
                                                        if (referList.get(j).getName().equalsIgnoreCase(selected)) {
                                                            referId = referList.get(j).getId();
                                                        }
                                                    }
                                                    // The keyboard is hidden only when referList has
                                                    // entries.
                                                    Utils.hideSoftInput(getActivity(), autoReferTherapist);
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
                });
                getJsonWithCallBack.execute();
            }else {
                Toast.makeText(getActivity(),"Internet is not available",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the latest binding, which nulls the bound fields, while v itself stays cached
        // for the next onCreateView.
        unbinder1.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled. It checks the therapy name, then the region, then
        // rtSession's string form, shows a toast for the first empty one, and saves when none is
        // empty.
        switch (v.getId()) {
            case R.id.btnrtSaveShare:
                if (TextUtils.isEmpty(autoReferTherapist.getText().toString())) {
                    Toast.makeText(getActivity(), "Please enter Refer Therapist", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(edtrtRegion.getText().toString())) {
                    Toast.makeText(getActivity(), "Plaese enter region", Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(rtSession.toString())) {
                    Toast.makeText(getActivity(), "Please enter session", Toast.LENGTH_LONG).show();
                }  else {
                    saveReferTherapist();
                }
        }
    }

    /**
     * Posts the typed name with referId, the region, and the counter value read from
     * rtSession.getNumber.
     */
    private void saveReferTherapist() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jObj = new JSONObject();
                jObj.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jObj.put("appointmentId", appointmentId);
                jObj.put("Id", referId);
                jObj.put("name", autoReferTherapist.getText().toString());
                jObj.put("region", edtrtRegion.getText().toString());
                jObj.put("session", rtSession.getNumber());
                Applog.e("Json Req", "" + jObj);
                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(getActivity(), jObj,
                        1, "insertTherapy", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean status) {
                        // A false status, or any Message other than Success or Failed, is ignored
                        // without a message.
                        if (status) {
                            try {
                                String Status = response.getString("Message");
                                if (Status.equalsIgnoreCase("Success")) {
                                    JSONArray Response = response.getJSONArray("Response");
                                    // The counter resets on any Success, even when Response is
                                    // empty; the form, the list and referId are reset only for a
                                    // non-empty Response.
                                    rtSession.setNumber("0");
                                    if (Response.length() != 0) {
                                        // Cleared before getReferTherapist because that call
                                        // appends; without this step each save would duplicate the
                                        // existing rows.
                                        arrayList.clear();
                                        autoReferTherapist.setText("");
                                        edtrtRegion.setText("");
                                        referId = "";
                                        // Sends a patientView / ReferTherapist signal through
                                        // HomeFragment.mSession, and skips it when that session is
                                        // null.
                                        if (HomeFragment.mSession != null) {
                                            HomeFragment.mSession.sendSignal("patientView", "ReferTherapist");
                                        }
                                        getReferTherapist();
                                    }
                                } else if (Status.equalsIgnoreCase("Failed")) {
                                    // A Failed reply is shown to the user as an entry that already
                                    // exists.
                                    Toast.makeText(getActivity(), "Data Already Exists", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                getJsonWithCallBack.execute();
            }else {
                Toast.makeText(getActivity(),"Internet is not available",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the surgical procedures recorded for one appointment and lets a user add another. The
 * first onCreateView reads the session and appointment ids from the arguments, binds the views and
 * starts two requests. GetAllSurgicalProcedure fills the autocomplete suggestions and a name-to-id
 * lookup list, while GetSurgicalProcedure appends the appointment's saved procedures to arrayList,
 * which backs the RecyclerView adapter. Picking a suggestion stores its id in surgicalId, and the
 * save button checks that the name is non-empty and posts insertSurgicalProcedure. A successful
 * save clears the list and the inputs, signals the home session and fetches the saved procedures
 * again. Each request callback acts only when its flag is true and Message equals Success,
 * ignoring case.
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

import com.brimedex.Adapters.SurgicalProcedureAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.ListModel;
import com.brimedex.Model.SurgicalProcedure;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurgicalProcedureFragment extends Fragment implements View.OnClickListener {
    /**
     * The inflated layout is kept for the fragment's lifetime and is not cleared in onDestroyView;
     * a non-null value means the first-time setup has already run.
     */
    View v;
    Unbinder unbinder;
    @BindView(R.id.tvspH1)
    TextView tvspH1;
    @BindView(R.id.rlspHeader)
    RelativeLayout rlspHeader;
    @BindView(R.id.autoSurgicalPro)
    AutoCompleteTextView autoSurgicalPro;
    @BindView(R.id.edtspMore)
    EditText edtspMore;
    @BindView(R.id.btnspSaveShare)
    Button btnspSaveShare;
    @BindView(R.id.tvsp)
    TextView tvsp;
    @BindView(R.id.tvspmore)
    TextView tvspmore;
    @BindView(R.id.tvspdele)
    TextView tvspdele;
    @BindView(R.id.lvSurgicalProcedure)
    RecyclerView lvSurgicalProcedure;
    @BindView(R.id.tvspNoDataFound)
    TextView tvspNoDataFound;
    @BindView(R.id.llSPMain)
    LinearLayout llSPMain;
    /**
     * Rows shown by the RecyclerView. The adapter is given this same list, so additions and clears
     * only appear after notifyDataSetChanged.
     */
    private ArrayList<SurgicalProcedure> arrayList = new ArrayList<>();
    private String mSessionId;
    SurgicalProcedureAdapter adapter;
    private  String appointmentId;
    /**
     * Suggestion entries paired with their ids. GetAllSurgicalProcedure appends to this list, and
     * the pick listener searches it by name.
     */
    ArrayList<ListModel> surgicalList = new ArrayList<>();
    private String surgicalId = "";


    /**
     * Stores both ids in the arguments Bundle under the keys that onCreateView reads back on first
     * creation.
     */
    public static SurgicalProcedureFragment newInstance(String mSessionid, String mAppointmentId) {
        SurgicalProcedureFragment fragment = new SurgicalProcedureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", mSessionid);
        bundle.putString("appointmentId", mAppointmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SurgicalProcedureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and kept in v; argument reads and all requests happen only on
        // this first call, and later calls bind the kept view again.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_surgical_procedure, container, false);
            unbinder = ButterKnife.bind(this, v);
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            // setAdapter runs before the requests start, so the fetch callback has an adapter to
            // notify. It is called again below, and each call builds a new adapter over the same
            // arrayList; the callback reads the adapter field when it runs, so it notifies
            // whichever adapter was set last.
            setAdapter();

            btnspSaveShare.setOnClickListener(this);
            getAllSurgicalProcedure();
            // Besides setting fonts, this disables the save controls for patient users.
            setTypeFace();
            getSurgicalProcedure();
            setAdapter();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;

    }


    private void setTypeFace() {
        tvspH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtspMore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvspNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvsp.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvspmore.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvspdele.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnspSaveShare.setTypeface(Fonts.setMyriadpro(getActivity()));

        // The user type is compared ignoring case. For Patient, the save button and the
        // more-detail field are disabled, so onClick cannot reach isValidate through the button;
        // the procedure field itself stays editable.
        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
            btnspSaveShare.setEnabled(false);
            edtspMore.setEnabled(false);
        }
    }

    /**
     * Requests the procedures saved for appointmentId and appends each one to arrayList. It never
     * clears the list, so a caller that wants a fresh list must clear it first, as the save
     * callback does. With no connection it only shows a toast.
     */
    private void getSurgicalProcedure() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject object = new JSONObject();
                object.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                object.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + object);
                new GetJsonWithCallBack(getActivity(), object, 1, "GetSurgicalProcedure", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean flag) {

                        try {

                            if (flag) {
                                String mMessage = object.getString("Message");

                                if (mMessage.equalsIgnoreCase("Success")) {
                                    //SurgicalProcedure
                                    JSONArray mResponse = object.getJSONArray("Response");
                                    // An empty Response shows the no-data text and hides the list;
                                    // a non-empty one does the reverse after notifying the
                                    // adapter.
                                    if (mResponse.length() != 0) {
                                        for (int i = 0; i < mResponse.length(); i++) {
                                            JSONObject mDataobj = mResponse.getJSONObject(i);
                                            SurgicalProcedure mProcedure = new SurgicalProcedure();
                                            // A missing key makes getString throw. The catch below
                                            // then ends the loop without the notify or the
                                            // visibility change, although rows appended before the
                                            // failure stay in arrayList.
                                            mProcedure.setSurgicalProcedureId(mDataobj.getString("SurgicalProcedureId"));
                                            mProcedure.setSpecifyFurther(mDataobj.getString("SpecifyFurther"));

                                            // The display name comes from the nested
                                            // SurgicalProcedure object, not from the row itself.
                                            JSONObject mSurgicalProcedure = mDataobj.getJSONObject("SurgicalProcedure");
                                            mProcedure.setName(mSurgicalProcedure.getString("Name"));

                                            arrayList.add(mProcedure);
                                        }

                                        adapter.notifyDataSetChanged();

                                        tvspNoDataFound.setVisibility(View.GONE);
                                        lvSurgicalProcedure.setVisibility(View.VISIBLE);
                                    } else {
                                        tvspNoDataFound.setVisibility(View.VISIBLE);
                                        lvSurgicalProcedure.setVisibility(View.GONE);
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

    /**
     * Loads every known procedure. The names feed the autocomplete, while surgicalList keeps name
     * and id together so that a picked name can be mapped back to its id. This is called only from
     * the first onCreateView.
     */
    private void getAllSurgicalProcedure() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject object = new JSONObject();
                object.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                Applog.e("Json Req", "" + object);
                new GetJsonWithCallBack(getActivity(), object, 1, "GetAllSurgicalProcedure", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean flag) {

                        try {

                            if (flag) {
                                String mMessage = object.getString("Message");

                                if (mMessage.equalsIgnoreCase("Success")) {
                                    //SurgicalProcedure
                                    JSONArray mResponse = object.getJSONArray("Response");
                                    if (mResponse.length() != 0) {

                                        ArrayList<String> strings = new ArrayList<>();
                                        for (int i = 0; i < mResponse.length(); i++) {
                                            JSONObject mDataobj = mResponse.getJSONObject(i);
                                            ListModel mAllSurgical = new ListModel();
                                            mAllSurgical.setId(mDataobj.getString("Id"));
                                            mAllSurgical.setName(mDataobj.getString("Name"));
                                            strings.add(mDataobj.getString("Name"));
                                            surgicalList.add(mAllSurgical);
                                        }
                                        // This local adapter shadows the RecyclerView adapter
                                        // field; it only holds the suggestion strings.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strings);

                                        autoSurgicalPro.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        // The suggestion adapter and this pick listener are
                                        // installed only for a non-empty Response, so an empty
                                        // catalogue leaves the field with no suggestions.
                                        autoSurgicalPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                String item = (String) adapterView.getItemAtPosition(i);

                                                if (!surgicalList.isEmpty()) {
                                                    // The scan covers every entry without stopping, so
                                                    // with duplicate names the last case-insensitive
                                                    // match wins. For example, entries Biopsy with id 4
                                                    // and biopsy with id 9 give surgicalId 9. If nothing
                                                    // matches, surgicalId keeps its earlier value.
                                                    for (int j = 0; j < surgicalList.size(); j++) {
                                                        if (surgicalList.get(j).getName().equalsIgnoreCase(item)) {
                                                            surgicalId = surgicalList.get(j).getId();
                                                        }
                                                    }
                                                    // The keyboard is hidden only when surgicalList is
                                                    // non-empty.
                                                    Utils.hideSoftInput(getActivity(), autoSurgicalPro);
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
        // This clears the bound view fields. The cached v survives, and onCreateView binds it
        // again on the next call.
        unbinder.unbind();
    }

    /**
     * Builds a vertical layout and a new adapter over arrayList, passing an empty string and
     * appointmentId. The row click listener given here does nothing.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvSurgicalProcedure.setLayoutManager(manager);
        lvSurgicalProcedure.setHasFixedSize(true);
        adapter = new SurgicalProcedureAdapter(getActivity(), "", arrayList, new SurgicalProcedureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int mPosition, SurgicalProcedure procedure, String mRequest) {

            }
        },appointmentId);
        lvSurgicalProcedure.setAdapter(adapter);
    }

    /**
     * Only switches to the empty state, when the adapter reports zero rows; it never shows the
     * list again when rows exist.
     */
    public void delete() {
        if (adapter.getItemCount() == 0) {
            tvspNoDataFound.setVisibility(View.VISIBLE);
            lvSurgicalProcedure.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the save button is routed here; clicks on any other id fall through with no effect.
        switch (id) {
            case R.id.btnspSaveShare:
                isValidate();
                break;
        }
    }

    private void isValidate() {
        // TextUtils.isEmpty checks only the length, so a single space passes and is sent as the
        // name.
        if (TextUtils.isEmpty(autoSurgicalPro.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter Surgical Procedure", Toast.LENGTH_LONG).show();

        } else {
            saveSurgicalProcedure();
        }
    }

    /**
     * Posts the typed name, the more-detail text, appointmentId and surgicalId. The typed name is
     * sent even when it matches no suggestion.
     */
    private void saveSurgicalProcedure() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject object = new JSONObject();
                object.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                object.put("appointmentId", appointmentId);
                // surgicalId is "" until a suggestion is picked; after that it holds the picked id
                // until a save succeeds.
                object.put("Id", surgicalId);
                object.put("name", autoSurgicalPro.getText().toString());
                object.put("moredetail", edtspMore.getText().toString());
                Applog.e("Json Req", "" + object);
                new GetJsonWithCallBack(getActivity(), object, 1, "insertSurgicalProcedure", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean flag) {

                        try {

                            if (flag) {
                                String mMessage = object.getString("Message");

                                if (mMessage.equalsIgnoreCase("Success")) {

                                    JSONArray mResponse = object.getJSONArray("Response");
                                    // The reset and reload run only when Response is non-empty. A
                                    // Success with an empty Response leaves the inputs as typed
                                    // and the list unchanged.
                                    if (mResponse.length() != 0) {
                                        // Clearing first matters because getSurgicalProcedure
                                        // appends. Without it, each save would show the old rows
                                        // followed by the reloaded copies.
                                        arrayList.clear();
                                        adapter.notifyDataSetChanged();
                                        autoSurgicalPro.setText("");
                                        edtspMore.setText("");
                                        surgicalId = "";
                                        // The signal to the home session is skipped when no
                                        // session exists; the reload below runs either way.
                                        if (HomeFragment.mSession != null) {
                                            HomeFragment.mSession.sendSignal("patientView", "SurgicalProcedure");
                                        }
                                        getSurgicalProcedure();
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
}

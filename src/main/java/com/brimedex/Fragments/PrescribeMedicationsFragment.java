/*
 * Shows the medications prescribed for one appointment and lets a user add another. onCreateView
 * reads the appointment id from the arguments and binds the RecyclerView adapter to arrayList. It
 * then sends two independent requests: GetAllMedications fills medicationsList and the
 * autocomplete suggestions, and GetMedications appends the current prescriptions to arrayList. The
 * save button checks every field in form order before insertMedications posts the form; on success
 * it clears the list and form, sends a signal on HomeFragment.mSession if one exists, and reloads
 * through GetMedications. Every request goes through GetJsonWithCallBack and is skipped with a
 * toast when there is no connection, and once a start date is picked the end picker cannot go
 * before it.
 */
package com.brimedex.Fragments;

import android.app.DatePickerDialog;
import android.os.Build;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.Adapters.PrescribeMedicationsAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.ListModel;
import com.brimedex.Model.PrescribeMedications;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the save button, which onCreateView registers with this
 * fragment.
 */
public class PrescribeMedicationsFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the current ButterKnife binding; it is replaced on every onCreateView and released in
     * onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Kept across view recreations, so the layout is inflated and the data loaded once per
     * fragment instance.
     */
    View rootView;
    /**
     * Read from the arguments; it is sent with GetMedications and insertMedications and handed to
     * the adapter when it is built.
     */
    private String appointmentId;
    @BindView(R.id.rlpmHeader)
    RelativeLayout rlpmHeader;
    @BindView(R.id.tvpmMedicin)
    TextView tvpmMedicin;
    @BindView(R.id.tvpmStrength)
    TextView tvpmStrength;
    @BindView(R.id.tvpmDose)
    TextView tvpmDose;
    @BindView(R.id.tvpmFrequency)
    TextView tvpmFrequency;
    @BindView(R.id.tvpmRoute)
    TextView tvpmRoute;
    @BindView(R.id.tvpmReason)
    TextView tvpmReason;
    @BindView(R.id.tvpmStartD)
    TextView tvpmStartD;
    @BindView(R.id.tvpmEndD)
    TextView tvpmEndD;
    @BindView(R.id.llPMMain)
    LinearLayout llPMMain;
    @BindView(R.id.tvpmDelete)
    TextView tvpmDelete;
    @BindView(R.id.edtpmDose)
    EditText edtpmDose;
    @BindView(R.id.edtpmStrength)
    EditText edtpmStrength;
    @BindView(R.id.edtpmFrequency)
    EditText edtpmFrequency;
    @BindView(R.id.edtpmNotes)
    EditText edtpmNotes;
    @BindView(R.id.edtpmReason)
    EditText edtpmReason;
    @BindView(R.id.btnpmSaveShare)
    Button btnpmSaveShare;
    @BindView(R.id.lvPrescribeMedications)
    RecyclerView lvPrescribeMedications;
    PrescribeMedicationsAdapter adapter;
    @BindView(R.id.edtpmRoute)
    EditText edtpmRoute;
    @BindView(R.id.tvpmH1)
    TextView tvpmH1;
    @BindView(R.id.tvpmNoDataFound)
    TextView tvpmNoDataFound;
    @BindView(R.id.autoPrecriptionMedicine)
    AutoCompleteTextView autoPrecriptionMedicine;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvpmNotes)
    TextView tvpmNotes;
    /**
     * Passed to the adapter in setAdapter; GetMedications appends to it and insertMedications
     * clears it, each followed by notifyDataSetChanged.
     */
    private ArrayList<PrescribeMedications> arrayList = new ArrayList<>();
    /**
     * Id and name pairs from GetAllMedications, searched by name when a suggestion is picked so
     * that medicationsId can be found.
     */
    ArrayList<ListModel> medicationsList = new ArrayList<>();
    private String mSessionId;
    /**
     * Both dialogs are first built in setDates; after that, each date listener replaces
     * enddatePicker.
     */
    DatePickerDialog enddatePicker, startdatePicker;
    private DatePickerDialog.OnDateSetListener enddatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final String stYear = String.valueOf(selectedYear);
            // DatePicker months start at 0, hence the +1. A selectedDay of 5 and a selectedMonth
            // of 2 give "5/3/" followed by the year, with no zero padding.
            final String stMonth = String.valueOf(selectedMonth + 1);
            final String stDate = String.valueOf(selectedDay);

            tvEndDate.setText(stDate + "/" + stMonth + "/" + stYear);
            Log.e("date111", stDate + "/" + stMonth + "/" + stYear);

            // The dialog is recreated so that the next time it opens, it starts on the date just
            // picked, keeping the minimum set from the start date.
            enddatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, enddatePickerListener, selectedYear, selectedMonth, selectedDay);
            // view is the picker that just closed, so any minimum it had (from a start pick)
            // carries over to the new dialog; only the minimum is copied across.
            enddatePicker.getDatePicker().setMinDate(view.getMinDate());
        }
    };

    private DatePickerDialog.OnDateSetListener startdatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final String stYear = String.valueOf(selectedYear);
            final String stMonth = String.valueOf(selectedMonth + 1);
            final String stDate = String.valueOf(selectedDay);

            // Same unpadded day/month/year text as the end date; insertMedications sends this text
            // unchanged as StartDate.
            tvStartDate.setText(stDate + "/" + stMonth + "/" + stYear);
            Log.e("date111", stDate + "/" + stMonth + "/" + stYear);

            // The end date cannot be before the chosen start date
            enddatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, enddatePickerListener, selectedYear, selectedMonth, selectedDay);
            // Midnight of the picked day becomes the minimum, so the start day itself stays
            // selectable as an end date.
            Calendar day = Calendar.getInstance();
            day.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
            enddatePicker.getDatePicker().setMinDate(day.getTimeInMillis());
        }
    };
    /**
     * This stays "" until a suggestion is picked, and it is sent as Id in insertMedications. A
     * successful save sets it back to "".
     */
    private String medicationsId = "";

    /**
     * The framework recreates fragments through this no-argument constructor, so all input has to
     * arrive through the arguments bundle set in newInstance.
     */
    public PrescribeMedicationsFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is stored under the key sessionId and appointmentId under its own key; onCreateView
     * reads both back under the same keys, so the two must match.
     */
    public static PrescribeMedicationsFragment newInstance(String param1, String appointmentId) {
        PrescribeMedicationsFragment fragment = new PrescribeMedicationsFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", param1);
        args.putString("appointmentId", appointmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and filled only on the first call; later calls bind the same
        // rootView again without refetching.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_prescribe_medications, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Read before setAdapter, which passes appointmentId to the adapter, and before
            // GetMedications, which sends it.
            appointmentId = getArguments().getString("appointmentId");
            mSessionId = getArguments().getString("sessionId");
            setAdapter();
            // The suggestion list and the prescription list come from two separate requests that
            // don't depend on each other.
            GetAllMedications();
            GetMedications();
            btnpmSaveShare.setOnClickListener(this);
            // setDates and setTypeFace use the bound views, so they must run after
            // ButterKnife.bind.
            setDates();
            setTypeFace();

        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Requests this appointment's prescriptions with UniqueKey and appointmentId. On a Success
     * message, it appends one PrescribeMedications per Response entry and shows the list, or it
     * shows the no-data text when Response is empty. A false value or any other message changes
     * nothing.
     */
    private void GetMedications() {
        try {
            // When offline, no request is made and only a toast is shown.
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jsonObject.put("appointmentId", appointmentId);

                Applog.e("Json Req", "" + jsonObject);
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetMedications", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean value) {
                        try {
                            if (value) {
                                // Message is compared ignoring case, so "success" counts as well.
                                if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                                    if(jsonArray.length()!=0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject object = jsonArray.getJSONObject(i);
                                            PrescribeMedications medications = new PrescribeMedications();
                                            medications.setDiagnosesId(object.getString("DiagnosesId"));
                                            medications.setDose(object.getString("Dose"));
                                            medications.setFrequency(object.getString("Frequency"));
                                            medications.setNotes(object.getString("Notes"));
                                            medications.setReason(object.getString("Reason"));
                                            medications.setRoute(object.getString("Route"));
                                            medications.setStartDate(object.getString("StartDate"));
                                            medications.setEndDate(object.getString("EndDate"));
                                            medications.setStrength(object.getString("strength"));
                                            // The drug name comes from the nested Drugs object. A
                                            // missing key throws, the catch below prints it, and
                                            // the loop ends before notifyDataSetChanged runs.
                                            medications.setName(object.getJSONObject("Drugs").getString("Name"));

                                            // Rows are appended, not replaced: a caller must clear
                                            // arrayList first, as insertMedications does, or
                                            // entries repeat.
                                            arrayList.add(medications);
                                        }
                                        adapter.notifyDataSetChanged();
                                        tvpmNoDataFound.setVisibility(View.GONE);
                                        lvPrescribeMedications.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        tvpmNoDataFound.setVisibility(View.VISIBLE);
                                        lvPrescribeMedications.setVisibility(View.GONE);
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
     * Applies the typeface returned by Fonts.setMyriadpro to the headers, inputs and date fields,
     * then locks the form for patients.
     */
    private void setTypeFace() {
        tvpmH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtpmDose.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtpmStrength.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtpmFrequency.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtpmRoute.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtpmReason.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmEndD.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmStartD.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmDelete.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        autoPrecriptionMedicine.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvStartDate.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvEndDate.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmMedicin.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmStrength.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmDose.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmFrequency.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmReason.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmRoute.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvpmNotes.setTypeface(Fonts.setMyriadpro(getActivity()));

        // When SessionManager reports the user type Patient, ignoring case, the medicine, dose,
        // strength, frequency, route, reason and both date fields are disabled. A disabled view
        // gets no clicks, so the date pickers can't be opened either.
        if(SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
            edtpmDose.setEnabled(false);
            edtpmStrength.setEnabled(false);
            edtpmFrequency.setEnabled(false);
            edtpmRoute.setEnabled(false);
            edtpmReason.setEnabled(false);
            autoPrecriptionMedicine.setEnabled(false);
            edtpmReason.setEnabled(false);
            tvStartDate.setEnabled(false);
            tvEndDate.setEnabled(false);
        }
    }

    /**
     * Builds both pickers so they open on today with today as the latest selectable day, then
     * wires the two date fields to show them.
     */
    private void setDates() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        enddatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, enddatePickerListener, startYear, startMonth, startDay);
        // setMaxDate needs API level 11 (Honeycomb), so older devices get pickers with no upper
        // limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // calendar holds the current moment, so no future day can be picked.
            enddatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }

        startdatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, startdatePickerListener, startYear, startMonth, startDay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            startdatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }

        // startdatePicker is assigned only in setDates, so this always opens the same dialog.
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startdatePicker.show();
            }
        });

        // enddatePicker is read when the click happens, so the field opens whichever dialog the
        // two listeners built last.
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enddatePicker.show();
            }
        });


    }

    /**
     * Shows the no-data text once the adapter has no rows. It only changes visibility and removes
     * nothing itself.
     */
    public void delete() {
        if (adapter.getItemCount() == 0) {
            tvpmNoDataFound.setVisibility(View.VISIBLE);
            lvPrescribeMedications.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches every known medicine using only UniqueKey. It fills medicationsList with Id and Name
     * pairs and gives the autocomplete field the names in the same order.
     */
    private void GetAllMedications() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));

                Applog.e("Json Req", "" + jsonObject);
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetAllMedications", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean value) {
                        try {
                            if (value) {
                                if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                                    
                                    ArrayList<String> medicinArray = new ArrayList<>();
                                    // An empty Response leaves the field with no suggestions and
                                    // no pick handler.
                                    if(jsonArray.length()!=0) {
                                        
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            final JSONObject object = jsonArray.getJSONObject(i);
                                            ListModel model = new ListModel();
                                            model.setId(object.getString("Id"));
                                            model.setName(object.getString("Name"));
                                            medicinArray.add(object.getString("Name"));
                                            
                                            medicationsList.add(model);
                                        }
                                        // This local adapter hides the RecyclerView adapter field
                                        // inside this block; only the autocomplete field uses it.
                                        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, medicinArray);
                                        autoPrecriptionMedicine.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        
                                        // Remember the id of the medicine picked from the suggestions
                                        autoPrecriptionMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The picked item is the displayed name string, not
                                                // a ListModel, so the id is found by matching names
                                                // ignoring case.
                                                String selectedItem = (String) parent.getItemAtPosition(position);
                                                if(!medicationsList.isEmpty()) {
                                                    // The loop doesn't stop at the first match, so if
                                                    // two entries share a name when case is ignored, the
                                                    // later entry's id wins.
                                                    for (int i = 0; i < medicationsList.size(); i++) {
                                                        if (medicationsList.get(i).getName().equalsIgnoreCase(selectedItem)) {
                                                            // medicationsId is set only here. Text typed
                                                            // without picking a suggestion keeps whatever id was
                                                            // picked since the last save, or "".
                                                            medicationsId = medicationsList.get(i).getId();

                                                        }
                                                    }
                                                    // The keyboard is hidden only when medicationsList
                                                    // has entries.
                                                    Utils.hideSoftInput(getActivity(), autoPrecriptionMedicine);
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

    /**
     * Attaches a vertical LinearLayoutManager and a PrescribeMedicationsAdapter over arrayList.
     * The adapter gets an empty string, a listener whose body is empty, and appointmentId, which
     * must already be read from the arguments.
     */
    private void setAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvPrescribeMedications.setLayoutManager(llm);
        lvPrescribeMedications.setHasFixedSize(true);
        adapter = new PrescribeMedicationsAdapter(getActivity(), "", arrayList, new PrescribeMedicationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, PrescribeMedications prescribeMedications, String message) {

            }
        }, appointmentId);
        lvPrescribeMedications.setAdapter(adapter);


    }

    /**
     * Releases the bindings while rootView stays cached in its field, so the next onCreateView
     * binds the same view again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Checks the fields in form order and shows a toast for the first empty one; insertMedications
     * runs only when all nine are filled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnpmSaveShare:
                // Whitespace counts as text, because TextUtils.isEmpty tests only for null or zero
                // length.
                if (TextUtils.isEmpty(autoPrecriptionMedicine.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter medicine", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmDose.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Dose", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmFrequency.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Frequency", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmRoute.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Route", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmStrength.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Strength", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmNotes.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Notes", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(edtpmReason.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Reason", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(tvStartDate.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter Start Date", Toast.LENGTH_LONG).show();
                else if (TextUtils.isEmpty(tvEndDate.getText().toString()))
                    Toast.makeText(getActivity(), "Please enter End Date", Toast.LENGTH_LONG).show();
                else
                    insertMedications();
                break;
        }
    }

    /**
     * Posts the form with UniqueKey, appointmentId, medicationsId as Id and each field's current
     * text. The dates go exactly as shown, in the unpadded day/month/year form.
     */
    private void insertMedications() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jsonObject.put("appointmentId", appointmentId);
                jsonObject.put("Id", medicationsId);
                jsonObject.put("name", autoPrecriptionMedicine.getText().toString());
                jsonObject.put("Dose", edtpmDose.getText().toString());
                jsonObject.put("Frequency", edtpmFrequency.getText().toString());
                jsonObject.put("Route", edtpmRoute.getText().toString());
                jsonObject.put("strength", edtpmStrength.getText().toString());
                jsonObject.put("Notes", edtpmNotes.getText().toString());
                jsonObject.put("Reason", edtpmReason.getText().toString());
                jsonObject.put("StartDate", tvStartDate.getText().toString());
                jsonObject.put("EndDate", tvEndDate.getText().toString());

                Applog.e("Json Req", "" + jsonObject);
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "insertMedications", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean value) {
                        try {
                            if (value) {
                                // The form and list are reset only on Success with a non-empty
                                // Response. Any other result leaves everything filled in, so the
                                // user can press save again.
                                if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                                    if(jsonArray.length()!=0){
                                        // Cleared before GetMedications runs below, because that
                                        // method appends and the existing rows would otherwise
                                        // appear twice.
                                        arrayList.clear();
                                        adapter.notifyDataSetChanged();
                                        autoPrecriptionMedicine.setText("");
                                        // Reset together with the medicine text so that the next
                                        // save starts again with no picked id.
                                        medicationsId = "";
                                        edtpmDose.setText("");
                                        edtpmFrequency.setText("");
                                        edtpmRoute.setText("");
                                        edtpmStrength.setText("");
                                        edtpmNotes.setText("");
                                        edtpmReason.setText("");
                                        tvStartDate.setText("");
                                        tvEndDate.setText("");
                                        // HomeFragment.mSession is a static field. When it is set,
                                        // a patientView signal carrying Drugs is sent on it; when
                                        // it is null, no signal is sent.
                                        if(HomeFragment.mSession != null) {
                                            HomeFragment.mSession.sendSignal("patientView", "Drugs");
                                        }

                                        // The reload comes after the reset, so the list is rebuilt
                                        // only from the rows the server returns.
                                        GetMedications();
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

/*
 * Lets the user pick a referral speciality for one appointment and previews the resulting referral
 * letter as HTML in a WebView. newInstance stores the session and appointment ids, and
 * onCreateView reads them on first inflation. It then starts getReferSpeciality to fill the
 * spinner and insertReferSpecialist with a fixed "1". On success, insertReferSpecialist chains
 * into getReferSpecialistTemplate, which loads the returned HTML. Choosing a spinner item maps its
 * text to a value kept in referId, and the preview button sends that value through the same
 * insert-then-template chain. Every request goes through GetJsonWithCallBack with the session's
 * UniqueKey and reports back through an OnUpdateListener callback.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.ReferSpecialist;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefertSpecialistFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are filled by the generated binding class and nulled on unbind. They hold views
     * only between binding in onCreateView and onDestroyView.
     */
    @BindView(R.id.tvrpH1)
    TextView tvrpH1;
    @BindView(R.id.rlrpHeader)
    RelativeLayout rlrpHeader;
    @BindView(R.id.spReferSpe)
    Spinner spReferSpe;
    @BindView(R.id.btnrsPreview)
    Button btnrsPreview;
    @BindView(R.id.wvReferSpec)
    WebView wvReferSpec;
    Unbinder unbinder;

    /**
     * Cached root view. It persists across view recreation, so the first-time setup in
     * onCreateView runs once per fragment instance.
     */
    View v;
    private String appointmentId;
    private String mSessionId;
    /**
     * referList holds value/text pairs from the speciality response. arrNames holds just the
     * texts, in the same order, for the spinner adapter.
     */
    ArrayList<ReferSpecialist> referList = new ArrayList<>();
    ArrayList<String> arrNames;
    /**
     * Starts empty and changes only when a spinner item is selected. The preview button sends
     * whatever value it holds at click time.
     */
    private String referId = "";

    /**
     * Puts both ids into the arguments bundle. A fragment built with the plain constructor has no
     * arguments, and getArguments() in onCreateView would then return null.
     */
    public static RefertSpecialistFragment newInstance(String sessionId, String appointmentId) {
        RefertSpecialistFragment refertSpecialistFragment = new RefertSpecialistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("appointmentId", appointmentId);
        refertSpecialistFragment.setArguments(bundle);
        return refertSpecialistFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, the requests and the click listener run only while v is null. Later calls
        // rebind and return the same view object.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_refer_specialist, container, false);
            unbinder = ButterKnife.bind(this, v);
            appointmentId = getArguments().getString("appointmentId");
            mSessionId = getArguments().getString("sessionId");
            // The speciality request and the initial insert request are both started here. Their
            // callbacks run independently, so either may finish first.
            getReferSpeciality();
            setTypeFace();
            // This first insert uses the fixed value "1" as drpRefer before any selection. If it
            // succeeds, a template is shown without the user pressing preview.
            insertReferSpecialist("1");
            // Set only on first inflation. Later calls return the same view object, so the
            // listener stays attached.
            btnrsPreview.setOnClickListener(this);
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    private void setTypeFace() {
        tvrpH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnrsPreview.setTypeface(Fonts.setMyriadpro(getActivity()));
        // Users whose type matches "Patient" (ignoring case) get a disabled preview button, so
        // only the automatic first preview reaches them.
        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
            btnrsPreview.setEnabled(false);
        }
    }

    /**
     * Sends only UniqueKey. When offline, it shows a toast and sends nothing. A JSONException from
     * building the request is caught and printed.
     */
    private void getReferSpeciality() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jRequest = new JSONObject();
                jRequest.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                Applog.e("Json Req", "" + jRequest);
                new GetJsonWithCallBack(getActivity(), jRequest, 1, "getReferSpeciality", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jResponse, boolean status) {
                        try {
                            // A false status or any other Message is ignored silently. A missing
                            // key throws inside the try and is only printed.
                            if (status && jResponse.getString("Message").equalsIgnoreCase("Success")) {
                                JSONArray jArrSpec = jResponse.getJSONArray("Response");
                                // An empty Response array leaves the spinner without an adapter,
                                // and no selection listener is set.
                                if(jArrSpec.length() !=0){
                                    // arrNames is replaced on each success while referList is
                                    // only appended to.
                                    arrNames = new ArrayList<>();
                                    for (int i = 0; i < jArrSpec.length(); i++) {
                                        JSONObject jObjSpec = jArrSpec.getJSONObject(i);

                                        ReferSpecialist re = new ReferSpecialist();
                                        re.setValue(jObjSpec.getString("Value"));
                                        re.setText(jObjSpec.getString("Text"));
                                        arrNames.add(jObjSpec.getString("Text"));
                                        referList.add(re);
                                    }
                                    // A raw ArrayAdapter over arrNames, so the spinner lists the
                                    // texts in response order.
                                    ArrayAdapter speAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrNames);
                                    spReferSpe.setAdapter(speAdapter);
                                    speAdapter.notifyDataSetChanged();

                                    spReferSpe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Matches by text rather than position and scans the
                                            // whole list without breaking. If two entries share a
                                            // text ignoring case, for example "Ortho" with values
                                            // 3 and 7 in that order, referId ends as 7.
                                            String selectedName = (String) parent.getItemAtPosition(position);
                                            if (!referList.isEmpty()) {
                                                for (int i = 0; i < referList.size(); i++) {
                                                    if (referList.get(i).getText().equalsIgnoreCase(selectedName)) {
                                                        referId = referList.get(i).getValue();
                                                        Log.e("ReferId",referId);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                            // Fires when the spinner loses its selection, for
                                            // example if its adapter contents disappear.
                                            Toast.makeText(getActivity(), "Please select Refer specialist", Toast.LENGTH_LONG).show();
                                        }
                                    });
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
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. onCreateView binds the cached view again, so each Unbinder is
        // unbound once.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the preview button is handled; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.btnrsPreview:
                insertReferSpecialist(referId);
                break;
        }
    }

    /**
     * Sends UniqueKey, appointmentId and the given value as drpRefer. The template is fetched only
     * after this call reports Success. The offline and exception handling match
     * getReferSpeciality.
     */
    private void insertReferSpecialist(final String reId) {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jRequest = new JSONObject();
                jRequest.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jRequest.put("appointmentId", appointmentId);
                jRequest.put("drpRefer", reId);
                Applog.e("Json Req", "" + jRequest);
                new GetJsonWithCallBack(getActivity(), jRequest, 1, "insertReferSpecialist", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jResponse, boolean status) {
                        try {
                            if (status && jResponse.getString("Message").equalsIgnoreCase("Success")) {
                                // The Response string is passed on as the argument for the
                                // template request.
                                String res = jResponse.getString("Response");
                                getReferSpecialistTemplate(res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its request from UniqueKey and appointmentId alone. On success, it renders the
     * returned Response HTML in the WebView.
     */
    private void getReferSpecialistTemplate(final String reId) {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {

                JSONObject jRequest = new JSONObject();
                jRequest.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jRequest.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jRequest);
                new GetJsonWithCallBack(getActivity(), jRequest, 1, "getReferSpecialistTemplate", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jResponse, boolean status) {
                        try {
                            if (status && jResponse.getString("Message").equalsIgnoreCase("Success")) {
                                // loadData gets the MIME type with charset and "UTF-8" as the
                                // encoding, so the response text is treated as UTF-8 HTML.
                                wvReferSpec.loadData(jResponse.getString("Response"), "text/html; charset=utf-8", "UTF-8");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }
}

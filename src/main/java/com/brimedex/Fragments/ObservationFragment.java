/*
 * Loads the free-text observation for one appointment into edtobTxt and lets a non-patient user
 * save a new text. The first onCreateView reads the ids from the arguments, applies fonts and role
 * rules, and requests GetObservation; later calls only bind the cached view again. Saving sends
 * insertObservation with the current text, writes the text returned by the server back into the
 * field and, when HomeFragment.mSession exists, signals it before a success toast.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ObservationFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tvobH1)
    TextView tvobH1;
    @BindView(R.id.rlobHeader)
    RelativeLayout rlobHeader;
    @BindView(R.id.edtobTxt)
    EditText edtobTxt;
    @BindView(R.id.cvobDesc)
    CardView cvobDesc;
    @BindView(R.id.btnOBShare)
    Button btnOBShare;
    @BindView(R.id.llOBMain)
    LinearLayout llOBMain;
    View v;
    Unbinder unbinder;


    private String mSessionId;
    private String appointmentId;

    public ObservationFragment() {
    }

    /**
     * Both ids are stored in the arguments Bundle under the keys onCreateView reads, so they are
     * kept when the system recreates the fragment.
     */
    public static ObservationFragment newInstance(String sessionId, String appointMentId) {
        ObservationFragment f = new ObservationFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        args.putString("appointmentId", appointMentId);
        f.setArguments(args);
        return f;
    }

    /**
     * The inflated view is kept in v, so a later call binds it again without fetching again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_observations, container, false);
            unbinder = ButterKnife.bind(this, v);
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            setTypeFace();
            GetObservation();
            // The click listener is set only on the first creation; the cached view keeps it.
            btnOBShare.setOnClickListener(this);
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    /**
     * Fetches the saved observation text for appointmentId and puts it into edtobTxt.
     */
    private void GetObservation() {
        try {

            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject json = new JSONObject();
                json.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                json.put("appointmentId", appointmentId);

                Applog.e("Json Req", "" + json);

                new GetJsonWithCallBack(getActivity(), json, 1, "GetObservation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean success) {
                        try {
                            if (success) {
                                // Any Message other than Success, in any letter case, leaves the
                                // field as it was.
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    String obj = response.getString("Response");
                                    // The field is cleared when no observation is stored, so any
                                    // text the user had typed meanwhile is replaced.
                                    if (obj != null && !obj.equals("null")) {
                                        edtobTxt.setText("" + obj);
                                    } else {
                                        edtobTxt.setText("");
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


    private void setTypeFace() {
        tvobH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        edtobTxt.setTypeface(Fonts.setMyriadpro(getActivity()));
        btnOBShare.setTypeface(Fonts.setMyriadpro(getActivity()));
        // For a "Patient" role, ignoring case, the field is read-only and the share button is
        // hidden, so onClick cannot start a save.
        if(SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient"))
        {edtobTxt.setEnabled(false);
        btnOBShare.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOBShare) {
            // Only a fully empty field is refused; whitespace such as "  " passes and is sent.
            if (edtobTxt.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Please enter obervation", Toast.LENGTH_LONG).show();
            } else {
                saveObservation();
            }
        }
    }

    /**
     * Posts the current field text as this appointment's observation.
     */
    private void saveObservation() {
        try {

            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject json = new JSONObject();
                json.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                json.put("appointmentId", appointmentId);
                json.put("observation", edtobTxt.getText().toString());
                Applog.e("Json Req", "" + json);

                new GetJsonWithCallBack(getActivity(), json, 1, "insertObservation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean success) {
                        try {
                            if (success) {
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    String obj = response.getString("Response");
                                    // As in GetObservation, a JSON null arrives as the text "null".
                                    if (obj == null || obj.equals("null")) {
                                        edtobTxt.setText("");
                                    } else {
                                        // The field shows the server's returned text, not
                                        // necessarily what was typed.
                                        edtobTxt.setText("" + obj);
                                    }
                                    // The session is signalled only when HomeFragment.mSession
                                    // exists; the toast shows either way.
                                    if(HomeFragment.mSession!=null)
                                        HomeFragment.mSession.sendSignal("patientView", "Observation");

                                    Toast.makeText(getActivity(), "Successfully sent.", Toast.LENGTH_SHORT).show();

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

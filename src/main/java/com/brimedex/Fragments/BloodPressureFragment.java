/*
 * Shows the blood-pressure readings stored for one appointment in a vertical list. newInstance
 * puts the appointment id in the arguments. The first onCreateView inflates and caches the view,
 * binds it, installs the adapter and sends a GetPatientBloodPressure request with the session's
 * unique key and that id. The reply's Response array becomes BloodPressure objects through Gson,
 * which are appended to the list the adapter reads; an empty array shows a no-data message
 * instead. Later creations reuse the cached view and only bind it again, and onDestroyView
 * releases the latest binding.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brimedex.Adapters.BloodPressureAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.BloodPressure;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureFragment extends Fragment {
    @BindView(R.id.tvbpH1)
    TextView tvbpH1;
    @BindView(R.id.rlbpHeader)
    RelativeLayout rlbpHeader;
    @BindView(R.id.tvbpNoDataFound)
    TextView tvbpNoDataFound;
    @BindView(R.id.lvBloodPressure)
    RecyclerView lvBloodPressure;
    @BindView(R.id.llBPMain)
        LinearLayout llBPMain;
    @BindView(R.id.tvBPmain)
        TextView tvBPmain;
    @BindView(R.id.tvBPPluse)
        TextView tvBPPluse;
    @BindView(R.id.tvBPNote)
        TextView tvBPNote;
    @BindView(R.id.tvBPD)
        TextView tvBPD;

    /**
     * Root view cached across view creations; once it is set, onCreateView skips inflating,
     * styling and fetching.
     */
    View v;
    Unbinder unbinder;
    /**
     * Holds the binding made on every onCreateView, and onDestroyView unbinds this one; unbinder
     * keeps the binding from the first creation.
     */
    Unbinder unbinder1;
    BloodPressureAdapter adapter;

    private String appointmentId;

    /**
     * The adapter is given this same list object, so adding to it and calling notifyDataSetChanged
     * is how new rows reach the screen.
     */
    private ArrayList<BloodPressure> arrayList = new ArrayList<>();

    public static BloodPressureFragment newInstance(String appointmentId) {
        BloodPressureFragment f = new BloodPressureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appointmentId);
        f.setArguments(bundle);
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_blood_pressure, container, false);
            // getArguments() is non-null only when arguments were set, as newInstance does, so
            // creating the fragment without them fails here.
            appointmentId = getArguments().getString("appointmentId");
            unbinder = ButterKnife.bind(this, v);
            // Besides installing the adapter this starts the fetch, so data is requested once per
            // cached view, not on each return to the fragment.
            setAdapter();

            setTypeFace();

        }
        // The view is kept between creations, so the bindings are renewed every time
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }

    private void setTypeFace() {
        tvbpH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvbpNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBPmain.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBPPluse.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBPNote.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBPD.setTypeface(Fonts.setMyriadpro(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvBloodPressure.setLayoutManager(layoutManager);
        lvBloodPressure.setHasFixedSize(true);
        // Tapping a row does nothing, because the click callback is empty.
        adapter = new BloodPressureAdapter(getActivity(), "", arrayList, new BloodPressureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BloodPressure bloodPressure) {

            }
        });
        lvBloodPressure.setAdapter(adapter);
        getBloodPressureData();
    }

    private void getBloodPressureData() {

        try {
            // When offline, no request is sent and nothing retries later; only the toast below is
            // shown.
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject newJson = new JSONObject();
                newJson.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                newJson.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + newJson);

                new GetJsonWithCallBack(getActivity(), newJson, 1, "GetPatientBloodPressure",
                        new OnUpdateListener() {
                            @Override
                            public void onUpdateComplete(JSONObject output, boolean flag) {
                                try {
                                    // A failed call (flag false), or any Message other than
                                    // "Success" compared ignoring case, leaves the list and views
                                    // as they were.
                                    if (flag) {
                                        String result = output.getString("Message");
                                        if (result.equalsIgnoreCase("Success")) {
                                            JSONArray jsonArray = output.getJSONArray("Response");
                                            if (jsonArray.length() != 0) {
                                                Type type = new TypeToken<ArrayList<BloodPressure>>() {
                                                }.getType();
                                                // Gson parses the whole array before addAll, so a
                                                // parse error adds no rows at all rather than a
                                                // partial set.
                                                ArrayList<BloodPressure> list = new Gson().fromJson(jsonArray.toString(), type);
                                                // Rows are appended, not replaced, so each
                                                // successful reply adds to what is already listed.
                                                arrayList.addAll(list);
                                                Applog.e("Size",":" +
                                                        arrayList.size());
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                // Only the empty case changes visibility; a
                                                // non-empty reply leaves the list's visibility as
                                                // laid out.
                                                tvbpNoDataFound.setVisibility(View.VISIBLE);
                                                lvBloodPressure.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Exceptions from reading the reply are printed and dropped,
                                    // and the UI stays unchanged.
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Reached only if building the request JSON fails; no request is sent then.
            e.printStackTrace();
        }
    }

}

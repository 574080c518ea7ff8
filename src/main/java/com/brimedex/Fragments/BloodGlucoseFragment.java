/*
 * Shows an appointment's blood glucose readings in a vertical list. newInstance puts the
 * appointment id into the fragment arguments. On the first onCreateView the fragment inflates its
 * layout, binds its views, builds the adapter over arrayList, requests the readings and sets
 * fonts. Later calls reuse the cached view and only rebind it. The request sends the stored unique
 * key and the appointment id. On a reply whose Message is Success, the readings are parsed with
 * Gson, appended to arrayList and shown through the adapter; an empty Response swaps the list for
 * a no-data text.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brimedex.Adapters.BloodGlucoseAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.BloodGlucose;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodGlucoseFragment extends Fragment{
    /**
     * Kept after onDestroyView, so a returning fragment reuses the same view and list instead of
     * inflating and fetching again.
     */
    View rootView;
    BloodGlucoseAdapter adapter;
    @BindView(R.id.tvbgNoDataFound)
    TextView tvbgNoDataFound;
    @BindView(R.id.tvbgH1)
    TextView tvbgH1;
    private String appointmentId;
    @BindView(R.id.lvBloodGlucose)
    RecyclerView lvBloodGlucose;
    @BindView(R.id.tvBGMain)
    TextView tvBGMain;
    @BindView(R.id.tvBGNote)
    TextView tvBGNote;
    @BindView(R.id.tvBGD)
    TextView tvBGD;
    /**
     * Backing list shared with the adapter; the reply handler appends to this same instance, so
     * the adapter must be built over it.
     */
    private ArrayList<BloodGlucose> arrayList = new ArrayList<BloodGlucose>();

    /**
     * The id travels in the arguments Bundle because the system restores a fragment's arguments
     * when it recreates the fragment.
     */
    public static BloodGlucoseFragment newInstance(String appointmentId){
        BloodGlucoseFragment bloodGlucoseFragment = new BloodGlucoseFragment();
        Bundle args = new Bundle();
        args.putString("appointmentId",appointmentId);
        bloodGlucoseFragment.setArguments(args);
        return bloodGlucoseFragment;
    }
    @BindView(R.id.rlbgHeader)
    RelativeLayout rlbgHeader;
    @BindView(R.id.llBGMain)
    LinearLayout llBGMain;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blood_glucose, container, false);
            // Read before setAdapter, because the request started there needs the id.
            appointmentId = getArguments().getString("appointmentId");
            // Binding must come before setAdapter and setTypeFace, since both use the bound views.
            unbinder = ButterKnife.bind(this, rootView);
            setAdapter();
            setTypeFace();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void setTypeFace() {
        tvbgH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvbgNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBGMain.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBGNote.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBGD.setTypeface(Fonts.setMyriadpro(getActivity()));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again when the cached view comes
        // back.
        unbinder.unbind();
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvBloodGlucose.setLayoutManager(layoutManager);
        lvBloodGlucose.setHasFixedSize(true);
        // The item click listener is empty, so tapping a reading does nothing.
        adapter = new BloodGlucoseAdapter(getActivity(), "", arrayList, new BloodGlucoseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, BloodGlucose data) {

            }
        });
        lvBloodGlucose.setAdapter(adapter);
        // The fetch starts only from here, so it runs once per fragment instance, on first view
        // creation.
        getBloodGlucoseData();
    }

    private void getBloodGlucoseData() {
        try {
            // When offline, no request is made and a short toast is shown instead.
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jsonObject);
                // onUpdateComplete receives the reply object and a success flag once the call
                // started by execute finishes.
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetPatientBloodGlucose", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject result, boolean success) {
                        try {
                            if (success) {
                                // The Message comparison ignores case; a failed call, or any
                                // Message other than Success, leaves the list empty and the screen
                                // unchanged.
                                if (result.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = result.getJSONArray("Response");
                                    if (jsonArray.length() != 0) {
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds BloodGlucose objects rather than generic maps.
                                        Type type = new TypeToken<ArrayList<BloodGlucose>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        ArrayList<BloodGlucose> list = gson.fromJson(jsonArray.toString(), type);
                                        // Readings are appended rather than replacing the list, so
                                        // the adapter's count grows by the number parsed.
                                        arrayList.addAll(list);
                                        Applog.e("Size", ":" + arrayList.size());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        tvbgNoDataFound.setVisibility(View.VISIBLE);
                                        lvBloodGlucose.setVisibility(View.GONE);
                                    }


                                }


                            }
                        } catch (Exception ex) {
                            // Any exception while reading the reply, such as a missing Message or
                            // Response key, is printed and the screen stays as it was.
                            ex.printStackTrace();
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

/*
 * Shows an appointment's blood oxygen readings in a vertical list, following the same flow as the
 * blood glucose screen. The appointment id arrives through the arguments set by newInstance. Only
 * the first onCreateView inflates the layout, binds the views, attaches the adapter over arrayList
 * and sends the request; later calls rebind the cached view. The request carries the stored unique
 * key and the appointment id. A Success reply is parsed into BloodOxygen objects that are appended
 * to arrayList before the adapter refreshes, and an empty Response hides the list and shows the
 * no-data text.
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
import com.brimedex.Adapters.BloodOxygenAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.BloodOxygen;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodOxygenFragment extends Fragment{
    /**
     * Cached across view destruction, so coming back to this fragment neither inflates nor fetches
     * again.
     */
    View rootView;
    private String appointmentId;
    BloodOxygenAdapter adapter;
    @BindView(R.id.tvboNoDataFound)
    TextView tvboNoDataFound;
    @BindView(R.id.tvboH1)
    TextView tvboH1;
    @BindView(R.id.lvBloodOxygen)
    RecyclerView lvBloodOxygen;
    @BindView(R.id.tvBOD)
    TextView tvBOD;
    @BindView(R.id.tvBONote)
    TextView tvBONote;
    @BindView(R.id.tvBOmain)
    TextView tvBOmain;
    @BindView(R.id.rlboHeader)
    RelativeLayout rlboHeader;
    @BindView(R.id.llBOMain)
    LinearLayout llBOMain;
    /**
     * The adapter keeps this same list, so the reply handler only has to append to it and notify
     * the adapter.
     */
    private ArrayList<BloodOxygen> arrayList=new ArrayList<BloodOxygen>();

    /**
     * Passing the id in the arguments Bundle lets it survive when the system recreates the
     * fragment.
     */
    public static BloodOxygenFragment newInstance(String appointmentId){
        BloodOxygenFragment oxygenFragment = new BloodOxygenFragment();
        Bundle args = new Bundle();
        args.putString("appointmentId",appointmentId);
        oxygenFragment.setArguments(args);
        return oxygenFragment;
    }
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
            // The id must be read before setAdapter, which starts the request that sends it.
            appointmentId = getArguments().getString("appointmentId");
            // Views are bound before setAdapter and setTypeFace, because both use them.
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
        tvboH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvboNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBOmain.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBONote.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvBOD.setTypeface(Fonts.setMyriadpro(getActivity()));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; the else branch in onCreateView binds them again on return.
        unbinder.unbind();
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvBloodOxygen.setLayoutManager(layoutManager);
        lvBloodOxygen.setHasFixedSize(true);
        // The click callback is empty, so selecting a reading has no effect.
        adapter = new BloodOxygenAdapter(getActivity(), "", arrayList, new BloodOxygenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, BloodOxygen data) {

            }
        });
        lvBloodOxygen.setAdapter(adapter);
        // Being called only from setAdapter, the request runs once per fragment instance.
        getBloodOxygenData();
    }

    private void getBloodOxygenData() {
        try {
            // Without a connection, only a short toast is shown and no request is made.
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jsonObject);
                // The anonymous listener receives the reply and a success flag once the call
                // started by execute completes.
                new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetPatientBloodOxygen", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject result, boolean success) {
                        try {
                            if (success) {
                                // Only a successful call whose Message equals Success, ignoring
                                // case, changes the screen; any other reply leaves it as it was.
                                if (result.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = result.getJSONArray("Response");
                                    if (jsonArray.length() != 0) {
                                        // The TypeToken preserves the element type, so each JSON
                                        // item becomes a BloodOxygen object.
                                        Type type = new TypeToken<ArrayList<BloodOxygen>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        ArrayList<BloodOxygen> list = gson.fromJson(jsonArray.toString(), type);
                                        // New readings are added after any already held, and the
                                        // adapter then redraws with the larger list.
                                        arrayList.addAll(list);
                                        Applog.e("Size", ":" + arrayList.size());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // With zero readings, the no-data text replaces the list.
                                        tvboNoDataFound.setVisibility(View.VISIBLE);
                                        lvBloodOxygen.setVisibility(View.GONE);
                                    }

                                }


                            }
                        } catch (Exception ex) {
                            // Exceptions from reading the reply, such as a missing key, are
                            // printed and otherwise ignored.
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

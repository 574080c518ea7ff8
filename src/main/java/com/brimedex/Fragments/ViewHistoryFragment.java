/*
 * Shows one appointment's physical record as name/value rows. On the first onCreateView, the
 * layout is inflated and bound, the ids are read from the arguments, the adapter is built over
 * arrayList, fonts are applied, and GetPhysicalRecord sends its request. The request's callback
 * appends the rows and switches between the list and the no-data text. Later onCreateView calls
 * reuse the cached view and only rebind it, so the request is not sent again.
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

import com.brimedex.Adapters.ViewBasicHistoryAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.ListModel;
import com.brimedex.Model.ViewBasicHistory;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewHistoryFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tvvbhH1)
    TextView tvvbhH1;
    @BindView(R.id.rlvbhHeader)
    RelativeLayout rlvbhHeader;
    @BindView(R.id.tvvbhNoDataFound)
    TextView tvvbhNoDataFound;
    @BindView(R.id.lvViewBasicHistory)
    RecyclerView lvViewBasicHistory;
    @BindView(R.id.llVBHMain)
    LinearLayout llVBHMain;
    @BindView(R.id.tvViewIndex)
    TextView tvViewIndex;
    @BindView(R.id.tvViewRead)
    TextView tvViewRead;

    View v;
    private String mSessionId, appointmentId, number;
    /**
     * Shared by reference with adapter. It is never cleared: it only fills once per fragment
     * instance, because the request runs only when the view is first inflated.
     */
    private ArrayList<ViewBasicHistory> arrayList = new ArrayList<>();
    ViewBasicHistoryAdapter adapter;
    private String referId = "";

    ArrayList<ListModel> referList = new ArrayList<>();
    public boolean isSave = false;

    /**
     * Stores both ids under the keys that onCreateView reads back.
     */
    public static ViewHistoryFragment newInstance(String sessionId, String appointmentId) {
        ViewHistoryFragment fragment = new ViewHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("appointmentId", appointmentId);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_viewbasic_history, container, false);
            unbinder = ButterKnife.bind(this, v);
            mSessionId = getArguments().getString("sessionId");
            appointmentId = getArguments().getString("appointmentId");
            // setAdapter must run before GetPhysicalRecord, because the callback calls
            // adapter.notifyDataSetChanged. appointmentId is read first because the adapter is
            // given it.
            setAdapter();
            setTypeFace();
            GetPhysicalRecord();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }

        return v;
    }

    /**
     * Applies the same Myriad Pro typeface to the header, the no-data text, and the two column
     * labels.
     */
    private void setTypeFace() {
        tvvbhH1.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvvbhNoDataFound.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvViewIndex.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvViewRead.setTypeface(Fonts.setMyriadpro(getActivity()));
    }

    private void GetPhysicalRecord() {
        try {
            // When offline, a toast is shown and no request is sent. The list and the no-data text
            // then keep their layout defaults.
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jobj = new JSONObject();
                jobj.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jobj.put("appointmentId", appointmentId);
                Applog.e("Json Req", jobj + "");
                new GetJsonWithCallBack(getActivity(), jobj, 1, "GetPhysicalRecord", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject object, boolean success) {
                        try {
                            if (success) {
                                String message = object.getString("Message");
                                // A failed call or a Message other than "Success" leaves the view
                                // unchanged without telling the user.
                                if (message.equalsIgnoreCase("Success")) {
                                    JSONArray array = object.getJSONArray("Response");
                                    // Both branches set the visibility of both views explicitly,
                                    // so exactly one of the list and the no-data text is shown.
                                    if (array.length() != 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            ViewBasicHistory object1 = new ViewBasicHistory();
                                            object1.setName(jsonObject.getString("Name"));
                                            object1.setValue(jsonObject.getString("Value"));
                                            arrayList.add(object1);
                                        }
                                        // Refreshes the adapter once, after every row has been
                                        // added.
                                        adapter.notifyDataSetChanged();
                                        tvvbhNoDataFound.setVisibility(View.GONE);
                                        lvViewBasicHistory.setVisibility(View.VISIBLE);
                                    } else {
                                        tvvbhNoDataFound.setVisibility(View.VISIBLE);
                                        lvViewBasicHistory.setVisibility(View.GONE);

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


    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvViewBasicHistory.setLayoutManager(layoutManager);
        lvViewBasicHistory.setHasFixedSize(true);
        // The click listener does nothing. appointmentId is handed to the adapter, so it must
        // already be set.
        adapter = new ViewBasicHistoryAdapter(getActivity(), "", arrayList, new ViewBasicHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ViewBasicHistory object, String type) {

            }
        }, appointmentId);
        lvViewBasicHistory.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by this view's latest onCreateView. The cached view is bound
        // again on the next onCreateView.
        unbinder.unbind();
    }
}

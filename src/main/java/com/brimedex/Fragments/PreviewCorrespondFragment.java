/*
 * Shows, in a WebView, an HTML correspondence template that the server returns for one
 * appointment. newInstance stores the appointment id in the arguments. The first onCreateView
 * reads it back and sends one getCorrespondanceTemplate request, and the request's callback loads
 * the returned HTML into wvPreviewCorres. Because the inflated view is cached, the loaded page
 * survives view destruction, while the ButterKnife binding is renewed in onCreateView and released
 * in onDestroyView.
 */
package com.brimedex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewCorrespondFragment extends Fragment {

    private String mSessionId, appointmentId;
    View v;
    @BindView(R.id.wvPreviewCorres)
    WebView wvPreviewCorres;
    Unbinder unbinder;

    /**
     * Use this factory rather than the constructor: onCreateView reads appointmentId from the
     * arguments, and getArguments is null when no bundle was set.
     */
    public static PreviewCorrespondFragment newInstance(String appointmentId) {
        PreviewCorrespondFragment fragment = new PreviewCorrespondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appointmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in v. Inflation and the request run only on the first call,
        // and later calls rebind and return the same view.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_preview_correspond, container, false);
            unbinder = ButterKnife.bind(this, v);
            appointmentId = getArguments().getString("appointmentId");
            getPreviewCorrsponding();
            setTypeFace();
        } else {
            // The cached view was unbound in onDestroyView, so bind it again
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    /**
     * Sends UniqueKey and appointmentId. A request goes out only when connectivity is reported;
     * otherwise a short toast appears and the WebView stays empty.
     */
    private void getPreviewCorrsponding() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getContext())) {
                JSONObject jObj = new JSONObject();
                jObj.put("UniqueKey", SessionManager.getUniqueKey(getContext()));
                jObj.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jObj);
                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(getActivity(), jObj,
                        1, "getCorrespondanceTemplate", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean status) {
                        try {
                            // The page is loaded only when the status flag is true and Message
                            // equals Success, ignoring case. Any other answer leaves the view
                            // unchanged and shows no notice.
                            if (status) {
                                String Status = response.getString("Message");
                                if (Status.equalsIgnoreCase("Success")) {
                                    String message = response.getString("Response");
                                    // Response holds the HTML as a string, and loadData renders it
                                    // with the given UTF-8 MIME type.
                                    wvPreviewCorres.loadData(message,
                                            "text/html; charset=utf-8", "UTF-8");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                getJsonWithCallBack.execute();
            }else {
                Toast.makeText(getActivity(),"Internet is not available",Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setTypeFace() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears wvPreviewCorres through the binding. A response that arrives afterwards throws on
        // the null field, and the callback's catch swallows that exception.
        unbinder.unbind();
    }
}

/*
 * Shows the signed-in user's appointments in a scrolling list and lets the user open one, pull to
 * reload, log out or leave the app. The list comes from the "GetAppointment" service, called with
 * the session key held by SessionManager. The first load and the load on resume go through
 * setAdapter and getData, while a pull-down goes through onRefresh, setRefreshAdapter and
 * getRefreshData. Both paths build a new adapter over the same arrayList and then append the
 * parsed rows to it, so the list is emptied before each reload.
 */
package com.brimedex.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brimedex.Adapters.AppointmentsAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Constants;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.Appointments;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the swipe listener itself, so each pull-down gesture on the list calls onRefresh
 * below.
 */
public class WelcomeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tvH1)
    TextView tvH1;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    @BindView(R.id.lvAppointment)
    RecyclerView lvAppointment;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    /**
     * Backing list handed to every adapter built here; loads only append to it, so onResume and
     * onRefresh clear it before reloading.
     */
    private ArrayList<Appointments> arrayList = new ArrayList<>();
    AppointmentsAdapter adapter;
    @BindView(R.id.ivLogout)
    ImageView ivLogout;
    /**
     * Found with findViewById in onCreate instead of through the binding class; each load path
     * uses it to stop the spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // must precede setTypeface, which uses the bound text views.
        ButterKnife.bind(this);
        setTypeface();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Registered before the first load, so a pull during that load already reaches onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // First load; arrayList is still empty here, so nothing is duplicated.
        setAdapter();

        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Constants.endConsu is set, the list is emptied and reloaded once on the return to
        // this screen (setAdapter clears the flag); otherwise the rows from the last load stay.
        if (Constants.endConsu){
            if (!arrayList.isEmpty()) {
                arrayList.clear();
            }
            setAdapter();
        }


    }

    /**
     * Applies the same font to the header and to the no-data text.
     */
    private void setTypeface() {
        tvH1.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
        tvNoDataFound.setTypeface(Fonts.setMyriadpro(getApplicationContext()));
    }

    /**
     * Builds a fresh adapter over arrayList and then starts the load. The list must already be
     * empty here or fetched rows are appended after the old ones. The load also answers a pending
     * Constants.endConsu, so that onResume does not load a new list a second time.
     */
    private void setAdapter() {
        // Cleared before the request starts, so a later onResume does not reload unless the flag
        // is set again.
        Constants.endConsu = false;

        final LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        lvAppointment.setLayoutManager(lm);
        // The list's own size does not depend on its rows, which lets RecyclerView skip a relayout
        // of the view when rows change.
        lvAppointment.setHasFixedSize(true);
        adapter = new AppointmentsAdapter(getApplicationContext(), "", arrayList, new AppointmentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position, Appointments appointments) {
                // Only "Accepted" or "Not Attended", in any letter case, opens MainActivity; any
                // other status shows a toast, for example "Cancelled" gives "Appointment is
                // cancelled".
                if (appointments.getAppointmentStatus().equalsIgnoreCase("Accepted") || appointments.getAppointmentStatus().equalsIgnoreCase("Not Attended")) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra("appointmentId", appointments.getId());
                    intent.putExtra("sessionId", appointments.getSessionId());
                    putNames(intent, appointments);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Appointment is " + appointments.getAppointmentStatus().toLowerCase(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvAppointment.setAdapter(adapter);
        getData();

    }

    /**
     * "name" gets the current user's own name and "opponent" the other party's, chosen by the
     * stored role; for a role other than Specialist or Patient neither extra is set.
     */
    private void putNames(Intent intent, Appointments appointments) {
        if (SessionManager.getUser(getApplicationContext()).equalsIgnoreCase("Specialist")) {
            intent.putExtra("name", appointments.getSpecialistName());
            intent.putExtra("opponent", appointments.getPatientName());
        } else if (SessionManager.getUser(getApplicationContext()).equalsIgnoreCase("Patient")) {
            intent.putExtra("name", appointments.getPatientName());
            intent.putExtra("opponent", appointments.getSpecialistName());
        }
    }

    /**
     * Sends the session key as UniqueKey and fills arrayList from the reply's
     * Response.Appointments array.
     */
    private void getData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getApplicationContext())) {

                JSONObject jSonObject = new JSONObject();
                jSonObject.put("UniqueKey", SessionManager.getUniqueKey(getApplicationContext()));
                // The request only carries the session key, which must not be logged
                Applog.e("Json Req", "GetAppointment");
                // The request runs through GetJsonWithCallBack with code 1, and its result comes
                // back through onUpdateComplete.
                new GetJsonWithCallBack(WelcomeActivity.this, jSonObject, 1, "GetAppointment", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObj, boolean isLoaded) {
                        // When no reply came back, the response is not read and only the refresh
                        // indicator is stopped.
                        if (isLoaded) {
                            try {
                                // The reply counts only when Message equals "Success" in any case;
                                // a missing Message, Response or Appointments key throws and lands
                                // in the catch below.
                                if (jsonObj.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = jsonObj.getJSONObject("Response").getJSONArray("Appointments");
                                    if (jsonArray.length() != 0) {
                                        // The anonymous TypeToken subclass keeps the element type,
                                        // so Gson builds Appointments objects instead of generic
                                        // maps.
                                        Type type = new TypeToken<ArrayList<Appointments>>() {
                                        }.getType();
                                        ArrayList<Appointments> tempArrayList = new Gson().fromJson(jsonArray.toString(), type);
                                        arrayList.addAll(tempArrayList);
                                        Applog.e("Size", ":" + arrayList.size());
                                        // Redraws every row and shows the list again in place of
                                        // the no-data text. The new entries are in arrayList, the
                                        // list this adapter was constructed with.
                                        adapter.notifyDataSetChanged();
                                        tvNoDataFound.setVisibility(View.GONE);
                                        lvAppointment.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        // An empty array shows the no-data text and hides the
                                        // list; arrayList was cleared beforehand, so it stays
                                        // empty.
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        lvAppointment.setVisibility(View.GONE);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).execute();
            } else {
                // Without a connection no request is made and the list keeps whatever rows it
                // already had.
                Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Covers errors from building the request or starting the task, which happen before
            // any reply.
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The back key asks for confirmation instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivity.this).create();
        alertDialog.setMessage("Are you sure you want to exit the application?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes only this activity.
                        finish();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Clears the login flag and the stored key before opening LoginActivity; finish removes this
     * screen so back does not return to it.
     */
    private void logout() {
        AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivity.this).create();
        alertDialog.setMessage("Do you want to logout?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SessionManager.setLogin(getApplicationContext(), false);
                        SessionManager.setUniqueKey(getApplicationContext(), "");
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        // Keeps the indicator on while setRefreshAdapter reloads the list.
        swipeRefreshLayout.setRefreshing(true);
        // Emptied so the reload replaces the rows instead of appending after them.
        if (!arrayList.isEmpty()) {
            arrayList.clear();
        }
        setRefreshAdapter();
    }

    /**
     * Does the same request and parsing as getData, but passes code 3 to GetJsonWithCallBack and
     * also stops the indicator when Message is not "Success".
     */
    private void getRefreshData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getApplicationContext())) {

                JSONObject jSonObject = new JSONObject();
                jSonObject.put("UniqueKey", SessionManager.getUniqueKey(getApplicationContext()));
                // The request only carries the session key, which must not be logged
                Applog.e("Json Req", "GetAppointment");
                new GetJsonWithCallBack(WelcomeActivity.this, jSonObject, 3, "GetAppointment", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean isLoaded) {
                        if (isLoaded) {
                            try {
                                if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("Response").getJSONArray("Appointments");
                                    if (jsonArray.length() != 0) {
                                        Type type = new TypeToken<ArrayList<Appointments>>() {
                                        }.getType();
                                        ArrayList<Appointments> tempArrayList = new Gson().fromJson(jsonArray.toString(), type);
                                        arrayList.addAll(tempArrayList);
                                        Applog.e("Size", ":" + arrayList.size());
                                        adapter.notifyDataSetChanged();
                                        tvNoDataFound.setVisibility(View.GONE);
                                        lvAppointment.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        lvAppointment.setVisibility(View.GONE);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                } else {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).execute();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the adapter like setAdapter, then loads through getRefreshData.
     */
    private void setRefreshAdapter() {
        // Unlike setAdapter, leaves Constants.endConsu unchanged, so a pending flag still triggers
        // a reload in onResume.
        final LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        lvAppointment.setLayoutManager(lm);
        lvAppointment.setHasFixedSize(true);
        adapter = new AppointmentsAdapter(getApplicationContext(), "", arrayList, new AppointmentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position, Appointments appointments) {
                if (appointments.getAppointmentStatus().equalsIgnoreCase("Accepted") || appointments.getAppointmentStatus().equalsIgnoreCase("Not Attended")) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra("appointmentId", appointments.getId());
                    intent.putExtra("sessionId", appointments.getSessionId());
                    putNames(intent, appointments);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Appointment is " + appointments.getAppointmentStatus().toLowerCase(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvAppointment.setAdapter(adapter);
        getRefreshData();
    }
}

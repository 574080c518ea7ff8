/*
 * Binds prescribed-medication records to rows and lets non-patient users delete them. A row tap
 * goes to the OnItemClickListener with an empty type. A delete-icon tap asks for confirmation,
 * then sends a deleteMedications request carrying the session's unique key, the appointment id and
 * the record's DiagnosesId. On a successful reply the record is removed from the shared list and
 * the hosting MainActivity is told through deleteMedicinView. A "patientView"/"Drugs" signal is
 * also sent when the home fragment holds a session. The context is cast to MainActivity on that
 * path, so the adapter must be built with that activity.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimedex.Activity.MainActivity;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Fragments.HomeFragment;
import com.brimedex.Model.PrescribeMedications;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the medications prescribed for one appointment. Users who are not patients can delete
 * a row, and it leaves the list only after the server reports success.
 */
public class PrescribeMedicationsAdapter extends RecyclerView.Adapter<PrescribeMedicationsAdapter.Holder> {
    private Context context;
    /**
     * Rows map to this list by index: adapter position i shows element i, and a delete removes
     * element i from it.
     */
    private ArrayList<PrescribeMedications> itemModels;
    private OnItemClickListener clickListener;
    private String isCheck = "";
    String appointmentId;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PrescribeMedications model, String type);
    }

    /**
     * appointmentId is sent with every delete request. The list is shared with the caller, not
     * copied.
     */
    public PrescribeMedicationsAdapter(Context context, String isCheck, ArrayList<PrescribeMedications> itemModels, OnItemClickListener clickListener, String appointmentId) {
        this.context = context;
        this.itemModels = itemModels;
        this.appointmentId = appointmentId;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public PrescribeMedicationsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prescribe_medications, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final PrescribeMedicationsAdapter.Holder holder, final int position) {
        // All nine text views are set on every bind, so a recycled holder never shows an earlier
        // row's values.
        PrescribeMedications item = itemModels.get(position);

        holder.tvName.setText(item.getName());
        holder.tvStrength.setText(item.getStrength());
        holder.tvDose.setText(item.getDose());
        holder.tvFrequency.setText(item.getFrequency());
        holder.tvRoute.setText(item.getRoute());
        holder.tvReason.setText(item.getReason());
        holder.tvStartDate.setText(item.getStartDate());
        holder.tvEndDate.setText(item.getEndDate());
        holder.tvNotes.setText(item.getNotes());

        // This replaces the Holder listener set in the constructor, so tapping the delete icon
        // opens the dialog instead of reporting an item click.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose role is "Patient", in any letter case, get no dialog, and the tap
                // does nothing.
                if (!SessionManager.getUser(context).equalsIgnoreCase("Patient")) {
                    // The dialog is built on the adapter's context, which therefore has to be an
                    // activity able to host a dialog window.
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                    alertDialog.setMessage("Are you sure you want to delete this?");
                    // Only the positive button sends anything; "No" just closes the dialog and
                    // leaves the list untouched.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The id sent is the DiagnosesId of the list element at the bound
                            // position, read when "Yes" is tapped. The same position is what the
                            // success handler later removes.
                            deleteMedicationsRequest(holder.imgDelete, itemModels.get(position).getDiagnosesId(), position);
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are drawn.
        return itemModels == null ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName, tvStrength, tvDose, tvFrequency, tvRoute, tvReason, tvStartDate, tvEndDate, tvNotes;
        ImageView imgDelete;

        public Holder(View view) {
            super(view);
            // A tap on the row's background goes to onClick below; the delete icon has its own
            // listener set at bind time.
            view.setOnClickListener(this);

            tvName = view.findViewById(R.id.tvpmrMedicin);
            tvStrength = view.findViewById(R.id.tvpmrStrength);
            tvDose = view.findViewById(R.id.tvpmrDose);
            tvFrequency = view.findViewById(R.id.tvpmrFrequency);
            tvRoute = view.findViewById(R.id.tvpmrRoute);
            tvReason = view.findViewById(R.id.tvpmrReason);
            tvStartDate = view.findViewById(R.id.tvpmrStartDate);
            tvEndDate = view.findViewById(R.id.tvpmrEndDate);
            tvNotes = view.findViewById(R.id.tvpmrNotes);
            imgDelete = view.findViewById(R.id.imgpmDelete);

            // One typeface is looked up per holder and applied to all nine text views.
            Typeface typeface = Fonts.setMyriadpro(context);
            tvName.setTypeface(typeface);
            tvStrength.setTypeface(typeface);
            tvDose.setTypeface(typeface);
            tvFrequency.setTypeface(typeface);
            tvRoute.setTypeface(typeface);
            tvReason.setTypeface(typeface);
            tvStartDate.setTypeface(typeface);
            tvEndDate.setTypeface(typeface);
            tvNotes.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            // The type argument is always empty from this path.
            int position = getAdapterPosition();
            // A holder whose row is being removed or not yet laid out reports NO_POSITION, and its
            // tap is dropped.
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, position, itemModels.get(position), "");
            }
        }
    }

    /**
     * posi is the index removed once the server confirms the delete.
     */
    private void deleteMedicationsRequest(View v, String id, final int posi) {
        try {
            // When offline, nothing is sent and the list stays as it is.
            if (ConnectivityDetector.isConnectingToInternet(context)) {

                JSONObject obj = new JSONObject();
                obj.put("UniqueKey", SessionManager.getUniqueKey(context));
                obj.put("appointmentId", appointmentId);
                obj.put("Id", id);
                Applog.e("Json Req", "" + obj);
                // The listener receives the parsed reply and a status flag; the request body goes
                // to the "deleteMedications" method.
                new GetJsonWithCallBack(context, obj, 1, "deleteMedications", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject result, boolean status) {
                        try {
                            // Both the status flag and a Message of "Success", in any case, are
                            // needed, or the row stays.
                            if (status && result.getString("Message").equalsIgnoreCase("Success")) {
                                // Removing shifts later elements up by one: deleting posi 2 from
                                // five rows leaves four, with the old fourth now at index 2. The
                                // full notifyDataSetChanged rebinds every row, so each listener's
                                // captured position matches the shortened list.
                                itemModels.remove(posi);
                                notifyDataSetChanged();
                                ((MainActivity) context).deleteMedicinView();
                                // Other session participants are told the medications view
                                // changed, only when a session exists.
                                if (HomeFragment.mSession != null) {
                                    HomeFragment.mSession.sendSignal("patientView", "Drugs");
                                }
                            }
                        } catch (Exception e) {
                            // A reply without a Message string throws here and is only printed, so
                            // the row stays. A false status never reads the reply, because the
                            // check stops first.
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A failure while building the request body is printed, and no request is sent.
            e.printStackTrace();
        }
    }
}

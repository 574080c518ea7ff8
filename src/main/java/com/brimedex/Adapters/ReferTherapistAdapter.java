/*
 * Lists suggested therapy referrals, each row showing a type, region and suggested length plus a
 * delete icon. The Holder sends row taps to OnItemClickListener with an empty type string.
 * onBindViewHolder then gives the delete icon its own listener, which for non-patient users
 * confirms and calls deleteTherapyRequest. That request carries the appointmentId given at
 * construction. On success it removes the row from the caller's list, calls
 * MainActivity.deleteReferView and, if a session exists, signals it through HomeFragment.mSession.
 * The list mutators edit the caller's list in place and post fine-grained notifications so
 * RecyclerView can animate.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.content.DialogInterface;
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
import com.brimedex.Model.ReferTherapist;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferTherapistAdapter extends RecyclerView.Adapter<ReferTherapistAdapter.Holder> {

    private Context context;
    /**
     * Held by reference; the caller and this adapter share one list.
     */
    private ArrayList<ReferTherapist> itemModels;
    private int lastCheckedPos = 0;
    private String isCheck = "";
    private OnItemClickListener clickListener;

    /**
     * Fixed for the adapter's lifetime and sent with every delete request.
     */
    String appointmentId;

    public ReferTherapistAdapter(Context context, String isCheck, ArrayList<ReferTherapist> itemModels, OnItemClickListener clickListener, String appointmentId) {
        this.context = context;
        this.itemModels = itemModels;
        this.appointmentId = appointmentId;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used only to resolve layout params; RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_refer_therapist, parent, false);
        return new Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int i) {
        final ReferTherapist model = itemModels.get(i);

        // The typeface is reapplied on every bind, since a recycled row may be shown again.
        holder.tvrtType.setTypeface(Fonts.setMyriadpro(context));
        holder.tvrtRegion.setTypeface(Fonts.setMyriadpro(context));
        holder.tvrtSession.setTypeface(Fonts.setMyriadpro(context));

        holder.tvrtType.setText(model.getName());
        holder.tvrtRegion.setText(model.getRegion());
        // The suggested length is set as a string, straight from the model.
        holder.tvrtSession.setText(model.getSuggestedLength());


        // Replaces the Holder's listener on the icon, because a view has only one click listener.
        // After binding, icon taps go here and no longer reach OnItemClickListener.
        holder.imgrtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Patients may not delete referrals, and a row that is leaving the list can't be
                // deleted.
                if (!SessionManager.getUser(context).equalsIgnoreCase("Patient") && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The row is read at tap time, from the holder's current position.
                    final ReferTherapist model = itemModels.get(holder.getAdapterPosition());
                    // The dialog shows only for allowed users on a row that still has a position.
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Are you sure you want to delete this?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // model is the one read at tap time, so the id sent matches
                                    // the row as it is now.
                                    deleteTherapyRequest(holder.imgrtDelete, model.getSuggestedTherapyId(), model);
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

    }

    /**
     * Throws for positions outside the list.
     */
    public ReferTherapist getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<ReferTherapist> getAllAppModel() {
        // The live list; edits through it skip the notify calls.
        return itemModels;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return itemModels == null ? 0 : itemModels.size();
    }

    public interface OnItemClickListener {
        /**
         * type is always "" from this adapter's Holder.
         */
        void onItemClick(View v, int position, ReferTherapist model, String type);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvrtType, tvrtSession, tvrtRegion;
        ImageView imgrtDelete;

        public Holder(View itemView) {
            super(itemView);
            // Row taps go to onClick below.
            itemView.setOnClickListener(this);

            tvrtType = itemView.findViewById(R.id.tvrtType);
            tvrtSession = itemView.findViewById(R.id.tvrtSession);
            tvrtRegion = itemView.findViewById(R.id.tvrtRegion);
            imgrtDelete = itemView.findViewById(R.id.imgrtDelete);
            // Set until the first bind, when onBindViewHolder replaces it with the delete handler.
            imgrtDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // clickListener must be non-null, because a row tap calls it without a check. A row
            // that is leaving the list has no position and reports nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(v, getPosition(), itemModels.get(getPosition()), "");
        }
    }


    /**
     * Appends first, then notifies from the old end: 4 items plus 2 notifies 2 inserted at index
     * 4.
     */
    public void addAll(List<ReferTherapist> listItem) {
        itemModels.addAll(listItem);
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Order matters: removals leave only kept items, additions insert the missing ones at their
     * target index, and moves fix the order. Each call notifies on its own.
     */
    public void animateTo(ArrayList<ReferTherapist> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Later rows shift up by one after the removal.
     */
    public ReferTherapist removeItem(int position) {
        final ReferTherapist model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, ReferTherapist model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * toPosition refers to the list after the removal: [A,B,C] moving 2 to 0 gives [C,A,B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final ReferTherapist model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<ReferTherapist> newModels) {
        // Backwards, so removing index i never shifts an index still to be checked.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final ReferTherapist model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ReferTherapist> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ReferTherapist model = newModels.get(i);
            // contains uses equals, so an equal model already in the list is not added twice.
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ReferTherapist> newModels) {
        // Walks from the end of newModels, skipping items already in place.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ReferTherapist model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * The request carries the session's unique key, the appointment id and the referral id. On
     * "Success", the tapped row is removed wherever it now is and the list rebound. context must
     * be a MainActivity, or the cast throws after the list has already changed, and the inner
     * catch only prints it. The outer catch covers only JSONException from building the request.
     */
    private void deleteTherapyRequest(View view, String SuggestedTherapyId, final ReferTherapist model) {
        try {
            if (ConnectivityDetector.isConnectingToInternet(context)) {

                JSONObject jsonObject = new JSONObject();
                // The session key is sent alongside the appointment and referral ids.
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(context));
                jsonObject.put("appointmentId", appointmentId);
                jsonObject.put("Id", SuggestedTherapyId);

                Applog.e("Json Req", "" + jsonObject);
                // The callback gets the parsed reply and a status flag once the request ends.
                new GetJsonWithCallBack(context, jsonObject, 1, "deleteTherapy", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject json, boolean status) {
                        try {
                            if (status) {
                                // A missing "Message" throws; the inner catch prints it and the
                                // list stays as it was.
                                if (json.getString("Message").equalsIgnoreCase("Success")) {
                                    // Removes by equals rather than by index, so row shifts since
                                    // the tap don't matter.
                                    itemModels.remove(model);
                                    notifyDataSetChanged();
                                    ((MainActivity) context).deleteReferView();
                                    // Let the patient's side refresh its referral view
                                    if (null!=HomeFragment.mSession) {
                                        // mSession is a static field read at reply time; when it
                                        // is null, no signal is sent.
                                        HomeFragment.mSession.sendSignal("patientView", "ReferTherapist");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

            } else {
                // Offline, nothing is sent and the list is unchanged.
                Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

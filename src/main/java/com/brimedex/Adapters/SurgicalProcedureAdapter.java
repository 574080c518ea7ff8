/*
 * Displays a list of surgical procedures in a RecyclerView, one row per SurgicalProcedure showing
 * its name and its further detail text. A tap on a whole row goes to the supplied
 * OnItemClickListener. A tap on a row's delete icon asks for confirmation, then sends a delete
 * request for that procedure under the stored appointment id. Only a reply whose Message is
 * "Success" removes the row locally, refreshes the list, updates the hosting MainActivity and
 * signals the home session. The adapter edits the caller's list in place, so the list passed in
 * and the one returned by getAllAppModel are the same object.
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
import com.brimedex.Model.SurgicalProcedure;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurgicalProcedureAdapter extends RecyclerView.Adapter<SurgicalProcedureAdapter.Holder> {

    /**
     * Receives whole-row taps forwarded from Holder.onClick.
     */
    private OnItemClickListener clickListener;

    private Context context;
    /**
     * Held by reference; the edit methods below change it directly and then notify the
     * RecyclerView of the change.
     */
    private ArrayList<SurgicalProcedure> itemModels;
    /**
     * Sent as appointmentId with every delete request.
     */
    String appointmentId;

    private int lastCheckedPos = 0;
    private String isCheck = "";


    public SurgicalProcedureAdapter(Context activity,String from,ArrayList<SurgicalProcedure> itemModels, OnItemClickListener cl,String appointmentId) {
        this.context = activity;
        this.itemModels = itemModels;
        this.appointmentId = appointmentId;
        this.isCheck = from;
        this.clickListener = cl;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_surgical_procedure, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(final Holder holder,final int position) {

        final SurgicalProcedure item = itemModels.get(position);

        holder.tvSurgicalProcedure.setTypeface(Fonts.setMyriadpro(context));
        holder.tvSpMore.setTypeface(Fonts.setMyriadpro(context));

        holder.tvSurgicalProcedure.setText(item.getName());
        holder.tvSpMore.setText(item.getSpecifyFurther());

        // This listener is set on each bind and replaces the one the Holder constructor put on the
        // delete icon, so a delete tap opens this dialog instead of reaching the item click
        // callback.
        holder.imgSpDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that is leaving the list does nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row is read at tap time, from the holder's current position.
                final SurgicalProcedure model = itemModels.get(holder.getAdapterPosition());
                // Nothing is sent until the user picks Yes; No only closes the dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setMessage("Are you sure you want to delete this?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request carries the tapped row's id, and the row itself.
                        deleteSurgicalProcedureRequest(holder.imgSpDelete,model.getSurgicalProcedureId(),model);
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });

    }


    public SurgicalProcedure getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<SurgicalProcedure> getAllAppModel() {
        return itemModels;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (itemModels == null) ? 0 : itemModels.size();
    }

    public void addAll(List<SurgicalProcedure> listItem) {
        itemModels.addAll(listItem);
        // The inserted range starts at the old size: with 3 rows and 2 new items the list grows to
        // 5, and positions 3 and 4 are announced.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Turns the shown list into the given models with per-item notifications. Removals run first
     * so that insert positions in the next pass line up with the target list, and moves then fix
     * the order. Matching uses the models' equals through contains and indexOf.
     */
    public void animateTo(ArrayList<SurgicalProcedure> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public SurgicalProcedure removeItem(int position) {
        final SurgicalProcedure model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, SurgicalProcedure model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final SurgicalProcedure model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<SurgicalProcedure> newModels) {
        // Walking from the end means removing index i never shifts an index still to be visited.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final SurgicalProcedure model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<SurgicalProcedure> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SurgicalProcedure model = newModels.get(i);
            if (!itemModels.contains(model)) {
                // Inserts at the model's position in the target list: for a current [A, C] and a
                // target [A, B, C], B is missing and goes in at 1, giving [A, B, C].
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<SurgicalProcedure> newModels) {
        // Each model is moved to its target index, working from the end: for a current [B, A] and
        // a target [A, B], B at 0 moves to 1, giving [A, B], and A is then already at 0.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SurgicalProcedure model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, SurgicalProcedure model, String from);


    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvSurgicalProcedure,tvSpMore;
        ImageView imgSpDelete;


        public Holder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            tvSurgicalProcedure = itemView.findViewById(R.id.tvspSurgical);
            tvSpMore = itemView.findViewById(R.id.tvspMore);
            imgSpDelete = itemView.findViewById(R.id.imgspDelete);
            imgSpDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Fires for whole-row taps and passes "" as the from value. A row that is leaving the
            // list has no position and reports nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(v,getPosition(),itemModels.get(getPosition()),"");
        }

    }


    /*-------------------delete surgical procedure request----------------------*/

    private void deleteSurgicalProcedureRequest(final View view, final String ID, final SurgicalProcedure model) {

        // Without a connection only a short toast is shown and no request is built; a
        // JSONException while building the body is printed and nothing is sent.
        try {

            if (ConnectivityDetector.isConnectingToInternet(context)) {


                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(context));
                jsonObject.put("appointmentId", appointmentId);
                jsonObject.put("Id", ID);

                Applog.e("Json Req", "" + jsonObject);

                // The reply arrives in onUpdateComplete; an incomplete call or any Message other
                // than "Success" (compared case-insensitively) leaves the list unchanged.
                new GetJsonWithCallBack(context, jsonObject, 1, "deleteSurgicalProcedure", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject response, boolean isCompleted) {

                        try {

                            if(isCompleted) {

                                // getString throws when the reply has no Message key. That
                                // exception, and any other raised here, is caught and printed
                                // below, for example a context that is not a MainActivity. In that
                                // case the row has already been removed and refreshed before the
                                // cast fails, and no signal is sent.
                                if (response.getString("Message").equalsIgnoreCase("Success")) {
                                    // The tapped row is removed wherever it now is. The whole
                                    // list is then refreshed.
                                    itemModels.remove(model);
                                    notifyDataSetChanged();
                                    ((MainActivity)context).deleteSurgiView();

                                    // The patientView / SurgicalProcedure signal is sent only when
                                    // a home session exists.
                                    if(HomeFragment.mSession != null){
                                        HomeFragment.mSession.sendSignal("patientView", "SurgicalProcedure");
                                    }

                                }
                            }




                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();


            } else {
                Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




}

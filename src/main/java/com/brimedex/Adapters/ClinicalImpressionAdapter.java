/*
 * Lists clinical-impression rows, each showing a name and its further detail. Users whose role is
 * not "Patient" can delete a row after confirming in a dialog. Rows live in the caller's list,
 * which the add, remove, move and animateTo helpers edit while sending RecyclerView notifications.
 * A confirmed delete goes to deleteDignosisRequest, which posts the session key, the appointment
 * id and the row's id as the "deleteDiagnosis" request. Only a successful reply removes the row
 * locally; the hosting MainActivity is then told, and a "patientView" signal naming "Diagnosis" is
 * sent when HomeFragment holds a session.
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
import com.brimedex.Model.Clinicalmpression;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicalImpressionAdapter extends RecyclerView.Adapter<ClinicalImpressionAdapter.Holder> {
    private Context context;
    /**
     * Shared with the caller by reference. getItemCount treats null as empty, while every other
     * method reads the list directly.
     */
    private ArrayList<Clinicalmpression> itemModels;
    private OnItemClickListener clickListener;
    private String isCheck = "";
    private int lastCheckedPos = 0;
    /**
     * Sent as "appointmentId" in each delete request this adapter builds.
     */
    String appointmentId;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Clinicalmpression model, String type);
    }

    public ClinicalImpressionAdapter(Context context, String isCheck, ArrayList<Clinicalmpression> itemModels, OnItemClickListener clickListener, String appointmentId) {
        this.context = context;
        this.itemModels = itemModels;
        this.appointmentId = appointmentId;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public ClinicalImpressionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clinical_impression, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final ClinicalImpressionAdapter.Holder holder, final int position) {
        Clinicalmpression item = itemModels.get(position);

        holder.tvDignosis.setTypeface(Fonts.setMyriadpro(context));
        holder.tvMore.setTypeface(Fonts.setMyriadpro(context));

        holder.tvDignosis.setText(item.getName());
        holder.tvMore.setText(item.getSpecifyFurther());

        // This listener is set again on every bind and replaces the one the Holder constructor put
        // on the same icon. After binding, a tap on the icon opens the delete dialog and no longer
        // reaches Holder.onClick.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose role is "Patient", in any letter case, get no dialog, and the tap
                // does nothing, as does a tap on a row that is leaving the list.
                if (!SessionManager.getUser(context).equalsIgnoreCase("Patient") && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The row is read at tap time, from the holder's current position.
                    final Clinicalmpression model = itemModels.get(holder.getAdapterPosition());
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                    alertDialog.setMessage("Are you sure you want to delete this?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The dialog is dismissed first, then the request is sent with the
                            // tapped row's id and the row itself.
                            deleteDignosisRequest(holder.imgDelete, model.getDiagnosesId(), model);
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

    public Clinicalmpression getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<Clinicalmpression> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    public void addAll(List<Clinicalmpression> listItem) {
        itemModels.addAll(listItem);
        // The added rows follow the old ones, so with 4 rows and 1 added the inserted range starts
        // at 4 and has length 1.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Rows are matched by equals. Going from [A,B] to [B,A], nothing is removed or added; the move
     * pass starts at the end, finds A at 0 and moves it to 1, leaving [B,A].
     */
    public void animateTo(ArrayList<Clinicalmpression> listItem) {
        applyAndAnimateRemovals(listItem);
        applyAndAnimateAdditions(listItem);
        applyAndAnimateMovedItems(listItem);
    }

    public Clinicalmpression removeItem(int position) {
        final Clinicalmpression model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Clinicalmpression model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Clinicalmpression model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<Clinicalmpression> newModels) {
        // Removing from the end keeps the indexes of rows not yet visited unchanged.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final Clinicalmpression model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<Clinicalmpression> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Clinicalmpression model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<Clinicalmpression> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Clinicalmpression model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            // Rows missing from itemModels are skipped here, and rows already in place need no
            // move.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDignosis, tvMore;
        ImageView imgDelete;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);

            tvDignosis = view.findViewById(R.id.tvclDignosis);
            tvMore = view.findViewById(R.id.tvclMore);
            imgDelete = view.findViewById(R.id.imgDelete);
            // onBindViewHolder replaces this listener with its delete handler, so this one only
            // applies until the row is first bound.
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The type argument is always empty from this adapter. Taps on a row that has no
            // adapter position never reach the listener.
            clickListener.onItemClick(v, getPosition(), itemModels.get(getPosition()), "");
        }
    }

    private void deleteDignosisRequest(View v, String id, final Clinicalmpression model) {
        try {
            // Without a connection nothing is sent and only a toast appears; the list is left as
            // it was.
            if (ConnectivityDetector.isConnectingToInternet(context)) {

                JSONObject obj = new JSONObject();
                obj.put("UniqueKey", SessionManager.getUniqueKey(context));
                obj.put("appointmentId", appointmentId);
                obj.put("Id", id);
                Applog.e("Json Req", "" + obj);
                // The list is untouched here. The row leaves only in the callback below, when
                // status is true and the reply's "Message" equals "Success" in any letter case.
                new GetJsonWithCallBack(context, obj, 1, "deleteDiagnosis", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject result, boolean status) {
                        try {
                            if (status && result.getString("Message").equalsIgnoreCase("Success")) {
                                // The tapped row is removed wherever it now is.
                                itemModels.remove(model);
                                // The whole list is redrawn, since the removed row's index is not
                                // kept. The constructor's context has to be a MainActivity for the
                                // cast that follows. A failed cast lands in the catch below after
                                // the row has already left the list.
                                notifyDataSetChanged();
                                ((MainActivity) context).deleteView();
                                // The signal is sent only while HomeFragment holds a session
                                // object; otherwise the delete ends without one.
                                if (HomeFragment.mSession != null) {
                                    HomeFragment.mSession.sendSignal("patientView", "Diagnosis");
                                }
                            }
                        } catch (Exception e) {
                            // A missing "Message" key, a null result or a failed cast is printed
                            // here and otherwise ignored, with nothing shown to the user.
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Only a failure while filling the JSON body ends up here, and in that case no request
            // is sent.
            e.printStackTrace();
        }
    }
}

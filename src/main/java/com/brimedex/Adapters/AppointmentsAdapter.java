/*
 * Shows appointments in a RecyclerView, one row per Appointments model with date, time, status,
 * patient and specialist. Rows are read from the list handed to the constructor, and a tapped
 * row's model goes to the OnItemClickListener. addAll, removeItem, addItem and moveItem change
 * that list and then send the matching notify call so the RecyclerView animates the change.
 * animateTo turns the current list into a given one by running removals, then additions, then
 * moves, each through those single-item methods.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.Appointments;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentsAdapter extends
        RecyclerView.Adapter<AppointmentsAdapter.Holder> {
    private Context context;
    private String isCheck = "";
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;
    /**
     * Held by reference, not copied, so every change made here shows up in the caller's list, and
     * getAllAppModel hands back this same object.
     */
    private ArrayList<Appointments> itemModels;

    public AppointmentsAdapter(Context context, String isCheck, ArrayList<Appointments> itemModel, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModel;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_appointments, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Appointments model = itemModels.get(position);
        holder.tvDate.setTypeface(Fonts.setMyriadpro(context));
        holder.tvTime.setTypeface(Fonts.setMyriadpro(context));
        holder.tvStatus.setTypeface(Fonts.setMyriadpro(context));
        holder.tvPatient.setTypeface(Fonts.setMyriadpro(context));
        holder.tvSpecialist.setTypeface(Fonts.setMyriadpro(context));

        // getFromDate must hold a 'T' between date and time, as in an ISO-style timestamp; the
        // split then puts the date at index 0 and the time at index 1, and without a 'T' there is
        // no index 1.
        String[] date = model.getFromDate().split("T");

        holder.tvDate.setText(Utils.getReadableDateAppoint(date[0]));
        // Cuts the last three characters from the time, so "14:30:00" shows as "14:30".
        holder.tvTime.setText(date[1].substring(0, date[1].length() - 3));
        holder.tvStatus.setText(model.getAppointmentStatus());
        holder.tvPatient.setText(model.getPatientName());
        holder.tvSpecialist.setText(model.getSpecialistName());
    }

    public Appointments getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<Appointments> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        return (itemModels == null) ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDate, tvTime, tvPatient, tvSpecialist, tvStatus;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvPatient = view.findViewById(R.id.tvPatient);
            tvTime = view.findViewById(R.id.tvTime);
            tvDate = view.findViewById(R.id.tvDate);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvSpecialist = view.findViewById(R.id.tvSpecialist);
        }

        @Override
        public void onClick(View view) {
            // RecyclerView reports NO_POSITION for a row that has been removed or is not yet laid
            // out, and a click on such a row is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(view, getPosition(), itemModels.get(getPosition()));
        }
    }

    public void addAll(List<Appointments> listItem) {
        itemModels.addAll(listItem);
        // The new rows start where the old list ended: with 5 rows and 3 added, size becomes 8 and
        // the inserted range starts at 5 with count 3.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Appointments model);
    }

    /**
     * Order matters: removals leave only kept models, additions put missing ones at their target
     * index, and moves put the rest in order, matching by equals. Example: [A,B,C] to [C,A,D]
     * removes B giving [A,C], adds D at 2 giving [A,C,D], then moves A from 0 to 1 giving [C,A,D].
     */
    public void animateTo(ArrayList<Appointments> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public Appointments removeItem(int position) {
        final Appointments model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Appointments model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Appointments model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    private void applyAndAnimateRemovals(ArrayList<Appointments> newModels) {
        // Walks from the end so that removing index i does not shift the rows still to be checked.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final Appointments model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<Appointments> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Appointments model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<Appointments> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Appointments model = newModels.get(toPosition);
            // indexOf is looked up again on each pass because earlier moves in this loop shift the
            // positions of other models.
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}

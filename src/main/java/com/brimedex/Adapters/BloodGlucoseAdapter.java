/*
 * Lists blood glucose readings in a RecyclerView, one row per BloodGlucose model with measurement
 * time, glucose value and note. Binding reads from the constructor's list, and a tapped row
 * reports its position and model to the OnItemClickListener. addAll, removeItem, addItem and
 * moveItem edit that list and then notify the RecyclerView. animateTo reshapes the list toward a
 * target list through removals, then additions, then moves.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.Model.BloodGlucose;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseAdapter extends
        RecyclerView.Adapter<BloodGlucoseAdapter.Holder> {
    private Context context;
    private String isCheck = "";
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;
    /**
     * The caller's list object itself, so the caller and this adapter see the same contents after
     * every edit.
     */
    private ArrayList<BloodGlucose> itemModels;

    public BloodGlucoseAdapter(Context context, String isCheck, ArrayList<BloodGlucose> itemModel, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModel;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_blood_glucose, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        BloodGlucose model = itemModels.get(position);
        holder.tvDate.setTypeface(Fonts.setMyriadpro(context));
        holder.tvBloodGlucose.setTypeface(Fonts.setMyriadpro(context));
        holder.tvNotes.setTypeface(Fonts.setMyriadpro(context));

        // The measurement time is split on 'T' and shown with a space instead, e.g.
        // "2020-05-01T08:15:00" shows as "2020-05-01 08:15:00"; a value without 'T' has no second
        // part to read.
        String[] date = model.getMeasurement_time().split("T");
        holder.tvDate.setText(date[0] + " " + date[1]);
        // getBG's value goes straight into setText, so a null reading shows an empty field.
        holder.tvBloodGlucose.setText(model.getBG());
        holder.tvNotes.setText(model.getNote());
    }

    public BloodGlucose getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<BloodGlucose> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        return (itemModels == null) ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvBloodGlucose, tvNotes, tvDate;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvBloodGlucose = view.findViewById(R.id.tvbgData);
            tvNotes = view.findViewById(R.id.tvbgNotes);
            tvDate = view.findViewById(R.id.tvbgDate);
        }

        @Override
        public void onClick(View view) {
            // Clicks on a row that has already been removed report NO_POSITION and are skipped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(view, getPosition(), itemModels.get(getPosition()));
        }
    }

    public void addAll(List<BloodGlucose> listItem) {
        itemModels.addAll(listItem);
        // The inserted range begins at the old size: 10 rows plus 4 new ones gives a start of 10
        // and a count of 4.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BloodGlucose model);
    }

    /**
     * Steps run in a fixed order: after removals only shared models remain, additions fill gaps at
     * their target index, and moves fix the order that remains. Models are matched by equals.
     */
    public void animateTo(ArrayList<BloodGlucose> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public BloodGlucose removeItem(int position) {
        final BloodGlucose model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BloodGlucose model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final BloodGlucose model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    private void applyAndAnimateRemovals(ArrayList<BloodGlucose> newModels) {
        // Counting down means that removing row i leaves rows 0 to i-1, still to be visited, at
        // their indexes.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final BloodGlucose model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<BloodGlucose> newModels) {
        // By the time index i is reached, every earlier target model is already in the list, so
        // inserting at i puts this one where the target wants it.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BloodGlucose model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<BloodGlucose> newModels) {
        // From the last target index down, each model found elsewhere is moved to its target
        // index; indexOf is taken fresh after earlier moves.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BloodGlucose model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}

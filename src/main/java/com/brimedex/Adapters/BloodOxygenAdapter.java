/*
 * Lists blood oxygen readings in a RecyclerView, one row per BloodOxygen model with measurement
 * time, oxygen value and note. Rows are bound from the list given to the constructor, and a tap
 * passes position and model to the OnItemClickListener. The add, remove and move methods edit that
 * list and send the matching notify call. animateTo moves the shown list to a target list by
 * removing, then adding, then reordering.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.Model.BloodOxygen;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenAdapter extends
        RecyclerView.Adapter<BloodOxygenAdapter.Holder> {
    private Context context;
    private String isCheck = "";
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;
    /**
     * Shared with the caller rather than copied, so edits through this adapter change the caller's
     * list too.
     */
    private ArrayList<BloodOxygen> itemModels;

    public BloodOxygenAdapter(Context context, String isCheck, ArrayList<BloodOxygen> itemModel, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModel;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_blood_oxygen, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        BloodOxygen model = itemModels.get(position);
        holder.tvboDate.setTypeface(Fonts.setMyriadpro(context));
        holder.tvBloodOxygen.setTypeface(Fonts.setMyriadpro(context));
        holder.tvboNotes.setTypeface(Fonts.setMyriadpro(context));

        // Expects a 'T' between date and time; it is replaced by a space for display, so
        // "2020-05-01T21:40:00" reads "2020-05-01 21:40:00".
        String[] date = model.getMeasurement_time().split("T");
        holder.tvboDate.setText(date[0] + " " + date[1]);
        // getBO is shown as returned, with no unit or formatting added here.
        holder.tvBloodOxygen.setText(model.getBO());
        holder.tvboNotes.setText(model.getNote());
    }

    public BloodOxygen getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<BloodOxygen> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        return (itemModels == null) ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvBloodOxygen, tvboNotes, tvboDate;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvBloodOxygen = view.findViewById(R.id.tvboData);
            tvboNotes = view.findViewById(R.id.tvboNotes);
            tvboDate = view.findViewById(R.id.tvboDate);
        }

        @Override
        public void onClick(View view) {
            // A row whose adapter position is NO_POSITION, such as one just removed, does not call
            // the listener.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(view, getPosition(), itemModels.get(getPosition()));
        }
    }

    public void addAll(List<BloodOxygen> listItem) {
        itemModels.addAll(listItem);
        // Only the appended rows are announced: with 2 rows and 6 added, the range starts at 2
        // with count 6.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BloodOxygen model);
    }

    /**
     * Removals, additions and moves must run in this order; each step uses equals-based contains
     * or indexOf on the current list.
     */
    public void animateTo(ArrayList<BloodOxygen> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public BloodOxygen removeItem(int position) {
        final BloodOxygen model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BloodOxygen model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final BloodOxygen model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    private void applyAndAnimateRemovals(ArrayList<BloodOxygen> newModels) {
        // Goes from the end so that each removal does not move rows that have not been checked
        // yet.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final BloodOxygen model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<BloodOxygen> newModels) {
        // Missing models are inserted at their position in the target list, which is valid because
        // all target models before that index are already present.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BloodOxygen model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<BloodOxygen> newModels) {
        // Reorders from the back of the target list, skipping any model already at its target
        // index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BloodOxygen model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}

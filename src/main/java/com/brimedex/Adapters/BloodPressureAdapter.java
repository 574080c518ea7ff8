/*
 * Shows blood-pressure readings as RecyclerView rows and reports row taps to a listener. The
 * adapter keeps the caller's list by reference as its only data. onBindViewHolder reads from that
 * list, while addAll, addItem, removeItem, moveItem and animateTo change it and then send the
 * matching RecyclerView notification so the rows on screen follow. animateTo brings the shown list
 * to a new one in three passes: removals, then additions, then moves. That order lets each pass
 * work with indexes the previous pass has already settled.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.Model.BloodPressure;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureAdapter.Holder> {
    private Context context;
    /**
     * Shared with the caller, not copied. getItemCount treats null as empty, but every other
     * method reads the list directly and needs it non-null.
     */
    private ArrayList<BloodPressure> itemModels;
    private OnItemClickListener clickListener;
    private String isCheck = "";
    private int lastCheckedPos = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BloodPressure model);
    }

    public BloodPressureAdapter(Context context, String isCheck, ArrayList<BloodPressure> itemModels, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModels;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
    }

    @Override
    public BloodPressureAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blood_pressure, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(BloodPressureAdapter.Holder holder, final int position) {
        BloodPressure item = itemModels.get(position);

        holder.tvbpDate.setTypeface(Fonts.setMyriadpro(context));
        holder.tvBloodPressure.setTypeface(Fonts.setMyriadpro(context));
        holder.tvbpPluse.setTypeface(Fonts.setMyriadpro(context));
        holder.tvbpNotes.setTypeface(Fonts.setMyriadpro(context));

        String currentString = item.getMeasurement_time();
        // The stored time must contain a "T". The part before it is shown as the date and the part
        // after it as the time, joined by a space, so "<date>T<time>" displays as "<date> <time>".
        // Any text after a second "T" is dropped.
        String[] separated = currentString.split("T");

        holder.tvbpDate.setText(separated[0] + " "+separated[1]);
        holder.tvBloodPressure.setText(item.getHP()+"/"+item.getLP());
        holder.tvbpPluse.setText(item.getHR());
        holder.tvbpNotes.setText(item.getNote());
    }

    public BloodPressure getAppModel(int position) {
        return itemModels.get(position);
    }

    /**
     * Returns the adapter's own list, so edits made through it skip the notifications the mutators
     * below send.
     */
    public ArrayList<BloodPressure> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    public void addAll(List<BloodPressure> listItem) {
        itemModels.addAll(listItem);
        // New rows sit at the end, so the range starts at the new size minus the added count. With
        // 3 rows and 2 added, the range starts at 3 and covers 2.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Rows are matched by equals on the model. Tracing [A,B,C] to [C,A,D]: removals drop B, giving
     * [A,C]; additions insert D at index 2, giving [A,C,D]; moves walk from the end and shift A
     * from 0 to 1, giving [C,A,D].
     */
    public void animateTo(ArrayList<BloodPressure> listItem) {
        applyAndAnimateRemovals(listItem);
        applyAndAnimateAdditions(listItem);
        applyAndAnimateMovedItems(listItem);
    }

    public BloodPressure removeItem(int position) {
        final BloodPressure model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BloodPressure model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final BloodPressure model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<BloodPressure> newModels) {
        // Walking from the end means removing a row never shifts the indexes of rows still to be
        // checked.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final BloodPressure model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<BloodPressure> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BloodPressure model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<BloodPressure> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BloodPressure model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvbpDate, tvBloodPressure, tvbpPluse, tvbpNotes;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);

            tvBloodPressure = view.findViewById(R.id.tvbpData);
            tvbpNotes = view.findViewById(R.id.tvbpNotes);
            tvbpDate = view.findViewById(R.id.tvbpDate);
            tvbpPluse = view.findViewById(R.id.tvbpPluse);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Taps on a row with no adapter position return above. Otherwise the listener gets the
            // tapped view, the holder's position and the reading at that position.
            clickListener.onItemClick(v, getPosition(), itemModels.get(getPosition()));
        }
    }
}

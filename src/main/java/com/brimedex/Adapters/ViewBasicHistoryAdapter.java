/*
 * Displays a basic history as a RecyclerView list, one row per ViewBasicHistory showing its name
 * and its value. Rows have no controls of their own. A tap on a whole row reports its position and
 * model to the supplied OnItemClickListener with an empty from value. The list passed to the
 * constructor is kept by reference and edited in place by addAll, animateTo and the single-item
 * methods, each followed by the matching RecyclerView notification.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.Model.ViewBasicHistory;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class ViewBasicHistoryAdapter extends RecyclerView.Adapter<ViewBasicHistoryAdapter.Holder> {

    private OnItemClickListener clickListener;

    private Context context;
    private ArrayList<ViewBasicHistory> itemModels;
    String appointmentId;

    private int lastCheckedPos = 0;
    private String isCheck = "";


    public ViewBasicHistoryAdapter(Context activity,String from,ArrayList<ViewBasicHistory> itemModels, OnItemClickListener cl, String appointmentId) {
        this.context = activity;
        this.itemModels = itemModels;
        this.appointmentId = appointmentId;
        this.isCheck = from;
        this.clickListener = cl;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_view_history, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(final Holder holder,final int position) {

        // Each bind reads the model at the bound position, then sets the font on both labels
        // before filling them.
        final ViewBasicHistory item = itemModels.get(position);

        holder.tvIndex.setTypeface(Fonts.setMyriadpro(context));
        holder.tvReading.setTypeface(Fonts.setMyriadpro(context));

        holder.tvIndex.setText(item.getName());
        holder.tvReading.setText(item.getValue());




    }


    public ViewBasicHistory getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<ViewBasicHistory> getAllAppModel() {
        return itemModels;
    }



    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (itemModels == null) ? 0 : itemModels.size();
    }

    public void addAll(List<ViewBasicHistory> listItem) {
        itemModels.addAll(listItem);
        // For 4 existing rows and 3 new ones the list reaches 7, and positions 4 to 6 are
        // announced as inserted.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Removals run first so that additions can use target indices directly, then moves fix the
     * order; models are matched by equals.
     */
    public void animateTo(ArrayList<ViewBasicHistory> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public ViewBasicHistory removeItem(int position) {
        final ViewBasicHistory model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, ViewBasicHistory model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final ViewBasicHistory model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<ViewBasicHistory> newModels) {
        // The backward walk keeps unvisited indices stable as rows are removed.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final ViewBasicHistory model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ViewBasicHistory> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ViewBasicHistory model = newModels.get(i);
            if (!itemModels.contains(model)) {
                // A model missing from the current list is inserted at its index in the target
                // list.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ViewBasicHistory> newModels) {
        // From the last target index down, each model found at another index is moved into place:
        // a current [X, Y] with a target [Y, X] moves X from 0 to 1.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ViewBasicHistory model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, ViewBasicHistory model, String from);


    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvIndex,tvReading;


        public Holder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);

            tvIndex = itemView.findViewById(R.id.tvrvhIndex);
            tvReading = itemView.findViewById(R.id.tvrvhReading);



        }

        @Override
        public void onClick(View v) {

            // A row that is being removed has no adapter position, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position passed is the holder's layout position, and the from value is always
            // empty here.
            clickListener.onItemClick(v,getPosition(),itemModels.get(getPosition()),"");
        }

    }



}

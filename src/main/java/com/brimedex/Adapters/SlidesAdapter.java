/*
 * Shows one image per row, loaded with Glide from each slide's image URL, and reports row taps to
 * an optional OnItemClickListener. The list is the caller's own, kept by reference. addAll,
 * animateTo and the single-item mutators edit it in place, each followed by a matching notify call
 * so RecyclerView animates the change.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimedex.Model.SlidesModel;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class SlidesAdapter extends RecyclerView.Adapter<SlidesAdapter.Holder> {

    private Context context;
    /**
     * Shared with the caller; changes made on either side are visible to both.
     */
    private ArrayList<SlidesModel> itemModels;
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;

    public SlidesAdapter(Context context, ArrayList<SlidesModel> itemModels, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModels;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent only supplies layout params; RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slides, parent, false);
        return new Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        final SlidesModel model = itemModels.get(i);

        // Glide ties the load to context and, when a row is recycled, replaces any earlier request
        // on the same ImageView. The empty RequestOptions keeps Glide's defaults.
        Glide.with(context).load(model.getImageUrl()).apply(new RequestOptions()).into(holder.ivSlide);

    }

    public SlidesModel getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<SlidesModel> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return itemModels == null ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivSlide;

        public Holder(View itemView) {
            super(itemView);

            ivSlide = itemView.findViewById(R.id.ivSlide);

            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Taps are ignored when no listener was given, or on a row leaving the list.
                clickListener.onItemClick(v, getPosition(), itemModels.get(getPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, SlidesModel model);
    }


    /**
     * Appends, then notifies from the old end: 2 items plus 3 notifies 3 inserted at index 2.
     */
    public void addAll(List<SlidesModel> listItem) {
        itemModels.addAll(listItem);
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Removals, then additions, then moves; each step posts its own notifications.
     */
    public void animateTo(ArrayList<SlidesModel> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public SlidesModel removeItem(int position) {
        final SlidesModel model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, SlidesModel model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * toPosition is an index in the list after the removal.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final SlidesModel model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<SlidesModel> newModels) {
        // Backwards, so removals never shift indexes still to be visited.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final SlidesModel model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<SlidesModel> newModels) {
        // Missing models, by equals, go in at their index in newModels.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SlidesModel model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<SlidesModel> newModels) {
        // Moves items from the end of newModels back, skipping those already in place.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SlidesModel model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

}

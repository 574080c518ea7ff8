/*
 * Shows one anatomical image per row, reusing the row_slides layout. Each image is loaded by Glide
 * from the model's image name, and row taps go to an optional OnItemClickListener. The list is the
 * caller's own, kept by reference. addAll, animateTo and the single-item mutators edit it in place
 * and post matching notify calls so RecyclerView can animate.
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
import com.brimedex.Model.Anatomical;
import com.brimedex.R;

import java.util.ArrayList;
import java.util.List;

public class SlidesAnatomicalAdapter extends RecyclerView.Adapter<SlidesAnatomicalAdapter.Holder> {

    private Context context;
    /**
     * Shared by reference with the caller, so both see every change.
     */
    private ArrayList<Anatomical> itemModels;
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;

    public SlidesAnatomicalAdapter(Context context, ArrayList<Anatomical> itemModels, OnItemClickListener clickListener) {
        this.context = context;
        this.itemModels = itemModels;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the slides list, so ivSlide is found under the same id.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slides, parent, false);
        return new Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        final Anatomical model = itemModels.get(i);

        // Whatever getImageName returns is handed to Glide as the load source. Glide replaces an
        // earlier request on this ImageView when the row is recycled.
        Glide.with(context).load(model.getImageName()).apply(new RequestOptions()).into(holder.ivSlide);

    }

    public Anatomical getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<Anatomical> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return itemModels == null ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivSlide;

        public Holder(View itemView) {
            super(itemView);

            ivSlide = itemView.findViewById(R.id.ivSlide);

            // Row taps reach onClick below.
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
        void onItemClick(View v, int position, Anatomical model);
    }


    /**
     * The list grows first, so the insert starts at new size minus added count: 6 plus 1 notifies
     * 1 inserted at index 6.
     */
    public void addAll(List<Anatomical> listItem) {
        itemModels.addAll(listItem);
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Order is needed: removals leave only kept items, additions fill gaps at their target index,
     * moves set the final order.
     */
    public void animateTo(ArrayList<Anatomical> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public Anatomical removeItem(int position) {
        final Anatomical model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Anatomical model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The add index refers to the shortened list: [A,B,C] moving 0 to 1 gives [B,A,C].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Anatomical model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<Anatomical> newModels) {
        // Runs backwards so removing index i leaves earlier, unvisited indexes unchanged.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final Anatomical model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<Anatomical> newModels) {
        // The count is fixed up front; contains compares with equals.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Anatomical model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<Anatomical> newModels) {
        // Walks newModels from the end; an item with indexOf -1 or already at its target is
        // skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Anatomical model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

}

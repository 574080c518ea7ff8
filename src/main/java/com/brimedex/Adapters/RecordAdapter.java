/*
 * Lists recordings in a RecyclerView, one row per item with a name, a delete control and a
 * download-or-play control. onBindViewHolder picks the row icon from the model's isFileExist flag.
 * The download control either opens MyPlayerActivity on the local file or starts a DownloadTask
 * that reports to downloadCallBack with the row index. Delete shows a confirmation dialog, then
 * sends a server request whose callback removes the item from itemModels. itemModels is the
 * caller's list, kept by reference, so every mutator below edits it in place and posts a matching
 * notify call.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimedex.Activity.MyPlayerActivity;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.DownloadAmazonCallBack;
import com.brimedex.AppUtils.DownloadTask;
import com.brimedex.Model.Recordings;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

    private Context context;
    /**
     * The caller's list, not a copy, so changes made here and by the caller are seen by both.
     * getItemCount tolerates null, but the other methods dereference it.
     */
    private ArrayList<Recordings> itemModels;
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;
    /**
     * Handed to every DownloadTask together with the bound row index, so the receiver can tell
     * which row's download finished.
     */
    private DownloadAmazonCallBack downloadCallBack;

    public RecordAdapter(Context context, ArrayList<Recordings> itemModels, OnItemClickListener clickListener, DownloadAmazonCallBack downloadCallBack) {
        this.context = context;
        this.itemModels = itemModels;
        this.clickListener = clickListener;
        this.downloadCallBack = downloadCallBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recordings, parent, false);
        return new Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        // Final so the click listeners below keep acting on this row's model; i, used for the
        // download, is the position at bind time.
        final Recordings model = itemModels.get(i);
        holder.tvName.setText(model.getName());

        // The icon is set only here, so it changes only when the row is bound again.
        if (model.isFileExist()) {
            holder.ivDownload.setImageResource(R.drawable.eyes);
        } else {
            holder.ivDownload.setImageResource(R.drawable.download);
        }


        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's recording. deleteArchive removes that item, wherever it now is,
                // once the server reports success.
                dialogDelete(model, model.getArchiveId());
            }
        });


        holder.rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time from the model, so a flag changed after binding takes effect on
                // the next tap even before the icon is redrawn.
                if (model.isFileExist()) {
                    // Already downloaded: play the local copy
                    String root = Environment.getExternalStorageDirectory() + "/BrimeDexAudioVideo";
                    // The name is the archive id followed directly by "archive.mp4", so id 42
                    // gives "42archive.mp4". It is the same local name given to DownloadTask
                    // below, which is how a finished download is found here.
                    File file = new File(root, model.getArchiveId() + "archive.mp4");
                    Intent iPlay = new Intent(context, MyPlayerActivity.class);
                    // File is Serializable, so it travels as a serializable extra.
                    iPlay.putExtra("file", file);
                    context.startActivity(iPlay);
                } else {
                    // Remote path of the archive to download
                    final String fileHierarchy = "45764872/" + model.getArchiveId() + "/archive.mp4";
                    // Local name and remote path are both built from the archive id; i is passed
                    // so downloadCallBack can map the result back to a row.
                    new DownloadTask(context, fileHierarchy, model.getArchiveId() + "archive.mp4", downloadCallBack, i).execute();
                }
            }
        });

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Recordings getAppModel(int position) {
        return itemModels.get(position);
    }

    /**
     * Returns the live list, so edits through it bypass the notify calls.
     */
    public ArrayList<Recordings> getAllAppModel() {
        return itemModels;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return itemModels == null ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public AppCompatImageView ivDownload;
        public RelativeLayout rlDelete;
        public RelativeLayout rlDownload;

        public Holder(View itemView) {
            super(itemView);
            rlDelete = itemView.findViewById(R.id.rlDelete);
            rlDownload = itemView.findViewById(R.id.rlDownload);
            tvName = itemView.findViewById(R.id.tvName);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            // Whole-row taps go to onClick below; rlDelete and rlDownload get their own listeners
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps with no listener, or on a row that is leaving the list, are ignored.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, getPosition(), itemModels.get(getPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Recordings model);
    }


    /**
     * The list is appended to first, so the start index is the new size minus the added count: 5
     * items plus 3 gives an insert of 3 at index 5.
     */
    public void addAll(List<Recordings> listItem) {
        itemModels.addAll(listItem);
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    /**
     * Removals run first so itemModels holds only items that stay; additions then fill in missing
     * ones; moves last put each item at its index in models. Each step posts its own notification,
     * so RecyclerView animates every change.
     */
    public void animateTo(ArrayList<Recordings> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Removes by index and notifies that exact slot; later rows shift up by one.
     */
    public Recordings removeItem(int position) {
        final Recordings model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Recordings model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first shortens the list, so the add uses the index in the shortened list: [A,B,C]
     * moving 0 to 2 gives [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Recordings model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<Recordings> newModels) {
        // Walks backwards so a removal only shifts indexes already visited.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final Recordings model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<Recordings> newModels) {
        // Membership uses equals; each missing model is inserted at its index in newModels.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Recordings model = newModels.get(i);
            if (!itemModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<Recordings> newModels) {
        // Walks newModels from the end, moving each item found into its target slot.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Recordings model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            // indexOf returns -1 for an absent item, which is skipped.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Sends the request only when connected; otherwise it shows a toast. Only a "Success" message
     * removes the given item and rebinds the whole list. A false status or any other message
     * leaves the list unchanged. Exceptions are only printed.
     */
    private void deleteArchive(final Recordings model, String archiveId) {

        try {
            if (ConnectivityDetector.isConnectingToInternet(context)) {

                JSONObject jsonObject = new JSONObject();
                // The server identifies the archive by this one key.
                jsonObject.put("ArchiveID", archiveId);

                Applog.e("Json Req", "" + jsonObject);
                // The listener receives the parsed reply and a status flag once the request
                // completes.
                new GetJsonWithCallBack(context, jsonObject, 1, "deleteArchive", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject json, boolean status) {
                        try {
                            if (status) {
                                // getString throws if "Message" is missing; the catch below only
                                // prints that.
                                if (json.getString("Message").equalsIgnoreCase("Success")) {
                                    // Removes by equals, not by index, so rows shifted since
                                    // binding can't cause the wrong item to be removed.
                                    itemModels.remove(model);
                                    // A full rebind, because the removed item's index isn't
                                    // tracked.
                                    notifyDataSetChanged();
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only "Yes" sends the request; the dialog is dismissed first, and "No" just closes it.
     */
    private void dialogDelete(final Recordings model, final String archiveId) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage("Are you sure you want to delete this?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteArchive(model, archiveId);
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

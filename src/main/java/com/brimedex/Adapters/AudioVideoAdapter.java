/*
 * Lists audio and video files, each row showing one icon that either opens a downloaded file or
 * starts its download. On bind, the icon reflects the model's downloaded flag, and its click
 * handler picks between MyPlayerActivity for video, a system ACTION_VIEW intent for audio, or a
 * DownloadPdfTask. The MIME type used for these choices comes from the file extension in the
 * document URL. The same item-click interface and list-editing methods as the other adapters keep
 * the backing list and the RecyclerView's animations in step; animateTo runs removals, additions
 * and moves in that order.
 */
package com.brimedex.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.brimedex.Activity.MyPlayerActivity;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.DownloadCallBack;
import com.brimedex.AppUtils.DownloadPdfTask;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.AudioVideoFile;
import com.brimedex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioVideoAdapter extends
        RecyclerView.Adapter<AudioVideoAdapter.Holder> {
    private Context context;
    private String isCheck = "";
    private int lastCheckedPos = 0;
    private OnItemClickListener clickListener;
    private ArrayList<AudioVideoFile> itemModels;
    /**
     * Passed to each DownloadPdfTask together with the row position, so whoever receives the
     * finished download can tell which row it belongs to.
     */
    private DownloadCallBack downloadCallBack;

    public AudioVideoAdapter(Context context, String isCheck, ArrayList<AudioVideoFile> itemModel, OnItemClickListener clickListener,DownloadCallBack downloadCallBack) {
        this.context = context;
        this.itemModels = itemModel;
        this.isCheck = isCheck;
        this.clickListener = clickListener;
        this.downloadCallBack=downloadCallBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final AudioVideoFile model = itemModels.get(position);
        // The downloaded flag alone picks the icon: an eye to view a file already on the device,
        // otherwise a download arrow.
        if(model.isDownloaded()){
            holder.ivDownload.setImageResource(R.drawable.eyes_white);
        }else {
            holder.ivDownload.setImageResource(R.drawable.download_white);
        }
        // A new listener is set on every bind and captures this bind's model and position, so a
        // recycled row acts on the model it now shows.
        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only users whose session user type is not "Patient", compared ignoring case, get
                // any action; for a patient the tap does nothing.
                if(!SessionManager.getUser(context).equalsIgnoreCase("Patient")){
                    if(model.isDownloaded()){
                        // getMimeType is null when the URL's extension is unknown, so the null
                        // check keeps such files on the audio branch.
                        if(getMimeType(model.getDocument()) != null && getMimeType(model.getDocument()).contains("video")){
                            // The player gets a File in the BrimeDexVideo folder of external
                            // storage, named by the model id plus ".mp4", e.g. id 42 gives
                            // BrimeDexVideo/42.mp4.
                            String folder = Environment.getExternalStorageDirectory() + "/BrimeDexVideo";
                            File imageFileToShare = new File(folder, model.getId()+".mp4");

                            Intent intent = new Intent(context,MyPlayerActivity.class);
                            intent.putExtra("file",imageFileToShare);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            String folder = Environment.getExternalStorageDirectory() + "/BrimeDexAudio";
                            File file = new File(folder, model.getId()+".mp4");
                            intent.setDataAndType(Uri.fromFile(file), "audio/*");
                            context.startActivity(intent);
                        }

                    }else {
                        String mimeType = getMimeType(model.getDocument());
                        // Any MIME type without "video" in it, or none at all, is treated as audio.
                        String type = (mimeType != null && (mimeType.contains("video")||mimeType.contains("video/mp4")))?"video":"audio";
                        // The task gets the document URL, the "video" or "audio" type, the
                        // id-based ".mp4" file name, the callback and this row's position at bind
                        // time.
                        new DownloadPdfTask(context, model.getDocument(), type, model.getId() + ".mp4",downloadCallBack,position).execute();
                    }
                }
            }
        });

        // Logs the MIME type each time a row is bound; a null type logs as "null" through the
        // string concatenation.
        Applog.e("MIME", getMimeType(model.getDocument()) + "");

    }

    public AudioVideoFile getAppModel(int position) {
        return itemModels.get(position);
    }

    public ArrayList<AudioVideoFile> getAllAppModel() {
        return itemModels;
    }


    /**
     * Takes the extension from the URL and maps it through the platform MimeTypeMap, e.g. a URL
     * ending in ".mp4" gives a "video/..." type; an unmapped extension gives null.
     */
    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
    @Override
    public int getItemCount() {
        return (itemModels == null) ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivDownload,videoDownload;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivDownload = view.findViewById(R.id.ivDownload);
            videoDownload = view.findViewById(R.id.videoDownload);

        }

        @Override
        public void onClick(View view) {
            // A click arriving after the row left the adapter has NO_POSITION and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(view, getPosition(), itemModels.get(getPosition()));
        }
    }

    public void addAll(List<AudioVideoFile> listItem) {
        itemModels.addAll(listItem);
        // Notifies only the appended range, starting at the old size, so existing rows are not
        // rebound.
        notifyItemRangeInserted(itemModels.size() - listItem.size(), listItem.size());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AudioVideoFile model);
    }

    /**
     * Removals run first so that the adds and moves that follow only see models also present in
     * the target list; matching relies on equals.
     */
    public void animateTo(ArrayList<AudioVideoFile> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public AudioVideoFile removeItem(int position) {
        final AudioVideoFile model = itemModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, AudioVideoFile model) {
        itemModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final AudioVideoFile model = itemModels.remove(fromPosition);
        itemModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    private void applyAndAnimateRemovals(ArrayList<AudioVideoFile> newModels) {
        // Iterates backwards because removeItem shifts every later index down by one.
        for (int i = itemModels.size() - 1; i >= 0; i--) {
            final AudioVideoFile model = itemModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<AudioVideoFile> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final AudioVideoFile model = newModels.get(i);
            if (!itemModels.contains(model)) {
                // The model is inserted at its index in the target list, so the list lines up with
                // the target from the front as the loop advances.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<AudioVideoFile> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final AudioVideoFile model = newModels.get(toPosition);
            final int fromPosition = itemModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}

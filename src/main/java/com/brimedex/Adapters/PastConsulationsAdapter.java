package com.brimedex.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimedex.AppUtils.DownloadCallBack;
import com.brimedex.AppUtils.DownloadPdfTask;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.Utils;
import com.brimedex.Model.PastConsulations;
import com.brimedex.R;
import com.brimedex.Service.WebField;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the past consultations of an appointment. Each row shows the date, a report icon that
 * downloads the consultation's PDF report or, once a local copy exists, opens it, and a
 * recordings icon that hands the consultation to the listener with the type "Downloading".
 */
public class PastConsulationsAdapter extends RecyclerView.Adapter<PastConsulationsAdapter.Holder> {
    private Context context;
    private String isCheck = "";
    private String appointmentId;
    private ArrayList<PastConsulations> itemModels;
    private OnItemClickListener clickListener;
    private DownloadCallBack downloadCallBack;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String type, PastConsulations model);
    }

    /**
     * The list is shared with the caller, not copied. downloadCallBack hears of every finished
     * report download, with the row position.
     */
    public PastConsulationsAdapter(Context context, String isCheck, String appointmentId, ArrayList<PastConsulations> itemModels, OnItemClickListener clickListener, DownloadCallBack downloadCallBack) {
        this.context = context;
        this.isCheck = isCheck;
        this.appointmentId = appointmentId;
        this.itemModels = itemModels;
        this.clickListener = clickListener;
        this.downloadCallBack = downloadCallBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_past_consultation, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final PastConsulations item = itemModels.get(position);

        holder.tvDate.setText(Utils.getReadableDateNew(item.getFromDate()));

        // Both branches set the icon because holders are recycled and would otherwise keep the
        // previous row's icon.
        if (item.isDownload()) {
            holder.ivReport.setImageResource(R.drawable.eyes);
        } else {
            holder.ivReport.setImageResource(R.drawable.download);
        }

        holder.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isDownload()) {
                    // Already downloaded: open the local copy. The name must match the one given
                    // to DownloadPdfTask below and the one PastConsultationsFragment checks.
                    String folder = Environment.getExternalStorageDirectory() + "/BrimeDex";
                    File file = new File(folder, item.getId() + ".pdf");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The report lands in BrimeDex/<Id>.pdf; downloadCallBack then flags the row.
                    new DownloadPdfTask(context, WebField.BASE_IP + "ConsultationReport/" + item.getId(), item.getId() + ".pdf", downloadCallBack, position).execute();
                }
            }
        });

        holder.ivRecordings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, "Downloading", item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate;
        ImageView ivReport, ivRecordings;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);

            tvDate = view.findViewById(R.id.tvpcDate);
            ivReport = view.findViewById(R.id.ivpcReport);
            ivRecordings = view.findViewById(R.id.ivpcRecordings);
            tvDate.setTypeface(Fonts.setMyriadpro(context));
        }

        @Override
        public void onClick(View v) {
            // A tap elsewhere on the row reports an empty type.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, position, "", itemModels.get(position));
            }
        }
    }
}

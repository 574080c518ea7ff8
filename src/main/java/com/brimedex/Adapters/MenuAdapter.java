package com.brimedex.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimedex.AppUtils.Fonts;
import com.brimedex.Model.MenuItem;
import com.brimedex.R;

import java.util.ArrayList;

/**
 * The drawer's menu. Each row shows its item's string resource and is highlighted while the
 * item's isClick is 1. The entry at position 8 (Observations) shows, while it is expanded, the
 * Blood Pressure, Blood Glucose and Blood Oxygen sub-entries; their taps go to the activity's
 * AdapterCallback with "1", "2" or "3". A tap elsewhere on a row goes to the ListView's
 * OnItemClickListener as usual.
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * Position of the entry that expands into the blood sub-entries.
     */
    private static final int POS_OBSERVATIONS = 8;

    private Context context;
    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    private AdapterCallback mAdapterCallback;
    private Typeface typeface;

    /**
     * Implemented by the activity that builds this adapter; receives the sub-entry taps.
     */
    public interface AdapterCallback {
        void onMethodCallback(String position);
    }

    /**
     * The context must be the activity, and it must implement AdapterCallback.
     */
    public MenuAdapter(Context context) {
        this.context = context;
        try {
            this.mAdapterCallback = (AdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
        this.typeface = Fonts.setMyriadpro(context);
    }

    /**
     * Appends an entry; its position is the number of entries added before it.
     */
    public void addItem(MenuItem item) {
        menuItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_menu, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MenuItem item = menuItems.get(position);
        holder.tvTitle.setText(item.getStringResource());

        // Both branches set the colours because rows are recycled and would otherwise keep the
        // previous entry's highlight.
        if (item.getIsClick() == 1) {
            holder.tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.header_bg));
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvTitle.setBackgroundColor(Color.TRANSPARENT);
            holder.tvTitle.setTextColor(holder.defaultTextColors);
        }

        if (position == POS_OBSERVATIONS && item.isExpand()) {
            holder.llSub.setVisibility(View.VISIBLE);
        } else {
            holder.llSub.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        TextView tvTitle, tvBloodPressure, tvBloodGlucose, tvBloodOxygen;
        LinearLayout llSub;
        ColorStateList defaultTextColors;

        Holder(View view) {
            tvTitle = view.findViewById(R.id.tvMenuTitle);
            llSub = view.findViewById(R.id.llMenuSub);
            tvBloodPressure = view.findViewById(R.id.tvMenuBloodPressure);
            tvBloodGlucose = view.findViewById(R.id.tvMenuBloodGlucose);
            tvBloodOxygen = view.findViewById(R.id.tvMenuBloodOxygen);
            defaultTextColors = tvTitle.getTextColors();

            tvTitle.setTypeface(typeface);
            tvBloodPressure.setTypeface(typeface);
            tvBloodGlucose.setTypeface(typeface);
            tvBloodOxygen.setTypeface(typeface);

            // Only the sub-entries are clickable (and not focusable), so a tap on the title
            // still reaches the ListView's item click listener.
            tvBloodPressure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterCallback.onMethodCallback("1");
                }
            });
            tvBloodGlucose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterCallback.onMethodCallback("2");
                }
            });
            tvBloodOxygen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterCallback.onMethodCallback("3");
                }
            });
        }
    }
}

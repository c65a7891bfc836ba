/*
 * Binds holiday entries to cards showing a date and event text, and colours each card from an
 * eight-colour palette by row position. It uses the same holder-and-tag recycling as the other
 * list adapters: children are inflated and looked up only for a fresh view, and the cached views
 * are reused otherwise.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.HolidayList;
import com.jalretia.sancheti.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterHoliday extends BaseAdapter {
    private final Context context;
    List<String> colors;
    /**
     * The list passed in is used directly. getCount and getView read it on each call, so a change
     * to it shows once the list redraws after notifyDataSetChanged.
     */
    private ArrayList<HolidayList> listOfHoilyday;

    public AdapterHoliday(Context context, ArrayList<HolidayList> holidayList) {
        this.context = context;
        listOfHoilyday = holidayList;
        colors = new ArrayList<>();
        colors.add("#9C27B0");
        colors.add("#D81B60");
        colors.add("#2196F3");
        colors.add("#673AB7");
        colors.add("#009688");
        colors.add("#558B2F");
        colors.add("#EF6C00");
        colors.add("#FF4081");
    }

    @Override
    public int getCount() {
        return listOfHoilyday.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_item_hoilday, null);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.txtDate = convertView.findViewById(R.id.txtdate);
            holder.textEvent = convertView.findViewById(R.id.txtevent);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The values from getDate1 and getevents1 are displayed exactly as stored, with no
        // trimming.
        holder.txtDate.setText(listOfHoilyday.get(position).getDate1());
        holder.textEvent.setText(listOfHoilyday.get(position).getevents1());

        // Position 15 gives 15 % 8 = 7, "#FF4081", so colours repeat every eight rows.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position % colors.size())));

        return convertView;
    }

    class Holder {
        TextView txtDate;
        TextView textEvent;
        CardView cardView;

    }
}

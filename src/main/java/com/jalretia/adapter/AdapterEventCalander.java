package com.jalretia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.Event;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * A month's events: title, date and details per row.
 */
public class AdapterEventCalander extends BaseAdapter {
    private final Context context;
    private ArrayList<Event> listOfEvents;

    public AdapterEventCalander(Context context, ArrayList<Event> listOfEvents) {
        this.context = context;
        this.listOfEvents = listOfEvents;
    }

    @Override
    public int getCount() {
        return listOfEvents.size();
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
    public View getView(int i, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_item_event_calender, null);
            holder.txtTitle = convertView.findViewById(R.id.txt_event_title);
            holder.txtDate = convertView.findViewById(R.id.txt_event_date);
            holder.txtDetails = convertView.findViewById(R.id.txt_event_details);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Event event = listOfEvents.get(i);
        holder.txtTitle.setText(event.getEventTitle());
        holder.txtDate.setText(event.getEventDate());
        holder.txtDetails.setText(event.getEventDetails());
        return convertView;
    }

    class Holder {
        TextView txtTitle, txtDate, txtDetails;
    }
}

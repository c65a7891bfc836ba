/*
 * Shows events as colored cards, each labeled with its title, and opens an update screen for the
 * tapped event. A tap puts the event into a new FragmentUpdateEvent's arguments under the key
 * "event". It then asks the hosting MainActivity to swap that fragment in, so the adapter's
 * context must be a MainActivity.
 */
package com.jalretia.adapter.teacher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.entity.Event;
import com.jalretia.fragment.teacher.FragmentUpdateEvent;
import com.jalretia.sancheti.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterEventTeacher extends BaseAdapter {

    Context context;

    ArrayList<Event> eventArrayList;

    /**
     * Hex card colors, used in turn by row position.
     */
    List<String> colors;

    public AdapterEventTeacher(Context context, ArrayList<Event> eventArrayList) {

        this.context = context;

        this.eventArrayList = eventArrayList;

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
        return eventArrayList.size();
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
    public View getView(final int position, View convertview, ViewGroup viewGroup) {

        Holder holder = null;

        // A recycled row reuses the holder in its tag, so findViewById runs only for newly
        // inflated rows.
        if (convertview == null) {
            holder = new Holder();
            convertview = View.inflate(context, R.layout.list_item_event, null);

            holder.txtEventName = convertview.findViewById(R.id.txtTitle);
            holder.cardView = convertview.findViewById(R.id.card_view);

            convertview.setTag(holder);

        } else {
            holder = (AdapterEventTeacher.Holder) convertview.getTag();
        }

        holder.txtEventName.setText(eventArrayList.get(position).getEventTitle());

        // Colors repeat every eight rows: position 9 gives 9 % 8 = 1, the second color, the same
        // as position 1.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position % colors.size())));

        // The listener is set again on every bind, so a recycled row opens the event now at its
        // position.
        convertview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                FragmentUpdateEvent fragmentUpdateEvent = new FragmentUpdateEvent();

                Bundle bundle = new Bundle();

                // The event goes in as a Serializable, which the Event type must implement for
                // this call to compile.
                bundle.putSerializable("event", eventArrayList.get(position));

                fragmentUpdateEvent.setArguments(bundle);

                ((MainActivity) context).replaceGivenFragment(fragmentUpdateEvent);
            }
        });

        return convertview;
    }

    class Holder {
        TextView txtEventName;
        CardView cardView;
    }
}

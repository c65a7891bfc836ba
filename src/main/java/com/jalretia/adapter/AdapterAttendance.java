/*
 * Fills a grid with one numbered cell per entry of an int array and colours each cell's circle
 * from that entry's value. getView reuses recycled cells through a holder kept in the view's tag,
 * so the layout is inflated and its TextView looked up only when a fresh cell is needed.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.sancheti.R;

public class AdapterAttendance extends BaseAdapter {
    private Context context;
    /**
     * Holds one code per day, where index 0 is shown as day 1. A value of 0 maps to black, 1 to
     * green, and any other value, negative ones included, to red.
     */
    private int[] arrayAttendance;

    public AdapterAttendance(Context context, int[] arrayAttendance) {
        this.context = context;
        this.arrayAttendance = arrayAttendance;
    }

    @Override
    public int getCount() {
        return arrayAttendance.length;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HolderAttendanceDate holder;
        if (convertView == null) {
            holder=new HolderAttendanceDate();
            convertView = View.inflate(context,
                    R.layout.grid_item_attendance, null);
            holder.txtDate = convertView.findViewById(R.id.txtAttendanceDate);
            convertView.setTag(holder);
        } else {
            holder = (HolderAttendanceDate) convertView.getTag();
        }
        // The label is the position plus one, so position 4 shows "5". The background is set on
        // every bind because a recycled cell would otherwise keep the previous day's colour.
        holder.txtDate.setText(""+(i+1));
        if(arrayAttendance[i] == 0) {
            holder.txtDate.setBackgroundResource(R.drawable.drawable_circular_black);
        } else if (arrayAttendance[i] == 1) {
            holder.txtDate.setBackgroundResource(R.drawable.drawable_circular_green);
        } else {
            holder.txtDate.setBackgroundResource(R.drawable.drawable_circular_red);
        }
        return convertView;
    }

    class HolderAttendanceDate{
        TextView txtDate;
    }
}

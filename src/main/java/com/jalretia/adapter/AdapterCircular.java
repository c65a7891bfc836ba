/*
 * Binds Circular entries to cards showing the circular text, the date cut to its first word, and a
 * background colour that cycles through a fixed palette. Each card's download icon asks for
 * storage write permission and, once it is granted, passes that entry's file value and the context
 * to Webutil.downloadImages. Rows are recycled through a holder stored in the view's tag.
 */
package com.jalretia.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretia.entity.Circular;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.List;

public class AdapterCircular extends BaseAdapter {
    private final Context context;
    /**
     * Eight hex colour strings that Color.parseColor turns into card colours when a row is bound.
     * The row position modulo the list size picks one, so the order here is the colour sequence
     * down the list.
     */
    List<String> colors;
    private ArrayList<Circular> listOfCirculars;

    public AdapterCircular(Context context, ArrayList<Circular> CircularArrayList) {
        this.context = context;
        listOfCirculars = CircularArrayList;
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
        return listOfCirculars.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.circular_listitem, null);
            holder.txtDate = convertView.findViewById(R.id.txt_date);
            holder.textView = convertView.findViewById(R.id.txt_Circular);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.imgDownloadCircular = convertView.findViewById(R.id.img_download_circular);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(listOfCirculars.get(position).getACircular());
        String date = listOfCirculars.get(position).getDate();
        // Keeps only the text before the first space, e.g. "2019-06-01 10:30" gives "2019-06-01".
        // A date with no space is shown whole.
        int endindex=date.indexOf(" ");
        String splitdate=endindex >= 0 ? date.substring(0,endindex) : date;
        holder.txtDate.setText(splitdate);
        // The palette cycles by position. With eight colours, row 10 gets index 10 % 8 = 2,
        // "#2196F3", the same as row 2.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position % colors.size())));

        // The listener is replaced on every bind, so a recycled row's icon downloads the entry for
        // the position it now shows, not the one it was first inflated for.
        holder.imgDownloadCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No rationale text is passed. The download runs only inside onGranted, so if the
                // permission is denied this tap does nothing further.
                Permissions.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // position is read from the list when permission is granted, so the list
                        // must still hold that index at that moment.
                        Webutil.downloadImages(listOfCirculars.get(position).getFile(), context);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches the looked-up child views of one row. It is created once per inflated row and read
     * back from the tag on reuse.
     */
    static class Holder {
        TextView txtDate;
        TextView textView;
        CardView cardView;
        ImageView imgDownloadCircular;
    }
}

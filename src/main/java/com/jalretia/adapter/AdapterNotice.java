/*
 * Binds News entries to notice cards that show the notice text, the date cut to its first word,
 * and a background colour that rotates through an eight-colour palette. Rows are recycled: a fresh
 * view is inflated and its children cached in a tagged holder, while a reused view gets its holder
 * back from the tag.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.News;
import com.jalretia.sancheti.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotice extends BaseAdapter {
    /**
     * The palette is indexed by row position modulo its size when each card is bound.
     */
    List<String> colors;
    private final Context context;
    /**
     * The list passed in is used as is, and each bind reads the entry at the given index.
     */
    private ArrayList<News> listOfNotices;

    public AdapterNotice(Context context, ArrayList<News> NewsArrayList) {

        this.context = context;
        listOfNotices = NewsArrayList;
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
        return listOfNotices.size();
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
            convertView = View.inflate(context, R.layout.list_item_notice, null);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.txtDate = convertView.findViewById(R.id.txt_date);
            holder.textView = convertView.findViewById(R.id.txt_news);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The card's main text comes from getCircular on the News entry.
        holder.textView.setText(listOfNotices.get(i).getCircular());
        String date = listOfNotices.get(i).getDate();
        // Text before the first space is kept, e.g. "2020-01-05 09:00" gives "2020-01-05"; input
        // with no space is shown whole.
        int endindex=date.indexOf(" ");
        String splitdate=endindex >= 0 ? date.substring(0,endindex) : date;
        holder.txtDate.setText(splitdate);
        // Index 8 gives 8 % 8 = 0, "#9C27B0", so the first colour returns every eighth row.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(i % colors.size())));
        return convertView;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class Holder {
        TextView txtDate;
        TextView textView;
        CardView cardView;
    }
}

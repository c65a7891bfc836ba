/*
 * Shows exam schedule entries as coloured cards with the exam name, description and date text,
 * each taken unchanged from the entity. Rows are recycled: the holder is built and tagged only
 * when no convertView is given, and is otherwise read back from the tag. Card colours rotate
 * through an eight-entry palette by row index.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.ExamSchedule;
import com.jalretia.sancheti.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterExamSchedule extends BaseAdapter {

    private Context context;
    /**
     * Hex strings parsed by Color.parseColor at bind time. Their order sets the colour sequence
     * down the list.
     */
    List<String> colors;
    private ArrayList<ExamSchedule> listofexamSchedule;
    public AdapterExamSchedule(Context context, ArrayList<ExamSchedule> arrayList) {
        this.context=context;
        listofexamSchedule=arrayList;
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
        return listofexamSchedule.size();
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
    public View getView(int i, View convertView, ViewGroup parent) {

        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_exam_shedule_item, null);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.txtDate = convertView.findViewById(R.id.date);
            holder.textView = convertView.findViewById(R.id.txt_exam_shedule);
            holder.txtDescription = convertView.findViewById(R.id.txt_descriptions);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Every text field is set on each bind, so a recycled card never keeps text from an
        // earlier exam.
        holder.textView.setText(listofexamSchedule.get(i).getExamName());
        holder.txtDescription.setText(listofexamSchedule.get(i).getDescription());
        holder.txtDate.setText(listofexamSchedule.get(i).getDateDetail());
        // The index wraps with modulo, so i = 9 gives 9 % 8 = 1, "#D81B60", and any list length is
        // safe for the palette lookup.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(i % colors.size())));

        return convertView;
    }

    /**
     * Holds one row's child views. It is an inner, non-static class, so each instance also keeps a
     * reference to this adapter.
     */
    class Holder {
        TextView txtDate;
        TextView textView, txtDescription;
        CardView cardView;

    }

}

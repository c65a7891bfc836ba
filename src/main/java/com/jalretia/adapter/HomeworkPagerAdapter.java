/*
 * Pages through homework entries, one page per entry, showing its text and the date part of its
 * date string. Each page view is inflated and added to the pager in instantiateItem and returned
 * as that page's key. This is why isViewFromObject compares by identity and destroyItem casts the
 * key back to a View to remove it.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretia.entity.Homework;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

public class HomeworkPagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<Homework> listOfHomeWork;

    public HomeworkPagerAdapter(Context context, ArrayList<Homework> homeArrayList) {
        this.context = context;
        this.listOfHomeWork = homeArrayList;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return listOfHomeWork.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        View view = View.inflate(context, R.layout.list_item_pager_homework, null);

        TextView textView = view.findViewById(R.id.txt_homework);
        TextView txtHomeworkDate = view.findViewById(R.id.txt_homework_date);

        textView.setText(listOfHomeWork.get(position).getHomework());
        // The date must not be null, since indexOf is called on it; with no space, spaceIndex is
        // -1 and the whole string is shown.
        String date = listOfHomeWork.get(position).getDate();
        // show only the date part, dropping any time after the first space
        int spaceIndex = date.indexOf(" ");
        txtHomeworkDate.setText(spaceIndex >= 0 ? date.substring(0, spaceIndex) : date);
        collection.addView(view);

        return view;
    }
}

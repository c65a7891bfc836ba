/*
 * Supplies a ViewPager with one FragmentTimeTable page per entry of the week array. Each page gets
 * the list stored in the map under that day's string, and the string itself is the page title. A
 * day missing from the map passes null, which is what HashMap.get returns. As a
 * FragmentStatePagerAdapter it saves and removes pages that move out of view instead of keeping
 * every fragment.
 */
package com.jalretia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalretia.fragment.FragmentTimeTable;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTimeTablePager extends FragmentStatePagerAdapter {
    private HashMap<String, ArrayList<String>> hashMap;
    private String[] week;

    public AdapterTimeTablePager(FragmentManager fm, String[] week, HashMap<String, ArrayList<String>> hashMap) {
        super(fm);
        this.hashMap = hashMap;
        this.week = week;
    }

    @Override
    public Fragment getItem(int position) {
        // The day string at this position is the map key, so the week array and the map keys must
        // match exactly, letter case included.
        return FragmentTimeTable.getInstance(hashMap.get(week[position]));
    }

    @Override
    public int getCount() {
        return week.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return week[position];
    }
}

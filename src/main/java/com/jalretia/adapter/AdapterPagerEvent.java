/*
 * Supplies a ViewPager with one FragmentEvent page per Month in the list. Each page is built from
 * that month's ID and name, and the name is also the tab title. The page count and titles both
 * follow the list, so position n always means the n-th Month.
 */
package com.jalretia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalretia.entity.Month;
import com.jalretia.fragment.FragmentEvent;

import java.util.ArrayList;

public class AdapterPagerEvent extends FragmentPagerAdapter {
    private ArrayList<Month> listOfMonths;

    public AdapterPagerEvent(FragmentManager fm, ArrayList<Month> listOfMonths) {
        super(fm);
        this.listOfMonths = listOfMonths;
    }


    @Override
    public Fragment getItem(int position) {
        // A fragment is created only when the pager asks for this position, using the month stored
        // there at that time.
        return FragmentEvent.newInstance(listOfMonths.get(position).getMonthID(),listOfMonths.get(position).getMonthName());
    }

    @Override
    public int getCount() {
        return listOfMonths.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listOfMonths.get(position).getMonthName();
    }
}

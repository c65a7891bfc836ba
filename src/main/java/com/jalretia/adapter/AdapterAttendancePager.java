/*
 * Supplies a ViewPager with one FragmentAttendance page per Month in the list. Each page gets that
 * month's ID and name, and the name is also the page title. The page count follows the list size,
 * and each position maps straight to the Month at that index.
 */
package com.jalretia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalretia.entity.Month;
import com.jalretia.fragment.FragmentAttendance;

import java.util.ArrayList;

public class AdapterAttendancePager extends FragmentPagerAdapter {
    private ArrayList<Month> listOfMonths;

    public AdapterAttendancePager(FragmentManager fm, ArrayList<Month> listOfMonths) {
        super(fm);
        this.listOfMonths = listOfMonths;
    }
    @Override
    public Fragment getItem(int position) {
        // Pages are created on demand, so the month at this position is read from the list as it
        // is when the pager asks for it.
        return FragmentAttendance.newInstance(listOfMonths.get(position).getMonthID(),listOfMonths.get(position).getMonthName());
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

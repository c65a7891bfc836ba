/*
 * Lists the holidays under a fixed header row, with a toolbar showing the stored user's full name
 * and label. Each call to onCreateView inflates a new layout and runs initViews. initViews builds
 * the toolbar, adds the header and, when online, asks Webutil.getHolidayList for the data.
 * HoilydayHandler receives the list in msg.obj and wraps it in an AdapterHoliday that it sets on
 * the list.
 */
package com.jalretia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterHoliday;
import com.jalretia.entity.HolidayList;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

public class FragmentHoliday extends Fragment {

    TextView txtToolbarTitle , txtToolbarSubtitle;
    AdapterHoliday adapterHoliday;
    View fragmentView;
    TextView txtname,txtstandard;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not cached, so each time the view is created the holiday list is fetched
        // again.
        fragmentView = inflater.inflate(R.layout.fragment_hoilydaylist, container, false);
        initViews();
        return fragmentView;
    }

    public void initViews() {
        setToolBar();
        txtname = fragmentView.findViewById(R.id.name);
        txtstandard = fragmentView.findViewById(R.id.standard);
        listView = fragmentView.findViewById(R.id.list_holiday);
        LayoutInflater inflater = getLayoutInflater();

        // The list view is passed as the parent only for layout params; attachToRoot is false
        // because addHeaderView attaches the header.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_view_holiday, listView, false);

        // With null data and isSelectable false, the header row cannot be clicked. It is added
        // before any adapter is set, which is the order older ListView versions need.
        listView.addHeaderView(header,null,false);



        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getHolidayList(getActivity(), new HoilydayHandler());
        } else {
            // When offline, only the header row is shown.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    private void setToolBar() {
        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        txtToolbarSubtitle.setVisibility(View.VISIBLE);
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the click to the host activity's back handling.
                getActivity().onBackPressed();
            }
        });

    }


    /**
     * Built on the main thread in initViews, so handleMessage runs there and may update the list.
     */
    class HoilydayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<HolidayList> holidayListArrayList = (ArrayList<HolidayList>) msg.obj;
            // Each reply replaces the previous adapter, while the header stays on the ListView.
            adapterHoliday = new AdapterHoliday(getActivity(), holidayListArrayList);
            listView.setAdapter(adapterHoliday);
        }
    }

}

package com.jalretia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterTimeTablePager;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One pager page per weekday, filled from Webutil.getTimeTable.
 */
public class FragmentTimeTableViewPager extends Fragment {

    static final String[] WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    View fragmentView;
    ViewPager timeTablePager;
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_time_table_pager, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {
        setToolBar();
        timeTablePager = fragmentView.findViewById(R.id.time_table_pager);
        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getTimeTable(getActivity(), new HandlerTimeTable());
        } else {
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
                getActivity().onBackPressed();
            }
        });
        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);
        Picasso.get().load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }

    class HandlerTimeTable extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HashMap<String, ArrayList<String>> timeTable = (HashMap<String, ArrayList<String>>) msg.obj;
            timeTablePager.setAdapter(new AdapterTimeTablePager(getChildFragmentManager(), WEEK, timeTable));
        }
    }
}

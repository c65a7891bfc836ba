/*
 * Hosts a pager of monthly attendance pages. On first creation it inflates the layout, fills the
 * toolbar from the stored user and, when online, asks Webutil.threadLoadMonths for the month list.
 * HandlerLoadMonths receives that list, builds an AdapterAttendancePager on the child fragment
 * manager and then calls setCurrentMonthItem to open the page for the current calendar month.
 */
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

import com.jalretia.adapter.AdapterAttendancePager;
import com.jalretia.entity.Month;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentAttendanceViewer extends Fragment {

    AdapterAttendancePager pagerAdapter;
    ViewPager attendancePager;
    ArrayList<Month> listOfMonths;
    View fragmentView;

    //toolbar
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field, so the layout is inflated and the months are requested once
        // per fragment instance. Later calls return the cached view and skip both the toolbar
        // setup and the network call.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_attendance_viewer, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {
        setToolBar();
        attendancePager = fragmentView.findViewById(R.id.attendance_pager);

        if(AppUtils.isConnectedInternet(getActivity())) {
            Webutil.threadLoadMonths(getActivity(), new HandlerLoadMonths());
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void setToolBar() {
        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);

        txtToolbarSubtitle.setVisibility(View.VISIBLE);
        // Title and subtitle come from the user model saved in Pref, and the subtitle is switched
        // to visible before it is filled.
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());

        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands off to the host activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);
        Picasso.get().load("http://"+Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }

    class HandlerLoadMonths extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The months list arrives in msg.obj; a null or empty list, or a reply that comes after
            // the screen was left, leaves the pager without an adapter.
            listOfMonths = (ArrayList<Month>) msg.obj;

            if (getActivity() != null && listOfMonths != null && listOfMonths.size() > 0) {
                // The child fragment manager is used because the month pages are fragments nested
                // inside this one.
                pagerAdapter = new AdapterAttendancePager(getChildFragmentManager(), listOfMonths);
                attendancePager.setAdapter(pagerAdapter);

                // This must come after setAdapter, because ViewPager ignores setCurrentItem while
                // it has no adapter.
                setCurrentMonthItem();
            }
        }
    }

    /**
     * Calendar.MONTH counts from zero, so one is added before comparing against each month id; in
     * May, MONTH is 4 and the page whose id parses to 5 is chosen. The first match wins. With no
     * match the pager stays on page 0, and an id that is not numeric throws NumberFormatException.
     */
    private void setCurrentMonthItem() {
        int month = Calendar.getInstance().get(Calendar.MONTH);

        for (int j = 0; j < listOfMonths.size(); j++) {
            if (month+1 == Integer.valueOf(listOfMonths.get(j).getMonthID())) {
                attendancePager.setCurrentItem(j);
                break;
            }
        }
    }
}

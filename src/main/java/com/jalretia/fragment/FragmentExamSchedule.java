/*
 * Lists the exam schedule under a fixed header row, with a toolbar showing the stored user's name
 * and label. Each call to onCreateView inflates a new layout and runs initViews. initViews builds
 * the toolbar, adds the header and, when online, asks Webutil.examSchedule for the data.
 * ExamScheduleHandler receives the list in msg.obj and wraps it in an AdapterExamSchedule that it
 * sets on the list.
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

import com.jalretia.adapter.AdapterExamSchedule;
import com.jalretia.entity.ExamSchedule;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

public class FragmentExamSchedule extends Fragment {

    TextView txtToolbarTitle , txtToolbarSubtitle;
    AdapterExamSchedule adapterExamSchedule;
    View fragmentView;
    TextView txtname,txtstandard;
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not cached, so each time the fragment's view is created the schedule is
        // fetched again.
        fragmentView = inflater.inflate(R.layout.fragment_exam_schedule, container, false);
        initViews();
        return fragmentView;
    }

    public void initViews() {
        setToolBar();
        txtname = fragmentView.findViewById(R.id.name);
        txtstandard=fragmentView.findViewById(R.id.standard);
        listView = fragmentView.findViewById(R.id.list_exam_shedule);
        LayoutInflater inflater = getLayoutInflater();
        // The list view is passed as the parent only so the header gets the right layout params;
        // attachToRoot is false because addHeaderView does the attaching.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_view_examshedule, listView, false);
        // A null data object and isSelectable false make the header row unclickable. Adding it
        // here, before the handler sets an adapter, keeps the order that older ListView versions
        // require.
        listView.addHeaderView(header,null,false);



        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.examSchedule(getActivity(), new ExamScheduleHandler());
        } else {
            // When offline, the list shows only its header.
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
     * Built on the main thread in initViews, so replies are handled there and can update the list.
     */
    class ExamScheduleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<ExamSchedule> examScheduleArrayList = (ArrayList<ExamSchedule>) msg.obj;
            // Each reply creates a new adapter that replaces any earlier one; the header stays
            // because it belongs to the ListView and not to the adapter.
            adapterExamSchedule = new AdapterExamSchedule(getActivity(), examScheduleArrayList);
            listView.setAdapter(adapterExamSchedule);
        }
    }
}

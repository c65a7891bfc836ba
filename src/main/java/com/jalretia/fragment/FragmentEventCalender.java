/*
 * Shows the school events as a pager with one page per month, under a toolbar filled from the user
 * profile stored in Pref. onCreateView inflates the layout only once and keeps it in fragmentView,
 * so initViews runs only on that first call. initViews sets up the toolbar and, when online, asks
 * Webutil.threadLoadMonths for the months, handing it a HandlerLoadMonths. That handler turns the
 * month list it receives into the pager's pages, and setCurrentMonthItem then moves the pager to
 * the current month. When offline, only a toast is shown and the pager stays empty.
 */
package com.jalretia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterPagerEvent;
import com.jalretia.entity.Month;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentEventCalender extends Fragment {

    TextView txtToolbarTitle , txtToolbarSubtitle;
    ImageView imgToolbarProfile;
    private View mToolbarView;
    Toolbar toolbar;

    View fragmentView;
    ArrayList<Month> listOfMonths;
    ViewPager eventPager;
    private AdapterPagerEvent pagerAdapter;
    TextView txtstandard;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view tree is kept in a field, a view created again (for example on return
        // from the back stack) reuses the old tree and does not load the months again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_event_calender, container, false);
            initViews();
        }
        return fragmentView;
    }
    private void initViews()
    {
        setToolBar();
        eventPager=fragmentView.findViewById(R.id.eventPager);

        // Connectivity is checked only once per inflation, and nothing retries, so after an
        // offline start the pager stays empty.
        if (AppUtils.isConnectedInternet(getActivity())) {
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
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the host activity's own back handling, so it acts like the
                // system back key.
                getActivity().onBackPressed();
            }
        });
        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);
        Picasso.get().load("http://"+Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }
    /**
     * The Handler is built in initViews on the main thread, so handleMessage runs there and may
     * touch views; as an inner class it can read and write the fragment's fields.
     */
    class HandlerLoadMonths extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or empty list leaves the pager as it was, so no empty adapter is set; nor does
            // a reply that comes after the screen was left.
            listOfMonths=(ArrayList<Month>)msg.obj;
            if (getActivity()!=null&&listOfMonths!=null&&listOfMonths.size()>0) {
                // The adapter gets this fragment's child fragment manager, so the page fragments
                // are nested in this fragment.
                pagerAdapter = new AdapterPagerEvent(getChildFragmentManager(), listOfMonths);
                eventPager.setAdapter(pagerAdapter);
                setCurrentMonthItem();
            }
        }
    }

    private void setCurrentMonthItem()
    {
        // Calendar months are zero-based, month ids start at 1
        int monthcurrent = Calendar.getInstance().get(Calendar.MONTH);
        // Selects the first entry whose numeric month id matches; if none matches, the pager stays
        // on page 0. For example, in March Calendar.MONTH is 2, so the scan looks for id 3. A
        // month id that is not a number makes Integer.valueOf throw NumberFormatException.
        for(int j=0;j<listOfMonths.size();j++)
        {
            if (monthcurrent+1==Integer.valueOf(listOfMonths.get(j).getMonthID())) {
                eventPager.setCurrentItem(j);
                break;
            }
        }
    }

}

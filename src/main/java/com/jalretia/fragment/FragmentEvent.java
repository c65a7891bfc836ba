/*
 * Shows one month's events in a list. newInstance packs the month id and name into the arguments,
 * onCreate reads them back, and initViews, when online, asks Webutil.getEvents for that month.
 * HandlerEvents takes the Event list from msg.obj and sets an AdapterEventCalander only when the
 * list holds at least one event.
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
import android.widget.ListView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterEventCalander;
import com.jalretia.entity.Event;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

public class FragmentEvent extends Fragment {

    private ListView listViewEvents;
    String monthID, monthName;
    AdapterEventCalander adapterEventCalander;

    public static FragmentEvent newInstance(String monthID, String monthName) {
        FragmentEvent fragmentFirst = new FragmentEvent();
        Bundle args = new Bundle();
        args.putString("monthID", monthID);
        args.putString("monthName", monthName);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments are tolerated here: monthID then stays null and is passed to the
        // request as null.
        if (getArguments()!=null) {
            monthID = getArguments().getString("monthID", "");
            monthName = getArguments().getString("monthName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent attaches nothing and applies no container layout params to
        // the layout's root view.
        View fragmentView = inflater.inflate(R.layout.fragment_event, null);
        initViews(fragmentView);
        return fragmentView;
    }

    private void initViews(View fragmentView) {
        listViewEvents = fragmentView.findViewById(R.id.listViewEvents);

        if(AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getEvents(getActivity(), new HandlerEvents(), monthID);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    class HandlerEvents extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ArrayList<Event> listOfEvents = (ArrayList<Event>) msg.obj;

            // size() is called directly, so msg.obj must be a list. An empty list leaves the
            // ListView with no adapter, or with the one from an earlier reply.
            if (listOfEvents.size() > 0) {
                adapterEventCalander = new AdapterEventCalander(getActivity(), listOfEvents);
                listViewEvents.setAdapter(adapterEventCalander);
            }
        }
    }
}

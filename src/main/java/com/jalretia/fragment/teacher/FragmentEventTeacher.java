/*
 * Shows a teacher's list of events. On view creation it fills a toolbar from the stored user
 * profile and wires a floating button that swaps in the event-creation screen. It then requests
 * the events for the user's tenant, handing the request an EventHandler. When a message arrives,
 * the handler takes the event list from msg.obj and binds it to the ListView through a fresh
 * adapter. The handler is created on the UI thread, so its callback runs there too and can touch
 * the list view directly.
 */
package com.jalretia.fragment.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.adapter.teacher.AdapterEventTeacher;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.Event;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentEventTeacher extends Fragment   {


    View fragmentView;
    ListView listView;
    /**
     * Holds the list from the most recent handler delivery; each delivery replaces it rather than
     * merging.
     */
    ArrayList<Event> eventArrayList;
    AdapterEventTeacher adapterEventTeacher;
    ImageView imgToolbarProfile;
    TextView txtToolbarTitle, txtToolbarSubtitle;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_event_teacher, container, false);
        initViews();
        return fragmentView;
    }

    public void initViews()
    {
    // Looked up first because EventHandler writes into this view once the event request answers.
    listView=fragmentView.findViewById(R.id.listview_event_teacher);
        setToolBar();
        FloatingActionButton fab = fragmentView.findViewById(R.id.fab_add_event);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCreateNewEvent fragmentCreateNewEvent = new FragmentCreateNewEvent();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentCreateNewEvent);
            }
        });

        // Events are requested per tenant, so the tenant id comes from the user model saved in
        // Pref.
        int tenantId = Pref.getInstance(getActivity()).getUserModel().getTenantId();

        // A Handler built with no Looper argument attaches to the current thread's Looper, here
        // the main one, so handleMessage runs on the UI thread.
        ApiUtil.getEvent(tenantId, new EventHandler());
    }
    /**
     * Fills the shared toolbar: the title gets the user's name display label, the subtitle view is
     * looked up but left as the layout sets it, and the avatar loads from the stored profile path.
     */
    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);

        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);

        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());

        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back delegates to the host activity, so where the user lands depends on
                // MainActivity's back stack.
                getActivity().onBackPressed();
            }
        });

        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);

        Picasso.get()
                .load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }

    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unchecked cast: the sender has to put an ArrayList<Event> in obj or this throws
            // ClassCastException.
            eventArrayList = (ArrayList<Event>) msg.obj;
            // A new adapter per delivery, so the list always shows exactly the latest response.
            adapterEventTeacher = new AdapterEventTeacher(getActivity(),eventArrayList);
            listView.setAdapter(adapterEventTeacher);
        }
    }

}

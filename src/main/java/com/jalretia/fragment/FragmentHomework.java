/*
 * Lists the current class section's homework under a toolbar that shows the stored user's name,
 * label and photo, with a back arrow. The view is inflated again on every onCreateView, so the
 * list is requested again each time. Webutil returns the results through HomeworkHandler, which
 * builds the adapter. With no connection, only a toast is shown and the list stays empty.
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

import com.jalretia.adapter.AdapterHomework;
import com.jalretia.entity.Homework;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentHomework extends Fragment{
    View fragmentView;
    AdapterHomework homeworkAdapter;
    ListView listView;
    TextView txtname,txtstandard;
    TextView txtToolbarTitle,txtToolbarSubtitle;
    ImageView imgToolbarProfile;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentView=inflater.inflate(R.layout.homework_fragment,container,false);
        initViews();
        return fragmentView;
    }

    public void initViews(){
        setToolBar();
        txtname=fragmentView.findViewById(R.id.name);
        txtstandard=fragmentView.findViewById(R.id.standard);
        listView=fragmentView.findViewById(R.id.list_homework);
        LayoutInflater inflater= getLayoutInflater();
        // The header is inflated against the list, so its layout parameters apply, and it is added
        // as not selectable. It is added here, before the adapter arrives in the handler.
        ViewGroup header=(ViewGroup)inflater.inflate(R.layout.header_view_homework,listView,false);
        listView.addHeaderView(header,null,false);
        if (AppUtils.isConnectedInternet(getActivity())){

            // The section ID is sent as a string. The reply is delivered to a Handler created here
            // on the main thread, so the list is updated on that thread.
            Webutil.getHomeworkTeacher(getActivity(),new HomeworkHandler(), String.valueOf(Pref.getInstance(getActivity()).getUserModel().getCurrentClassSectionID()));
        }
        else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void setToolBar(){
        ImageView imgBAckArrow=fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle=fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle=fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        txtToolbarSubtitle.setVisibility(View.VISIBLE);
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        imgToolbarProfile=fragmentView.findViewById(R.id.profile_image);
        // Unlike the home screen, this load does not turn off Picasso's caches, so a cached photo
        // may be shown.
        Picasso.get().load("http://"+Pref.getInstance(getActivity()).getUserModel().getProfileImage()).placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder).into(imgToolbarProfile);
    }

    class HomeworkHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is cast without a check, so the request must post an ArrayList of Homework.
            // A null list reaches the adapter unchanged.
            ArrayList<Homework> homeworkArrayList=(ArrayList<Homework>)msg.obj;

            homeworkAdapter= new AdapterHomework(getActivity(),homeworkArrayList);
            listView.setAdapter(homeworkAdapter);
        }
    }
}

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

import com.jalretia.adapter.AdapterNotice;
import com.jalretia.entity.News;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The signed-in student's notices under a fixed header, like FragmentCircular.
 */
public class FragmentNotices extends Fragment {

    View fragmentView;
    ListView listView;
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_notices, container, false);
        initviews();
        return fragmentView;
    }

    public void initviews() {
        setToolBar();
        listView = fragmentView.findViewById(R.id.list_notices);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_view_homework, listView, false);
        ((TextView) header.findViewById(R.id.txt_header)).setText(getResources().getString(R.string.notices));
        listView.addHeaderView(header, null, false);

        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getNotices(getActivity(), new NoticeHandler());
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    class NoticeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.setAdapter(new AdapterNotice(getActivity(), (ArrayList<News>) msg.obj));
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
}

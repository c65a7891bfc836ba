/*
 * Lists circulars beneath a toolbar and a fixed header row. onCreateView inflates the layout, and
 * initviews sets up the toolbar, builds the header and, when online, asks Webutil.getCircularList
 * for the list. CircularHandler takes the list from msg.obj and sets a new AdapterCircular on the
 * ListView. Because the view is inflated again on every onCreateView, the header and the request
 * repeat each time the view is rebuilt.
 */
package com.jalretia.fragment;

import android.graphics.drawable.Drawable;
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

import com.jalretia.adapter.AdapterCircular;
import com.jalretia.entity.Circular;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentCircular extends Fragment {

    AdapterCircular circularAdapter;
    View fragmentView;
    ListView listView;
    TextView txtname,txtstandard;

    //toolbar
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_circular, container, false);

        initviews();

        return fragmentView;
    }

    public void initviews() {
        setToolBar();
        listView = this.fragmentView.findViewById(R.id.list_circular);
        txtname = fragmentView.findViewById(R.id.name);
        txtstandard = fragmentView.findViewById(R.id.standard);

        LayoutInflater inflater = getLayoutInflater();
        // The header reuses the homework header layout. It is inflated against the list only to
        // get matching layout params, not attached, and then given the circular title and icon.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_view_homework, listView, false);

        TextView txtHeader = header.findViewById(R.id.txt_header);
        txtHeader.setText(getResources().getString(R.string.circular));

        Drawable img = getContext().getResources().getDrawable( R.drawable.ic_header_circular);
        // The drawable goes in the left slot at its intrinsic size, and the top, right and bottom
        // slots are cleared.
        txtHeader.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);

        // The header is added before any adapter is set, which older ListView versions require.
        // Passing false makes it unselectable, and it takes position 0, so list rows start at
        // position 1.
        listView.addHeaderView(header, null, false);

        if(AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getCircularList(getActivity(), new CircularHandler());
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    class CircularHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Whatever msg.obj holds, including an empty list, goes to a new adapter; each reply
            // replaces the previous adapter, while the header view stays in place.
            ArrayList<Circular> circularArrayList = (ArrayList<Circular>) msg.obj;
            circularAdapter = new AdapterCircular(getActivity(), circularArrayList);
            listView.setAdapter(circularAdapter);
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
        Picasso.get().load("http://"+Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }
}

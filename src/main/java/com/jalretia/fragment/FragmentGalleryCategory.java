/*
 * Shows the gallery as one row per event, with each row holding that event's images. The view is
 * inflated once and kept in fragmentView. initViews finds the list and, when online, asks
 * Webutil.getGalleryImages for the images, handing it a HandlerGalleryImages; setToolBar then
 * fills the toolbar. The handler passes the image list to categorieseImages. That method groups
 * the images by event name into hashImages and gives the map to a GalleryCategoryAdapter on the
 * list view.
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

import com.jalretia.adapter.GalleryCategoryAdapter;
import com.jalretia.entity.GalleryImage;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentGalleryCategory extends Fragment {

    TextView txtToolbarTitle , txtToolbarSubtitle;
    ImageView imgToolbarProfile;
    View fragmentView;
    ListView gridViewImages;
    /**
     * Maps each event name to its images, kept in the order they arrived; the map is rebuilt on
     * every reply.
     */
    HashMap<String,ArrayList<GalleryImage>> hashImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view tree is cached, later view creations skip both the fetch and the
        // toolbar setup.
        if (fragmentView==null) {
            fragmentView = inflater.inflate(R.layout.fragment_gallery_grid, container, false);
            initViews();
            setToolBar();
        }
        return fragmentView;
    }

    private void initViews()
    {
        gridViewImages=fragmentView.findViewById(R.id.grid_view_gallery);

        if (AppUtils.isConnectedInternet(getActivity())) {
        Webutil.getGalleryImages(getActivity(), new HandlerGalleryImages());
        }else {
        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
    }
    }

    private void setToolBar() {
        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        txtToolbarSubtitle.setVisibility(View.VISIBLE);
        // The title here uses getNameDisplayLabel, while the other screens use getFullName.
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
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

    class HandlerGalleryImages extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created on the main thread, so grouping and setting the adapter
            // happen there.
            ArrayList<GalleryImage>listOfImages=(ArrayList<GalleryImage>)msg.obj;
            categorieseImages(listOfImages);
        }
    }
    public void categorieseImages(ArrayList<GalleryImage> list)
    {
        // group images by event name
        hashImages = new HashMap<String, ArrayList<GalleryImage>>();
        // An event's first image creates its list, and later images are appended to it. For
        // example, images from events A, B, A give {A: [1st, 3rd], B: [2nd]}. A null event name is
        // a valid HashMap key, so images without a name are grouped together.
        for (int i = 0; i < list.size(); i++) {
            if (!hashImages.containsKey(list.get(i).getEventName())) {
                ArrayList<GalleryImage> listOfUniqueImages = new ArrayList<GalleryImage>();
                listOfUniqueImages.add(list.get(i));
                hashImages.put(list.get(i).getEventName(), listOfUniqueImages);
            } else {

                ArrayList<GalleryImage> listOfUniqueImages = hashImages.get(list.get(i).getEventName());
                listOfUniqueImages.add(list.get(i));
            }
        }
        // HashMap does not keep insertion order, so the adapter receives the groups in hash order
        // and not in the order they arrived.
        GalleryCategoryAdapter galleryCategoryAdapter = new GalleryCategoryAdapter(getActivity(), hashImages);
        gridViewImages.setAdapter(galleryCategoryAdapter);
    }
}

package com.jalretia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalretia.entity.GalleryImage;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

/**
 * One page of the media viewer: shows the image given to getInstance.
 */
public class MediaControllerFragment extends Fragment {

    private static final String IMAGE = "image";
    View fragmentView;
    ImageView imgMedia;

    public static MediaControllerFragment getInstance(GalleryImage image) {
        MediaControllerFragment fragment = new MediaControllerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_media_controller, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {
        imgMedia = fragmentView.findViewById(R.id.img_media);
        GalleryImage image = (GalleryImage) getArguments().getSerializable(IMAGE);
        Picasso.get().load(image.getImageUrl()).placeholder(R.drawable.progress_animation).into(imgMedia);
    }
}

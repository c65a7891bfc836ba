package com.jalretia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalretia.adapter.MediaViewerAdapter;
import com.jalretia.entity.GalleryImage;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * Pages through the "Images" list from its first image, titled with "category_name".
 */
public class BaseMediaViewerActivity extends FragmentActivity {

    ViewPager viewPager;
    TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.view_pager_media);
        txtToolbarTitle = findViewById(R.id.txt_title_toolbar);
        if (getIntent().hasExtra("category_name")) {
            txtToolbarTitle.setText(getIntent().getStringExtra("category_name"));
        }
        findViewById(R.id.img_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<GalleryImage> images = (ArrayList<GalleryImage>) getIntent().getSerializableExtra("Images");
        viewPager.setAdapter(new MediaViewerAdapter(getSupportFragmentManager(), images));
    }
}

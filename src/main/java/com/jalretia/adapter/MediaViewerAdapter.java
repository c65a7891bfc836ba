/*
 * Supplies a view pager with one MediaControllerFragment per gallery item, built for the item at
 * each position. FragmentPagerAdapter calls getItem only when it has no fragment yet for a
 * position, so later list edits leave pages already created unchanged.
 */
package com.jalretia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalretia.entity.GalleryImage;
import com.jalretia.fragment.MediaControllerFragment;

import java.util.ArrayList;

public class MediaViewerAdapter extends FragmentPagerAdapter {

    ArrayList<GalleryImage> listOfMedia;

    public MediaViewerAdapter(FragmentManager fm, ArrayList<GalleryImage> filePaths) {
        super(fm);
        this.listOfMedia = filePaths;
    }

    @Override
    public Fragment getItem(int position) {
        return MediaControllerFragment.getInstance(listOfMedia.get(position));
    }

    @Override
    public int getCount() {
        return listOfMedia.size();
    }
}

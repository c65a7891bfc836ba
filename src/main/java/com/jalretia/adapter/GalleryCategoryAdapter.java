/*
 * Shows one grid tile per key of a map from category name to image list, each tile titled with the
 * name and pictured with the first image of that category. The constructor copies the map's keys
 * into a list so that a position maps to a category name. getView then looks up that category's
 * images by name. A tap opens the media viewer with the category's name, its image list and the
 * tapped position.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretia.activity.BaseMediaViewerActivity;
import com.jalretia.entity.GalleryImage;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GalleryCategoryAdapter extends BaseAdapter {

    /**
     * Category name to its images; each list needs at least one image, since the tile loads
     * element 0.
     */
    private HashMap<String, ArrayList<GalleryImage>> galleryMap;
    private List<String> categoriesNames;
    private Context mContext;

    public GalleryCategoryAdapter(Context context, HashMap<String, ArrayList<GalleryImage>> galleryMap) {
        this.mContext = context;
        this.galleryMap = galleryMap;
        prepareCategories();
    }

    /**
     * Fixes the position order once, in the map's key iteration order, which a HashMap does not
     * define; keys added to the map later get no position.
     */
    private void prepareCategories() {
        Iterator<String> iterator = galleryMap.keySet().iterator();
        categoriesNames = new ArrayList<>();
        while (iterator.hasNext()) {
            categoriesNames.add(iterator.next());
        }
    }

    @Override
    public int getCount() {
        return categoriesNames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderCategory holder = null;
        // A recycled view keeps its holder in the tag, so the child views are looked up only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new HolderCategory();
            convertView = View.inflate(mContext, R.layout.gallery_category_item, null);
            holder.imgFirst = convertView.findViewById(R.id.img_first);
            holder.txtCategoryName = convertView.findViewById(R.id.txt_category_name);
            convertView.setTag(holder);
        } else {
            holder = (HolderCategory) convertView.getTag();
        }

        holder.txtCategoryName.setText(categoriesNames.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseMediaViewerActivity.class);
                intent.putExtra("category_name", categoriesNames.get(position));
                // The list goes as a Serializable extra; a category with no entry gives a null extra.
                intent.putExtra("Images", galleryMap.get(categoriesNames.get(position)));
                intent.putExtra("item_position", position);
                mContext.startActivity(intent);
            }
        });

        Log.d("test", "grid image url : " + galleryMap.get(categoriesNames.get(position)).get(0).getImageUrl());

        // fit() makes Picasso wait until the ImageView is measured and then scale the image to its
        // size; the placeholder doubles as the error image.
        Picasso.get().load(galleryMap.get(categoriesNames.get(position)).get(0).getImageUrl())
                .fit()
                .placeholder(R.drawable.ic_camera_placeholder)
                .error(R.drawable.ic_camera_placeholder)
                .into(holder.imgFirst);

        return convertView;
    }

    class HolderCategory {
        ImageView imgFirst;
        TextView txtCategoryName;
    }
}

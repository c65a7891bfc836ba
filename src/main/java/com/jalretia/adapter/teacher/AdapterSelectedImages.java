package com.jalretia.adapter.teacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretia.entity.teacher.EventPhotos;
import com.jalretia.entity.teacher.OnPhotoClickListener;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of event photos; with a listener each cell has a cancel that reports its position.
 */
public class AdapterSelectedImages extends BaseAdapter {
    private final Context context;
    private ArrayList<EventPhotos> listOfPhotos;
    private OnPhotoClickListener listener;

    public AdapterSelectedImages(Context context, ArrayList<EventPhotos> listOfPhotos, OnPhotoClickListener listener) {
        this.context = context;
        this.listOfPhotos = listOfPhotos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listOfPhotos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.grid_item_selected_image, null);
            holder.imgPhoto = convertView.findViewById(R.id.img_photo);
            holder.txtCancel = convertView.findViewById(R.id.txt_cancel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Picked files come as file:// paths, server photos as whole http URLs.
        Picasso.get().load(listOfPhotos.get(position).getPhotoPath())
                .placeholder(R.drawable.ic_camera_placeholder)
                .into(holder.imgPhoto);
        holder.txtCancel.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle(position);
            }
        });
        return convertView;
    }

    class Holder {
        ImageView imgPhoto;
        TextView txtCancel;
    }
}

package com.jalretia.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.BaseMediaViewerActivity;
import com.jalretia.entity.GalleryImage;
import com.jalretia.entity.Homework;
import com.jalretia.sancheti.R;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AdapterHomework extends BaseAdapter {
    List<String> colors;
    private HashMap<String, ArrayList<Homework>> homeworkmap;
    private Context context;
    private ArrayList<Homework> listOfHomework;
    /**
     * Strong reference to the current download Target. Each new download replaces it, so only the
     * most recent pending load is held.
     */
    private Target downloadTarget;

    public AdapterHomework(Context context, ArrayList<Homework> HomeArrayList) {
        this.context = context;
        listOfHomework = HomeArrayList;
        colors = new ArrayList<>();
        colors.add("#9C27B0");
        colors.add("#D81B60");
        colors.add("#2196F3");
        colors.add("#673AB7");
        colors.add("#009688");
        colors.add("#558B2F");
        colors.add("#EF6C00");
        colors.add("#FF4081");
    }

    @Override
    public int getCount() {
        return listOfHomework.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_homworkitem, null);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.txtDate = convertView.findViewById(R.id.date);
            holder.textView = convertView.findViewById(R.id.txthomwrok);
            holder.imgViewAttachment = convertView.findViewById(R.id.img_view_attachment);
            holder.imgDownloadCircular =convertView.findViewById(R.id.img_download_circular);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }



        holder.textView.setText(listOfHomework.get(position).getHomework());

        // A photo counts as present only if the path is neither empty nor the literal text "null"
        // in any letter case. getHomeworkPhotos must not return a null reference, since
        // equalsIgnoreCase is called on it directly.
        if (!listOfHomework.get(position).getHomeworkPhotos().equalsIgnoreCase("null") && !listOfHomework.get(position).getHomeworkPhotos().isEmpty()) {
            holder.imgViewAttachment.setVisibility(View.VISIBLE);
            // fit() sizes the image to the ImageView's measured bounds, and the progress animation
            // shows until the load ends. Loading into the same ImageView cancels any earlier
            // Picasso request a recycled row still had pending.
            Picasso.get()
                    .load("http://" + listOfHomework.get(position).getHomeworkPhotos())
                    .fit()
                    .placeholder(R.drawable.progress_animation).into(holder.imgViewAttachment);
        } else {
            // Hiding the thumbnail for entries without a photo also clears a thumbnail that a
            // recycled row may still show.
            holder.imgViewAttachment.setVisibility(View.GONE);
        }
        // The listener is set for every row but can only be tapped while the thumbnail is visible.
        // It opens the viewer with a one-item list holding this row's photo URL, and passes the
        // row position under "item_position".
        holder.imgViewAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<GalleryImage> galleryImages = new ArrayList<>();
                GalleryImage image = new GalleryImage();
                String url = "http://" + listOfHomework.get(position).getHomeworkPhotos();
                image.setImageUrl(url);
                galleryImages.add(image);
                Intent intent = new Intent(context, BaseMediaViewerActivity.class);
                intent.putExtra("Images", galleryImages);
                intent.putExtra("item_position", position);
                context.startActivity(intent);
            }
        });

        // Uses the same presence test as the thumbnail. Without a photo the icon is hidden, and a
        // hidden view receives no taps.
        if (!listOfHomework.get(position).getHomeworkPhotos().equalsIgnoreCase("null") && !listOfHomework.get(position).getHomeworkPhotos().isEmpty()) {
            holder.imgDownloadCircular.setVisibility(View.VISIBLE);
            holder.imgDownloadCircular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadImage(position);
                }
            });
        } else {
            holder.imgDownloadCircular.setVisibility(View.GONE);
        }
        // The date text is cut at the first space; a value with no space is shown whole.
        String date = listOfHomework.get(position).getDate();
        int endindex = date.indexOf(" ");
        String splitdate = endindex >= 0 ? date.substring(0, endindex) : date;
        holder.txtDate.setText(splitdate);
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position % colors.size())));

        return convertView;
    }

    /**
     * The save runs only after WRITE_EXTERNAL_STORAGE is granted. The photo is fetched again
     * through Picasso. Once it loads, it is written into a "smp_mar" folder under the external
     * storage root, which is created if missing, with the current Date text plus ".jpg" as the
     * file name.
     */
    public void downloadImage(final int position) {
        Permissions.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Picasso holds Target objects weakly, so the target is kept in a field until the
                // load finishes.
                Picasso.get().load("http://" + listOfHomework.get(position).getHomeworkPhotos()).into(downloadTarget = new Target() {
                    final Callback callback = new Callback() {

                        public void onSuccess() {
                            callback.onSuccess();
                            Toast.makeText(context, "Image Downloaded successfully", Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    };

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        FileOutputStream out = null;
                        try {
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root + "/smp_mar");
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }

                            // The file name comes from the current time as Date.toString() prints
                            // it, so each save within a different second gets a new file.
                            String name = new Date().toString() + ".jpg";
                            myDir = new File(myDir, name);
                            out = new FileOutputStream(myDir);
                            // Compresses to JPEG at quality 90 of 100. Any exception while
                            // opening, writing or closing the file is caught, and the "Download
                            // failed" toast is shown instead.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            Toast.makeText(context, "Image Downloaded successfully", Toast.LENGTH_SHORT).show();

                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }

                });

            }


            // On denial, only the library's default handling runs, and nothing is fetched or
            // written.
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
            }
        });
    }

    /**
     * Caches one row's child views. Both image views are stored so each bind can show or hide them
     * per entry.
     */
    class Holder {
        TextView txtDate;
        TextView textView;
        CardView cardView;
        ImageView imgViewAttachment,imgDownloadCircular;
    }
}

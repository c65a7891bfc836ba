package com.jalretia.fragment.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.pix.Pix;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalretia.adapter.teacher.AdapterSelectedImages;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.Event;
import com.jalretia.entity.UserDTO;
import com.jalretia.entity.teacher.CreateEventResponse;
import com.jalretia.entity.teacher.EventPhotos;
import com.jalretia.entity.teacher.OnPhotoClickListener;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Teacher screen for one event (argument "event"): edit name and details, add photos picked with
 * Pix, delete a photo through its cancel.
 */
public class FragmentUpdateEvent extends Fragment implements OnPhotoClickListener {

    View fragmentView;
    EditText edtEventName;
    EditText edtEventDetails;
    TextView txtAddPicture;
    FloatingActionButton fabUpdateEvent;
    GridView gridViewPhotos;
    TextView txtToolbarTitle;
    ImageView imgToolbarProfile;

    Event event;
    ArrayList<EventPhotos> listOfPhotos;
    AlertDialog dialog;

    // count of image upload calls still pending
    int totalCountOfImagesSent = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_update_event, container, false);
        event = (Event) getArguments().getSerializable("event");
        initviews();
        setToolBar();
        return fragmentView;
    }

    public void initviews() {
        edtEventName = fragmentView.findViewById(R.id.edt_event_name);
        edtEventDetails = fragmentView.findViewById(R.id.edt_event_details);
        txtAddPicture = fragmentView.findViewById(R.id.txt_add_picture);
        fabUpdateEvent = fragmentView.findViewById(R.id.fab_update_event);
        gridViewPhotos = fragmentView.findViewById(R.id.grid_event_photos);

        edtEventName.setText(event.getEventTitle());
        edtEventDetails.setText(event.getEventDetails());

        txtAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        fabUpdateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEvent();
            }
        });
        loadPhotos();
    }

    private void setToolBar() {
        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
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

    private void loadPhotos() {
        ApiUtil.getEventPhotos(event.getEventId(), new PhotosHandler(),
                String.valueOf(Pref.getInstance(getActivity()).getUserModel().getCurrentClassSectionID()));
    }

    private void updateEvent() {
        if (edtEventName.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter Title", Toast.LENGTH_SHORT).show();
        } else if (edtEventDetails.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter Description", Toast.LENGTH_SHORT).show();
        } else {
            ApiUtil.updateEvent(event.getEventId(), edtEventDetails.getText().toString(),
                    edtEventName.getText().toString(), new HandlerUpdateEvent());
        }
    }

    private void selectImage() {
        Pix.start(getActivity(), 101, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            ArrayList<String> selectedImages = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (selectedImages == null || selectedImages.isEmpty()) {
                return;
            }
            UserDTO user = Pref.getInstance(getActivity()).getUserModel();
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ClassSectionId", user.getCurrentClassSectionID());
            jsonArray.add(jsonObject);

            dialog = new SpotsDialog(getActivity());
            dialog.setTitle("Uploading Images..");
            dialog.show();
            for (String path : selectedImages) {
                totalCountOfImagesSent++;
                File file = new File(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                ApiUtil.uploadEventImages(event.getEventId(), user.getUserId(), String.valueOf(user.getTenantId()),
                        body, "file", file.getName(), "image/jpg", new ImageUploadHandler(), jsonArray);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9921) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Toast.makeText(getActivity(), "Approve permissions to open Pix ImagePicker", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCancle(int position) {
        ApiUtil.deleteImage(listOfPhotos.get(position).getPhotoId(), new DeleteImageHandler());
    }

    class PhotosHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listOfPhotos = msg.obj == null ? new ArrayList<EventPhotos>() : (ArrayList<EventPhotos>) msg.obj;
            gridViewPhotos.setAdapter(new AdapterSelectedImages(getActivity(), listOfPhotos, FragmentUpdateEvent.this));
        }
    }

    class HandlerUpdateEvent extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CreateEventResponse response = (CreateEventResponse) msg.obj;
            if ("true".equalsIgnoreCase(response.getStatus())) {
                Toast.makeText(getActivity(), "Event Updated successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ImageUploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            totalCountOfImagesSent--;
            if (!(boolean) msg.obj) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (totalCountOfImagesSent == 0) {
                dialog.dismiss();
                loadPhotos();
            }
        }
    }

    class DeleteImageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((boolean) msg.obj) {
                loadPhotos();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

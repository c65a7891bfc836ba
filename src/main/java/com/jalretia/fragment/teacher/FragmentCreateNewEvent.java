/*
 * Lets a teacher create an event with a title, details, picked images and a set of classes, then
 * uploads each picked image against the new event. onCreateView builds the views, starts the class
 * request and fills the toolbar. The create button validates the two text fields and calls
 * ApiUtil.createEvent. HandlerCreateEvent then either shows the success dialog at once or starts
 * one upload per picked image. ImageUploadHandler counts the replies down through
 * totalCountOfImageApiSent until every upload has answered. mSelectedImages, adapterClass and the
 * progress dialog are fields shared by these handlers.
 */
package com.jalretia.fragment.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.MainActivity;
import com.jalretia.adapter.teacher.AdapterClass;
import com.jalretia.adapter.teacher.AdapterSelectedImages;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.teacher.CreateEventResponse;
import com.jalretia.entity.teacher.EventPhotos;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;
import com.fxn.pix.Pix;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FragmentCreateNewEvent extends Fragment {

    View fragmentView;
    EditText edtEventName;
    EditText edtEventDetails;
    LinearLayout llAddPicture;
    FloatingActionButton fabCreateEvent;
    GridView gridViewSelectedImages;
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;

    RecyclerView recyclerViewClasses;

    /**
     * Null until ClassesHandler binds the received classes; its getSelectedList supplies the class
     * sections attached to every image upload.
     */
    AdapterClass adapterClass;
    /**
     * Progress dialog shown while images upload; it is created in HandlerCreateEvent and dismissed
     * by ImageUploadHandler once the counter returns to zero.
     */
    AlertDialog dialog;

    /**
     * Paths returned by the picker for request 101; null until a pick completes, and each new pick
     * replaces the whole list.
     */
    ArrayList<String> mSelectedImages;

    AdapterSelectedImages adapterSelectedImages;

    // count of image upload calls still pending
    int totalCountOfImageApiSent = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_create_newevent, container, false);
        initviews();
        setToolBar();
        return fragmentView;
    }

    public void initviews() {
        edtEventName = fragmentView.findViewById(R.id.edt_event_name);
        edtEventDetails = fragmentView.findViewById(R.id.edt_event_details);
        llAddPicture = fragmentView.findViewById(R.id.ll_add_picture);
        fabCreateEvent = fragmentView.findViewById(R.id.fab_create_event);
        gridViewSelectedImages = fragmentView.findViewById(R.id.grid_selected_images);
        recyclerViewClasses = fragmentView.findViewById(R.id.recycler_classes);
        llAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        fabCreateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createEvent();
            }
        });

        // Classes load asynchronously; adapterClass stays null until ClassesHandler runs, and until
        // then images are sent with no class.
        Webutil.getClassesOfClassTeacher(getActivity(), new ClassesHandler());
    }

    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        // Title and subtitle both come from the logged-in user model held in Pref.
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);

        // setting profile image
        Picasso.get().load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }

    private void createEvent() {
        if (validateCreateEvent()) {
            // The tenant id is sent as text. The reply arrives later in HandlerCreateEvent, so
            // nothing here waits for it.
            ApiUtil.createEvent(getActivity(),
                    String.valueOf(Pref.getInstance(getActivity()).getUserModel().getTenantId()),
                    edtEventName.getText().toString(),
                    edtEventDetails.getText().toString(),
                    new HandlerCreateEvent());
        }
    }

    private boolean validateCreateEvent() {
        // The title is checked before the details, so only the first empty field is reported; text
        // made only of spaces counts as filled.
        boolean isValid = false;
        if (edtEventName.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter Title", Toast.LENGTH_SHORT).show();
        } else if (edtEventDetails.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter Description", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void selectImage() {
        // Request code 101 must match the check in onActivityResult.
        Pix.start(getActivity(), 101, 4);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // For request 101 with an OK result, the path list is read from Pix.IMAGE_RESULTS and
            // kept both for display and for the later upload.
            if (requestCode == 101) {
                mSelectedImages = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                setSelectedImages(mSelectedImages);
            }
        }
    }

    private void setSelectedImages(ArrayList<String> selectedImages) {
        ArrayList<EventPhotos> list = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            EventPhotos eventPhoto = new EventPhotos();
            eventPhoto.setPhotoPath("file://" + selectedImages.get(i));
            list.add(eventPhoto);
        }

        // A new adapter replaces any earlier selection shown in the grid.
        adapterSelectedImages = new AdapterSelectedImages(getActivity(), list, null);
        gridViewSelectedImages.setAdapter(adapterSelectedImages);
    }

    public void openDialog() {


        // The message is a centred TextView set as the dialog's view. OK pops this fragment
        // through MainActivity, which the cast requires as host.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        TextView msg = new TextView(getActivity());
        msg.setText("Event Created successfully");
        msg.setTextSize(16);
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setPadding(10, 16, 10, 10);
        msg.setTextColor(Color.BLACK);

        alertDialog.setView(msg);
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getActivity()).popFragment();
                    }
                });

        alertDialog.show();
    }


    class ClassesHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                ArrayList<TeacherClass> list = (ArrayList<TeacherClass>) msg.obj;
                // msg.obj must be an ArrayList of TeacherClass. The colour string is parsed to an
                // ARGB int and passed to AdapterClass along with the list.
                adapterClass = new AdapterClass(getActivity(), list, Color.parseColor("#ff6600"));
                recyclerViewClasses.setAdapter(adapterClass);
            }
        }
    }

    class ImageUploadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // msg.obj must be a Boolean; every reply, success or failure, lowers the counter.
                boolean value = (boolean) msg.obj;
                totalCountOfImageApiSent--;
                if (!value) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                // Zero means every upload sent has reported back.
                if (totalCountOfImageApiSent == 0) {
                    // Only the reply that brings the count to zero dismisses the progress dialog
                    // and opens the success dialog; with three images that is the third reply,
                    // whatever its result.
                    dialog.dismiss();
                    openDialog();
                }
            }
        }
    }

    class HandlerCreateEvent extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                CreateEventResponse response = (CreateEventResponse) msg.obj;
                // Status is compared ignoring case: "true" proceeds, "false" shows a toast, and
                // any other value leads to no action.
                if (response.getStatus().equalsIgnoreCase("true")) {

                    // if no images selected then close the fragment
                    if (mSelectedImages != null && mSelectedImages.size() > 0) {
                        // creating Dialog
                        dialog = new SpotsDialog(getActivity());
                        dialog.setTitle("Uploading Images..");
                        dialog.show();

                        // One upload is sent per picked image. With three images the counter
                        // reaches 3 here, and ImageUploadHandler brings it back to 0.
                        for (int j = 0; j < mSelectedImages.size(); j++) {
                            // The selected classes are read again for each image, so every upload
                            // carries the same ClassSectionId array; if the adapter does not exist
                            // yet, the array is empty.
                            ArrayList<TeacherClass> listOfSelectedClass = adapterClass == null
                                    ? new ArrayList<TeacherClass>() : adapterClass.getSelectedList();
                            JsonArray jsonArray = new JsonArray();

                            for (int x = 0; x < listOfSelectedClass.size(); x++) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("ClassSectionId", listOfSelectedClass.get(x).getClassSectionId());
                                jsonArray.add(jsonObject);
                            }

                            // increase count of api called for image
                            totalCountOfImageApiSent++;

                            // Uri.parse(...).getPath() turns a plain path such as /storage/a.jpg
                            // back into the same path, which names the file to send.
                            File file = new File(Uri.parse(mSelectedImages.get(j)).getPath());

                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("image/*"), file);

                            // MultipartBody.Part is used to send also the actual file name
                            MultipartBody.Part body =
                                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                            // The event id from the create response links each image to the new
                            // event. The part name "file" and the file name go inside body and are
                            // also passed as separate arguments.
                            ApiUtil.uploadEventImages(response.getEventId(),
                                    Pref.getInstance(getActivity()).getUserModel().getUserId(),
                                    String.valueOf(Pref.getInstance(getActivity()).getUserModel().getTenantId()),
                                    body,
                                    "file",
                                    file.getName(),
                                    "image/jpg",
                                    new ImageUploadHandler(), jsonArray);
                        }

                    } else {
                        // No images were picked, so the event is complete and the success dialog
                        // opens straight away.
                        openDialog();
                    }
                } else if (response.getStatus().equalsIgnoreCase("false")) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}

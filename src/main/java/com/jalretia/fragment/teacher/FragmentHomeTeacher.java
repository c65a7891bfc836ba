/*
 * Teacher home dashboard: a set of tiles whose clicks all go through one onClick switch. Each tile
 * either swaps a newly built feature fragment into MainActivity or logs out. The header shows the
 * user's name and profile photo from Pref. Tapping the photo opens the Pix picker with request
 * code 101. When onActivityResult gets an OK result for that code, it previews the first chosen
 * image and uploads it through Webutil as a multipart body. Request code 101 links selectImage and
 * onActivityResult, so the two must change together.
 */
package com.jalretia.fragment.teacher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;
import com.fxn.pix.Pix;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implementing OnClickListener lets the fragment itself serve as the single listener for every
 * tile, dispatched by view id.
 */
public class FragmentHomeTeacher extends Fragment implements View.OnClickListener {


    View fragmentView;
    LinearLayout linearLayoutHomework, linearLayoutSettings,
            linAttendance, linEventTeacher, linsendHomeWork, linSendNotice;
    TextView txtLogout, txtFullName;
    CircleImageView profileImage;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_home_teacher, container, false);
        initViews();
        return fragmentView;
    }

    private void initViews() {
        linsendHomeWork = fragmentView.findViewById(R.id.lin_send_homework);
        linAttendance = fragmentView.findViewById(R.id.linear_layout_attendance);
        linSendNotice = fragmentView.findViewById(R.id.lin_send_notice);
        txtFullName = fragmentView.findViewById(R.id.txt_full_name);
        txtLogout = fragmentView.findViewById(R.id.txt_logout);


        // Each tile registered with this must have a matching case in onClick, or its clicks do
        // nothing.
        linAttendance.setOnClickListener(this);
        linsendHomeWork.setOnClickListener(this);
        linSendNotice.setOnClickListener(this);
        linearLayoutHomework = fragmentView.findViewById(R.id.lin_homework);
        linEventTeacher = fragmentView.findViewById(R.id.lin_event_teacher);
        profileImage = fragmentView.findViewById(R.id.profile_image);
        linearLayoutSettings = fragmentView.findViewById(R.id.lin_setting);

        linearLayoutSettings.setOnClickListener(this);
        linearLayoutHomework.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        linEventTeacher.setOnClickListener(this);

        // Both the memory and network caches are bypassed, so the photo is fetched again on every
        // visit instead of showing a cached copy.
        Picasso.get()
                .load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(profileImage);
        // The photo gets its own listener instead of going through onClick, since it opens the
        // picker rather than navigating.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        txtFullName.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall out of the switch silently; every navigation case builds a fresh
        // fragment instead of reusing one.
        switch (v.getId()) {
            case R.id.lin_setting:
                FragmentSetting fragmentSetting = new FragmentSetting();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentSetting);
                break;
            case R.id.txt_logout:
                // Logout wipes all stored preferences before going to RoleActivity, so the next
                // screen sees no saved user.
                Pref.getInstance(getActivity()).clearAllPreferences();
                Intent intent = new Intent(getActivity(), RoleActivity.class);
                getActivity().startActivity(intent);
                // Finishing the host removes it from the task, so Back from RoleActivity cannot
                // return to this dashboard.
                getActivity().finish();
                break;
            case R.id.lin_homework:
                FragmentHomeworkTeacher fragmentHomework = new FragmentHomeworkTeacher();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentHomework);
                break;
            case R.id.lin_event_teacher:
                FragmentEventTeacher fragmentEventTeacher = new FragmentEventTeacher();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentEventTeacher);
                break;
            case R.id.linear_layout_attendance:
                FragmentTakeAttendance fragmentTakeAttendance = new FragmentTakeAttendance();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentTakeAttendance);
                break;
            case R.id.lin_send_homework:
                FragmentSendHomework sendHomework = new FragmentSendHomework();
                ((MainActivity) getActivity()).replaceGivenFragment(sendHomework);
                break;
            case R.id.lin_send_notice:
                FragmentSendNotice fragmentSendNotice = new FragmentSendNotice();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentSendNotice);
                break;

        }

    }

    private void selectImage() {
        // Request code 101 is the value onActivityResult checks to recognize this picker's result.
        Pix.start(getActivity(), 101, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored here beyond the call to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            // The preview is set from the local image before the upload starts, so it shows
            // whatever the upload's outcome.
            profileImage.setImageURI(Uri.parse(returnValue.get(0)));
            uploadProfileImage(Uri.parse(returnValue.get(0)));
        }
    }

    private void uploadProfileImage(Uri fileUri) {
        // Uri.parse of a bare filesystem path keeps the whole path as the URI path, so getPath
        // gives the original file path back.
        File file = new File(fileUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is "file" and the sent file name is the user id plus ".jpg", e.g. user 42
        // uploads as "42.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", Pref.getInstance(getActivity()).getUserModel().getUserId() + ".jpg", requestFile);
        Webutil webutil = new Webutil();
        // The user id goes in twice, as a string and as the raw value, along with the field name
        // and an image/jpg type.
        webutil.uploadProfileImage(String.valueOf(Pref.getInstance(getActivity()).getUserModel().getUserId()),
                body, "file", Pref.getInstance(getActivity()).getUserModel().getUserId(), "image/jpg");
    }


}

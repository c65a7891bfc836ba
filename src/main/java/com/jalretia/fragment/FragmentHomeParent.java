/*
 * Builds the parent's home screen: a grid of tiles that open feature screens inside MainActivity,
 * a header showing the stored user's name, label and profile photo, and actions to log out or
 * switch child. The view is inflated and wired only once. While it is wired, a push notification
 * passed in the arguments is sent straight to its matching screen. Tapping the photo starts the
 * Pix picker with request code 101, and onActivityResult shows and uploads the chosen file.
 * onRequestPermissionsResult reopens the picker once permission request 9921 is granted. User
 * details are read from the Pref singleton at each use.
 */
package com.jalretia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.BusTrackingActivity;
import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.entity.UserDTO;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.fxn.pix.Pix;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FragmentHomeParent extends Fragment {

    LinearLayout linearLayoutHomework,linearLayoutNotice,linearLayoutCircular,linearLayoutAttendance;
    LinearLayout linearLayoutGallery,linTrackBus,linChat,linFees,linTimeTable,linPayment,lin_hoilyday,lin_event_calender,linExamSchedule;
    TextView txtFullName,txtStandard,txtMultiChild,txtLogout;
    CircleImageView profileImage;
    ArrayList<UserDTO> multiplStudentList;
    /**
     * Kept across onCreateView calls, so returning to this fragment reuses the same view and its
     * listeners.
     */
    View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       // initviews runs only on the first inflation, so listeners are wired once and a
       // notification in the arguments is routed only once per fragment instance.
       if (fragmentView==null){
           fragmentView =inflater.inflate(R.layout.fragment_home_parent,container,false);
           initviews();
       }
        return fragmentView;
    }

    public void initviews(){

        linearLayoutHomework=fragmentView.findViewById(R.id.lin_homework);
        linearLayoutNotice=fragmentView.findViewById(R.id.linearlayout_notice);
        linearLayoutCircular=fragmentView.findViewById(R.id.linear_layout_circular);
        lin_event_calender=fragmentView.findViewById(R.id.lin_event_calender);
        linearLayoutAttendance=fragmentView.findViewById(R.id.linear_layout_attendance);
        linearLayoutGallery=fragmentView.findViewById(R.id.linear_layout_gallery);
        txtFullName=fragmentView.findViewById(R.id.txt_full_name);
        txtStandard=fragmentView.findViewById(R.id.txt_standard);
        txtLogout=fragmentView.findViewById(R.id.txt_logout);
        txtMultiChild=fragmentView.findViewById(R.id.txt_multi_child);
        profileImage=fragmentView.findViewById(R.id.profile_image);
        linTrackBus=fragmentView.findViewById(R.id.lin_track_bus);
        linChat=fragmentView.findViewById(R.id.lin_chat);
        linTimeTable=fragmentView.findViewById(R.id.lin_time_table);
        linPayment=fragmentView.findViewById(R.id.lin_payment);
        linFees=fragmentView.findViewById(R.id.linear_layout_fees);
        lin_hoilyday=fragmentView.findViewById(R.id.lin_hoilyday);
        linExamSchedule=fragmentView.findViewById(R.id.lin_exam_schedule);

        Picasso.get().load("http://"+ Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_user_placeholder)
        .error(R.drawable.ic_user_placeholder).into(profileImage);
        // Hides these tiles before any listener is set, so the hidden tiles cannot be tapped even
        // though some of them get listeners below.
        hideUnwantedOptions();

        // Runs before the tile listeners are wired, so a notification can replace this screen with
        // its target while the home view is still being built.
        handleNotification();
        // Every tile handler casts the host to MainActivity, so this fragment must be hosted by
        // MainActivity, and each tap builds a new fragment instance.
        linearLayoutHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              FragmentHomework fragmentHomework= new FragmentHomework();
              ((MainActivity)getActivity()).replaceGivenFragment(fragmentHomework);
            }
        });
        linearLayoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNotices  fragmentNews =new FragmentNotices();
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentNews);
            }
        });
        linearLayoutCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCircular fragmentCircular=new FragmentCircular();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentCircular);
            }
        });
        lin_event_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentEventCalender  fragmentEventCalender =new FragmentEventCalender();
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentEventCalender);
            }
        });
        linearLayoutAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentAttendanceViewer fragmentAttendance = new FragmentAttendanceViewer();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentAttendance);
            }
        });
        linearLayoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentGalleryCategory fragmentGalleryGrid= new FragmentGalleryCategory();
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentGalleryGrid);
            }
        });

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All stored preferences, including the user model, are wiped before the role
                // screen opens, so nothing from this session carries over.
                Pref.getInstance(getActivity()).clearAllPreferences();
                Intent intent= new Intent(getActivity(),RoleActivity.class);
                getActivity().startActivity(intent);
                // Finishing the host activity keeps Back from returning to the logged-out home
                // screen.
                getActivity().finish();
            }
        });

        txtMultiChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),MultiplStudentList.class);
                // The list is read fresh from Pref at tap time. ArrayList resolves to the
                // Serializable putExtra overload, so each UserDTO must be serializable.
                multiplStudentList=Pref.getInstance(getActivity()).getMultipleStudent();
               intent.putExtra("STUDENT_LIST",multiplStudentList);
               getActivity().startActivity(intent);
               // The host activity is closed, so the chosen child's session starts again from the
               // student list.
               getActivity().finish();
            }
        });
        linTrackBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tiles, bus tracking opens its own activity and leaves this one
                // running.
                Intent intent= new Intent(getActivity(),BusTrackingActivity.class);
                getActivity().startActivity(intent);
            }
        });
        linTimeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTimeTableViewPager fragment= new FragmentTimeTableViewPager();
                ((MainActivity)getActivity()).replaceGivenFragment(fragment);
            }
        });
        linFees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentMonthlyFee fragment=new FragmentMonthlyFee();
                ((MainActivity)getActivity()).replaceGivenFragment(fragment);
            }
        });
        lin_hoilyday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               FragmentHoliday  fragmentHoliday=new FragmentHoliday();
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentHoliday);
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        linExamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentExamSchedule fragment= new FragmentExamSchedule();
                ((MainActivity) getActivity()).replaceGivenFragment(fragment);
            }
        });
        // The name and display label come from the same stored user model that supplies the photo
        // URL.
        txtFullName.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtStandard.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
    }

    /**
     * The arguments must carry a RemoteMessage under "notification load". It is copied into a new
     * Bundle under the same key, so the target screen gets the message. The message must have a
     * notification with a title. The title is matched without regard to case: "homework", for
     * example, opens FragmentHomework. Any other title leaves the home screen in place.
     */
    private void handleNotification(){
        if (getArguments()!=null && getArguments().containsKey("notification load")){

            RemoteMessage remoteMessagereceived=getArguments().getParcelable("notification load");
            Bundle bundle = new Bundle();
            bundle.putParcelable("notification load",remoteMessagereceived);

            if (remoteMessagereceived.getNotification().getTitle().equalsIgnoreCase("Homework")){

                FragmentHomework fragmentHomework = new FragmentHomework();
                fragmentHomework.setArguments(bundle);
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentHomework);
            }else if (remoteMessagereceived.getNotification().getTitle().equalsIgnoreCase("Notice")){

                FragmentNotices fragmentNews =new FragmentNotices();
                fragmentNews.setArguments(bundle);
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentNews);
            }else if (remoteMessagereceived.getNotification().getTitle().equalsIgnoreCase("Circular")){

                FragmentCircular fragmentCircular= new FragmentCircular();
                fragmentCircular.setArguments(bundle);
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentCircular);
            }else if (remoteMessagereceived.getNotification().getTitle().equalsIgnoreCase("Attendance")){

                FragmentAttendanceViewer fragmentAttendance = new FragmentAttendanceViewer();
                fragmentAttendance.setArguments(bundle);
                ((MainActivity)getActivity()).replaceGivenFragment(fragmentAttendance);
            }
            }
    }

    private void selectImage(){
        // Request code 101 is the one onActivityResult checks when the picked image comes back.
        Pix.start(getActivity(), 101,1);
    }

    /**
     * The cached photo is invalidated first, so the next Picasso load of that URL fetches it
     * again. The file comes from the URI path and is sent as the multipart field "file", named
     * with the user ID plus ".jpg". The image argument is not read here.
     */
    private void uploadProfileImage(String image,Uri fileUri){
        Picasso.get().invalidate("http://"+Pref.getInstance(getActivity()).getUserModel().getProfileImage());
        File file = new File(fileUri.getPath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file",Pref.getInstance(getActivity()).getUserModel().getUserId()+".jpg",requestFile);
        Webutil webutil= new Webutil();
        // The user ID is passed both as the target user and as a further argument, together with
        // the field name and the "image/jpg" type.
        webutil.uploadProfileImage(Pref.getInstance(getActivity()).getUserModel().getUserId(),body,"file",Pref.getInstance(getActivity()).getUserModel().getUserId(),"image/jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Only a successful pick for code 101 is handled. Other codes and cancelled picks
                // do nothing.
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned path is used. The preview is set locally before the
                    // upload, so it changes even if the upload later fails.
                    ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    profileImage.setImageURI(Uri.parse(returnValue.get(0)));
                    uploadProfileImage(AppUtils.getBase64FromFile(returnValue.get(0)),Uri.parse(returnValue.get(0)));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9921: {
                // An empty grantResults array, as with a cancelled request, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Pix.start(getActivity(), 101,1);
                } else {
                    Toast.makeText(getActivity(),
                            "Approve permissions to open Pix ImagePicker",
                            Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }

    /**
     * Six tiles are set to GONE, so they take no space in the layout.
     */
    private void hideUnwantedOptions(){
        linTrackBus.setVisibility(View.GONE);
        linChat.setVisibility(View.GONE);
        linPayment.setVisibility(View.GONE);
        linFees.setVisibility(View.GONE);
        lin_hoilyday.setVisibility(View.GONE);
        linExamSchedule.setVisibility(View.GONE);
    }
}

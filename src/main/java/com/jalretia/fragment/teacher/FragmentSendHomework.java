/*
 * Lets a teacher write a homework text, optionally attach one picked image, tick classes from the
 * list loaded on start, and send the homework once per ticked class. The view is inflated once and
 * kept, so initViews wires listeners and starts the class request only on the first onCreateView.
 * Whether the image row is attached to linLayoutImage decides between the text-only request and
 * the multipart request. Each request raises a shared counter and each reply lowers it through
 * SendHomeWorkHandler, which hides the shared loading dialog and, if no reply failed, shows an
 * alert whose button pops the fragment.
 */
package com.jalretia.fragment.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.MainActivity;
import com.jalretia.adapter.teacher.AdapterSendHomework;
import com.jalretia.adapter.teacher.AdapterTeacherClasses;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.teacher.Student;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.fxn.pix.Pix;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FragmentSendHomework extends Fragment {
    TextView txtDate,txtSelectImage,txtToolbarTitle,txtToolbarSubtitle,txtImageUrl,txtImageCancel;
    EditText editTextHomeWork;
    FloatingActionButton fabSendHw;
    ListView listView;
    ArrayList<Student> studentArrayList;
    AdapterTeacherClasses adapterTeacherClasses;
    Toolbar toolbar;
    ImageView imgToolbarProfile;
    CircleImageView imgPreview;
    /**
     * Paths returned by the image picker; only the first entry is previewed and uploaded, and the
     * list keeps its value after the image row is cancelled.
     */
    ArrayList<String> listOfHomeworkImages;
    /**
     * One loading dialog shared by every request in a batch, created on first use by showLoading.
     */
    private AlertDialog dialog;
    /**
     * Row holding the preview, file name and cancel control; it counts as an attached image only
     * while it sits inside linLayoutImage.
     */
    View imageRow;
    LinearLayout linLayoutImage;
    /**
     * Requests started but not yet answered. It is raised once per checked class and lowered once
     * per reply, so the success alert fires when it returns to zero with no failure in between.
     */
    int totalCountOfHomeworkApiSent = 0;
    /**
     * Set by any failed reply in the current batch and cleared when the counter reaches zero, so
     * one failure suppresses the success alert for that batch only.
     */
    boolean homeworkApiFailed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Kept across onCreateView calls so that returning to this fragment reuses the same view, its
     * listeners and any typed text instead of inflating again.
     */
    View fragmentView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {


        if (fragmentView==null) {
            fragmentView=inflater.inflate(R.layout.fragment_homework_send, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {
        txtDate = fragmentView.findViewById(R.id.txt_datepicker);
        editTextHomeWork = fragmentView.findViewById(R.id.edt_homework_text);
        listView =fragmentView.findViewById(R.id.listview_student_list);
        txtSelectImage =fragmentView.findViewById(R.id.txt_select_img);
        txtSelectImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_black,0,0,0);
        fabSendHw = fragmentView.findViewById(R.id.fab_send_hw);
        // Inflated with no parent so it can be added to and removed from linLayoutImage as images
        // are picked and cancelled.
        imageRow = View.inflate(getActivity(), R.layout.list_item_image_view,null);
        imgPreview = imageRow.findViewById(R.id.img_preview);
        txtImageUrl= imageRow.findViewById(R.id.img_url);
        txtImageCancel= imageRow.findViewById(R.id.img_cancel);
        linLayoutImage = fragmentView.findViewById(R.id.lin_img);

        setToolBar();

        // The reply arrives in ClassesHandler, which sets adapterTeacherClasses; sendHomework does
        // nothing until then.
        Webutil.getClassesOfClassTeacher(getActivity(), new ClassesHandler());
        Calendar c = Calendar.getInstance();
        // The pattern gives a four-digit year, then a two-digit month and day, and this text is
        // sent unchanged as the homework date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        txtDate.setText(formattedDate);
        txtSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        txtImageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ViewGroup)imageRow.getParent()).removeView(imageRow);
            }
        });
        fabSendHw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendHomework();

            }
        });

    }
    private void setToolBar() {
        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle=fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle=fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        toolbar=fragmentView.findViewById(R.id.toolbar);

        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });
        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);
        Picasso.get()
                .load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);


    }
    /**
     * Binds a student list from msg.obj to the same ListView that ClassesHandler uses, so
     * whichever handler runs last owns the adapter.
     */
    class StudentListHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            studentArrayList = (ArrayList<Student>) msg.obj;
            AdapterSendHomework adapterSendHomework =new AdapterSendHomework(getActivity(),studentArrayList);
            listView.setAdapter(adapterSendHomework);
        }
    }

    /**
     * Fills the ListView with the teacher's classes; the checked flags in this adapter are what
     * sendHomework later reads to pick target classes.
     */
    class ClassesHandler extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null){
                ArrayList<TeacherClass> list = (ArrayList<TeacherClass>) msg.obj;
                adapterTeacherClasses = new AdapterTeacherClasses(getActivity(),list);
                listView.setAdapter(adapterTeacherClasses);
            }
        }
    }

    /**
     * The button casts the host activity to MainActivity and pops this fragment, so the fragment
     * must be hosted by that activity.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("Homework sent successfully");
        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((MainActivity) getActivity()).popFragment();
                    }
                });

       AlertDialog alert = builder.create();
        alert.show();
    }
    private void selectImage() {
        // Request code 101 is the value onActivityResult checks before reading the picked paths.
        Pix.start(getActivity(), 101,1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or a cancelled pick leaves the current image row and path list
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            listOfHomeworkImages = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            imgPreview.setImageURI(Uri.parse(listOfHomeworkImages.get(0)));

            // addView throws if the view already has a parent, so a second pick only swaps the
            // preview and keeps the single attached row.
            if (imageRow.getParent() == null) {
                linLayoutImage.addView(imageRow);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 9921 is handled: a granted first permission reopens the picker, while a denial
        // or empty result shows a toast.
        switch (requestCode) {
            case 9921:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectImage();
                } else {
                    Toast.makeText(getActivity(), "Approve permissions to open Pix ImagePicker", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void sendHomework() {
        if (AppUtils.isConnectedInternet(getActivity())) {
            // No attached image row means a text-only request per class; otherwise each class gets
            // a multipart upload.
            if (linLayoutImage.getChildCount() == 0) {

                if (editTextHomeWork.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Homework", Toast.LENGTH_SHORT).show();

                } else {
                    if (adapterTeacherClasses != null) {
                        ArrayList<TeacherClass> list = adapterTeacherClasses.getListOfClasses();
                        boolean noClassSelected = true;
                        // Each checked class adds one to the counter and fires its own request;
                        // with three checked classes the counter goes from 0 to 3 and the alert
                        // waits for three replies.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                noClassSelected = false;
                                totalCountOfHomeworkApiSent ++;
                                // showLoading shows the dialog only if it is not already visible,
                                // so calling it once per class still leaves a single dialog.
                                showLoading();
                                Log.d("test","Hw api called "+i);
                                Webutil.sendHomeWorkToStudents(getActivity(), new SendHomeWorkHandler(), editTextHomeWork.getText().toString().trim(),
                                        txtDate.getText().toString(), list.get(i).getClassSectionId());
                            }
                        }
                        // The toast appears only when the loop found no checked class; if
                        // adapterTeacherClasses is still null, nothing happens at all.
                        if (noClassSelected) {
                            Toast.makeText(getActivity(), "Select Atleast One class", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                if (editTextHomeWork.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Homework", Toast.LENGTH_SHORT).show();

                } else {
                    if (adapterTeacherClasses != null) {
                        ArrayList<TeacherClass> list = adapterTeacherClasses.getListOfClasses();
                        // Unlike the text path, this loop shows no message when no class is
                        // checked.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                showLoading();
                                Log.d("test","Hw api called "+i);
                                totalCountOfHomeworkApiSent ++;
                                // The same first picked image is turned into a multipart part
                                // named file for every checked class, so each class gets its own
                                // upload of that file.
                                File file = new File(Uri.parse(listOfHomeworkImages.get(0)).getPath());
                                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                                ApiUtil.sendHomeWorkWithImage(getActivity(), txtDate.getText().toString(),
                                        editTextHomeWork.getText().toString().trim(), body, "file", file.getName(),
                                        "image/jpg", new SendHomeWorkHandler(), list.get(i).getClassSectionId());
                                // Shows the uploaded file's name in the image row after each
                                // request.
                                txtImageUrl.setText(file.getName());
                            }
                        }
                    }
                }

            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }
    private void showLoading() {
       // Created from the current activity on first use and then reused for every later batch.
       if (dialog==null){
           dialog =new SpotsDialog(getActivity());
           dialog.setTitle("Loading..");
       }
        if (!dialog.isShowing())
        dialog.show();

    }

    private void hideLoading() {
         // Does nothing if no request has created the dialog yet.
         if(dialog != null)
         dialog.dismiss();
    }
    /**
     * Handles the reply to one homework request, where msg.obj is a Boolean. A failure shows an
     * error and hides the spinner, and the success alert does not appear for that batch.
     */
    class  SendHomeWorkHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg !=null){
                // Unboxes msg.obj as a Boolean, so the reply must carry one.
                boolean value = (boolean)msg.obj;
                // Lowered for every reply, success or failure, so the count still reaches zero
                // after a failure.
                totalCountOfHomeworkApiSent = totalCountOfHomeworkApiSent - 1;
                if(value) {
                    Log.d("test","Hw response received "+totalCountOfHomeworkApiSent);
                }else{
                    homeworkApiFailed = true;
                    Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
                    Log.d("test","Something went wrong");
                    hideLoading();
                }
                // Zero means every request sent in this batch has replied; the alert needs all to succeed.
                if (totalCountOfHomeworkApiSent  == 0){
                    hideLoading();
                    if (!homeworkApiFailed) {
                        showAlert();
                    }
                    // Cleared so the next batch starts with no recorded failure.
                    homeworkApiFailed = false;
                }

            }
        }
    }

}

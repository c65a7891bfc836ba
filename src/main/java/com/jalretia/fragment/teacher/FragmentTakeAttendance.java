/*
 * Lets a teacher mark and submit attendance for the current class section. The first onCreateView
 * loads the student list through Webutil; HandlerStudentList stores it, takes academicYearId from
 * the first student and builds the adapter. Picking a date shows it in txtSelectDate and asks
 * ApiUtil for attendance already recorded, which HandlerAttendance copies onto the same student
 * objects. Submit turns the adapter's list into a JSON array and sends it with the parsed day and
 * month; a "true" reply shows a dialog whose button pops the fragment.
 */
package com.jalretia.fragment.teacher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.MainActivity;
import com.jalretia.adapter.teacher.AdapterTakeAttendanceTeacher;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.teacher.Attendance;
import com.jalretia.entity.teacher.Student;
import com.jalretia.listeners.OnDateSelectListener;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentTakeAttendance extends Fragment implements View.OnClickListener, OnDateSelectListener {
    /**
     * Cached root: onCreateView reuses it, so views and listeners are set up and the student list
     * is fetched only once per fragment instance.
     */
    View fragmentView;
    ListView listViewStudents;
    ImageView imgToolbarProfile;
    TextView txtToolbarTitle, txtToolbarSubtitle, txtSelectDate;
    Button btnSubmitAttendance;

    /**
     * Replaced by the student list response; HandlerAttendance then changes the check state of
     * these same objects in place.
     */
    ArrayList<Student> listOfStudents = new ArrayList<>();
    /**
     * Null until a non-empty student list arrives; submit does nothing while it is null.
     */
    AdapterTakeAttendanceTeacher adapter;

    // taken from the first student of the loaded student list
    int academicYearId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment comes back from the back stack the existing view is returned and
        // nothing is fetched again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_take_attendance_teacher, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {

        setToolBar();

        listViewStudents = fragmentView.findViewById(R.id.list_view_attendance_teacher);
        txtSelectDate = fragmentView.findViewById(R.id.txt_select_date);
        btnSubmitAttendance = fragmentView.findViewById(R.id.btn_submit_attendance);

        txtSelectDate.setOnClickListener(this);

        // Without a connection only a toast is shown, so the list stays empty and adapter stays
        // null.
        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getStudentList(getActivity(), new HandlerStudentList());
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }


        btnSubmitAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The placeholder text is compared case-insensitively; until a date has been
                // picked, submit only shows a toast.
                if (txtSelectDate.getText().toString().equalsIgnoreCase("select date")) {
                    Toast.makeText(getActivity(), "Please Select date", Toast.LENGTH_SHORT).show();
                } else if (adapter != null) {
                    // Reads the list back from the adapter so that checks toggled in the rows are
                    // included.
                    ArrayList<Student> list = adapter.getmStudentArrayList();
                    JsonArray jsonArray = new JsonArray();
                    for (Student s : list
                    ) {
                        JsonObject jsonObject = new JsonObject();
                        // Each entry holds userID and attendance as strings, e.g. a checked
                        // student with id 42 becomes {"userID":"42","attendance":"1"}.
                        jsonObject.addProperty("userID", String.valueOf(s.getStudentId()));
                        if (s.isAttendanceChecked()) {
                            jsonObject.addProperty("attendance", "1");
                        } else {
                            jsonObject.addProperty("attendance", "0");
                        }
                        jsonArray.add(jsonObject);
                    }

                    // The text is split on "/" as day/month/...; index 1 (month) and index 0 (day)
                    // are passed in that order.
                    String[] splitDate = txtSelectDate.getText().toString().split("/");
                    Webutil.takeAttendance(getActivity(), jsonArray, splitDate[1], splitDate[0], academicYearId, new HandlerAttendanceSubmit());
                }

            }
        });


    }


    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);

        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);

        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());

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

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_select_date:
                // Opens the date picker; the chosen date comes back through onDateSelect.
                AppUtils.selectDate(getActivity(), this);
                break;
        }
    }

    @Override
    public void onDateSelect(String date) {

        // The shown text is also the value that submit later splits, so it must stay in the
        // day/month/... form.
        txtSelectDate.setText(date);

        String[] split = date.split("/");
        // Non-numeric parts throw NumberFormatException.
        int day = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        ApiUtil.getAttendance(getActivity(), Pref.getInstance(getActivity()).getUserModel().getCurrentClassSectionID(), month, academicYearId, day, new HandlerAttendance());

    }

    class HandlerStudentList extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Assumes msg.obj is an ArrayList<Student>.
            listOfStudents = (ArrayList<Student>) msg.obj;

            // The first student's academic year is used for the whole class; an empty list leaves
            // adapter null.
            if (listOfStudents.size() != 0) {
                academicYearId = listOfStudents.get(0).getAcademicYearId();
                adapter = new AdapterTakeAttendanceTeacher(getActivity(), listOfStudents);

                listViewStudents.setAdapter(adapter);
            }
        }
    }

    /**
     * Copies previously recorded attendance onto the loaded students.
     */
    class HandlerAttendance extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                ArrayList<Attendance> list = (ArrayList<Attendance>) msg.obj;

                for (Student student : listOfStudents
                ) {
                    // Each student is compared against every record; if several records match, the
                    // last one wins, and values other than 0 or 1 leave the check unchanged.
                    for (int i = 0; i < list.size(); i++) {
                        if (student.getStudentId() == list.get(i).getStudentId()) {
                            if (list.get(i).getAttendance() == 0) {
                                student.setAttendanceChecked(false);
                            } else if (list.get(i).getAttendance() == 1) {
                                student.setAttendanceChecked(true);
                            }
                        }
                    }
                }
                if (adapter != null) {
                    // Handing the adapter the same, updated list makes the rows show the loaded
                    // check states.
                    adapter.setStudentArrayList(listOfStudents);
                }
            } else {
                // A null message is treated as no attendance recorded for that date.
                Toast.makeText(getActivity(), "No Previous attendance", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class HandlerAttendanceSubmit extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String attendanceResponse = (String) msg.obj;

            // Any reply other than "true" (in any case) shows nothing.
            if (attendanceResponse.equalsIgnoreCase("true")) {
                showAlert();
            }

        }
    }

    /**
     * The cast in the button listener requires the host activity to be MainActivity.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the alert dialog title
        builder.setTitle("Success");

        // Display a message on alert dialog
        builder.setMessage("Attendance sent successfully");

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) getActivity()).popFragment();
            }
        });

        // Finally, make the alert dialog using builder
        AlertDialog dialog = builder.create();

        // Display the alert dialog on app interface
        dialog.show();
    }
}

/*
 * Sends a notice text to students of one class picked from a spinner. On start, the teacher's
 * classes fill the spinner; each selection fetches that class's students into a checkable list and
 * stores the first student's academic year and class section for the request. A select-all box
 * sets or clears every student's flag, and the toolbar send action posts the checked students as a
 * JSON array with those ids and the user's tenant and user ids. A successful reply shows an alert
 * whose button pops the fragment.
 */
package com.jalretia.fragment.teacher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.MainActivity;
import com.jalretia.adapter.teacher.AdapterTakeAttendanceTeacher;
import com.jalretia.entity.teacher.Student;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentSendNotice extends Fragment {

    Toolbar toolbar;
    TextView txtToolbarTitle,txtToolbarSubtitle,txtSelectDate;
    ImageView imgToolbarProfile;
    Spinner spinnerClass;
    ListView listViewNoticeTeacher;
    /**
     * Set only when a student list arrives; sendNotice does nothing while it is null.
     */
    AdapterTakeAttendanceTeacher adapterStudentList;
    ArrayList<Student> studentArrayList;
    CheckBox checkBoxSelectAll;
    /**
     * Both ids come from the first student of the latest non-empty list and stay 0 until such a
     * list has loaded.
     */
    int academicYearId;
    int classSectionId;
    EditText edtNoticeDetails;
    FloatingActionButton fabCreateNotice;
    View fragmentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the kept view with its
        // state.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_send_notice, container, false);
            initViews();
        }
        return fragmentView;
    }

    private void initViews() {
        setToolBar();
        edtNoticeDetails = fragmentView.findViewById(R.id.edt_notice_details);
        spinnerClass = fragmentView.findViewById(R.id.spinner_class);
        listViewNoticeTeacher = fragmentView.findViewById(R.id.list_view_notice_teacher);
        checkBoxSelectAll = fragmentView.findViewById(R.id.checkbox_select_all);
        // Both branches write the same flag to every student and hand the list back to the
        // adapter; they skip when no list or adapter has loaded yet.
        checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (studentArrayList != null && studentArrayList.size() > 0 && adapterStudentList != null) {
                        for (int i = 0; i < studentArrayList.size(); i++) {
                            studentArrayList.get(i).setAttendanceChecked(true);
                        }
                        adapterStudentList.setStudentArrayList(studentArrayList);
                    }
                } else {
                    if (studentArrayList != null && studentArrayList.size() > 0 && adapterStudentList != null) {
                        for (int i = 0; i < studentArrayList.size(); i++) {
                            studentArrayList.get(i).setAttendanceChecked(false);
                        }
                        adapterStudentList.setStudentArrayList(studentArrayList);
                    }
                }
            }
        });
        Webutil.getClassesOfClassTeacher(getActivity(), new ClassesHandler());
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
        toolbar = fragmentView.findViewById(R.id.toolbar);

        // The send item of this menu is the only trigger for sendNotice.
        toolbar.inflateMenu(R.menu.menu_send_notice);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_send) {
                    sendNotice();
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

    }

    private void sendNotice() {
        if (adapterStudentList != null) {
            ArrayList<Student> list = adapterStudentList.getmStudentArrayList();
            JsonArray jsonArray = new JsonArray();
            // Each checked student becomes one object; a student with id 42 gives userID "42" and
            // attendance "0". Unchecked students are left out.
            for (Student s : list) {
                if (s.isAttendanceChecked()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("userID", String.valueOf(s.getStudentId()));
                    jsonObject.addProperty("attendance", "0");
                    jsonArray.add(jsonObject);
                }
            }

            // The notice text is sent as typed, without trimming, along with the stored year and
            // class section ids, and HandlerSendNotice receives the result.
            Webutil.sendNoticeToStudents(getActivity(), jsonArray, new HandlerSendNotice(), String.valueOf(academicYearId),
                    edtNoticeDetails.getText().toString(),
                    String.valueOf(Pref.getInstance(getActivity()).getUserModel().getTenantId()),
                    Pref.getInstance(getActivity()).getUserModel().getUserId(), classSectionId);
        }
    }

    /**
     * A reply with an empty list keeps the earlier year and class section, but the list shows the
     * new, empty class, so no earlier student is sent the notice.
     */
    class StudentListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            studentArrayList = (ArrayList<Student>) msg.obj;
            // Clearing the box fires its listener only if it was checked, and that listener then
            // sees studentArrayList already pointing at the new list.
            checkBoxSelectAll.setChecked(false);
            if (studentArrayList != null && studentArrayList.size()>0) {
                academicYearId = studentArrayList.get(0).getAcademicYearId();
                classSectionId = studentArrayList.get(0).getClassSectionId();
                // Every new student starts unchecked, so no notice targets a student until it is
                // ticked.
                for (int i =0;i<studentArrayList.size();i++)
                {
                    studentArrayList.get(i).setAttendanceChecked(false);
                }
            }
            // An empty list still gets a fresh adapter, which replaces the earlier class's rows.
            adapterStudentList = new AdapterTakeAttendanceTeacher(getActivity(), studentArrayList);
            listViewNoticeTeacher.setAdapter(adapterStudentList);
        }
    }

    class ClassesHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                final ArrayList<TeacherClass> list = (ArrayList<TeacherClass>) msg.obj;
                // getView and getDropDownView are overridden to show each class's display label
                // instead of the item's toString text.
                ArrayAdapter<TeacherClass> arrayAdapter = new ArrayAdapter<TeacherClass>(getActivity(),
                        android.R.layout.simple_list_item_1,list) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv =view.findViewById(android.R.id.text1);
                        tv.setText(list.get(position).getDisplayLabel());
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        // Calling super.getView here makes the drop-down rows use the same
                        // simple_list_item_1 layout as the closed spinner.
                        View view = super.getView(position, convertView, parent);
                        TextView tv =view.findViewById(android.R.id.text1);
                        tv.setText(list.get(position).getDisplayLabel());
                        return view;
                    }
                };
                spinnerClass.setAdapter(arrayAdapter);
                // The spinner reports its initial selection after the adapter is set, so the first
                // class's students load without a tap; each later selection issues a new request.
                spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Webutil.getStudentClassWise(getActivity(), new StudentListHandler(), list.get(position).getClassSectionId());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    /**
     * Reads msg.obj as a Boolean: true shows a toast and the alert, while false shows only a toast
     * and leaves the fragment open for another try.
     */
    class HandlerSendNotice extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                boolean status = (boolean) msg.obj;
                if (status) {
                    Toast.makeText(getActivity(), "Successful", Toast.LENGTH_SHORT).show();
                    showAlert();
                }else{
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * The button casts the host to MainActivity to pop this fragment, so the fragment must be
     * hosted by that activity.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("Notice sent successfully");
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

}

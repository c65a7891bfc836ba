/*
 * Lets a teacher browse homework class by class. initViews fills the toolbar and requests the
 * teacher's classes with a ClassesHandler. That handler loads the classes into a spinner. Each
 * spinner selection requests homework for the chosen class section, and a HomeworkHandler binds
 * the returned list to the ListView. The two handlers form a chain: no homework is requested until
 * the classes have arrived, and each selection replaces the list's adapter.
 */
package com.jalretia.fragment.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalretia.adapter.AdapterHomework;
import com.jalretia.entity.Homework;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentHomeworkTeacher extends Fragment {
    View fragmentView;
    ImageView imgToolbarProfile;
    TextView txtToolbarTitle, txtToolbarSubtitle;
    ListView listView;
    AdapterHomework homeworkAdapter;
    TextView txtname, txtstandard;
    Spinner spinnerClass;


    /**
     * Receives the class list and turns it into spinner entries and a selection listener that
     * drives the homework requests.
     */
    class ClassesHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the message is null-checked; its obj is cast and used as is.
            if (msg != null) {
                // Declared final so the anonymous adapter and listener below can read it to map
                // positions to classes.
                final ArrayList<TeacherClass> listClasses = (ArrayList<TeacherClass>) msg.obj;
                // An anonymous ArrayAdapter subclass so each row shows getDisplayLabel() instead
                // of the item's toString().
                ArrayAdapter<TeacherClass> adapter = new ArrayAdapter<TeacherClass>(getActivity(),
                        android.R.layout.simple_list_item_1, listClasses) {


                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        // simple_list_item_1 supplies the text1 TextView; the base class fills it,
                        // then the label overwrites that text.
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setText(listClasses.get(position).getDisplayLabel());
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        // Builds drop-down rows with the same getView layout, so the open list
                        // looks like the closed spinner.
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setText(listClasses.get(position).getDisplayLabel());
                        return view;
                    }
                };
                spinnerClass.setAdapter(adapter);
                // A Spinner reports its initial selection once laid out with a non-empty adapter,
                // so the first class's homework loads without a tap.
                spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Each selection starts a new request with its own HomeworkHandler, keyed
                        // by the chosen class's section id.
                        Webutil.getHomeworkTeacher(getActivity(), new HomeworkHandler(),
                                listClasses.get(position).getClassSectionId());
                    }

                    // With nothing selected, the current homework list stays as it was.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.homework_fragment, container, false);
        initViews();
        return fragmentView;
    }

    public void initViews() {
        setToolBar();
        txtname = fragmentView.findViewById(R.id.name);
        txtstandard = fragmentView.findViewById(R.id.standard);
        listView = fragmentView.findViewById(R.id.list_homework);
        spinnerClass = fragmentView.findViewById(R.id.spinner_class);
        // The class request starts last, after the spinner and list views are found, since its
        // handler uses both.
        Webutil.getClassesOfClassTeacher(getActivity(), new ClassesHandler());
    }

    /**
     * Unlike the event screen, the title here shows the full name and the subtitle shows the
     * user's display label.
     */
    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);

        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);

        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());

        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back delegates to the host activity's back handling.
                getActivity().onBackPressed();
            }
        });
        imgToolbarProfile = fragmentView.findViewById(R.id.profile_image);

        Picasso.get().load("http://" + Pref.getInstance(getActivity()).getUserModel().getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(imgToolbarProfile);
    }


    /**
     * Each response builds a new adapter, so the list shows only the class most recently answered.
     */
    class HomeworkHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<Homework> homeworkArrayList = (ArrayList<Homework>) msg.obj;
            homeworkAdapter = new AdapterHomework(getActivity(), homeworkArrayList);
            listView.setAdapter(homeworkAdapter);
        }
    }

}

package com.jalretia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.principal.StudentList;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * Student names of a class, for the principal's circular screen.
 */
public class AdapterStudentList extends BaseAdapter {
    private final Context context;
    private ArrayList<StudentList> listOfStudents;

    public AdapterStudentList(Context context, ArrayList<StudentList> listOfStudents) {
        this.context = context;
        this.listOfStudents = listOfStudents;
    }

    @Override
    public int getCount() {
        return listOfStudents.size();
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
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_student, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_student_name)).setText(listOfStudents.get(i).getStudentName());
        return convertView;
    }
}

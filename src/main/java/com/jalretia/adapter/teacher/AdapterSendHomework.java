package com.jalretia.adapter.teacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.entity.teacher.Student;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * Student names of the teacher's class, for the send homework screen.
 */
public class AdapterSendHomework extends BaseAdapter {
    private final Context context;
    private ArrayList<Student> listOfStudents;

    public AdapterSendHomework(Context context, ArrayList<Student> listOfStudents) {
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
        ((TextView) convertView.findViewById(R.id.txt_student_name)).setText(listOfStudents.get(i).getNameDisplayLabel());
        return convertView;
    }
}

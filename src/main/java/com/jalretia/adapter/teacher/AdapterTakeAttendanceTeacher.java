/*
 * Lists students for taking attendance, each row showing roll number, name, profile picture and a
 * checkbox tied to the student's attendance flag. Binding sets the checkbox from the flag, and a
 * click flips the flag and rebinds. The owner reads the marks back through getmStudentArrayList or
 * replaces the whole list with setStudentArrayList.
 */
package com.jalretia.adapter.teacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalretia.entity.teacher.Student;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterTakeAttendanceTeacher extends BaseAdapter {

    private Context mContext;
    private ArrayList<Student> mStudentArrayList;

    public AdapterTakeAttendanceTeacher(Context context, ArrayList<Student> studentArrayList) {
        this.mContext = context;
        this.mStudentArrayList = studentArrayList;
    }

    @Override
    public int getCount() {
        return mStudentArrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        StudentHolder holder = null;
        // A new row inflates its layout and keeps its child views in a holder on the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new StudentHolder();
            convertView = View.inflate(mContext, R.layout.list_item_take_attendance_teacher, null);

            holder.txtRollNO = convertView.findViewById(R.id.txt_roll_no);
            holder.txtName = convertView.findViewById(R.id.txt_student_name);
            holder.checkBoxAttendance = convertView.findViewById(R.id.checkbox_attendance);
            holder.profileImg = convertView.findViewById(R.id.img_student);

            convertView.setTag(holder);
        } else {
            holder = (AdapterTakeAttendanceTeacher.StudentHolder) convertView.getTag();
        }

        holder.txtRollNO.setText(mStudentArrayList.get(position).getRollNo());
        holder.txtName.setText(mStudentArrayList.get(position).getNameDisplayLabel());

        // When the path is null the placeholder is shown and a pending load into a recycled row
        // is cancelled, so the row does not keep the previous student's picture.
        if (mStudentArrayList.get(position).getUploadImagePath() != null) {
            Picasso.get()
                    .load("http://"+mStudentArrayList.get(position).getUploadImagePath())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .into(holder.profileImg);
        } else {
            Picasso.get().cancelRequest(holder.profileImg);
            holder.profileImg.setImageResource(R.drawable.ic_user_placeholder);
        }

        // Setting the box on every bind replaces whatever a recycled row last showed with this
        // student's flag.
        if (mStudentArrayList.get(position).isAttendanceChecked()) {
            holder.checkBoxAttendance.setChecked(true);
        } else {
            holder.checkBoxAttendance.setChecked(false);
        }

        final StudentHolder finalHolder = holder;

        holder.checkBoxAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the checkbox itself, so the box is set again from
                // the flipped model flag to keep box and flag equal.
                if (mStudentArrayList.get(position).isAttendanceChecked()) {
                    finalHolder.checkBoxAttendance.setChecked(false);
                    mStudentArrayList.get(position).setAttendanceChecked(false);
                } else {
                    finalHolder.checkBoxAttendance.setChecked(true);
                    mStudentArrayList.get(position).setAttendanceChecked(true);
                }
                // Rebinding all rows sets every visible checkbox again from its student's flag.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Returns the adapter's own list, so it carries the attendance flags set by clicks.
     */
    public ArrayList<Student> getmStudentArrayList() {
        return mStudentArrayList;
    }

    /**
     * Replaces the list reference and redraws; later edits to the old list no longer affect the
     * rows.
     */
    public void setStudentArrayList(ArrayList<Student> listOfStudents) {
        this.mStudentArrayList = listOfStudents;
        notifyDataSetChanged();
    }

    class StudentHolder {

        TextView txtRollNO;
        TextView txtName;
        CircleImageView profileImg;
        CheckBox checkBoxAttendance;
    }
}

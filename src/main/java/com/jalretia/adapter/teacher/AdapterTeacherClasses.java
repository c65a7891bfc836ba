/*
 * Lists teacher classes with a checkbox each and keeps each class's checked flag equal to what the
 * user picks. Both the checkbox's change listener and a tap anywhere on the row write the flag and
 * then rebind the list. Binding sets the checkbox from the flag. getListOfClasses hands back the
 * same list, so the caller can read which classes are checked.
 */
package com.jalretia.adapter.teacher;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

public class AdapterTeacherClasses extends BaseAdapter {

    private Context mContext;
    private ArrayList<TeacherClass> listOfClasses;

    public AdapterTeacherClasses(Context context, ArrayList<TeacherClass> listOfResult) {
        this.mContext = context;
        this.listOfClasses = listOfResult;
    }

    @Override
    public int getCount() {
        return listOfClasses.size();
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
        HolderClasses holder = null;

        if (convertView == null) {
            holder = new HolderClasses();
            convertView = View.inflate(mContext, R.layout.list_item_teacher_classes, null);
            holder.txtClassName = convertView.findViewById(R.id.txt_class_name);
            holder.checkBox = convertView.findViewById(R.id.checkbox_class);

            convertView.setTag(holder);
        } else {
            holder = (AdapterTeacherClasses.HolderClasses) convertView.getTag();
        }

        holder.txtClassName.setText(listOfClasses.get(position).getDisplayLabel());

        // A recycled row's old listener is dropped before the checkbox is set from the model, so
        // the row shows this class's state and no old class is changed.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(listOfClasses.get(position).isChecked());
        // Fires on a direct tap on the box and also on the setChecked calls made by the row click
        // below, writing the same value to the flag.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    listOfClasses.get(position).setChecked(true);
                } else {
                    listOfClasses.get(position).setChecked(false);
                }
                notifyDataSetChanged();
            }
        });

        final HolderClasses holderClasses = holder;

        // A tap on the row outside the box flips the flag from its current value and sets the box
        // to match; that setChecked also triggers the change listener above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listOfClasses.get(position).isChecked()) {
                    holderClasses.checkBox.setChecked(false);
                    listOfClasses.get(position).setChecked(false);

                } else {
                    holderClasses.checkBox.setChecked(true);
                    listOfClasses.get(position).setChecked(true);
                }

                // notifyDataSetChanged makes the list call getView again, which resets each
                // checkbox from its class's flag.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Returns the adapter's list itself, so its checked flags are the current selection.
     */
    public ArrayList<TeacherClass> getListOfClasses() {
        return listOfClasses;
    }

    // Holder Class
    class HolderClasses extends Handler {
        TextView txtClassName;
        CheckBox checkBox;
    }

}

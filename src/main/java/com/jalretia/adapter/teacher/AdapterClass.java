/*
 * Lists teacher classes in a RecyclerView as labels the user can toggle on and off. Selection
 * lives in each TeacherClass's selected flag, and a tap flips that flag and rebinds every row.
 * Binding paints selected rows with the color given to the constructor and the others white.
 * getSelectedList collects the flagged classes in list order.
 */
package com.jalretia.adapter.teacher;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

public class AdapterClass extends RecyclerView.Adapter<AdapterClass.MyViewHolder> {

    private ArrayList<TeacherClass> listOfClasses;
    private Context context;
    /**
     * Color int used as the background of selected rows.
     */
    private int mColor;

    public AdapterClass(Context context, ArrayList<TeacherClass> listOfClasses, @ColorInt int color) {
        this.listOfClasses = listOfClasses;
        this.context = context;
        this.mColor = color;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.mTxtView.setText(listOfClasses.get(position).getDisplayLabel());

        if (listOfClasses.get(position).isSelected()) {
            holder.mTxtView.setBackgroundColor(mColor);
        } else {
            holder.mTxtView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The listener is replaced on each bind, so the position it captures is the one this
        // holder currently shows.
        holder.relCategory.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listOfClasses.get(position).isSelected()) {
                            listOfClasses.get(position).setSelected(false);
                        } else {
                            listOfClasses.get(position).setSelected(true);
                        }

                        // Rebinds all rows rather than one item, so the flipped row's background
                        // is redrawn from its new flag.
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return listOfClasses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtView;
        public LinearLayout mllCancel;
        RelativeLayout relCategory;

        public MyViewHolder(View view) {
            super(view);

            mTxtView = view.findViewById(R.id.tvTag);
            mllCancel = view.findViewById(R.id.ll_cancel);
            relCategory = view.findViewById(R.id.relCategory);
        }
    }

    // get selected classes
    public ArrayList<TeacherClass> getSelectedList() {
        // Holds the same TeacherClass objects as the adapter, in list order, so edits to them show
        // in the adapter too; empty when nothing is selected.
        ArrayList<TeacherClass> selectedClasses = new ArrayList<TeacherClass>();

        for (int i = 0; i < listOfClasses.size(); i++) {
            if (listOfClasses.get(i).isSelected())
                selectedClasses.add(listOfClasses.get(i));
        }

        return selectedClasses;
    }
}

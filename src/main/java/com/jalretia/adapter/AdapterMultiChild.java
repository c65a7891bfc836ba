/*
 * Lists the user's children as UserDTO entries, each with a name, class label and profile photo,
 * and lets a tap pick one. Picking stores that UserDTO as the current user model in Pref, starts
 * MainActivity and finishes the hosting activity. The constructor's context must be a
 * MultiplStudentList activity, because onClick casts it to that type.
 */
package com.jalretia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.entity.UserDTO;
import com.jalretia.fragment.MultiplStudentList;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterMultiChild extends BaseAdapter {
    Context mContext;
    /**
     * The list is read directly on each bind and tap, and getCount follows its size.
     */
    ArrayList<UserDTO> multipleChildoflist;

    public AdapterMultiChild(Context context, ArrayList<UserDTO> multiChildArrayList) {


        mContext = context;
        multipleChildoflist = multiChildArrayList;
    }

    @Override
    public int getCount() {
        return multipleChildoflist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_multi_child, null);
            holder.txtName = convertView.findViewById(R.id.txt_student_name);
            holder.txtStandard = convertView.findViewById(R.id.txt_standard);
            holder.imgProfile = convertView.findViewById(R.id.img_profile);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        multipleChildoflist.get(0).getNameDisplayLabel();
        holder.txtName.setText(multipleChildoflist.get(position).getNameDisplayLabel());
        holder.txtStandard.setText(multipleChildoflist.get(position).getDisplayLabel());
        Picasso.get().load("http://" + multipleChildoflist.get(position).getProfileImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(holder.imgProfile);
        // The whole row is clickable. The listener is reset on each bind, so it always uses the
        // position the recycled row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved to Pref first, so it is already stored when MainActivity
                // starts and this screen closes.
                Pref.getInstance(mContext).setUserModel(multipleChildoflist.get(position));
                Intent intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);
                ((MultiplStudentList) mContext).finish();
            }
        });


        return convertView;
    }

    /**
     * Caches one row's name, standard and profile views, and is stored in the row's tag.
     */
    class Holder {
        TextView txtName, txtStandard;
        CircleImageView imgProfile;
    }
}

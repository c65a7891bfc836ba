/*
 * Lets the signed-in user change their username and password. onCreateView inflates the layout,
 * wires the submit button and fills the toolbar from the user model stored in Pref. On submit,
 * validateUsernamePassword runs its checks in a fixed order, and only if all pass is
 * ApiUtil.settings called with the username and new password. SettingHandler receives the outcome:
 * true clears every stored preference, opens RoleActivity and finishes the host activity; false
 * shows an error toast.
 */
package com.jalretia.fragment.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.activity.RoleActivity;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;

public class FragmentSetting extends Fragment {

    /**
     * Root view inflated in onCreateView; initViews and setToolBar look up their children from it,
     * so it must be assigned before either runs.
     */
    View fragmentView;

    TextView txtToolbarTitle, txtToolbarSubtitle;
    ImageView imgToolbarProfile;
    EditText edtUsername, edtOldPassword, edtNewPassword;
    Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_setting, container, false);

        initViews();
        setToolBar();

        return fragmentView;
    }

    public void initViews() {

        edtUsername = fragmentView.findViewById(R.id.edt_username);
        edtOldPassword = fragmentView.findViewById(R.id.edt_old_password);
        edtNewPassword = fragmentView.findViewById(R.id.edt_new_password);
        btnSubmit = fragmentView.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateUsernamePassword();
            }
        });
    }

    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);

        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);

        // Title and subtitle both come from the user model held in Pref, so they show whatever was
        // stored at sign-in.
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getNameDisplayLabel());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());

        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates to the activity's back handling, so the arrow behaves like the system
                // back button.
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
     * Only the username and new password are sent; the old password is used just for the local
     * check in validation.
     */
    private void UpdateUsernamePassword() {

        if (validateUsernamePassword()) {
            ApiUtil.settings(getActivity(), edtUsername.getText().toString(), edtNewPassword.getText().toString(), new SettingHandler());
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and skips the rest, e.g. an empty
     * old password reports that even if the new one is also empty; a new password of "abc" (3
     * chars) fails the minimum, "abcd" passes.
     */
    private boolean validateUsernamePassword() {

        boolean isdataValidated = false;

        if (edtUsername.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Username", Toast.LENGTH_SHORT).show();
        } else if (edtOldPassword.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Old Password", Toast.LENGTH_SHORT).show();
        } else if (!Pref.getInstance(getActivity()).getUserModel().getPassword().equals(edtOldPassword.getText().toString())) {
            Toast.makeText(getActivity(), "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
        } else if (edtNewPassword.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter New Password", Toast.LENGTH_SHORT).show();
        } else if (edtNewPassword.getText().toString().length() < 4) {
            Toast.makeText(getActivity(), "Please Enter Minimum 4 character", Toast.LENGTH_SHORT).show();
        } else {
            isdataValidated = true;
        }
        return isdataValidated;
    }

    /**
     * Expects msg.obj to be a Boolean; the unboxing cast throws if it is null or another type.
     */
    class SettingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                boolean value = (boolean) msg.obj;
                if (value) {

                    // Clearing all preferences removes the stored user, so the user starts over
                    // from RoleActivity, and finishing the activity keeps back from returning
                    // here.
                    Pref.getInstance(getActivity()).clearAllPreferences();
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    Toast.makeText(getActivity(), "Password change successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

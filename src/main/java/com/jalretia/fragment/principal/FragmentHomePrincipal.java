/*
 * Drives a principal's home screen: it shows the stored user's name and profile picture and wires
 * the notice, circular, profile-picture and logout controls. Tapping the circular tile swaps in a
 * FragmentCircularPrincipal through the host MainActivity. Tapping the picture opens an image
 * picker; onActivityResult stores the chosen Uri in Pref, and setProfileImage decodes and shows
 * it. The same stored Uri is loaded again the next time the views are built. Logout clears all
 * preferences and returns to RoleActivity.
 */
package com.jalretia.fragment.principal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

public class FragmentHomePrincipal extends Fragment {

    View fragmentView;
    LinearLayout linearLayoutNotice;
    LinearLayout linearLayoutCircular;
    TextView txtLogout;
    TextView txtFullName;
    CircleImageView profileImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field. When the fragment's view is recreated, for
        // example on return from the back stack, the same view is returned and initviews does not
        // run again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_principal_home, container, false);
            initviews();
        }
        return fragmentView;
    }

    public void initviews() {
        linearLayoutNotice = fragmentView.findViewById(R.id.linearlayout_notice);
        linearLayoutCircular = fragmentView.findViewById(R.id.linear_layout_circular);
        txtFullName = fragmentView.findViewById(R.id.txt_full_name);
        txtLogout = fragmentView.findViewById(R.id.txt_logout);
        profileImage = fragmentView.findViewById(R.id.profile_image);

        hideUnwantedOptions();
        txtFullName.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        // A stored Uri is decoded only when its string form is not empty; otherwise the layout's
        // own image stays.
        if (!Pref.getInstance(getActivity()).getUserProfileImageUri().toString().isEmpty()) {
            setProfileImage(Pref.getInstance(getActivity()).getUserProfileImageUri());
        }


        linearLayoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        linearLayoutCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException.
                FragmentCircularPrincipal fragmentCircularPrincipal = new FragmentCircularPrincipal();
                ((MainActivity) getActivity()).replaceGivenFragment(fragmentCircularPrincipal);
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are cleared before RoleActivity starts. finish() then removes this
                // activity, so the back key does not return to the logged-in screen.
                Pref.getInstance(getActivity()).clearAllPreferences();
                startActivity(new Intent(getActivity(), RoleActivity.class));
                getActivity().finish();
            }
        });
    }

    private void selectImage() {
        Intent intent = new Intent();


        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);

        // read access to the picked uri, kept persistable
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(intent, "Select Picture");

        // The picked image comes back to onActivityResult under request code 100.
        startActivityForResult(chooserIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data is used. The Uri is saved to Pref first, so
        // initviews can load it again later, and then it is shown.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                Pref.getInstance(getActivity()).setUserProfileImageUri(uri);
                setProfileImage(uri);


            }
        }
    }

    private void setProfileImage(Uri uri) {
        // openInputStream throws FileNotFoundException for a Uri it cannot open; that is only
        // logged and the current image stays. The stream is closed once decoded.
        try (InputStream imageStream = getActivity().getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for content it cannot decode, and setImageBitmap(null)
            // then clears the image.
            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            profileImage.setImageBitmap(selectedImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void hideUnwantedOptions() {

    }
}

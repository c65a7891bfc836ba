// Stand-in for the nabinbhandari Permissions library's asking screen: requests the permission and reports the answer to the handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;

public class PermissionsActivity extends Activity {
    static final String PERMISSION = "permission";
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{getIntent().getStringExtra(PERMISSION)}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler h = handler;
        handler = null;
        finish();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++)
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        if (h == null) return;
        // A refusal goes only to onDenied, though the library also calls onBlocked or
        // onJustBlocked for blocked permissions.
        if (denied.isEmpty() && permissions.length > 0) h.onGranted();
        else h.onDenied(this, denied);
    }
}

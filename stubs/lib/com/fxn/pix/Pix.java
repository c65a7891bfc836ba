// Stand-in for the Pix image picker library's entry point: asks for storage permission, else opens PixPickerActivity.
package com.fxn.pix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Pix {
    public static final String IMAGE_RESULTS = "image_results";
    static final String COUNT = "count";

    public static void start(Activity activity, int requestCode, int count) {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(read) != PackageManager.PERMISSION_GRANTED)
            activity.requestPermissions(new String[]{read}, 9921);
        else
            activity.startActivityForResult(new Intent(activity, PixPickerActivity.class).putExtra(COUNT, count), requestCode);
    }
}

// Stand-in for the Pix image picker's screen: lists the image files in the Pictures folder, the user ticks up to the count and confirms.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PixPickerActivity extends Activity {
    private final ArrayList<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int count = getIntent().getIntExtra(Pix.COUNT, 1);
        // Only image files found by walking the public Pictures folder are listed, while the Pix
        // library lists the device's images from the media store and offers the camera too.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ArrayList<String> names = new ArrayList<>();
        for (File f : images) names.add(f.getName());
        setTitle("Select up to " + count);

        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > count) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can pick up to " + count, Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < images.size(); i++)
                if (list.isItemChecked(i)) paths.add(images.get(i).getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, paths));
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) collect(f);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)")) images.add(f);
        }
    }
}

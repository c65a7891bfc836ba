package com.jalretia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.jalretia.adapter.AdapterMultiChild;
import com.jalretia.entity.UserDTO;
import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * Lets a parent with several children pick one; AdapterMultiChild stores the choice, opens
 * MainActivity and finishes this screen.
 */
public class MultiplStudentList extends Activity {

    ListView listViewChildren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_student);
        initViews();
    }

    private void initViews() {
        listViewChildren = findViewById(R.id.list_multi_child);
        ArrayList<UserDTO> children = (ArrayList<UserDTO>) getIntent().getSerializableExtra("STUDENT_LIST");
        listViewChildren.setAdapter(new AdapterMultiChild(this, children));
    }
}

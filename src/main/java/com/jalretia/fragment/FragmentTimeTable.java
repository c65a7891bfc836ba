package com.jalretia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalretia.sancheti.R;

import java.util.ArrayList;

/**
 * One weekday page of the time table: that day's periods; a null list shows nothing.
 */
public class FragmentTimeTable extends Fragment {

    View fragmentView;

    public static FragmentTimeTable getInstance(ArrayList<String> periods) {
        FragmentTimeTable fragment = new FragmentTimeTable();
        Bundle args = new Bundle();
        args.putStringArrayList("periods", periods);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_time_table, container, false);
        ArrayList<String> periods = getArguments().getStringArrayList("periods");
        if (periods != null) {
            ((ListView) fragmentView.findViewById(R.id.list_periods))
                    .setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, periods));
        }
        return fragmentView;
    }
}

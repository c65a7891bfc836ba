/*
 * Shows one month's attendance as a grid. The month id and name reach the fragment through the
 * argument bundle that newInstance builds, and when a connection is reported, initViews asks
 * Webutil.getAttendance for that month, passing a HandlerAttendance. The handler takes a
 * JSONObject from msg.obj, checks its status and copies the nested array of positional values into
 * an int array. It then sets that array on the grid through AdapterAttendance. Without a
 * connection, only a toast appears and the grid keeps no adapter.
 */
package com.jalretia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterAttendance;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAttendance extends Fragment {

    private GridView       gridViewAttendance;
    private String         monthID, monthName;
    private AdapterAttendance adapterAttendance;

    /**
     * Stores both values in the argument bundle so Android can restore them when it recreates the
     * fragment. Create instances through this method, because onCreate calls getArguments()
     * without a null check.
     */
    public static FragmentAttendance newInstance(String monthID, String monthName) {
        FragmentAttendance fragmentFirst = new FragmentAttendance();
        Bundle args = new Bundle();
        args.putString("monthID", monthID);
        args.putString("monthName", monthName);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent monthID becomes the empty string, while an absent monthName stays null.
        monthID = getArguments().getString("monthID", "");
        monthName = getArguments().getString("monthName");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View fragmentView = inflater.inflate(R.layout.fragment_attendance, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    private void initViews(View fragmentView) {
        gridViewAttendance = fragmentView.findViewById(R.id.gridViewAttendance);

        // The request starts only when a connection is reported; the grid gets its adapter later,
        // when the handler receives the reply.
        if (AppUtils.isConnectedInternet(getActivity())) {
            Webutil.getAttendance(getActivity(), new HandlerAttendance(), monthID);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the thread
     * running onCreateView, so handleMessage can touch the grid directly.
     */
    class HandlerAttendance extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                JSONObject jsonObject = (JSONObject) msg.obj;

                try {
                    // Only a status of "true", in any letter case, fills the grid; any other
                    // status leaves it untouched, and a missing status key throws a JSONException
                    // that the catch below handles.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Log.d("test", "json object in attendance is...." + jsonObject.toString());

                        // The array sits under an Attendence key inside an object that is itself
                        // keyed Attendence, so the reply must nest it twice with this exact
                        // spelling.
                        JSONArray jsonArray = jsonObject.getJSONObject("Attendence").getJSONArray("Attendence");

                        int[] attendance = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry is keyed by its one-based position: index 0 reads key
                            // "1", index 1 reads key "2".
                            // getInt throws if an entry lacks its positional key, dropping the
                            // whole month into the catch.
                            attendance[i] = jsonArray.getJSONObject(i).getInt((i + 1) + "");
                            Log.d("test", "attendance array...." + i +":"+ attendance[i]);
                        }
                        // Each successful reply builds a new adapter that replaces any earlier one
                        // on the grid.
                        adapterAttendance = new AdapterAttendance(getActivity(), attendance);
                        gridViewAttendance.setAdapter(adapterAttendance);

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the grid keeps whatever adapter it
                    // already had, which is none on first load.
                    e.printStackTrace();
                    Log.d("test", "error in attendance" + e.toString());
                }
            }
        }
    }
}

/*
 * Builds a principal's circular screen whose board and class pickers are filled from asynchronous
 * Webutil requests. onCreateView inflates the layout, and initviews sets up the toolbar and
 * widgets and then asks for boards. BoardHandler receives the boards and binds the board spinner;
 * on each board selection it records the board id and asks for classes, which StudentClassHandler
 * binds to the class spinner. The handlers keep each received list in a field, and the spinner
 * adapters read those same lists by position to label their rows. The internet check runs after
 * the board request has been sent and only shows a toast.
 */
package com.jalretia.fragment.principal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretia.adapter.AdapterStudentList;
import com.jalretia.entity.principal.Board;
import com.jalretia.entity.principal.StudentClass;
import com.jalretia.entity.principal.StudentList;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.AppUtils;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

public class FragmentCircularPrincipal extends Fragment {

    /**
     * Root view inflated in onCreateView; initviews and setToolBar look up every widget through
     * it, so both must run after inflation.
     */
    View fragmentView;
    ListView listView;
    EditText edtText;
    FloatingActionButton floatingActionButton;
    Button btnBrowse;
    TextView txtname;
    TextView txtToolbarTitle;
    TextView txtToolbarSubtitle;
    ArrayList<StudentList> studentArrayList;
    ArrayList<StudentClass> classArrayList;
    ArrayList<Board>boardArrayList;
    Spinner spinnerBoard,spinnerClass;
    /**
     * Tenant board id of the last selected board, as text; it stays null until BoardHandler's
     * selection listener first fires.
     */
    String mBoardId;
    String mClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       fragmentView =   inflater.inflate(R.layout.fragment_circular_principal,container,false);
        initviews();
        return fragmentView;
    }

    public void initviews(){
        setToolBar();

        listView = fragmentView.findViewById(R.id.list_view_studentList);
        txtname = fragmentView.findViewById(R.id.name);
        edtText=fragmentView.findViewById(R.id.edttext);
        btnBrowse =fragmentView.findViewById(R.id.btn_browse);
        spinnerBoard =fragmentView.findViewById(R.id.spinner_board);
        spinnerClass =fragmentView.findViewById(R.id.spinner_class);
        floatingActionButton =fragmentView.findViewById(R.id.btn_submit_circular);
        // The request is asynchronous: the call returns at once, and the board spinner stays empty
        // until BoardHandler runs.
        setDataToBoardSpinner();
        setDataToList();
        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only warns the user; the board request above has already been sent either way.
        if (!AppUtils.isConnectedInternet(getActivity()))
        {
            Toast.makeText(getActivity(), "No Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    private void setToolBar() {

        ImageView imgBAckArrow = fragmentView.findViewById(R.id.img_back_arrow);
        txtToolbarTitle = fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle = fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        // The title shows the logged-in user's full name, read from the user model stored in Pref.
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());

        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands navigation to the host activity, the same as the system
                // back key.
                getActivity().onBackPressed();
            }
        });
    }

    public void setDataToBoardSpinner(){
        Webutil.getBoard(getActivity(),new BoardHandler());
    }

    public void setDataToList(){

    }

    /**
     * Expects msg.obj to be an ArrayList of StudentList; it replaces studentArrayList, and the
     * ListView gets a fresh AdapterStudentList over that list.
     */
    class StudentListHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            studentArrayList = (ArrayList<StudentList>)msg.obj;
            AdapterStudentList adapterStudentList = new AdapterStudentList(getActivity(),studentArrayList);

           listView.setAdapter(adapterStudentList);
        }
    }

    class StudentClassHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList of StudentClass, or the cast throws ClassCastException;
            // the list is kept in the field because the adapter below reads it for every row.
            classArrayList = (ArrayList<StudentClass>)msg.obj;

            // Rows reuse Android's simple_list_item_1 layout: super.getView inflates or recycles
            // it, and its text1 label is then overwritten with getClassName. Position 2, for
            // example, shows classArrayList.get(2).getClassName() rather than the item's toString.
            ArrayAdapter<StudentClass> classArrayAdapter = new ArrayAdapter<StudentClass>(getActivity(), android.R.layout.simple_list_item_1, classArrayList) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(classArrayList.get(position).getClassName());
                    return view;
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(classArrayList.get(position).getClassName());
                    return view;
                }
            };

            // Each call replaces the class spinner's adapter, so a new board selection swaps in
            // the newly received classes.
            spinnerClass.setAdapter(classArrayAdapter);

            spinnerBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mClassId = String.valueOf(boardArrayList.get(position).getTenantBoardId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    class BoardHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same contract as the class handler: msg.obj must be an ArrayList of Board, kept in
            // the field that both the adapter and the selection listener index by position.
            boardArrayList = (ArrayList<Board>)msg.obj;

            // Board rows are labelled with getBoardName through text1 of simple_list_item_1, the
            // same way as class rows.
            ArrayAdapter<Board> adapterBoard = new ArrayAdapter<Board>(getActivity(), android.R.layout.simple_list_item_1, boardArrayList) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(boardArrayList.get(position).getBoardName());
                    return view;
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(boardArrayList.get(position).getBoardName());
                    return view;
                }
            };
            spinnerBoard.setAdapter(adapterBoard);

            // A Spinner reports its initial selection once it is laid out, so when at least one
            // board exists the first board is selected automatically and classes are requested
            // without a tap.
            spinnerBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes boardArrayList directly because the adapter was built over
                    // that list; every selection sends a new class request with its own
                    // StudentClassHandler.
                    mBoardId = String.valueOf(boardArrayList.get(position).getTenantBoardId());
                    Webutil.getClass(getActivity(),new StudentClassHandler());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}

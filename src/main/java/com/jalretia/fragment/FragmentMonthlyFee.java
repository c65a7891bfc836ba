/*
 * Shows fee rows in white cards under a toolbar with the stored user's name and label. The view
 * and its fee request are created once; the reply arrives in HandleTermFees, which stores the list
 * and calls setDataToView. setDataToView copies the term fees in order and adds one card for every
 * four rows, each card starting with a header row. HandlerFeesPerMonth stores a monthly list and
 * then asks for the term fees again.
 */
package com.jalretia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretia.entity.MonthlyFees;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.volly.Webutil;

import java.util.ArrayList;

public class FragmentMonthlyFee extends Fragment{

    TextView txtToolbarTitle,txtToolbarSubtitle;
    LinearLayout linearLayoutMainFees;
    View fragmentView;
    LayoutInflater layoutInflater;
    ArrayList<MonthlyFees> listOfTermFee;
    ArrayList<MonthlyFees> listOfMonthlyFees;
    ArrayList<MonthlyFees> finalListOfFees;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching the view means returning to this screen neither repeats the fee request nor adds
        // the cards a second time.
        if (fragmentView==null){
            fragmentView=inflater.inflate(R.layout.fragment_monthly_fees,container,false);
            init();
        }
        return fragmentView;
    }

    public void init(){
        setToolBar();
        // Kept in a field so setDataToView can inflate rows when the reply arrives later.
        layoutInflater=LayoutInflater.from(getActivity());
        linearLayoutMainFees=fragmentView.findViewById(R.id.lin_fees_container);
        Webutil.getQatarFees(getActivity(),new HandleTermFees());
    }

    private void setToolBar(){
        ImageView imgBAckArrow=fragmentView.findViewById(R.id.img_back_arrow);
        imgBAckArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        txtToolbarTitle=fragmentView.findViewById(R.id.txt_title_toolbar);
        txtToolbarSubtitle=fragmentView.findViewById(R.id.txt_sub_title_toolbar);
        txtToolbarTitle.setText(Pref.getInstance(getActivity()).getUserModel().getFullName());
        txtToolbarSubtitle.setText(Pref.getInstance(getActivity()).getUserModel().getDisplayLabel());
    }

    private void setDataToView(){

      // Only listOfTermFee is copied, in its own order, so the cards show term fees alone.
      finalListOfFees= new ArrayList<>();
        int i=0;
        while (i<listOfTermFee.size()){
            finalListOfFees.add(listOfTermFee.get(i));
            i=i+1;
        }

        LinearLayout linearLayout=null;
        View feesView;
        CardView card = null;
        TextView txtMonth,txtAmount,txtPaidStatus;

        // Fees are grouped into cards of four rows, each card starting with a header row
        for (int j=0;j<finalListOfFees.size();j++){

            // A new card starts at indexes 0, 4, 8 and so on. With 10 fees, for example, there are
            // three cards holding 4, 4 and 2 rows, each after its own header.
            if ((j%4)==0){

                card = new CardView(getActivity());
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins, radius and elevation are plain numbers and are not converted from dp.
                params.setMargins(32,32,32,32);
                card.setLayoutParams(params);
                card.setRadius(9);
                card.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                card.setMaxCardElevation(15);
                card.setCardElevation(9);

                linearLayout=new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                // The row layouts are inflated with no parent, so their root layout parameters are
                // dropped and the LinearLayout's defaults apply.
                View headerView =layoutInflater.inflate(R.layout.list_item_fees_header,null);
                linearLayout.addView(headerView);

            }
            feesView= layoutInflater.inflate(R.layout.list_item_fees_detials,null);
            txtMonth=feesView.findViewById(R.id.txt_month_name);
            txtAmount=feesView.findViewById(R.id.txt_amount);
            txtPaidStatus=feesView.findViewById(R.id.txt_paid_status);
            txtMonth.setText(finalListOfFees.get(j).getMonthName());
            txtAmount.setText(String.valueOf(finalListOfFees.get(j).getAmount()));
            txtPaidStatus.setText(finalListOfFees.get(j).getStatus());
            linearLayout.addView(feesView);

            // A card is added to the container only at its first row. Later rows join the same
            // LinearLayout, which is already inside the card.
            if ((j%4)==0){

                card.addView(linearLayout);
                linearLayoutMainFees.addView(card);
            }
        }
    }


    /**
     * Receives the term fee list and builds the cards, unless the screen was left before the reply
     * came; setDataToView assumes msg.obj is a non-null list.
     */
    class HandleTermFees extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list is stored before the activity check, so it is kept even when the screen was
            // left and nothing is drawn.
            listOfTermFee=(ArrayList<MonthlyFees>)msg.obj;
            if (getActivity()!=null){
                setDataToView();
            }
        }
    }

    class HandlerFeesPerMonth extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listOfMonthlyFees=(ArrayList<MonthlyFees>)msg.obj;
            // The term fee request reuses HandleTermFees, so cards are drawn only from the term
            // list that it returns.
            Webutil.getQatarFees(getActivity(),new HandleTermFees());
        }
    }
}

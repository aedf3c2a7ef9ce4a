/*
 * Full-screen dialog that lists one day's check-in and check-out records under a date heading. The
 * constructor only stores the context, list and date. onCreate later builds the views and the list
 * adapter from them, and a tap on the close icon dismisses the dialog.
 */
package com.dratevan.lodha.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.monthlyAttendance.pojo.CheckInAndCheckOut;
import com.dratevan.lodha.timeManagement.view.CheckInOutDetailsAdapter;
import com.dratevan.lodha.util.FontTextView;

import java.util.List;

public class DialogForCheckInCheckOutDetails extends Dialog implements View.OnClickListener{

    private Context context;
    private List<CheckInAndCheckOut> dataList;
    private ImageView ivClose;
    private AlertCallBack alertCallBack;
    private ListView lv_checkInOutDetails;
    private CheckInOutDetailsAdapter checkInOutDetailsAdapter;
    private FontTextView tv_date;
    private String date;

    public DialogForCheckInCheckOutDetails(Context context,List<CheckInAndCheckOut> dataList,String date){
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.date = date;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate but before setContentView, because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_in_out_details_dialog);
        // The transparent decor lets the layout's own background show, and MATCH_PARENT stretches
        // the dialog to the whole screen.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tv_date = (FontTextView) findViewById(R.id.tv_date);
        tv_date.setText(date);
        lv_checkInOutDetails = (ListView) findViewById(R.id.lv_checkInOutDetails);
        // The adapter is created from the list given to the constructor, at the time the dialog is
        // first created.
        checkInOutDetailsAdapter = new CheckInOutDetailsAdapter(context,dataList);
        lv_checkInOutDetails.setAdapter(checkInOutDetailsAdapter);
        checkInOutDetailsAdapter.notifyDataSetChanged();

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
        // Only ivClose has this listener, so every click that arrives here closes the dialog.
        dismiss();

    }
}

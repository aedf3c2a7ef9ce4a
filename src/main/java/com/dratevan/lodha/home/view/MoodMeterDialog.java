/*
 * Shows a mood picker with three choices and a skip link, and reports the choice through an
 * OnCustomAlertDialogClickListener. The constructor only inflates the layout. displayDialog must
 * be called afterwards: it finds the views, wires the clicks and shows the dialog. A mood tap
 * writes "SAD", "OKAY" or "GOOD" into the shared static Constants.SELECTED_MOOD_TYPE before
 * calling the positive callback, so the listener reads the choice from there. Skip calls the
 * negative callback instead.
 */
package com.dratevan.lodha.home.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;
import com.dratevan.lodha.util.FontTextView;

public class MoodMeterDialog extends Dialog {

    private final Context context;
    /**
     * This is called on every click without a null check, so it must not be null.
     */
    private final OnCustomAlertDialogClickListener onCustomAlertDialogClickListener;
    private FontTextView ftv_skip;
    private LinearLayout ll_sadSmileyLayout, ll_okaySmileyLayout, ll_goodSmileyLayout;
    private View v_sadDot, v_okayDot, v_goodDot;

    public MoodMeterDialog(Context context, OnCustomAlertDialogClickListener onCustomAlertDialogClickListener) {


        super(context);
        this.context = context;
        this.onCustomAlertDialogClickListener = onCustomAlertDialogClickListener;

        // Inflating here lets the findViewById lookups in displayDialog find the views. An id
        // missing from this layout gives null there and fails when its listener is set.
        setContentView(R.layout.mood_meter_dialog);
    }


    /**
     * Only delegates to Dialog.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }


    public void displayDialog() {

        v_sadDot = (View) findViewById(R.id.v_sadDot);
        v_okayDot = (View) findViewById(R.id.v_okayDot);
        v_goodDot = (View) findViewById(R.id.v_goodDot);

        ll_sadSmileyLayout = (LinearLayout) findViewById(R.id.ll_sadSmileyLayout);
        ll_sadSmileyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mood is stored before the callback runs, so positiveButtonOnClick already
                // sees the new value.
                Constants.SELECTED_MOOD_TYPE = "SAD";
                onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                // Marks the chosen mood's dot with the blue circle drawable, then the dialog
                // closes.
                v_sadDot.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_blue));

                dismiss();

            }
        });



        ll_okaySmileyLayout = (LinearLayout) findViewById(R.id.ll_okaySmileyLayout);
        ll_okaySmileyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.SELECTED_MOOD_TYPE = "OKAY";
                onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                v_okayDot.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_blue));
                dismiss();

            }
        });


        ll_goodSmileyLayout = (LinearLayout) findViewById(R.id.ll_goodSmileyLayout);
        ll_goodSmileyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.SELECTED_MOOD_TYPE = "GOOD";
                onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                v_goodDot.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_blue));

                dismiss();

            }
        });

        ftv_skip = (FontTextView) findViewById(R.id.ftv_skip);
        ftv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip leaves SELECTED_MOOD_TYPE at whatever an earlier choice stored.
                onCustomAlertDialogClickListener.negativeButtonOnClick(context);
                dismiss();

            }
        });

        // The dialog is shown only when a context was supplied to the constructor.
        if (context != null) {
            this.show();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

}

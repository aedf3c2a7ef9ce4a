/*
 * Asks a manager to pick one of two options in a titled dialog and passes the answer to the home
 * screen through a static field. The constructor sets the layout and loads two fonts.
 * displayDialog then finds the title, both radio buttons and the submit button, applies the fonts
 * and shows the dialog. Submitting with neither option checked keeps the dialog open and shows a
 * toast. Otherwise it stores "aware" or "unaware" in MainHomeScreenActivity.awareUnawareStatus,
 * dismisses the dialog and calls the listener's positive handler.
 */
package com.dratevan.lodha.odleave;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;

public class ManagerTeamODLeadveDialog extends Dialog {

    private Context context;
    private String title, option1, option2;
    private OnCustomAlertDialogClickListener onCustomAlertDialogClickListener;
    private Typeface typefaceMedium, typefaceBook;
    private TextView txtTitle;
    private RadioButton rbManagerOpt1, rbManagerOpt2;
    private Button btnSubmit;

    public ManagerTeamODLeadveDialog(Context context, String title, OnCustomAlertDialogClickListener onCustomAlertDialogClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.onCustomAlertDialogClickListener = onCustomAlertDialogClickListener;
        setContentView(R.layout.manager_team_leave_dialog);

        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Medium.otf");
        typefaceBook = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.otf");
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void displayDialog() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typefaceMedium);
        rbManagerOpt1 = (RadioButton) findViewById(R.id.rbManagerOpt1);
        rbManagerOpt1.setTypeface(typefaceBook);
        rbManagerOpt2 = (RadioButton) findViewById(R.id.rbManagerOpt2);
        rbManagerOpt2.setTypeface(typefaceBook);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTypeface(typefaceMedium);
        txtTitle.setText(title);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ManagerTeamODLeadveDialog.this != null && ManagerTeamODLeadveDialog.this.isShowing()) {

                    // Both checks run in order, so if both options were checked, the second
                    // option's value, "unaware", is the one kept.
                    if(rbManagerOpt1.isChecked() || rbManagerOpt2.isChecked()) {

                        if(rbManagerOpt1.isChecked()){
                            MainHomeScreenActivity.awareUnawareStatus = "aware";
                        }

                        if(rbManagerOpt2.isChecked()){
                            MainHomeScreenActivity.awareUnawareStatus = "unaware";
                        }

                        // The status is written before the listener runs, so the listener reads
                        // the new choice.
                        ManagerTeamODLeadveDialog.this.dismiss();
                        onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                    } else {
                        // The dialog stays open until an option is chosen.
                        Toast.makeText(context, "Please select one option", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        show();
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only passes the flag on to Dialog.
        super.setCancelable(flag);
    }
}

/*
 * Shows a two-button confirmation dialog for voting. The constructor loads the layout, stores the
 * title, message and listener, and loads two typefaces from the app assets. displayDialog then
 * binds the views, applies fonts and text, wires both buttons and shows the dialog, so it must be
 * called after construction for anything to appear. Each button dismisses the dialog before
 * reporting to the listener with the stored context.
 */
package com.dratevan.lodha.awards.culture.view.fragment.voting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * Callers create the dialog with the texts and listener, then call displayDialog; the constructor
 * alone never shows it.
 */
public class ConfirmVotingDilog extends Dialog {
    private TextView txtTitle;
    private TextView txtMessage;
    private TextView txtCancel;
    private TextView txtApply;
    /**
     * Held until displayDialog copies it into the title view.
     */
    private String tittle="";
    private String message="";
    private Typeface typefaceMedium;
    private Typeface typefaceBook;
    private DratevanSecurePreferences securePreferences;
    private Context context;
    private OnCustomAlertDialogClickListener onCustomAlertDialogClickListener;
    public ConfirmVotingDilog(Context context, final OnCustomAlertDialogClickListener onCustomAlertDialogClickListener,String title, String message) {
        super(context);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set, so these two calls cannot swap order.
        requestWindowFeature(1);
        this.context=context;
        setContentView(R.layout.votedialog);
        DratevanLogger.debug("Inside AutoCheckInLeaveOdDialog");
        this.onCustomAlertDialogClickListener = onCustomAlertDialogClickListener;

        tittle=title;
        this.message=message;
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Medium.otf");
        typefaceBook = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.otf");
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "PREFERENCES_PASSWORD_PLACEHOLDER", true);
    }
    /**
     * The views exist only after setContentView in the constructor, so they are looked up here
     * rather than kept from construction.
     */
    public void displayDialog(){
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typefaceMedium);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtMessage.setTypeface(typefaceBook);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        txtCancel.setTypeface(typefaceBook);
        txtApply = (TextView) findViewById(R.id.txtApply);
        txtTitle.setTypeface(typefaceMedium);
        txtTitle.setText(tittle);
        txtMessage.setText(message);
        // Lets a message longer than the view's height scroll inside the text view instead of
        // being cut off.
        txtMessage.setMovementMethod(new ScrollingMovementMethod());

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means a click that arrives after the dialog has been
                // dismissed does not notify the listener a second time.
                if(ConfirmVotingDilog.this!=null&&ConfirmVotingDilog.this.isShowing()){
                    ConfirmVotingDilog.this.dismiss();
                    onCustomAlertDialogClickListener.negativeButtonOnClick(context);


                }
            }
        });
        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closed.
                if(ConfirmVotingDilog.this!=null&&ConfirmVotingDilog.this.isShowing()){
                    ConfirmVotingDilog.this.dismiss();
                    DratevanLogger.info("ConfirmVotingDilog showing....");
                    onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                }
            }
        });
        // Showing last means the dialog appears with its fonts, texts and click handlers already
        // set.
        show();

    }

    @Override
    public void setCancelable(boolean flag){
        super.setCancelable(flag);
    }
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}

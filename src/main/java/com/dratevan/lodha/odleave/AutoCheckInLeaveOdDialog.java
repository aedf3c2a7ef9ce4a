/*
 * Shows a two-button dialog with a title and message from the caller, styled with two bundled
 * fonts. The constructor sets the layout, loads the fonts and opens an encrypted preference store.
 * displayDialog must be called afterwards to find the views, attach the click handlers and show
 * the dialog. Cancel dismisses the dialog and reports the negative choice to the listener. Apply
 * dismisses it, stores a per-user OD/leave flag as "true", then reports the positive choice.
 */
package com.dratevan.lodha.odleave;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;

import dratevan.device.security.DratevanSecurePreferences;

public class AutoCheckInLeaveOdDialog extends Dialog {

    private TextView txtTitle, txtMessage, txtApply, txtCancel;
    private Context context;
    private OnCustomAlertDialogClickListener onCustomAlertDialogClickListener;
    private String tittle = "", message = "";
    private Typeface typefaceMedium, typefaceBook;
    private DratevanSecurePreferences securePreferences;

    /**
     * Constructor Method
     * @param context
     * @param onCustomAlertDialogClickListener
     * @param title
     * @param message
     */
    public AutoCheckInLeaveOdDialog(Context context, OnCustomAlertDialogClickListener onCustomAlertDialogClickListener, String title, String message) {
        super(context);
        // Must come before setContentView, because Android accepts window feature requests only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.auto_check_in_leave_od_dialog);
        DratevanLogger.debug("Inside AutoCheckInLeaveOdDialog");
        this.onCustomAlertDialogClickListener = onCustomAlertDialogClickListener;
        this.tittle = title;
        this.message = message;

        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Medium.otf");
        typefaceBook = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.otf");

        // Opens the "lodhaPreference" secure store that the Apply handler writes its flag to.
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "<PREFERENCES_SECRET>", true);
    }

    /**
     * Method to display dialog
     */
    public void displayDialog() {

        // The layout is set in the constructor, so these lookups depend on the dialog having been
        // constructed first.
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

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is showing, so a tap handled after dismissal does
                // nothing.
                if (AutoCheckInLeaveOdDialog.this != null && AutoCheckInLeaveOdDialog.this.isShowing()) {
                    AutoCheckInLeaveOdDialog.this.dismiss();
                    onCustomAlertDialogClickListener.negativeButtonOnClick(context);
                }
            }
        });

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AutoCheckInLeaveOdDialog.this != null && AutoCheckInLeaveOdDialog.this.isShowing()) {
                    AutoCheckInLeaveOdDialog.this.dismiss();
                    DratevanLogger.debug("securePreferences.getString(context.getResources().getString(R.string.user_name))+\"_OdLeaveFlag\":: " + securePreferences.getString(context.getResources().getString(R.string.user_name)) + "_OdLeaveFlag");
                    // The key is the stored user-name value followed by "_OdLeaveFlag", so each
                    // user gets a separate flag. It is written before the listener is called.
                    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name)) + "_OdLeaveFlag", "true");
                    onCustomAlertDialogClickListener.positiveButtonOnClick(context);
                }
            }
        });

        show();
    }

    /**
     * Only passes the flag on to Dialog.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

}

package com.dratevan.lodha.odleave.interfaces;

import android.content.Context;

/**
 * Receives the positive or negative button tap of a custom alert dialog.
 */
public interface OnCustomAlertDialogClickListener {

    public void positiveButtonOnClick(Context mContext);

    public void negativeButtonOnClick(Context mContext);
}

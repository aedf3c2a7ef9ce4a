/*
 * Loading dialog with an animated indicator. Each show() sets the layout, finds the indicator and
 * starts it, and nothing is shown when the stored context is null.
 */
package com.dratevan.lodha.common.view;

import android.app.Dialog;
import android.content.Context;

import com.dratevan.lodha.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Md_CustomProgressDialog  extends Dialog {
    Context contex;
    /**
     * Static, so it points to the indicator of the most recently shown instance.
     */
    public static AVLoadingIndicatorView avi ;
    private static final String TAG = "CustomProgressDialog";
    public Md_CustomProgressDialog(Context context) {
        super(context,R.style.NewDialog);
        contex = context;
    }

    @Override
    public void show() {
        if (contex != null) {
            super.show();
            setContentView(R.layout.md_custom_progress_dialog);
            avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
            avi.setRotation(-90);
            avi.show();
        }
    }


}

/*
 * Dialog for editing the stored log filter text and whether that text is treated as a regular
 * expression. The fields start with the values from Prefs. OK validates and saves them, Clear
 * wipes the stored filter, and Cancel reloads the fields from Prefs. OK and Clear then refresh
 * LogActivity's filter menu, close managed dialog 1 and call reset. The mError flag, checked in
 * dismiss, keeps the dialog open while the entered pattern does not compile.
 */
package com.dratevan.lodha.logcat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FilterDialog extends AlertDialog {

    private Prefs mPrefs;
    private LogActivity mLogActivity;
    /**
     * True after an OK press found an invalid pattern; every path that should close the dialog
     * clears it first, because dismiss does nothing while it is set.
     */
    private boolean mError = false;
    
    public FilterDialog(final LogActivity logActivity) {
        super(logActivity);

        mLogActivity = logActivity;
        mPrefs = new Prefs(mLogActivity);

        View v = LayoutInflater.from(mLogActivity).inflate(
                R.layout.filter_dialog, null);

        final EditText filterEdit = (EditText) v
                .findViewById(R.id.filter_edit);
        filterEdit.setText(mPrefs.getFilter());

        final TextView patternErrorText = (TextView) v
                .findViewById(R.id.pattern_error_text);
        // The error text starts hidden and only appears after OK is pressed with a pattern that
        // does not compile.
        patternErrorText.setVisibility(View.GONE);

        final CheckBox patternCheckBox = (CheckBox) v
                .findViewById(R.id.pattern_checkbox);
        patternCheckBox.setChecked(mPrefs.isFilterPattern());

        CompoundButton.OnCheckedChangeListener occl = new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning pattern mode off makes any text acceptable, so a pending error is
                // cleared; turning it on does not revalidate until OK is pressed.
                if(!isChecked){
                    patternErrorText.setVisibility(View.GONE);
                    mError = false;
                }
                
            }
        };

        patternCheckBox.setOnCheckedChangeListener(occl);

        setView(v);
        setTitle(R.string.filter_dialog_title);

        setButton(DialogInterface.BUTTON_POSITIVE, mLogActivity.getResources()
                .getString(R.string.ok), new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                FilterDialog fd = (FilterDialog) dialog;
                
                String f = filterEdit.getText().toString();
                // Plain-text filters skip validation. Only pattern mode compiles the text, so an
                // unclosed class such as "[a" throws and keeps the dialog open.
                if (patternCheckBox.isChecked()) {

                    try {
                        Pattern.compile(f);
                    } catch (PatternSyntaxException e) {
                        patternErrorText.setVisibility(View.VISIBLE);
                        fd.mError = true;
                        // Returning with mError set turns the automatic dismiss after the button
                        // click into a no-op, so the user can correct the text.
                        return;
                    }
                }
                fd.mError = false;
                patternErrorText.setVisibility(View.GONE);

                mPrefs.setFilter(filterEdit.getText().toString());
                mPrefs.setFilterPattern(patternCheckBox.isChecked());

                mLogActivity.setFilterMenu();

                mLogActivity.dismissDialog(1);
                mLogActivity.reset();
            }
        });

        setButton(DialogInterface.BUTTON_NEUTRAL, mLogActivity.getResources().getString(R.string.clear),
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FilterDialog fd = (FilterDialog) dialog;
                        // Clear stores a null filter with pattern mode off, then resets both
                        // fields to match.
                        mPrefs.setFilter(null);
                        filterEdit.setText(null);
                        mPrefs.setFilterPattern(false);
                        patternCheckBox.setChecked(false);
                        // Cleared before dismissDialog, so a leftover error cannot block closing.
                        fd.mError = false;

                        mLogActivity.setFilterMenu();

                        mLogActivity
                                .dismissDialog(1);
                        mLogActivity.reset();

                    }
                });
        
        setButton(DialogInterface.BUTTON_NEGATIVE, logActivity.getResources().getString(R.string.cancel), 
                new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FilterDialog fd = (FilterDialog) dialog;
                // Cancel drops unsaved edits by reloading both fields from Prefs.
                filterEdit.setText(mPrefs.getFilter());
                patternCheckBox.setChecked(mPrefs.isFilterPattern());
                
                fd.mError = false;
                mLogActivity.dismissDialog(1);
            }
        });
        
        
    }

    @Override
    public void dismiss() {
        // While mError is true this blocks every dismissal, including the platform's automatic one
        // after a button press.
        if(!mError){
            super.dismiss();
        }
    }
}

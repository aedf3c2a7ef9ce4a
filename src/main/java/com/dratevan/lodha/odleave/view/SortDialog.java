/*
 * Shows a sort chooser as an activity. Tapping the date option flips a stored sort order; the name
 * option does not. Both relaunch LeaveActivity with a sortParam extra and the type received in the
 * launching intent, then close. The close icon and the back button only close it. The order lives
 * in the preferences store opened in onCreate, so each date tap reads the value the previous one
 * wrote.
 */
package com.dratevan.lodha.odleave.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import dratevan.device.security.DratevanSecurePreferences;

public class SortDialog extends Activity {

    LinearLayout llDate, llName;
    ImageView ivCloseSort;

    String type = "";
    String sortOrder = "";
    private DratevanSecurePreferences securePreferences;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        // The store must be opened before the click handlers run, since the date handler reads and
        // writes it.
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "YOUR_PREFERENCES_PASSWORD", true);
        init();
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SortDialog.this, LeaveActivity.class);

                //Sort order asc and desc is saved to securePreference
                if(!SortDialog.this.securePreferences.containsKey("SortOrder")){
                    SortDialog.this.securePreferences.put("SortOrder", "asc");
                } else if(!securePreferences.getString("SortOrder").equalsIgnoreCase("") && securePreferences.getString("SortOrder").equalsIgnoreCase("asc")){
                    SortDialog.this.securePreferences.put("SortOrder", "desc");
                }else if(!securePreferences.getString("SortOrder").equalsIgnoreCase("") && securePreferences.getString("SortOrder").equalsIgnoreCase("desc")){
                    SortDialog.this.securePreferences.put("SortOrder", "asc");
                }

                // All extras are strings. The date option sends "startDateFormat" as sortParam and
                // passes type on unchanged.
                intent.putExtra("fromSortActivity", "true");
                intent.putExtra("sortParam", "startDateFormat");
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });

        llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting by name leaves the stored SortOrder as it is, so it keeps whatever order
                // the last date tap set.
                Intent intent = new Intent(SortDialog.this, LeaveActivity.class);
                intent.putExtra("fromSortActivity", "true");
                intent.putExtra("sortParam", "subType");
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });

        ivCloseSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        llDate = (LinearLayout) findViewById(R.id.ll_searchByDate);
        llName = (LinearLayout) findViewById(R.id.ll_searchByName);
        ivCloseSort = (ImageView) findViewById(R.id.ivCloseSort);

        DratevanLogger.debug("SortDialog:: init():: getIntent().getExtras().get(\"type\"):: "
                + (getIntent().getExtras() != null ? getIntent().getExtras().get("type") : null));
        // type stays "" when the intent has no extras or no "type" extra. Any non-null value is
        // stored through toString.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("type") != null) {
                type = getIntent().getExtras().get("type").toString();
                DratevanLogger.debug("SortDialog:: init():: type:: " + type);
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

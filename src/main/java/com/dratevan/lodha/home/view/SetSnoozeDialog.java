/*
 * Lets the user snooze an alarm by 5, 10 or 15 minutes. Each radio tap stores its interval in
 * milliseconds in snoozeTime. OK refuses while snoozeTime is still 0. Otherwise OK marks the app
 * as snoozed, both in the static MainHomeScreenActivity.alarmSnooze and in secure preferences. It
 * then schedules a repeating wake-up alarm that broadcasts to AlarmSnoozeReceiver with the
 * interval as a string extra.
 */
package com.dratevan.lodha.home.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.notification.implementation.AlarmSnoozeReceiver;

import dratevan.device.security.DratevanSecurePreferences;

public class SetSnoozeDialog extends Dialog {

    private RadioGroup radioGroupForSnooze;
    private RadioButton rbFiveMin, rbTenMin, rbFifteenMin;
    private Button bSnoozeOk;
    /**
     * Milliseconds; 0 means no interval has been tapped yet.
     */
    long snoozeTime = 0;
    Activity activity;
    private DratevanSecurePreferences securePreferences;

    public SetSnoozeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Opened in the constructor so the OK handler can write the snoozed flag without reopening
        // the store.
        securePreferences = new DratevanSecurePreferences(activity,
                "lodhaPreference", "PREFERENCE_PASSWORD_PLACEHOLDER",
                true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; otherwise Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_set_snooze);
        // Clears the default dialog background and stretches the window to the full screen, so
        // only the inflated layout is visible.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        radioGroupForSnooze = (RadioGroup) findViewById(R.id.radioGroupForSnooze);
        rbFiveMin = (RadioButton) findViewById(R.id.rbFiveMin);
        rbTenMin = (RadioButton) findViewById(R.id.rbTenMin);
        rbFifteenMin = (RadioButton) findViewById(R.id.rbFifteenMin);
        bSnoozeOk = (Button) findViewById(R.id.bSnoozeOk);

        rbFiveMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DratevanLogger.info("SetSnoozeDialog In click of 5 mins radio");
                // 5 * 60 * 1000 = 300000 ms; the 15-minute value, 900000, still fits easily in int
                // arithmetic.
                snoozeTime = 5 * 60 * 1000;
                DratevanLogger.info("SetSnoozeDialog Snooze time : " + snoozeTime);

            }
        });

        rbTenMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DratevanLogger.info("SetSnoozeDialog In click of 10 mins radio");
                snoozeTime = 10 * 60 * 1000;
                DratevanLogger.info("SetSnoozeDialog Snooze time : " + snoozeTime);
            }
        });

        rbFifteenMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DratevanLogger.info("SetSnoozeDialog In click of 15 mins radio");
                snoozeTime = 15 * 60 * 1000;
                DratevanLogger.info("SetSnoozeDialog Snooze time : " + snoozeTime);
            }
        });

        bSnoozeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every radio sets a non-zero value, so 0 here can only mean no choice was made.
                if(snoozeTime == 0) {
                    Toast.makeText(activity,"Please select time for snooze.",Toast.LENGTH_SHORT).show();
                } else {
                    DratevanLogger.info("SetSnoozeDialog Inside button click snooze time : " + snoozeTime);

                    MainHomeScreenActivity.alarmSnooze = "true";
                    // Other code must read this exact key string, "isSzoozed", to see the snoozed
                    // state.
                    securePreferences.put("isSzoozed","true");

                    Intent intent = new Intent(activity, AlarmSnoozeReceiver.class);
                    // The interval travels as a decimal string, for example "600000" for 10
                    // minutes, so the receiver has to parse it back into a number.
                    String strSnooze = snoozeTime + "";
                    intent.putExtra("time", strSnooze);
                    DratevanLogger.info("SetSnoozeDialog intent1.getStringExtra : " + intent.getStringExtra("time"));
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extra. setRepeating with the same PendingIntent cancels the
                    // earlier alarm, so tapping OK again replaces the alarm rather than adding a
                    // second one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);
                    // The first alarm fires snoozeTime from now and then repeats every snoozeTime;
                    // choosing 5 minutes at time T fires at T+5, T+10 and so on. RTC_WAKEUP wakes
                    // the device, and on Android 4.4 and later repeating alarms may be delivered
                    // inexactly.
                    am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + snoozeTime, snoozeTime, pendingIntent);

                    dismiss();
                }
            }
        });

    }
}

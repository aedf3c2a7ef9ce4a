/*
 * Full-screen dialog that lets the user pick an hour and minute and writes the result as HH:MM:SS
 * text into a TextView supplied by the caller. The constructor sets the layout, finds the views,
 * then attaches the click handlers, in that order. The select button formats the time and closes
 * the dialog, while the cancel button closes it without changing the text.
 */
package com.dratevan.lodha.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog extends Dialog implements View.OnClickListener {

	TextView setTimeBTN,tv_setTitle;
	TimePicker tp_timePicker;
	ImageButton imageBtn_cancel_screen;
	ImageView btn_ImageView;
	String  txt_Title,select_Start_Time,selected_End_time;
	
	Activity activity;
	String selected_time;

	@SuppressWarnings("deprecation")
	public SelectTimeDialog(Activity context, String Title, TextView txt_View) {
		super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses do not close the dialog; only the two buttons do.
		setCancelable(false);
		setContentView(R.layout.select_time_dialog);
		txt_Title = Title;
		this.setTimeBTN = txt_View;
		this.activity = context;
		// init_TimePicker must run first, because setEventHandler uses the views it finds.
		init_TimePicker();
		setEventHandler();
	
	}

	public void init_TimePicker(){

	    tp_timePicker = (TimePicker) findViewById(R.id.New_time_picker);
        btn_ImageView = (ImageView) findViewById(R.id.btn_selectTime);

		tv_setTitle = (TextView) findViewById(R.id.tv_setTime);
		tv_setTitle.setText(txt_Title);
		imageBtn_cancel_screen = (ImageButton) findViewById(R.id.cancel_Sreen);
		btn_ImageView = (ImageView) findViewById(R.id.btn_selectTime);
	}
	
public void setEventHandler(){
	imageBtn_cancel_screen.setOnClickListener(this);
	btn_ImageView.setOnClickListener(this);
			
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_Sreen:
			// Closes the dialog after a toast; the target TextView keeps its old text.
			Toast.makeText(getContext(), "cancel", Toast.LENGTH_LONG).show();
			dismiss();
			break;
		case R.id.btn_selectTime:
			int cHour, cMin, cSec;
			String currentDate;
			// getCurrentHour returns 0 to 23, so the result is in 24-hour form.
			cHour = tp_timePicker.getCurrentHour();
			cMin = tp_timePicker.getCurrentMinute();

			DratevanLogger.info("SelectTimeDialog cHour : " + cHour);
			DratevanLogger.info("SelectTimeDialog cMin : " + cMin);

			// Pads each value to two digits, e.g. hour 9 and minute 5 give "09" and "05".
			String strHr = (cHour < 10)?"0"+ cHour : cHour + "";
			String strMin = (cMin < 10)?"0"+ cMin : cMin + "";

			Calendar calendar = Calendar.getInstance();

			Date date = calendar.getTime();
			// Seconds come from the clock at the moment of the click, not from the picker. For
			// example, 9:05 picked at 17 seconds past the minute gives "09:05:17".
			cSec = date.getSeconds();

			String strSec = (cSec < 10)?"0"+ cSec : cSec + "";


            currentDate = strHr+":"+strMin+":"+strSec;
			
			DratevanLogger.info("SelectTimeDialog currentDate : " + currentDate);

			// Writes the result into the caller's TextView, which is stored as setTimeBTN.
			setTimeBTN.setText(currentDate);
			dismiss();
			break;
		default:
			break;
		}
		
	}

	
}

/*
 * Full-screen date picker dialog that shows a month grid, lets the user step between months, and
 * writes the picked day into the TextView passed in. The constructor inflates the layout, then
 * init_Calender finds the views and builds the grid adapter over cal_month, and only then does
 * setEventListener wire the clicks, so that order must hold. The prev and next buttons move
 * cal_month and call refreshCalendar. A grid tap reads the day from the adapter's day_string list,
 * moves the month when the tapped cell belongs to a neighbouring month, builds a dd.MM.yyyy string
 * from the day and the month header, sets it on the target and dismisses.
 */
package com.dratevan.lodha.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ShowCalenderDialog extends Dialog implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    ImageView iv_cancelCalender;
    ImageButton previous;
    ImageButton next;
    TextView tv_title;
    String setTitle;
    Activity context;
    TextView setDate;
    ImageView btn_ok;
    Dialog dialog;
    GridView gridview;
    private TextView tv_month;
    private CalenderGridViewAdapter cal_adapter;
    /**
     * cal_month is the month on screen and is the same object given to the adapter's constructor;
     * cal_month_copy is a clone taken at start.
     */
    public GregorianCalendar cal_month, cal_month_copy;

    String month; 

    private TextView tv_finaldate;

    String gridvalueString;

    int gridvalue;

    String[] separatedTime;

    /**
     * Holds the opening day as yyyy-MM-dd, formatted with the df field.
     */
    String current_date;

    SimpleDateFormat df;

	/**
	 * 
	 * @param context
	 *            Activity
	 * @param setTitle
	 *            String
	 * @param setDate
	 *            TextView
	 */
    public ShowCalenderDialog(Activity context, String setTitle, TextView setDate) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The back key does not close the dialog, so within this class it closes through the
        // cancel icon or a date pick.
        setCancelable(false);
        // Must run before init_Calender, whose findViewById calls look up views in this layout.
        setContentView(R.layout.calender_dialog);
        this.context = context;
        this.setDate = setDate;
        this.setTitle = setTitle;

		init_Calender();
		// Listeners are attached after init_Calender because the view fields stay null until it
		// has found them.
		setEventListener();
	}

	public void setEventListener() {
        iv_cancelCalender.setOnClickListener((android.view.View.OnClickListener) this);
        previous.setOnClickListener((android.view.View.OnClickListener) this);
        next.setOnClickListener((android.view.View.OnClickListener) this);
        gridview.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) this);
	}

    public void init_Calender() {
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        // Cloned before any navigation, so it keeps the starting month while cal_month is moved.
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        cal_adapter = new CalenderGridViewAdapter(context, cal_month);
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        current_date = df.format(cal_month_copy.getTime());
        tv_month = (TextView) findViewById(R.id.tv_month);
        // The header is written as MM.yyyy; onItemClick reads this text back and parses it as the
        // month and year of the picked date, so the two formats must match.
        tv_month.setText(android.text.format.DateFormat.format("MM.yyyy", (Calendar) cal_month));
        previous = (ImageButton) findViewById(R.id.ib_prev);

        next = (ImageButton) findViewById(R.id.Ib_next);

        tv_title = (TextView) findViewById(R.id.txt_title);
        tv_title.setText(setTitle);
        iv_cancelCalender = (ImageView) findViewById(R.id.iv_cancelCalender);
        gridview = (GridView) findViewById(R.id.gv_calendar);
        gridview.setAdapter((android.widget.ListAdapter) cal_adapter);

    }

    // moves cal_month back one month, wrapping to the last month of the previous year
    protected void setPreviousMonth() {
        // Month numbers are compared as strings, which gives the same result as int equality. At
        // the first month the date is set to day 1 of the last month of the prior year; otherwise
        // add(MONTH, -1) keeps the day, clamped to the new month's length.
        if (String.valueOf(cal_month.get(GregorianCalendar.MONTH)).equals(String.valueOf(cal_month.getActualMinimum(GregorianCalendar.MONTH)))) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, -1);

        }
    }

    // moves cal_month forward one month, wrapping to the first month of the next year
    protected void setNextMonth() {
        // At the last month the date becomes day 1 of the first month of the next year; otherwise
        // add(MONTH, 1) keeps the day, clamped where the next month is shorter.
        if (String.valueOf(cal_month.get(GregorianCalendar.MONTH)).equals(String.valueOf(cal_month.getActualMaximum(GregorianCalendar.MONTH)))) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, 1);

        }
    }

    /**
     * set current month  on month header for select date
     */
    public void refreshCalendar() {
        // The adapter rebuilds its days and the grid redraws before the header is updated to match
        // cal_month.
        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MM.yyyy", (Calendar) cal_month));

    }

    @Override
    public void onClick(android.view.View v) {

        switch (v.getId()) {


            case R.id.iv_cancelCalender:
                dismiss();
                break;

            case R.id.ib_prev:
                setPreviousMonth();
                refreshCalendar();

                break;
            case R.id.Ib_next:
                setNextMonth();
                refreshCalendar();
                break;
            default:
                break;
        }

    }

    //get grid vale date and set set in setDate text view 
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {

        ((CalenderGridViewAdapter) parent.getAdapter()).setSelected(v, position);
        // Each entry of the adapter's static day_string list is split on hyphens, and its third
        // part is taken as the day of month.
        separatedTime = ((CalenderGridViewAdapter.day_string).get(position)).split("-");

        // Leading zeros are stripped before parsing, e.g. "05" becomes "5" and then 5, while "15"
        // stays 15.
        gridvalueString = separatedTime[2].replaceFirst("^0*", "");
        gridvalue = Integer.parseInt(gridvalueString);

        Log.d("date Grid value", String.valueOf(gridvalue));
        Log.d("month grid value", tv_month.getText().toString());
        // The first and last grid rows can hold days from neighbouring months: a day above 10 in
        // positions 0 to 7 is taken as the previous month, and a day below 7 after position 28 as
        // the next. For example, day 30 at position 2 moves the calendar back one month. This runs
        // before the header is read, so the built date gets the shifted month.
        if (gridvalue > 10 && (position < 8)) {
            setPreviousMonth();
            refreshCalendar();
        } else if (gridvalue < 7 && (position > 28)) {
            setNextMonth();
            refreshCalendar();
        }

        ((CalenderGridViewAdapter) parent.getAdapter()).setSelected(v, position);

        // Header text in MM.yyyy form, after any month move above.
        month = tv_month.getText().toString();

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // This local df hides the yyyy-MM-dd field, so both today's date here and the final text
        // below are formatted as dd.MM.yyyy.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        String formattedDate = df.format(c);

        Log.d("current Date", formattedDate);
        // When the grid reports no selected item, today's date is written first; the picked date
        // below replaces it whenever gridvalue is positive.
        if (gridview.getSelectedItem() == null) {
            setDate.setText(formattedDate.toString());
            setDate.setTextColor(Color.BLACK);
        }
        if ((Integer) gridvalue != null && gridvalue > 0) {
            DratevanLogger.info("ShowCalenderDialog gridvalue : "+gridvalue);
            DratevanLogger.info("ShowCalenderDialog gridvalue String.valueOf(gridvalue) : "+String.valueOf(gridvalue));
            DratevanLogger.info("ShowCalenderDialog gridvalue month : "+month);
            SimpleDateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");
            // E.g. day 5 with header 04.yyyy gives "5.04.yyyy"; parsing accepts the single-digit
            // day, and formatting gives back "05.04.yyyy".
            String parsingDate = String.valueOf(gridvalue) + "." + month;

            Date c1 = null;
            try {
                c1 = df1.parse(parsingDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedDate2 = df.format(c1);
            DratevanLogger.info("ShowCalenderDialog gridvalue formattedDate2 : "+formattedDate2);
            setDate.setText(formattedDate2);
        }
        // The dialog closes after every grid tap.
        dismiss();

    }
}

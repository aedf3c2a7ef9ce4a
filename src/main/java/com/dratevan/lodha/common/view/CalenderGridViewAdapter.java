/*
 * Builds a 42-cell month grid and renders each cell as a day number. refreshDays fills the static
 * day_string list from the month given at construction, starting on the Sunday on or before the
 * 1st. getView reads that list and greys the days outside the month. Because day_string is static,
 * the adapter that refreshed last replaces the list that every adapter reads. setSelected keeps a
 * single cell highlighted.
 */
package com.dratevan.lodha.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The six weeks of a month's grid, Sunday first: the previous month's last days, the month, then the next month's
 * first days. day_string holds each cell's date as "yyyy-MM-dd".
 */
public class CalenderGridViewAdapter extends BaseAdapter {

	private static final int CELLS = 42;

	public static List<String> day_string = new ArrayList<String>();

	private final Context context;
	private final GregorianCalendar month;
	private View selectedView;

	public CalenderGridViewAdapter(Context context, GregorianCalendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	public void refreshDays() {
		day_string = new ArrayList<String>();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		// Steps back by the 1st's weekday distance from Sunday: a 1st falling on Wednesday (value
		// 4) moves back 3 days.
		day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		for (int i = 0; i < CELLS; i++) {
			day_string.add(format.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public void setSelected(View view, int position) {
		if (selectedView != null) {
			selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		view.setBackgroundColor(Color.LTGRAY);
		selectedView = view;
	}

	@Override
	public int getCount() {
		return day_string.size();
	}

	@Override
	public Object getItem(int position) {
		return day_string.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		String date = day_string.get(position);
		// Characters from index 8 on are the dd part, parsed so that a leading zero is dropped
		// ("05" shows as 5).
		cell.setText(String.valueOf(Integer.parseInt(date.substring(8))));
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		// Compares the MM part with the calendar month, which counts from zero, hence the +1.
		boolean inMonth = Integer.parseInt(date.substring(5, 7)) == month.get(Calendar.MONTH) + 1;
		cell.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
		return cell;
	}
}

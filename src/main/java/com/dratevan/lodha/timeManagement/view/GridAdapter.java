package com.dratevan.lodha.timeManagement.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Draws a month grid, with one cell per Date in monthlyDates. Each cell shows its day number and
 * is greyed when it falls outside the attendance period. Today's cell is circled, and the cell
 * gets a coloured event marker when an EventObjects entry falls on the same day. The attendance
 * bounds arrive as strings and are parsed again on every getView call.
 */
public class GridAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Date> monthlyDates;
    private Calendar currentDate;
    private List<EventObjects> allEvents;
    private String attendanceStartDate;
    private String attendanceEndDate;


    public GridAdapter(Context context, List<Date> days, Calendar currentDate, List<EventObjects> allEvents, String attendanceStartDate, String attendanceEndDate) {
        // No list is handed to ArrayAdapter, so getCount, getItem and getPosition are overridden
        // to read monthlyDates.
        super(context, R.layout.single_cell_layout);
        this.context = context;
        this.monthlyDates = days;
        this.currentDate = currentDate;
        this.allEvents = allEvents;
        this.attendanceStartDate = attendanceStartDate;
        this.attendanceEndDate = attendanceEndDate;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // day in question
        Date mDate = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12. Event dates get the
        // same adjustment before they are compared.
        int displayMonth = dateCal.get(Calendar.MONTH) + 1;
        int displayYear = dateCal.get(Calendar.YEAR);

        // date passed to the adapter
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentYear = currentDate.get(Calendar.YEAR);

        // inflate item if it does not exist yet
        if (view == null) {
            view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
        }

        Date startDate = null;
        Date endDate = null;

        try {
            // Parsing runs only when both bound strings are non-null and non-empty. Otherwise both
            // dates stay null and no cell is greyed.
            if (attendanceEndDate != null && !attendanceEndDate.equalsIgnoreCase("") && attendanceStartDate != null && !attendanceStartDate.equalsIgnoreCase("")) {
                // The pattern is day.month.year with dots. If the start parses but the end fails,
                // endDate stays null, and the greying check below is skipped because it needs both
                // dates.
                startDate = new SimpleDateFormat("dd.MM.yyyy").parse(attendanceStartDate);
                endDate = new SimpleDateFormat("dd.MM.yyyy").parse(attendanceEndDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // day text and color
        TextView cellNumber = (TextView) view.findViewById(R.id.calendar_date_id);
        DratevanLogger.info("#cellNumber" + dayValue + "  " + String.valueOf(dayValue).length());
        // Single-digit days are padded with a space on each side, so 7 shows as " 7 " while 12
        // shows as "12".
        if (String.valueOf(dayValue).length() < 2)
            cellNumber.setText(" " + String.valueOf(dayValue) + " ");
        else {
            cellNumber.setText(String.valueOf(dayValue));
        }
        // before and after compare exact instants, and the parsed bounds fall at midnight. A cell
        // Date that has a time of day later than midnight on the end day counts as after the end.
        if (startDate != null && endDate != null && (mDate.before(startDate) || mDate.after(endDate))) {
            cellNumber.setTextColor(context.getResources().getColor(R.color.title_light_gray));
        }


        // Today comes from the device clock on each call. It is compared by day, month and year,
        // not by instant, so the time of day in mDate does not matter.
        Calendar date = Calendar.getInstance();
        int presentDay = date.get(Calendar.DAY_OF_MONTH);
        int presentMonth = date.get(Calendar.MONTH) + 1;
        int presentYear = date.get(Calendar.YEAR);

        DratevanLogger.info("", "presentDay -> " + presentDay + " presentMonth -> " + presentMonth + " presentYear -> " + presentYear);

        if (presentDay == dayValue && displayMonth == presentMonth && displayYear == presentYear) {
            cellNumber.setBackground(context.getResources().getDrawable(R.drawable.calendar_circle_white));
            cellNumber.setTextColor(context.getResources().getColor(R.color.calendar_bg_color));
        }


        TextView eventIndicator = (TextView) view.findViewById(R.id.event_id);

        Calendar eventCalendar = Calendar.getInstance();
        // Every event is checked for every cell. When several events fall on one day, each match
        // overwrites the marker background, so the last matching event in the list decides the
        // colour.
        for (int i = 0; i < allEvents.size(); i++) {
            eventCalendar.setTime(allEvents.get(i).getDate());
            if (dayValue == eventCalendar.get(Calendar.DAY_OF_MONTH) && displayMonth == eventCalendar.get(Calendar.MONTH) + 1 && displayYear == eventCalendar.get(Calendar.YEAR)) {
                String type = allEvents.get(i).getType();
                // The branches run in order and mix matching rules. The contains checks are
                // case-sensitive substring tests, while the equalsIgnoreCase checks need the whole
                // string, ignoring case. So a type containing "Off" goes grey before the OD, PH
                // and later checks are reached. A type that matches no branch leaves the marker
                // unchanged.
                if (type.equalsIgnoreCase("Single / No Check In")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_red));
                } else if (type.contains("Off")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_grey));
                } else if (type.equalsIgnoreCase("OD")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_yellow));
                } else if (type.contains("PH")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_grey));
                } else if (type.equalsIgnoreCase("Leave")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_blue));
                } else if (type.equalsIgnoreCase("Late /Early")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_orange));
                } else if (type.equalsIgnoreCase("Present")) {
                    eventIndicator.setBackground(context.getResources().getDrawable(R.drawable.color_green));
                }
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Returns the cell's Date, or throws for a position outside monthlyDates.
        return monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return monthlyDates.indexOf(item);
    }


}

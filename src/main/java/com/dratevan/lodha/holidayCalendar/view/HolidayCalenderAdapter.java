/*
 * Draws one list row per JSONObject in the activity's list. Holiday rows show a formatted date,
 * the weekday and the description; an object with a footNote key shows only its note text. The
 * constructor keeps the list by reference, and getCount and getItem index it directly. getView
 * stores views and the last parsed strings in fields, so these carry over from one call to the
 * next.
 */
package com.dratevan.lodha.holidayCalendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class HolidayCalenderAdapter extends BaseAdapter {

    /**
     * Views of the row built by the latest getView call, reassigned on each call.
     */
    TextView tv_holidayDate, tv_holidayDay, tv_holidayDesc ,tv_footNote;
    String date, description;
    int year, month, day;
    Context context;
    /**
     * date_name and day_name keep the last row's values, so a row whose date fails to parse shows
     * the previous row's date and weekday.
     */
    String date_name, day_name, location;

    LinearLayout layout_FootNote,layout_data;

    private IHolidayCalenderFacade holidayCalenderFacade;
    ArrayList<JSONObject> jsonObjectArrayList;
    ArrayList<JSONObject> arrDate ;
    ArrayList<JSONObject> arrDesc ;

    ArrayList<JSONObject> arrDay ;
    LayoutInflater inflater;


    /**
     * Keeps the caller's list rather than a copy, and builds the inflater from the given context.
     */
    public HolidayCalenderAdapter(Context appcontext, ArrayList<JSONObject> jsonObjectArrayList) {

        this.context = appcontext;
        DratevanLogger.debug("HolidayCalenderAdapter::constructor()::jsonObjectArrayList::" + jsonObjectArrayList);
        this.jsonObjectArrayList=jsonObjectArrayList;
        inflater = LayoutInflater.from(appcontext);

    }

    @Override
    public int getCount() {
        DratevanLogger.debug("HolidayCalenderAdapter::getCount()::jsonObjectArrayList.size()::" + jsonObjectArrayList.size());
        // The appended footNote object counts as a row.
        return jsonObjectArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        DratevanLogger.debug("HolidayCalenderAdapter::getItem()::jsonObjectArrayList.get(position)::" + String.valueOf(jsonObjectArrayList.get(position)));
        return jsonObjectArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.holiday_row_layout, null);

        tv_holidayDate = (TextView) view.findViewById(R.id.tv_holidayDate);
        tv_holidayDay = (TextView) view.findViewById(R.id.tv_holidayDay);
        tv_holidayDesc = (TextView) view.findViewById(R.id.tv_holidayDesc);
        tv_footNote=(TextView) view.findViewById(R.id.tv_FootNote);
        layout_FootNote=(LinearLayout)view.findViewById(R.id.layout_FootNote);
        layout_data=(LinearLayout)view.findViewById(R.id.layoutHolidayData);

        try {
            DratevanLogger.debug("HolidayCalenderAdapter::getView::jsonObjectArrayList::"+jsonObjectArrayList);
            // Copies the entry by reparsing its JSON text, so the work below does not touch the
            // list's object.
            JSONObject jsonObject=new JSONObject(jsonObjectArrayList.get(position).toString());
            // The footNote key alone decides the row type: note layout shown and data layout
            // hidden, or the reverse.
            if(jsonObject.has("footNote"))
            {
                layout_FootNote.setVisibility(View.VISIBLE);
                layout_data.setVisibility(View.GONE);
                String strFootNote=jsonObject.getString("footNote");
                tv_footNote.setText(strFootNote);
            }
            else
            {
                layout_FootNote.setVisibility(View.GONE);
                layout_data.setVisibility(View.VISIBLE);
                DratevanLogger.debug("HolidayCalenderAdapter:: getView()::date::" + date);
                // A missing date or description key throws, and the outer catch returns the row
                // with its texts as inflated.
                date = jsonObject.getString("date").toString();
                DratevanLogger.debug("HolidayCalenderAdapter:: getView():: description::" + description);
                description = jsonObject.getString("description").toString();
                // The dd.MM.yyyy text becomes dd/MM/yyyy to match the parser. The parsed date is
                // then printed as a two-digit day, full month name and year, and separately as the
                // full weekday name, in the device's default locale.
                String dateStr=date.replace('.','/');
                DratevanLogger.debug("HolidayCalenderAdapter:: getView()::dateStr::" + dateStr);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date1=sdf.parse(dateStr);
                    SimpleDateFormat  sdf1=new  SimpleDateFormat("dd MMMM yyyy");
                    date_name=sdf1.format(date1);
                    DratevanLogger.debug("HolidayCalenderAdapter:: getView()::date_name" + date_name);

                    SimpleDateFormat sdf11 = new SimpleDateFormat("EEEE");
                    day_name = sdf11.format(date1);
                    DratevanLogger.debug("HolidayCalenderAdapter:: getView()::day_name" + day_name);

                } catch (ParseException e) {
                    // On failure, date_name and day_name keep their earlier values, or stay null
                    // on the first row.
                    e.printStackTrace();
                }
                // A null date_name throws here, and the weekday and description are then skipped.
                tv_holidayDate.setText(date_name.trim());
                DratevanLogger.debug("HolidayCalenderAdapter:: getView():: date_name" + tv_holidayDate.getText());
                tv_holidayDay.setText(day_name.trim());
                DratevanLogger.debug("HolidayCalenderAdapter:: getView()::  day_name" +tv_holidayDay.getText());
                tv_holidayDesc.setText(description.trim());
                DratevanLogger.debug("HolidayCalenderAdapter:: getView()::  description" +tv_holidayDesc.getText());

            }

        } catch (Exception e) {
            // Any failure is printed, and the partly filled row is still returned.
            e.printStackTrace();
        }
        return view;
    }


}

/*
 * Contract for holiday calendar reads: holiday JSON rows by code, the location picker entries, and
 * holiday codes per location; HolidayCalenderFacade forwards each call unchanged.
 */
package com.dratevan.lodha.holidayCalendar.interfaces;

import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderPojo;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IHolidayCalenderFacade {

	public ArrayList<JSONObject> getHolidayDataList(String location);
	public ArrayList<HolidayCalenderPojo> getSpinnerList();
	public ArrayList<String> getHolidayCode(String location);
	public ArrayList<JSONObject> getHolidayDataListForSelectedLocation(String location);
}

/*
 * Data-access contract for the holiday calendar table, matching IHolidayCalenderFacade method for
 * method; HolidayCalenderPersistanceServices implements it with SQL queries returning JSON
 * objects, picker entries or code strings.
 */
package com.dratevan.lodha.holidayCalendar.interfaces;

import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderPojo;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IHolidayCalenderPersistanceServices {

	public ArrayList<JSONObject> getHolidayDataList(String location);
	public ArrayList<HolidayCalenderPojo> getSpinnerList();
	public ArrayList<String> getHolidayCode(String location);
	public ArrayList<JSONObject> getHolidayDataListForSelectedLocation(String location);
}

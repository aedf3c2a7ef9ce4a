/*
 * Reads the local holidayCalendar table with SQL strings built from the caller's value and turns
 * the rows into what the facade hands on: JSON objects from a stored data column, description/date
 * pairs, distinct holiday codes and picker entries. getSpinnerList puts the literal "Select
 * Location" first, and both holiday-data methods treat that same literal as a request for all rows
 * instead of one holidayCode, so the text must match in all three places. Each query runs through
 * the DratevanDBManager built in the constructor, and no other state is kept between calls.
 */
package com.dratevan.lodha.holidayCalendar.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderPersistanceServices;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reads holidayCalendar through DratevanDBManager. Every method catches any exception, prints it,
 * and returns the rows collected so far, never null.
 */
public class HolidayCalenderPersistanceServices implements IHolidayCalenderPersistanceServices {

	private final Context context;

	/**
	 * Created once per instance from the constructor's context and reused by every query method.
	 */
	private IDratevanDBManager databaseManager;

	public HolidayCalenderPersistanceServices(Context argContext) {
		this.context = argContext;
		this.databaseManager = new DratevanDBManager(argContext);
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		// For O'Neil the literal becomes 'O''Neil'; a null value stays null, and string
		// concatenation then puts the text null into the query, so the filter matches 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the parsed data column of each row whose holidayCode equals location, or of every
	 * row when location is "Select Location".
	 */
	@Override
	public ArrayList<JSONObject> getHolidayDataList(String location) {
		ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
		String get_full_holiday_data_list_query = "select * from holidayCalendar ";
		String get_holiday_data_list_query = "select * from holidayCalendar where holidayCode = '" + escapeQuotes(location) + "'";
		try {
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataList():: get_holiday_data_list_query:: " + get_holiday_data_list_query);
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataList():: get_holiday_data_list_query::location:: " + location);

			// Both query strings are built up front, but only the one chosen by the "Select
			// Location" test is executed.
			ArrayList<HashMap<String, Object>> holidayDataList = (location != null && location.equals("Select Location")) ? this.databaseManager.executeQuery(get_full_holiday_data_list_query) : this.databaseManager.executeQuery(get_holiday_data_list_query);

			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataList()::  holidayDataList:: " + holidayDataList);

			for (int i = 0; i < holidayDataList.size(); i++) {
				// Skips null rows and null data; the equals check is true only when the value is
				// an empty String.
				if (holidayDataList.get(i) != null && holidayDataList.get(i).get("data") != null && !holidayDataList.get(i).get("data").equals("")) {
					// A row whose data is not valid JSON throws here, so for rows holding valid,
					// invalid and valid JSON only the first object is returned.
					dataList.add(new JSONObject(holidayDataList.get(i).get("data").toString()));
				}
			}
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataList():: dataList:: " + dataList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Builds the location picker list: the "Select Location" entry first, then one entry per
	 * distinct non-empty holidayCode.
	 */
	@Override
	public ArrayList<HolidayCalenderPojo> getSpinnerList() {
		ArrayList<HolidayCalenderPojo> dataList = new ArrayList<HolidayCalenderPojo>();

		String get_spinner_list_query = "select distinct holidayCode from holidayCalendar ";
		try {
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getSpinnerList()::get_spinner_list_query::" + get_spinner_list_query);

			ArrayList<HashMap<String, Object>> SpinnerDataList = this.databaseManager.executeQuery(get_spinner_list_query);

			DratevanLogger.debug("HolidayCalenderPersistenceService:: getSpinnerList()::SpinnerDataList::" + SpinnerDataList);
			// Added only after the query returns, so a failing query gives an empty list while an
			// empty table gives just this entry; codes A and B yield Select Location, A, B.
			dataList.add(0, new HolidayCalenderPojo("Select Location"));

			for (int i = 0; i < SpinnerDataList.size(); i++) {

				// Null rows and null or empty-string codes get no picker entry.
				if (SpinnerDataList.get(i) != null && SpinnerDataList.get(i).get("holidayCode") != null && !SpinnerDataList.get(i).get("holidayCode").equals("")) {
					String holidayCode = SpinnerDataList.get(i).get("holidayCode").toString();
					dataList.add(new HolidayCalenderPojo(holidayCode));
				}
			}
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getSpinnerList()::dataList::" + dataList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Returns the distinct non-empty holidayCode values whose location column equals location, in
	 * the order the query yields them.
	 */
	@Override
	public ArrayList<String> getHolidayCode(String location) {
		ArrayList<String> dataList = new ArrayList<String>();

		String get_holiday_code_list_query = "select distinct holidayCode from holidayCalendar where location = '" + escapeQuotes(location) + "'";
		try {
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayCode()::get_holiday_code_list_query::" + get_holiday_code_list_query);

			ArrayList<HashMap<String, Object>> holidayCodeDataList = this.databaseManager.executeQuery(get_holiday_code_list_query);

			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayCode()::holidayCodeDataList::" + holidayCodeDataList);

			// A null or empty query result leaves the returned list empty.
			if (holidayCodeDataList != null && holidayCodeDataList.size() > 0) {
				for (int i = 0; i < holidayCodeDataList.size(); i++) {
					if (holidayCodeDataList.get(i).get("holidayCode") != null && !holidayCodeDataList.get(i).get("holidayCode").equals("")) {
						String holidayCodeData = holidayCodeDataList.get(i).get("holidayCode").toString();
						dataList.add(holidayCodeData);
					}
				}

			}

			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayCode()::dataList::" + dataList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Returns one JSON object with description and date keys per distinct pair, for one
	 * holidayCode or, given "Select Location", for the whole table.
	 */
	@Override
	public ArrayList<JSONObject> getHolidayDataListForSelectedLocation(String location) {
		ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
		// The != '' filters drop empty strings and, since a comparison with NULL is never true in
		// SQL, NULL values too.
		String get_full_holiday_data_list_query = "select distinct description,date from holidayCalendar where description !='' and date !=''";

		String get_holiday_data_list_query = "select distinct description,date from holidayCalendar where holidayCode = '" + escapeQuotes(location) + "' and description !='' and date !='' ";
		try {
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataListForSelectedLocation():: get_holiday_data_list_query:: " + get_holiday_data_list_query);
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataListForSelectedLocation():: get_holiday_data_list_query::location:: " + location);

			ArrayList<HashMap<String, Object>> holidayDataList = (location != null && location.equals("Select Location")) ? this.databaseManager.executeQuery(get_full_holiday_data_list_query) : this.databaseManager.executeQuery(get_holiday_data_list_query);

			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataListForSelectedLocation()::  holidayDataList:: " + holidayDataList);

			for (int i = 0; i < holidayDataList.size(); i++) {

				// Defaults stay empty strings, so every non-null row yields both keys even when
				// the Java checks reject a value.
				String description = "";
				String strDate = "";

				if (holidayDataList.get(i) != null) {
					if (holidayDataList.get(i).get("description") != null && !holidayDataList.get(i).get("description").equals("")) {
						description = holidayDataList.get(i).get("description").toString();
					}

					if (holidayDataList.get(i).get("date") != null && !holidayDataList.get(i).get("date").equals("")) {
						strDate = holidayDataList.get(i).get("date").toString();
					}

					// A row with description Holi and a null date becomes an object with
					// description Holi and date set to an empty string.
					JSONObject dataObject = new JSONObject();
					dataObject.put("description", description);
					dataObject.put("date", strDate);
					dataList.add(dataObject);
				}
			}
			DratevanLogger.debug("HolidayCalenderPersistenceService:: getHolidayDataListForSelectedLocation():: dataList:: " + dataList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;
	}
}

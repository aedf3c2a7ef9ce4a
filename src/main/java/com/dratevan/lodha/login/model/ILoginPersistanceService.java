/*
 * Contract for local login data, implemented by DefaultLoginPersistanceService: saving and the
 * offline check, profile fields, the leave and OD dialog decisions, and department and activity
 * lookups.
 */
package com.dratevan.lodha.login.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ILoginPersistanceService {

	public boolean saveDetails(JSONObject userData);

	public boolean isOfflineDetailsAvailable();

	public ArrayList<String> getProfileData();

	public String getUserName();

	public Object getProfileImage();

	public String getLoginFirstName();

	public JSONObject toShowLeaveDialog(String userTableID);

	public boolean toShowOdDialog(String userTableID);

	public JSONObject getUserData();

	public String getLoggedInUserDeptId(String selectedDeptName);

	public JSONArray getLoggedInUserActivityArray();
}

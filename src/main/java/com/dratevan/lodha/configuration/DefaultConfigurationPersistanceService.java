/*
 * Reads configuration entries and leave/OD type rows from the local database through
 * IDratevanDBManager.executeQuery, whose rows are read here as maps from column name to value.
 * Each lookup builds an SQL string, passes string arguments through escapeSql, copies the needed
 * columns into ConfigurationBO or LeaveType objects, logs the count and returns. Any exception is
 * printed and swallowed, so callers get an empty or partly filled list, or an empty string,
 * instead of an error. The constructor sets up the database manager and a
 * DratevanSecurePreferences instance from the given Context.
 */
package com.dratevan.lodha.configuration;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.odleave.model.LeaveType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import dratevan.device.security.DratevanSecurePreferences;

public class DefaultConfigurationPersistanceService implements
		IConfigurationPersistanceService {

	/**
	 * Created in the constructor; every query in this class goes through it.
	 */
	private IDratevanDBManager databaseManager;
	
	
	private DratevanSecurePreferences securePreferences;

	private Context context;

	/**
	 * Configuration rows live in this table; the leave lookups use the leaveODType table, named
	 * inline in their queries.
	 */
	private static final String tableName = "configuration";

	private static final String COLUMN_ID = "id";

	private static final String COLUMN_CONFCODE = "confCode";

	private static final String COLUMN_CONFNAME = "confName";

	private static final String COLUMN_CONFDESC = "confDesc";

	private static final String COLUMN_CONFVALUE = "confValue";

	/**
	 * Column names in leaveODType that the leave-type lookups read.
	 */
	private static final String COLUMN_LEAVE_CODE = "code";
	private static final String COLUMN_LEAVE_TYPE = "type";
	private static final String COLUMN_LEAVE_NAME = "name";
	private static final String COLUMN_VISIBILITY = "visibilityFlag";
	
	public DefaultConfigurationPersistanceService(Context context) {
		this.context = context;
		databaseManager = new DratevanDBManager(context);
		securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "SECURE_PREFERENCES_PASSWORD",true);
	}

	// doubles single quotes so a value cannot break out of an SQL string literal
	private static String escapeSql(String value) {
		// E.g. it's becomes it''s inside the quoted literal. A null argument comes back as null
		// and is concatenated as the text null, so the query then compares against 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public ArrayList<IConfiguration> getDimensionsList(
			String configurationName) {
		// Matches confName exactly against the argument.
		String getDimensionQuery = "SELECT * FROM " + tableName + "  where "
				+ COLUMN_CONFNAME + " = '" + escapeSql(configurationName) + "' ";
		ArrayList<IConfiguration> dimensionList = new ArrayList<IConfiguration>();
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager
					.executeQuery(getDimensionQuery);
			if (resultList != null) {
				for (HashMap<String, Object> configMap : resultList) {

					IConfiguration dimension = new ConfigurationBO();
					// The id is cast to Integer and unboxed. If any row fails a cast or the
					// unboxing, the catch below returns the rows mapped up to that point.
					int id = (Integer) configMap.get(COLUMN_ID);

					String confCode = (String) configMap.get(COLUMN_CONFCODE);

					String confDesc = (String) configMap.get(COLUMN_CONFDESC);

					String confValue = (String) configMap.get(COLUMN_CONFVALUE);

					// The configuration name is not copied onto these objects, so
					// getConfigurationName returns null on them.
					dimension.setConfigurationId(id);
					dimension.setConfigurationCode(confCode);
					dimension.setConfigurationDesc(confDesc);
					dimension.setConfigurationValue(confValue);

					dimensionList.add(dimension);

				}
			}
			DratevanLogger.debug("Lodha","getAllTypeOfDimension--->" + dimensionList.size());
		} catch (Exception e) {

			e.printStackTrace();

		}
		return dimensionList;

	}
	
	public HashSet<String> getAbusiveWordList(){

		// Uses the fixed code AW and takes no caller input.
		String getAbusiveWordsQuery = "SELECT " + COLUMN_CONFVALUE + " FROM "
				+ tableName + " where " + COLUMN_CONFCODE + " = '"
				+ "AW" + "' ";
		HashSet<String> abusiveWordList = new HashSet<String>();
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager
					.executeQuery(getAbusiveWordsQuery);
			String confValue="";
			if (resultList != null) {
				for (HashMap<String, Object> map : resultList) {
					confValue = map.get(COLUMN_CONFVALUE).toString().toLowerCase().replaceAll("\u00A0", "");
					if(!"".equals(confValue))
					abusiveWordList.add(confValue);
				}
			}
			DratevanLogger.debug("Lodha","getAbusiveWordList--->" + abusiveWordList.size());
		} catch (Exception e) {

			e.printStackTrace();

		}
		return abusiveWordList;
	
	}
	
	public String getConfValRemarkSize()
	{
	// The remark size is stored as text under code RM. Only the first matching row is read, and ""
	// is returned when none matches.
	String getSiteQuery = "select "+COLUMN_CONFVALUE+" from configuration where confCode ='RM'";
		String strSize="";
		try{
			 ArrayList<HashMap<String,Object>> resultList = databaseManager.executeQuery(getSiteQuery);
			if(resultList!=null&& resultList.size()>0){
				strSize= (String) resultList.get(0).get(COLUMN_CONFVALUE);
			}
			DratevanLogger.debug("Lodha","confVssalue--->" +strSize);

		}
		catch(Exception e){

			e.printStackTrace();

		}
		return strSize;
	}
	public String getLeaveHistoryViewCount()
	{
		// The same single-value lookup as getConfValRemarkSize, here for code LHV.
		String getLHVQuery ="select "+COLUMN_CONFVALUE+" from configuration where confCode ='LHV'";
			String strSize="";
			try{
				 ArrayList<HashMap<String,Object>> resultList = databaseManager.executeQuery(getLHVQuery);
				if(resultList!=null&& resultList.size()>0){
					strSize= (String) resultList.get(0).get(COLUMN_CONFVALUE);
				}
				DratevanLogger.debug("getLeaveHistoryViewCount","getLeaveHistoryViewCount confValue--->" +strSize);

			}
			catch(Exception e){

				e.printStackTrace();

			}
			return strSize;
	}
	
	public ArrayList<LeaveType> getLeaveType(String configurationName){
		// The argument is compared with visibilityFlag, not with a configuration name: an argument
		// v returns every row whose visibilityFlag equals v.
		String getLeaveTypeQuery = "SELECT * FROM leaveODType where "
				+ COLUMN_VISIBILITY + " = '" + escapeSql(configurationName) + "' ";
		ArrayList<LeaveType> dimensionList = new ArrayList<LeaveType>();
		
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager
					.executeQuery(getLeaveTypeQuery);
			
			if (resultList != null) {
				for (HashMap<String, Object> configMap : resultList) {

					LeaveType leaveType = new LeaveType();
					String leaveCode = (String) configMap.get(COLUMN_LEAVE_CODE);

					String leaveName = (String) configMap.get(COLUMN_LEAVE_NAME);
					String visibility = (String) configMap.get(COLUMN_VISIBILITY);
					// Of the three leave lookups, only this one copies the type column into the
					// LeaveType.
					String strType = (String) configMap.get(COLUMN_LEAVE_TYPE);
					
					leaveType.setLeaveCode(leaveCode);
					leaveType.setLeaveName(leaveName);
					leaveType.setVisibilityFlag(visibility);
					leaveType.setLeaveType(strType);
					
					dimensionList.add(leaveType);

				}
			}
			DratevanLogger.debug("Lodha","getLeaveType--->" + dimensionList.size());
		} catch (Exception e) {

			e.printStackTrace();

		}
	
		return dimensionList;
	};
	
	public ArrayList<LeaveType> getLeaveType(String configurationName,String type){
		// Both filters must match: visibilityFlag equals the first argument and type equals the
		// second. Every returned row has the requested type, and that column is not copied onto
		// the results.
		String getLeaveTypeQuery = "SELECT * FROM leaveODType where "
				+ COLUMN_VISIBILITY + " = '" + escapeSql(configurationName) + "' and " + COLUMN_LEAVE_TYPE + "= '" + escapeSql(type) + "'";
		ArrayList<LeaveType> dimensionList = new ArrayList<LeaveType>();
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager
					.executeQuery(getLeaveTypeQuery);
			if (resultList != null) {
				for (HashMap<String, Object> configMap : resultList) {

					LeaveType leaveType = new LeaveType();
					String leaveCode = (String) configMap.get(COLUMN_LEAVE_CODE);

					String leaveName = (String) configMap.get(COLUMN_LEAVE_NAME);
					String visibility = (String) configMap.get(COLUMN_VISIBILITY);
					
					leaveType.setLeaveCode(leaveCode);
					leaveType.setLeaveName(leaveName);
					leaveType.setVisibilityFlag(visibility);
					
					dimensionList.add(leaveType);

				}
			}
			DratevanLogger.debug("Lodha","getLeaveType--->" + dimensionList.size());
		} catch (Exception e) {

			e.printStackTrace();

		}
	
		return dimensionList;
	}
	@Override
	public ArrayList<LeaveType> getLeaveTypeForFilter(String type) {
		// Filters on type alone, so rows with any visibilityFlag are returned; the interface calls
		// this parameter configurationName.
		String getLeaveTypeQuery = "SELECT * FROM leaveODType where  " + COLUMN_LEAVE_TYPE + "= '" + escapeSql(type) + "'";
	    DratevanLogger.debug("DefaultConfigurationPersistanceService::getLeaveTypeForFilter()::type::"+type);		
		// The logged query holds the escaped argument exactly as sent to the database.
		DratevanLogger.debug("DefaultConfigurationPersistanceService::getLeaveTypeForFilter()::getLeaveTypeQuery::"+getLeaveTypeQuery);	
		ArrayList<LeaveType> dimensionList = new ArrayList<LeaveType>();
		try {

			ArrayList<HashMap<String, Object>> resultList = databaseManager
					.executeQuery(getLeaveTypeQuery);
			if (resultList != null) {
				for (HashMap<String, Object> configMap : resultList) {

					LeaveType leaveType = new LeaveType();
					String leaveCode = (String) configMap.get(COLUMN_LEAVE_CODE);

					String leaveName = (String) configMap.get(COLUMN_LEAVE_NAME);
					String visibility = (String) configMap.get(COLUMN_VISIBILITY);
					
					leaveType.setLeaveCode(leaveCode);
					leaveType.setLeaveName(leaveName);
					leaveType.setVisibilityFlag(visibility);
					
					dimensionList.add(leaveType);

				}
			}
			DratevanLogger.debug("Lodha","DefaultConfigurationPersistanceService::getLeaveTypeForFilter()::getLeaveType--->" + dimensionList.size());
			// Logs the list through its toString.
			DratevanLogger.debug("DefaultConfigurationPersistanceService::getLeaveTypeForFilter()::dimensionList::"+dimensionList);
		} catch (Exception e) {

			e.printStackTrace();

		}
	
		return dimensionList;
	}	
}

/*
 * Reads department, associate, user and configuration rows from a local database through an
 * IDratevanDBManager built from the Android Context. Each query result comes back as a list of
 * column-name-to-value maps, which the methods reduce to a single string, a list of strings or one
 * row map. Most methods share one pattern: build the SQL, execute it, scan the rows skipping null
 * or empty-string values, and catch any exception by printing its stack trace, so callers get ""
 * or an empty list rather than an error. Methods taking many user names bind each name through
 * toArgs and placeholders into an IN clause.
 */
package com.dratevan.lodha.awards.spot.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardPersistanceServices;
import com.dratevan.lodha.common.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the spot-award persistence contract as read-only lookups. No method here writes to
 * the database, and no per-call state is kept on the instance.
 */
public class SpotAwardPersistanceServices implements ISpotAwardPersistanceServices {
	
	private final Context context;
	/**
	 * Every query in this class goes through this manager. It is created once in the constructor
	 * and reused for all later calls.
	 */
	private IDratevanDBManager databaseManager;
	
	/**
	 * Builds the database manager from the given context, so an instance is ready to query as soon
	 * as it is constructed.
	 */
	public SpotAwardPersistanceServices(Context context){
		this.context = context;
		this.databaseManager = new DratevanDBManager(context);
	}
	
	/**
	 * Turns a raw list into bind arguments using String.valueOf, so non-string elements bind as
	 * text. For example, [7, "ana"] becomes {"7","ana"}, and a null element becomes "null". A null
	 * list yields an empty array, so the caller's IN clause gets no placeholders.
	 */
	private static String[] toArgs(ArrayList userName) {
		if (userName == null) {
			return new String[0];
		}
		String[] args = new String[userName.size()];
		for (int i = 0; i < userName.size(); i++) {
			args[i] = String.valueOf(userName.get(i));
		}
		return args;
	}
	
	/**
	 * Produces one "?" per bind argument, separated by commas, for an IN list. For count 3 it
	 * returns "?,?,?", and for count 0 it returns an empty string. Callers pass the length of the
	 * toArgs array so placeholder and argument counts always match.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	@Override
	public ArrayList<String> getDeptDataList() {
		ArrayList<String> dataList = new ArrayList<String>();
		// Selects every column of department rows whose source matches 'A', but only the "data"
		// column of each row is kept below.
		String get_dept_data_query = "select * from department where source like 'A'";
		ArrayList<HashMap<String, Object>> deptDataList;
		try {
			DratevanLogger.debug("SpotAwardPersistanceServices:: getDeptDataList()::get_dept_data_query::" + get_dept_data_query);
			// If the manager returns null, the size() call below throws inside the try, and the
			// method returns an empty list.
			deptDataList = databaseManager.executeQuery(get_dept_data_query);
			DratevanLogger.debug("SpotAwardPersistanceServices:: getDeptDataList()::deptDataList::" + deptDataList);
			
			DratevanLogger.debug("SpotAwardPersistanceServices:: getDeptDataList()::deptDataList.size()::--->" + deptDataList.size());
			
			for(int i=0; i<deptDataList.size(); i++){
				// A row contributes only if the row, its "data" value and that value's string form
				// are all present and non-empty. Surviving values keep the database's row order.
				if(deptDataList.get(i)!= null && deptDataList.get(i).get("data") != null && !deptDataList.get(i).get("data").equals(""))
				dataList.add(deptDataList.get(i).get("data").toString());
			}
			DratevanLogger.debug("SpotAwardPersistanceServices:: getDeptDataList()::dataList::" + dataList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	@Override
	public String getDeptId(String deptName) {
		String deptIdData = "";
		// The name is bound as a parameter rather than concatenated, and only departments with
		// source 'A' are matched.
		String get_dept_id_query = "select id from department where deptName = ? and source = 'A'";
		ArrayList<HashMap<String, Object>> depiIdDataList;
		try {
			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptId()::get_dept_id _query::" + get_dept_id_query);
			depiIdDataList = databaseManager.executeQuery(get_dept_id_query, new String[]{ deptName });
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptId()::depiIdDataList::" + depiIdDataList);
			
			if (depiIdDataList != null && depiIdDataList.size() > 0) {
				// Every qualifying row overwrites the result, so the last row wins. For ids 4 then
				// 9, the method returns "9". If no row has an id, it returns "".
				for (int i = 0; i < depiIdDataList.size(); i++) {
					if (depiIdDataList.get(i).get("id") != null && !depiIdDataList.get(i).get("id").equals("")) {

						deptIdData = depiIdDataList.get(i).get("id").toString();
					}
				}
			}
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptId()::dataList::" + deptIdData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptIdData;
	}
	
	@Override
	public String getDeptName(String deptID) {
		String deptNameData = "";

		// Unlike getDeptId, this lookup has no source filter, so a department id of any source is
		// resolved.
		String get_dept_name_query = "select deptName from department where id  = ?";
		ArrayList<HashMap<String, Object>> deptNameDataList;
		try {
			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptName()::get_dept_name _query::" + get_dept_name_query);
			deptNameDataList = databaseManager.executeQuery(get_dept_name_query, new String[]{ deptID });

			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptName()::deptNameDataList::" + deptNameDataList);

			if (deptNameDataList != null && deptNameDataList.size() > 0) {
				// As in getDeptId, the last row with a non-empty deptName decides the result, and
				// "" means no match or a failure.
				for (int i = 0; i < deptNameDataList.size(); i++) {
					if (deptNameDataList.get(i).get("deptName") != null && !deptNameDataList.get(i).get("deptName").equals("")) {

						deptNameData = deptNameDataList.get(i).get("deptName").toString();
					}
				}
			}

			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptName()::deptNameData::" + deptNameData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return deptNameData;
	}
	
	@Override
	public HashMap<String,Object> getDeptNameForAssociate(String associateName) {
		ArrayList<HashMap<String, Object>> deptNameDataList =  new ArrayList<HashMap<String,Object>>();

		// Looks up the associate's department in the associates table rather than the department
		// table.
		String get_dept_name_query = "select deptName from associates where userName  = ?";

		try {
			DratevanLogger.debug("SpotAwardPersistanceServices::getDeptName()::get_dept_name _query::" + get_dept_name_query);
			deptNameDataList = databaseManager.executeQuery(get_dept_name_query, new String[]{ associateName });

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hands back the first raw row map, keyed by "deptName", or an empty map when nothing
		// matched. Empty values are not filtered here, so callers must check for the key and its
		// content.
		return deptNameDataList.size()>0?deptNameDataList.get(0):new HashMap<String,Object>();
	}
	@Override
	public String getMaxLimit(String deptName){
		String maxLimit = "";
		
		// The department name is matched against confDesc. The per-department limit is therefore a
		// configuration row whose description equals the department name, and its confValue is
		// returned.
		String query = "Select * from configuration where confDesc=?";
		
		try {
			DratevanLogger.info("SpotAwardPersistanceServices getMaxLimit query "+query);
			ArrayList<HashMap<String, Object>>configData = databaseManager.executeQuery(query, new String[]{ deptName });
			DratevanLogger.info("SpotAwardPersistanceServices getMaxLimit configData "+configData);
			if(configData != null && configData.size()>0){
				// The last row with a non-empty confValue wins. If there are no rows or a failure
				// occurs, the result is "".
				for(int i = 0; i<configData.size(); i++){
					if(configData.get(i).get("confValue") != null && !configData.get(i).get("confValue").equals("")){
						maxLimit = configData.get(i).get("confValue").toString();
						DratevanLogger.info("SpotAwardPersistanceServices getMaxLimit maxlimit "+maxLimit);
					}
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxLimit;
	}
	
	@Override
	public String getAssociateName(String userName) {
		String associateNameData = "";
		String firstName = "";
		String lastName = "";
		String deptName = "";

		// All three columns are selected, but only first and last names feed the returned string.
		String get_associate_name_query = "select firstName,lastName,deptName from associates where userName = ?";
		ArrayList<HashMap<String, Object>> associateNameDataList;
		try {
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);
			associateNameDataList = databaseManager.executeQuery(get_associate_name_query, new String[]{ userName });

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);

			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				// firstName and lastName are declared outside the loop, so a row missing one of
				// them keeps the previous row's value. The full name is rebuilt for every row, and
				// the last row decides the result.
				for (int i = 0; i < associateNameDataList.size(); i++) {
					if (associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals("")) {

						firstName = associateNameDataList.get(i).get("firstName").toString();
						DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::firstName::" + firstName);
					}
					if (associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals("")) {

						lastName = associateNameDataList.get(i).get("lastName").toString();
						DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::lastName::" + lastName);
					}
					if(associateNameDataList.get(i).get("deptName") != null && !associateNameDataList.get(i).get("deptName").equals("")){
						
						deptName = associateNameDataList.get(i).get("deptName").toString();
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: "+deptName);
					}

					// The two parts are always joined by a space. Names "Ana" and "" give "Ana ".
					// Only when no row exists does the method return "".
					associateNameData = firstName + " " + lastName;
					DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameData::" + associateNameData);

				}
			}

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameData::" + associateNameData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return associateNameData;
	}
	
	@Override
	public ArrayList getAssociateNamearray(ArrayList userName) {
		String firstName = "";
		String lastName = "";
		ArrayList associateList = new ArrayList();
		try {
			// The bind arguments are built first so the placeholder count and argument count come
			// from the same array.
			String[] userArgs = toArgs(userName);
			// One "?" is added per user name. Three names give "... userName in (?,?,?)". Rows
			// come back in database order, not input order, and a name repeated in the input does
			// not repeat a row.
			String get_associate_name_query = "select firstName,lastName,deptName from associates where userName in (" + placeholders(userArgs.length) + ")";

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);

			ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query, userArgs);

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);

			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				for (int i = 0; i < associateNameDataList.size(); i++) {
					if (associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals("")) {

						firstName = associateNameDataList.get(i).get("firstName").toString();
						DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::firstName::" + firstName);
					}
					if (associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals("")) {

						lastName = associateNameDataList.get(i).get("lastName").toString();
						DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::lastName::" + lastName);
					}

					// This joined string is only logged. What is added to the list is built from
					// the raw row values below.
					String associateNameData = firstName + " " + lastName;
					// A name is added only when both firstName and lastName are present and
					// non-empty. Rows with either part missing are dropped rather than padded, so
					// the list can be shorter than the input.
					if(associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals(""))
						if(associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals(""))
						associateList.add(associateNameDataList.get(i).get("firstName")+" "+associateNameDataList.get(i).get("lastName"));
					DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameData::" + associateNameData);

				}
			}

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameData::" + associateList.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return associateList;
	}
	
	
	@Override
	public ArrayList getAssociateDepartmentName(ArrayList userName){
		ArrayList deptName = new ArrayList();
		try{
			String[] userArgs = toArgs(userName);
			// Returns departments for several associates at once, again binding each name to its
			// own placeholder.
			String get_associate_name_query = "select deptName from associates where userName in ("+placeholders(userArgs.length)+")";
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);
			
			ArrayList<HashMap<String,Object>>associateNameDataList = databaseManager.executeQuery(get_associate_name_query, userArgs);
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);
			
			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				for (int i = 0; i < associateNameDataList.size(); i++) {
					// One entry is added per matching row, so duplicates are kept. Two users in
					// "Sales" give ["Sales","Sales"]. Empty department names are skipped.
					if(associateNameDataList.get(i).get("deptName") != null && !associateNameDataList.get(i).get("deptName").equals("")){
						deptName.add( associateNameDataList.get(i).get("deptName").toString());
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: "+deptName);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: "+deptName);
		return deptName;
	}
	
	@Override
	public ArrayList getDepartmentid(ArrayList userName){
		ArrayList deptId = new ArrayList();
		try{
			String[] userArgs = toArgs(userName);
			// Joins department and associates on department name, keeping only departments with
			// source 'A'. The join condition sits in the WHERE clause, so each matching
			// department-associate pair yields one id.
			String get_associate_name_query = "select d.id from department d join associates a where d.source like 'A' and d.deptName=a.deptName and a.userName in ("+placeholders(userArgs.length)+")";
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);
			
			ArrayList<HashMap<String,Object>>associateNameDataList = databaseManager.executeQuery(get_associate_name_query, userArgs);
			
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);
			
			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				for (int i = 0; i < associateNameDataList.size(); i++) {
					// Ids are returned as strings in row order and may repeat when several
					// requested users share a department.
					if(associateNameDataList.get(i).get("id") != null && !associateNameDataList.get(i).get("id").equals("")){
						deptId.add( associateNameDataList.get(i).get("id").toString());
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: "+deptId);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptId;
	}
	
	@Override
	public ArrayList<String> getAssociateDataForDept(String deptName) {
		
		// Starts as an empty list so the debug line before the query has something to print.
		ArrayList<HashMap<String, Object>> associatesData = new ArrayList<HashMap<String,Object>>();
		ArrayList<String> dataList = new ArrayList<String>();
		
		String associateDataQuery2 = "select * from associates where deptName = ?";
		DratevanLogger.debug("SpotAwardPersistanceServices:: getAssociateDataForDept():: associatesData:: "+ associatesData);
		
		try{
			// If the manager returns null, the size() call below throws inside the try, and the
			// method returns an empty list.
			associatesData = databaseManager.executeQuery(associateDataQuery2, new String[]{ deptName });
			
			DratevanLogger.debug("SpotAwardPersistanceServices:: getAssociateDataForDept():: associatesData:: "+ associatesData);
			for(int i=0; i<associatesData.size(); i++){
				// As in getDeptDataList, only the "data" column of each associates row is kept,
				// skipping null rows and null or empty values.
				if(associatesData.get(i) != null && associatesData.get(i).get("data") != null && !associatesData.get(i).get("data").equals(""))
					dataList.add(associatesData.get(i).get("data").toString());
			}
			
			DratevanLogger.debug("SpotAwardPersistanceServices:: getAssociateDataForDept():: dataList:: "+ dataList);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return dataList;
	}
	
	@Override
	public ArrayList selfDept(ArrayList userName) {
		ArrayList deptName = new ArrayList();
		try {
			String[] userArgs = toArgs(userName);
			// Same shape as getAssociateDepartmentName, but reads the user table instead of
			// associates. This resolves departments for the app's own users rather than for award
			// recipients.
			String get_associate_name_query = "select deptName from user where userName in (" + placeholders(userArgs.length) + ")";

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);

			ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query, userArgs);

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);

			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				for (int i = 0; i < associateNameDataList.size(); i++) {
					if (associateNameDataList.get(i).get("deptName") != null && !associateNameDataList.get(i).get("deptName").equals("")) {
						deptName.add(associateNameDataList.get(i).get("deptName").toString());
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: " + deptName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptName;
	}
	
	@Override
	public String deptnameSelf(String username) {
		String deptName = "";
		try {
			String get_associate_name_query = "select deptName from user where userName = ?";
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);

			ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query, new String[]{ username });

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);

			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				// With several rows for one user name, the last non-empty deptName is returned.
				// The result is "" when nothing matched.
				for (int i = 0; i < associateNameDataList.size(); i++) {
					if (associateNameDataList.get(i).get("deptName") != null && !associateNameDataList.get(i).get("deptName").equals("")) {
						deptName = associateNameDataList.get(i).get("deptName").toString();
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: " + deptName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptName;
	}
	
	@Override
	public String deptname(String userName) {
		String deptName = "";
		try {
			// Single-user counterpart of getAssociateDepartmentName, reading the associates table.
			// deptnameSelf performs the same lookup on the user table.
			String get_associate_name_query = "select deptName from associates where userName = ?";
			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::get_associate_name_query::" + get_associate_name_query);

			ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query, new String[]{ userName });

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::associateNameDataList::" + associateNameDataList);

			if (associateNameDataList != null && associateNameDataList.size() > 0) {
				// The last non-empty deptName across the returned rows becomes the result.
				for (int i = 0; i < associateNameDataList.size(); i++) {
					if (associateNameDataList.get(i).get("deptName") != null && !associateNameDataList.get(i).get("deptName").equals("")) {
						deptName = associateNameDataList.get(i).get("deptName").toString();
						DratevanLogger.info("SpotAwardPersistanceServices::getAssociateEmailId()::deptName:: " + deptName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptName;
	}
	
	@Override
	public String getConfDesc(Long category) {
		String categoryName = "";
		try {
			// The Long id is written into the SQL as a quoted literal instead of a bound argument.
			// Category 12 gives "id='12'", and a null category gives "id='null'", which would be
			// compared as text.
			String getConfName = "select confDesc from configuration where id='" + category + "'";

			ArrayList<HashMap<String, Object>> confName = databaseManager.executeQuery(getConfName);

			if (confName != null && confName.size() > 0) {
				// The last non-empty confDesc wins. If nothing matches, or the query fails, the
				// method returns "".
				for (int i = 0; i < confName.size(); i++) {
					if (confName.get(i).get("confDesc") != null && !confName.get(i).get("confDesc").equals("")) {
						categoryName = confName.get(i).get("confDesc").toString();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryName;
	}
	
	@Override
	public String getConfname(Long category) {
		String categoryName = "";
		try {
			// Same id lookup as getConfDesc but for the name column. The value is then read from
			// each row map under the key "confName".
			String getConfName = "select confname from configuration where id='" + category + "'";
			DratevanLogger.debug("SpotAwardPersistanceServices::getConfname::getConfname::" + getConfName);

			ArrayList<HashMap<String, Object>> confName = databaseManager.executeQuery(getConfName);

			DratevanLogger.debug("SpotAwardPersistanceServices::getAssociateEmailId()::confName::" + confName);

			if (confName != null && confName.size() > 0) {
				for (int i = 0; i < confName.size(); i++) {
					if (confName.get(i).get("confName") != null && !confName.get(i).get("confName").equals("")) {
						categoryName = confName.get(i).get("confName").toString();
						DratevanLogger.info("SpotAwardPersistanceServices::confName()::confName:: " + categoryName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryName;
	}
	
	
	@Override
	public String getConfValue(Long category) {
		String categoryName = "";
		try {
			// Same id lookup as getConfDesc, returning the configuration's value instead of its
			// description.
			String getConfValue = "select confValue from configuration where id='" + category + "'";
			DratevanLogger.debug("SpotAwardPersistanceServices::getConfValue::getConfValue::" + getConfValue);

			ArrayList<HashMap<String, Object>> confName = databaseManager.executeQuery(getConfValue);

			DratevanLogger.debug("SpotAwardPersistanceServices::getConfValue()::confValue::" + confName);

			if (confName != null && confName.size() > 0) {
				// The last row with a non-empty confValue decides the result. The result is ""
				// when the id has no configuration row.
				for (int i = 0; i < confName.size(); i++) {
					if (confName.get(i).get("confValue") != null && !confName.get(i).get("confValue").equals("")) {
						categoryName = confName.get(i).get("confValue").toString();
						DratevanLogger.info("SpotAwardPersistanceServices::getConfValue()::confValue:: " + categoryName);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryName;
	}

}

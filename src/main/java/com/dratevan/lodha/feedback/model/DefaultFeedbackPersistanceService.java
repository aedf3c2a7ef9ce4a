/*
 * Provides the SQL data layer for feedback, notification, check-in/out, leave/OD, location, shift,
 * team calendar and mood meter data. It turns caller arguments into SQL text and runs it through
 * one IDratevanDBManager. The returned rows (lists of column-name maps) become strings, counts,
 * maps or model objects. getInstance hands out one shared object, and every query method except
 * isInitialSync goes through the databaseManager field built in the constructor. The feedback list
 * and count methods share a reporting window: getMonthConfiguration supplies a month count, and
 * getStartDate/getEndDate (or matching inline Calendar code) turn it into epoch-millisecond bounds
 * on createdOn. Many lookups catch exceptions, print the stack trace and return a default or the
 * partial result built so far.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;
import android.util.Log;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.feedback.Adapter.AssociateBO;
import com.dratevan.lodha.home.model.LatLongModel;
import com.dratevan.lodha.notification.model.DateTimeModel;
import com.dratevan.lodha.teamCalendar.model.TeamCaleneder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IFeedbackPersistanceService over a local database. The only instance state is the
 * context, the database manager and the secure preferences, and no query result is cached between
 * calls.
 */
public class DefaultFeedbackPersistanceService implements IFeedbackPersistanceService {

	private static final String teamcalenderTable = "teamcalenderdata";

	private static final String TABLE_DEPARTMENT = "department";

	/**
	 * Used only by getAssocaiteNameFromEmployeeCode; every other query writes the associates table
	 * name directly in its SQL text.
	 */
	private static final String TABLE_ASSOCIATES = "associates";

	/**
	 * The user table read by getUserList, getUserTableId and getEmployeeCode; the last two return
	 * the value from the last row they receive, so they assume the table describes the current
	 * user.
	 */
	private static final String TABLE_USER = "user";

	private static final String TABLE_CONFIG = "configuration";

	private static final String tableName = "feedbacks";

	private static final String COLUMN_DATA = "data";

	private static final String COLUMN_TYPE = "type";

	private static final String COLUMN_CREATED_BY = "createdBy";

	/**
	 * Holds the shared service once getInstance has created it; it stays bound to the Context
	 * passed on that first call.
	 */
	private static IFeedbackPersistanceService instance = null;

	/**
	 * Runs every SQL string this class builds except the sync check in isInitialSync; created once
	 * per instance in the constructor.
	 */
	private IDratevanDBManager databaseManager;

	/**
	 * Read by getSentFeedbacks, getFilterByData and getFilterByHod, which look up the entry stored
	 * under the R.string.user_name key.
	 */
	private DratevanSecurePreferences securePreferences;
	
	/**
	 * Kept so later methods can resolve the R.string.user_name resource into the secure
	 * preferences key.
	 */
	private Context context;

	/**
	 * Creates the database manager before the secure preferences, both from the same context; the
	 * numbered D-----> log lines show which step was reached if construction throws.
	 */
	public DefaultFeedbackPersistanceService(Context context) {
		this.context = context;
		Log.d("D----->" , "1");
		this.databaseManager = new DratevanDBManager(context);
		Log.d("D----->" , "2");
		securePreferences = new DratevanSecurePreferences(context,
				"lodhaPreference", "CHANGE_ME", true);
		Log.d("D----->" , "3");
	}
	
	

	/**
	 * Creates the service on the first call and returns the same object afterwards; the context
	 * argument of later calls has no effect.
	 */
	public static IFeedbackPersistanceService getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultFeedbackPersistanceService(context);
		}

		return instance;
	}

	/**
	 * Counts received feedback of one type by fetching the full rows and taking the list size. An
	 * empty dimensionType skips the query and returns 0, and a null one throws at isEmpty().
	 * Example: three rows with type CONG and fbBifurcation Recieved give 3 for "CONG".
	 */
	public int getCountOfFeedback(String dimensionType)

	{
		DratevanLogger.debug("----------dimensionType ----------" + dimensionType);
		int dimensionCount = 0;
		if (!(dimensionType.isEmpty()) && !(dimensionType.equals(""))) {

			// The fbBifurcation literal 'Recieved' must match the stored text exactly; sent rows
			// live in the same table and are told apart only by this column.
			String strDimensionCount = "select * from feedbacks where type='"
					+ dimensionType + "' and fbBifurcation = 'Recieved'";
			
			DratevanLogger.debug("Feedback","getCountOfFeedback" + strDimensionCount);
			ArrayList<HashMap<String, Object>> dimentionCountlist = this.databaseManager
					.executeQuery(strDimensionCount);
			DratevanLogger.debug("Feedback","getCountOfFeedback--" + dimentionCountlist.size());
			
			dimensionCount = dimentionCountlist.size();

		}
		return dimensionCount;
	}

	/**
	 * Uses the same fetch-and-size approach as getCountOfFeedback, but over every received row
	 * whatever its type, so an empty table gives 0.
	 */
	public int getTotalCountOfFeedback() {
		int dimensionCount = 0;
		
		String strTotalDimensionCount = "select * from feedbacks  where fbBifurcation = 'Recieved'";
		DratevanLogger.debug("Feedback", "getTotalCountOfFeedback" + strTotalDimensionCount);
		ArrayList<HashMap<String, Object>> totalDimentionCountlist = this.databaseManager
				.executeQuery(strTotalDimensionCount);
		
		DratevanLogger.debug("Feedback","getTotalCountOfFeedback--" + totalDimentionCountlist.size());
		dimensionCount = totalDimentionCountlist.size();

		return dimensionCount;
	}

	/**
	 * Returns each distinct type value among received rows, in the order the database returns
	 * them. An empty or missing table result gives an empty list rather than null.
	 */
	public ArrayList<String> getAllTypeOfFeedback() {

		DratevanLogger.debug("Feedback","getAllTypeOfDimension");

		String strDimensionCount = "select DISTINCT(type) from feedbacks  where fbBifurcation = 'Recieved'";
		DratevanLogger.debug("Feedback","getAllTypeOfDimension" + strDimensionCount);

		DratevanLogger.debug("Feedback","getAllTypeOfDimension-->" + databaseManager.executeQuery(strDimensionCount));

		ArrayList<String> dimensionList = new ArrayList<String>();

		String strFeedbackName;
		ArrayList<HashMap<String, Object>> stateCountlist = this.databaseManager
				.executeQuery(strDimensionCount);
		if (stateCountlist != null) {

			Iterator<HashMap<String, Object>> iterator = stateCountlist
					.iterator();
			while (iterator.hasNext()) {
				HashMap<String, Object> stateMap = iterator.next();
				strFeedbackName = (String) stateMap.get("type");
				dimensionList.add(strFeedbackName);
			}
		}
		DratevanLogger.debug("Feedback","getAllTypeOfDimension--->" + dimensionList);
		return dimensionList;
	}

	/**
	 * colmnName is pasted into the SQL as a column identifier and type as the text that column
	 * must equal, so colmnName must name a real column of feedbacks. Example: ("dimensionId", "4",
	 * "STRN") counts received STRN rows whose dimensionId is '4'. An empty type returns 0 without
	 * querying.
	 */
	public int getCountOfDimension(String colmnName, String type,
			String feedbackType)

	{
		int dimensionCount = 0;

		if (!(type.isEmpty()) && !(type.equals(""))) {

			String strDimensionCount = "select * from feedbacks where type= '"
					+ feedbackType + "' AND " + colmnName + "='" + type
					+ "'and fbBifurcation = 'Recieved' ";

			DratevanLogger.info("getCountOfDimension strDimensionCount query : " + strDimensionCount);
			ArrayList<HashMap<String, Object>> dimentionCountlist = this.databaseManager
					.executeQuery(strDimensionCount);
			DratevanLogger.debug("Feedback", "getCountOfDimension--" + dimentionCountlist.size());
			dimensionCount = dimentionCountlist.size();

		}
		return dimensionCount;
	}

	/**
	 * The parameter called type is a column name here, not a feedback type; a row of feedbackType
	 * counts only when that column is not NULL. Example: ("skillId", "ENDO") counts received ENDO
	 * rows that have a skillId.
	 */
	public int getTotalCountOfDimension(String type, String feedbackType) {
		int dimensionCount = 0;
		String strTotalDimensionCount = "select * from feedbacks where type = '"
				+ feedbackType + "' AND " + type + " IS NOT NULL and fbBifurcation = 'Recieved'";
		ArrayList<HashMap<String, Object>> totalDimentionCountlist = this.databaseManager
				.executeQuery(strTotalDimensionCount);
		DratevanLogger.debug("---- inside getTotalCountOfDimension ----" + strTotalDimensionCount
				+ totalDimentionCountlist.size());

		dimensionCount = totalDimentionCountlist.size();

		return dimensionCount;
	}

	/**
	 * Lists the distinct values of column type among received feedbackType rows. A row survives
	 * only if its createdBy matches an associate whose deptName matches a department row with
	 * source 'A'. Feedback from senders missing either link is dropped by the inner joins. Each
	 * value is read back from the row map under the key equal to the type argument.
	 */
	@Override
	public ArrayList<String> getAllTypeOfDimensionAndSkill(String type,
			String feedbackType) {
		
		DratevanLogger.debug("---- inside getAllTypeOfDimensionAndSkill ----");

		String strDimensionCount = "select DISTINCT (" + type
				+ ") from feedbacks f join associates a on f.createdBy = a.id join department d on a.deptName=d.deptName "
				+ " where" + " d.source like 'A'" + " and f.type = '"
				+ feedbackType + "'" + " AND fbBifurcation = 'Recieved' and "
				+ type + " is not null";
		ArrayList<String> dimensionList = new ArrayList<String>();

		DratevanLogger.debug("getAllTypeOfDimensionAndSkill() strDimensionCount : "
				+ strDimensionCount);
		ArrayList<HashMap<String, Object>> dimensionCountlist = this.databaseManager
				.executeQuery(strDimensionCount);
		DratevanLogger.debug("----stateCountlist----" + dimensionCountlist);
		if (dimensionCountlist != null) {
			String strStateName = null;

			Iterator<HashMap<String, Object>> iterator = dimensionCountlist
					.iterator();
			while (iterator.hasNext()) {
				HashMap<String, Object> stateMap = iterator.next();
				strStateName = (String) stateMap.get(type);
				dimensionList.add(strStateName);
			}

		}

		DratevanLogger.debug("Feedback","getAllTypeOfDimension--->" + dimensionList);
		return dimensionList;
	}

	/**
	 * Lists distinct site names over all associates. A failing query is only printed, so the
	 * caller gets an empty or partial list rather than an exception.
	 */
	public ArrayList<String> getSiteList() {
		
		String getSiteQuery = "select DISTINCT siteName from associates";
		ArrayList<String> siteList = new ArrayList<String>();

		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null) {
				String strStateName = null;

				Iterator<HashMap<String, Object>> iterator = resultList
						.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> stateMap = iterator.next();

					strStateName = (String) stateMap.get("siteName");
					siteList.add(strStateName);
				}
			}

			DratevanLogger.debug("Feedback","getAllTypeOfDimension--->" + siteList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return siteList;
	}

	/**
	 * Department names here come from the deptName recorded on associate rows, not from the
	 * department table, so departments with no associates do not appear.
	 */
	public ArrayList<String> getDepartmentList() {
		String getSiteQuery = "select DISTINCT deptName from associates";
		ArrayList<String> departmentList = new ArrayList<String>();

		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null) {
				String strStateName = null;

				Iterator<HashMap<String, Object>> iterator = resultList
						.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> stateMap = iterator.next();

					strStateName = (String) stateMap.get("deptName");
					departmentList.add(strStateName);
				}
			}

			DratevanLogger.debug("Feedback","getAllTypeOfDimension--->" + departmentList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentList;
	}

	/**
	 * Builds a LIKE search. associateName is required and matched as a substring, and rows whose
	 * userName contains appadmin are excluded. Department and site add further substring
	 * conditions only when they are non-null and non-empty. Every value goes through
	 * Utility.escapeCharacter before it is inserted into the SQL text.
	 */
	public List<AssociateBO> getAssociateByFilter(String associateName,
			String department, String site) {
		String getSiteQuery = "select * from associates where name like '%"
				+ Utility.escapeCharacter(associateName) + "%' and userName not like '%appadmin%'";
		if (department != null && !"".equals(department))
		{
			getSiteQuery = getSiteQuery + " AND deptName like '%" + Utility.escapeCharacter(department) + "%'";
		}
		if (site != null && !"".equals(site)) {
			getSiteQuery = getSiteQuery + " AND siteName like '%" + Utility.escapeCharacter(site)
					+ "%' ";
		}
		List<AssociateBO> departmentList = new ArrayList<AssociateBO>();

		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null) {

				Iterator<HashMap<String, Object>> iterator = resultList
						.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> stateMap = iterator.next();
					AssociateBO associateBo = new AssociateBO();
					associateBo.setAssociateName((String) stateMap.get("name"));
					associateBo.setDepartmentName((String) stateMap
							.get("deptName"));
					associateBo.setSite((String) stateMap.get("siteName"));
					// The id column is cast to Integer. If a row returns another type, the
					// ClassCastException is caught below and the method returns the associates
					// already added.
					associateBo.setAssociateId((Integer) stateMap.get("id"));

					departmentList.add(associateBo);
				}
			}

			DratevanLogger.debug("Feedback","getAllTypeOfDimension--->" + departmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentList;
	}

	/**
	 * Searches the department table limited to source 'D' rows, unlike getAssociateByFilter. Each
	 * AssociateBO carries only its departmentName.
	 */
	public List<AssociateBO> getDepartmentByFilter(String department) {
		String getSiteQuery = "select DISTINCT deptName from department where " +
				" source like 'D' and deptName like '%"
				+ Utility.escapeCharacter(department) + "%' ";
		List<AssociateBO> departmentList = new ArrayList<AssociateBO>();

		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null) {

				Iterator<HashMap<String, Object>> iterator = resultList
						.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> stateMap = iterator.next();
					AssociateBO associateBo = new AssociateBO();
					associateBo.setDepartmentName((String) stateMap
							.get("deptName"));

					departmentList.add(associateBo);
				}
			}

			DratevanLogger.debug("Feedback","getAllTypeOfDepartment--->" + departmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentList;
	}

	/**
	 * Returns the id of the first source 'A' department whose name matches exactly, or -1 when
	 * nothing matches or the query fails. The same name can have a different id under source 'D';
	 * see the next method.
	 */
	public int getDepartmentIdByName(String departmentName) {
		String getSiteQuery = "select id from department where " +
				"source like 'A' and deptName ='" + Utility.escapeCharacter(departmentName) + "' ";

		DratevanLogger.debug("Feedback","getDepartmentIdByName(): getSiteQuery : --->"
						+ getSiteQuery);
		int departmentId = -1;
		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null && resultList.size() > 0) {
				departmentId = (Integer) resultList.get(0).get("id");
			}

			DratevanLogger.debug("Feedback","getDepartmentIdByName--->" + departmentId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentId;
	}
	
	/**
	 * Source 'D' counterpart of getDepartmentIdByName, with the same first-row choice and the same
	 * -1 default.
	 */
	public int getDepartmentIdByNameForDepartmentDB(String departmentName) {
		String getSiteQuery = "select id from department where " +
				"source like 'D' and deptName ='" + Utility.escapeCharacter(departmentName) + "' ";

		DratevanLogger.debug("Feedback","getDepartmentIdByName(): getSiteQuery : --->"
						+ getSiteQuery);
		int departmentId = -1;
		try {
			ArrayList<HashMap<String, Object>> resultList = this.databaseManager
					.executeQuery(getSiteQuery);
			if (resultList != null && resultList.size() > 0) {
				departmentId = (Integer) resultList.get(0).get("id");
			}

			DratevanLogger.debug("Feedback","getDepartmentIdByName--->" + departmentId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentId;
	}

	/**
	 * Deletes one feedback row by id and passes back whatever executeUpdate reports. The int is
	 * compared as quoted text in the SQL.
	 */
	@Override
	public boolean deleteFeedback(int id) {
		String deleteFeedbackQuery = "Delete from feedbacks where id = '"+id+"'";
		DratevanLogger.info("DefaultFeedbackPersistenceService deleteFeedback() : type : " + deleteFeedbackQuery);
		boolean deleteFeedback = this.databaseManager.executeUpdate(deleteFeedbackQuery);
		
		return deleteFeedback;
	}

	/**
	 * Loads received feedback of one type as FeedbackBO objects, filtered by filterType/idList and
	 * ordered by sortType. STRN, AFD, CONG and AFDReminder join configuration through dimensionId,
	 * while ENDO joins through skillId. Every query requires the sender's department to have
	 * source 'A'. Ids, remarks and flags come from each row's data JSON, while names, department
	 * and the configuration label come from joined columns.
	 */
	@Override
	public ArrayList<IFeedback> getReceivedFeedbacks(String type, String sortType, String filterType, ArrayList<String> idList ) {
		ArrayList<IFeedback> feedbackList = new ArrayList();
		String query = "";
		
		long startDateMilliseconds;
	    long endDateMilliseconds;
	    
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    // The window bounds are computed for every type, but only the AFDReminder query below uses
	    // them.
	    int monthConfig = this.getMonthConfiguration();
	    String monthConfigString = String.valueOf(monthConfig);
	    	
	    Calendar endDate = Calendar.getInstance();
	    Calendar startDate = (Calendar) endDate.clone();		

	    endDateMilliseconds = endDate.getTimeInMillis();
		dateFormat.format(endDate.getTime());
	    
		if(monthConfigString != null && !monthConfigString.trim().equalsIgnoreCase("")){
	    	
	    	// Calendar.add steps back by calendar months and clamps the day. For example,
	    	// monthConfig 1 applied on the 31st of a 31-day month lands on the last day of the
	    	// shorter month before it.
	    	startDate.add(Calendar.MONTH, -monthConfig);
	    	
	    	dateFormat.format(startDate.getTime());
	    	
	    	startDateMilliseconds = startDate.getTimeInMillis();
	    }else{
	    	
	    	startDate.add(Calendar.MONTH, -6);
	    	dateFormat.format(startDate.getTime());
	    	
	    	startDateMilliseconds = startDate.getTimeInMillis();
	    }
		
		
		// equalsIgnoreCase lets "strn" choose this branch, but the caller's text is what goes into
		// f.type. Stored values must match that exact casing, because SQLite compares text
		// case-sensitively by default.
		if( type.equalsIgnoreCase("STRN") || type.equalsIgnoreCase("AFD") || 
				type.equalsIgnoreCase("CONG") || type.equalsIgnoreCase("AFDReminder"))
		{
			// Only AFDReminder limits createdOn to the window; received STRN, AFD and CONG rows of
			// any age are returned.
			if(type.equalsIgnoreCase("AFDReminder")){
				query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName,f.isAgree,f.isReported,f.isRead from feedbacks f join configuration c on f.dimensionId = c.id "
					+ "join department d on a.deptName = d.deptName join associates a on f.createdBy = a.id  where "
					+ "d.source like 'A' and f.type = '"+type+"' AND fbBifurcation = 'Recieved' AND f.createdOn BETWEEN "+startDateMilliseconds+ " AND "+endDateMilliseconds+"";
			}else{
				query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName,f.isAgree,f.isReported,f.isRead from feedbacks f join configuration c on f.dimensionId = c.id "
							+ "join department d on a.deptName = d.deptName join associates a on f.createdBy = a.id  where "
							+ "d.source like 'A' and f.type = '"+type+"' AND fbBifurcation = 'Recieved'";
			}
			DratevanLogger.info("DefaultFeedbackPersistenceService getReceivedFeedbacks() : query---> : "+query);
			
			// idList is read only when filterType is non-empty. Each id is wrapped in single
			// quotes and followed by a comma, then the last comma is removed. Example: ["3", "7"]
			// becomes '3','7'. An empty idList leaves ids empty, so the IN list gets no values.
			if(filterType != null && !"".equals(filterType)){
				String ids = "";
				if(idList.size() > 0){
					StringBuilder idStr = new StringBuilder();
					for( String id: idList){
						idStr.append("'"+id+"'").append(",");
					}
					ids = idStr.deleteCharAt(idStr.length() - 1).toString();
				}
				// These are separate if statements, but filterType can equal only one of the
				// names, so at most one restriction is appended.
				if(filterType.equalsIgnoreCase("Dept")){
					query = query +" and d.id in ("+ids+")";
				}
				// Hod checks for the marker SELF in idList. When SELF is the only entry, rows must
				// have a hodCode equal to the current employee code plus a fixed domain suffix and
				// the ASSOCIATE category. When it is mixed with ids, rows in those departments or
				// any ASSOCIATE-category row qualify. Without SELF, this acts like the Dept
				// filter.
				if(filterType.equalsIgnoreCase("Hod")){
					// getEmployeeCode runs its own query against the user table each time the Hod
					// filter is applied.
					String empCode = getEmployeeCode() + "@employer.example";
					if(idList.contains("SELF")){
						if(idList.size() == 1){
							query = query +" and hodCode='"+empCode+"' and f.feedbackCategory='ASSOCIATE'";
						}else{
							query = query +" and (d.id in ("+ids+") or f.feedbackCategory='ASSOCIATE')";
						}
					}else{
						query = query +" and d.id in ("+ids+") ";
					}
				}
				if(filterType.equalsIgnoreCase("Dimension")){
					query = query +" and c.id in ("+ids+")";
				}
				if(filterType.equalsIgnoreCase("Associate")){
					query = query +" and a.id in ("+ids+")";
				}
			}
			// Date sorts oldest first, Sender sorts by first name ignoring case, and Dept sorts by
			// department name ignoring case. An unrecognized non-empty sortType adds no ORDER BY.
			// A null or empty sortType orders newest first.
			if(sortType != null && !"".equals(sortType)){
				if(sortType.equalsIgnoreCase("Date")){
					query=query+" order by f.createdOn";
				}else if(sortType.equalsIgnoreCase("Sender")){
					query=query+" order by a.firstName Collate NOCASE";
				}else if(sortType.equalsIgnoreCase("Dept")){
					query=query+" order by d.deptName Collate NOCASE";
				}
			}else {
				query = query+ " order by f.createdOn DESC";
			}
		}else if( type.equalsIgnoreCase("ENDO"))
		{
			// The ENDO query joins configuration on skillId, uses no reporting window and offers
			// no Hod filter, unlike the branch above.
			query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName,f.isAgree,f.isReported,f.isRead from feedbacks f join configuration c on f.skillId = c.id "
					+ "join department d on a.deptName=d.deptName join associates a on f.createdBy = a.id  where "
					+ "d.source like 'A' and f.type = '"+type+"' AND fbBifurcation = 'Recieved'";
			
			if(filterType != null && !"".equals(filterType)){
				String ids = "";
				if(idList.size() > 0){
					StringBuilder idStr = new StringBuilder();
					for( String id: idList){
						idStr.append("'"+id+"'").append(",");
					}
					ids = idStr.deleteCharAt(idStr.length() - 1).toString();
				}
				if(filterType.equalsIgnoreCase("Dept")){
					query = query +" and d.id in ("+ids+")";
				}
				if(filterType.equalsIgnoreCase("Dimension")){
					query = query +" and c.id in ("+ids+")";
				}
				if(filterType.equalsIgnoreCase("Associate")){
					query = query +" and a.id in ("+ids+")";
				}
			}
			if(sortType != null && !"".equals(sortType)){
				if("Date".equalsIgnoreCase(sortType)){
					query=query+" order by f.createdOn ";
				}else if(sortType.equalsIgnoreCase("Sender")){
					query=query+" order by a.firstName Collate NOCASE";
				}else if(sortType.equalsIgnoreCase("Dept")){
					query=query+" order by d.deptName Collate NOCASE";
				}
			}else {
				query = query+ " order by f.createdOn DESC";
			}
		}
		DratevanLogger.debug("Feedback","Query: " + query);
		// When type matches neither branch, query is still the empty string when it is handed to
		// executeQuery.
		ArrayList<HashMap<String, Object>> feedbackDataList = this.databaseManager
				.executeQuery(query);
		// Rows are converted in database order. A JSONException skips only the current row, but a
		// NumberFormatException from deptId or createdOn is not caught here and leaves the method.
		for (int i=0; i<feedbackDataList.size();i++) {
			FeedbackBO feedback = new FeedbackBO();
			
			HashMap<String, Object> dataHashMap = feedbackDataList.get(i);
			String data = (String) dataHashMap.get("data");
			try {
				
				// The data column holds the whole feedback as JSON text. Every key read below is
				// optional, and a missing key leaves that FeedbackBO field at its default.
				JSONObject dataJson = new JSONObject(data);
				
				
				DratevanLogger.info("DefaultFeedbackPersistenceService getReceivedFeedbacks() : dataJson : "+dataJson.toString());
				if (dataJson.has("dimensionId"))
				{
					int dimensionId = dataJson.getInt("dimensionId");
					feedback.setDimensionId(dimensionId);

				}
				if (dataJson.has("id"))
				{
					int feedbackId = dataJson.getInt("id");
					feedback.setId(feedbackId);

				}
				
				if (dataJson.has("deptId"))
				{
					
					// deptId is read from the JSON as a string and converted with
					// Integer.parseInt, so non-numeric text throws NumberFormatException.
					int deptId  = Integer.parseInt( dataJson.getString("deptId"));
					feedback.setDeptId(deptId);
					
				
				}
				if (dataJson.has("congoRemark"))
				{

					String congoRemark = dataJson.getString("congoRemark");
					feedback.setCongoRemark(congoRemark);

				}
				
				// Y or Yes in any letter case marks the feedback anonymous; any other value clears
				// the flag.
				if (dataJson.has("isAnonymous"))
				{

					String isAnonymous = dataJson.getString("isAnonymous");
					if(isAnonymous.equalsIgnoreCase("Y") || isAnonymous.equalsIgnoreCase("Yes")){
						feedback.setIsAnonymous(true);
					}else{
						feedback.setIsAnonymous(false);
					}

				}
				
				if (dataJson.has("feedbackCategory"))
				{

					String feedbackCategory = dataJson.getString("feedbackCategory");
					feedback.setFeedbackCategory(feedbackCategory);

				}
				if (dataJson.has("isAnonymous"))
				{

					String isAnonymous = dataJson.getString("isAnonymous");
					if(isAnonymous.equalsIgnoreCase("Y") || isAnonymous.equalsIgnoreCase("Yes")){
						feedback.setIsAnonymous(true);
					}else{
						feedback.setIsAnonymous(false);
					}

				}
				String skillName = (String) dataHashMap.get("confValue");
				feedback.setSkillName(skillName);
				
				String deptName = (String) dataHashMap.get("deptName");
				feedback.setDeptName(deptName);
				
				String firstName = (String) dataHashMap.get("firstName");
				String lastName = (String) dataHashMap.get("lastName");
				// String concatenation turns a missing first or last name into the word null in
				// the combined name.
				String name = firstName + " " + lastName;
				feedback.setName(name);
				
				if (dataJson.has("wioRemark")) 
				{
					String wioRemark = dataJson.getString("wioRemark");
					feedback.setWioRemark(wioRemark);
				
				}
				
				if (dataJson.has("wcbdbRemark")) 
				{
					String wcbdbRemark = dataJson.getString("wcbdbRemark");
					feedback.setWcbdbRemark(wcbdbRemark);
				
				}
				// createdOn is parsed as a long epoch value and becomes the feedback's display
				// time.
				if (dataJson.has("createdOn")) 
				{
					feedback.setTime(Long.parseLong(dataJson.getString("createdOn")));
				
				}
				
				if (dataJson.has("endoRemark")) 
				{
					String endoRemark = dataJson.getString("endoRemark");
					feedback.setEndoRemark(endoRemark);
				
				}
				
				// isAgree and isReported come from table columns, not from the JSON, so changes
				// made by setIsAgree and setIsReported show up here.
				feedback.setIsAgree((String) dataHashMap.get("isAgree"));
				feedback.setIsReported((String) dataHashMap.get("isReported"));
				
				String isRead = null;	
				isRead = (String) dataHashMap.get("isRead");
				// A null or empty isRead column is reported as F. The getUnread*Count methods
				// count only rows where isRead IS NULL.
				if(isRead == null || "".equals(isRead))
				{
					isRead = "F";
				}
				feedback.setIsRead(isRead);

				feedbackList.add(feedback);

			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		DratevanLogger.info("DefaultFeedbackPersistenceService getReceivedFeedbacks() : feedbackList : "+feedbackList.toString());
		return feedbackList;
	}

	/**
	 * Sent-side counterpart of getReceivedFeedbacks. Associates are joined on feedbackTo, so names
	 * and departments describe the recipient, and recipients whose userName contains appadmin are
	 * excluded. For the four dimension types the department comes from f.deptId and must pair with
	 * the category: source A with ASSOCIATE or GENERAL, or source D with DEPARTMENT. Only
	 * AFDReminder applies the reporting window.
	 */
	@Override
	public ArrayList<IFeedback> getSentFeedbacks(String type, String sortType, String filterType, ArrayList<String> idList ) {
		
		DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ");
		ArrayList<IFeedback> feedbackList = new ArrayList();
		String query = "";
		
		long startDateMilliseconds;
	    long endDateMilliseconds;
	    
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    int monthConfig = this.getMonthConfiguration();
	    String monthConfigString = String.valueOf(monthConfig);
	    DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::monthConfig::"+monthConfig);
	    	
	    Calendar endDate = Calendar.getInstance();
	    Calendar startDate = (Calendar) endDate.clone();		

	    endDateMilliseconds = endDate.getTimeInMillis();
	    String formattedEndDate = dateFormat.format(endDate.getTime());
	    DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::endDate::"+formattedEndDate);
	    DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::endDateMilliseconds::"+endDateMilliseconds);
	    
		if(monthConfigString != null && !monthConfigString.trim().equalsIgnoreCase("")){
	    	
	    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::monthConfig is not null");
	    	
	    	startDate.add(Calendar.MONTH, -monthConfig);
	    	
	    	String formattedStartDate = dateFormat.format(startDate.getTime());
	    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::startDate::"+formattedStartDate);
	    	startDateMilliseconds = startDate.getTimeInMillis();
	    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::startDateMilliseconds::"+startDateMilliseconds);
	    	
	    }else{
	    	
	    	startDate.add(Calendar.MONTH, -6);
	    	String formattedStartDate = dateFormat.format(startDate.getTime());
	    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::startDate::"+formattedStartDate);
	    	startDateMilliseconds = startDate.getTimeInMillis();
	    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getSentFeedbacks()::startDateMilliseconds::"+startDateMilliseconds);
	    }
		
		if (securePreferences.containsKey(context
				.getResources().getString(R.string.user_name))) {
			securePreferences
					.getString(context
							.getResources().getString(R.string.user_name));
			
		}
		
		
		
		if( type.equalsIgnoreCase("STRN") || type.equalsIgnoreCase("AFD") || 
				type.equalsIgnoreCase("CONG") || type.equalsIgnoreCase("AFDReminder"))
		{
			if(type.equalsIgnoreCase("AFDReminder")){
				query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName from feedbacks f join configuration c on f.dimensionId = c.id "
					+ "join department d on f.deptId = d.id join associates a on f.feedbackTo = a.id  where  f.type = '"+type+"' "
					+ "AND fbBifurcation = 'Sent' and a.userName not like '%appadmin%' and "
					+ "((d.source LIKE 'A' AND f.feedbackCategory LIKE 'ASSOCIATE')\n"
					+ "OR\n(d.source LIKE 'D' AND f.feedbackCategory LIKE 'DEPARTMENT') OR (d.source LIKE 'A' AND f.feedbackCategory LIKE 'GENERAL')) "
					+"AND f.createdOn BETWEEN "+startDateMilliseconds+ " AND "+endDateMilliseconds+"";
			} else {
				query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName from feedbacks f join configuration c on f.dimensionId = c.id "
						+ "join department d on f.deptId = d.id join associates a on f.feedbackTo = a.id  where  f.type = '"+type+"' "
						+ "AND fbBifurcation = 'Sent' and a.userName not like '%appadmin%' and "
						+ "((d.source LIKE 'A' AND f.feedbackCategory LIKE 'ASSOCIATE')\n"
						+ "OR\n(d.source LIKE 'D' AND f.feedbackCategory LIKE 'DEPARTMENT') OR (d.source LIKE 'A' AND f.feedbackCategory LIKE 'GENERAL'))";
			
			}
			DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD  query : "+query);

			
			// ids are built the same way as on the received side. Here Hod is a plain
			// department-id filter with no SELF marker handling.
			if(filterType != null && !"".equals(filterType)){
				String ids = "";
				if(idList.size() > 0){
					StringBuilder idStr = new StringBuilder();
					for( String id: idList){
						idStr.append("'"+id+"'").append(",");
					}
					ids = idStr.deleteCharAt(idStr.length() - 1).toString();
				}
				if(filterType.equalsIgnoreCase("Dept")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD ids : "+ids);
					query = query +" and d.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() :STRN AFD  Dept Filter query : "+query);
				}
				if(filterType.equalsIgnoreCase("Dimension")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD ids : "+ids);
					query = query +" and c.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD Dimension Filter query : "+query);
				}
				if(filterType.equalsIgnoreCase("Associate")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD ids : "+ids);
					query = query +" and a.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD Associate Filter query : "+query);
				}
				if(filterType.equalsIgnoreCase("Hod")){
					query = query +" and d.id in ("+ids+")";
				}
				
			}if(sortType != null && !"".equals(sortType)){
				// Sent lists recognize only Date (oldest first) and Dept; Sender or any other
				// non-empty value adds no ORDER BY, while null or empty orders newest first.
				if(sortType.equalsIgnoreCase("Date")){
					query=query+" order by f.createdOn ";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD Sort By Date Query : "+query);
				}else if(sortType.equalsIgnoreCase("Dept")){
					query=query+" order by d.deptName Collate NOCASE";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD Sort By Dept Query : "+query);
				}
			}else {
				query = query+ " order by f.createdOn DESC";
			}
			
		}else if( type.equalsIgnoreCase("ENDO"))
		{
			// Sent ENDO rows join the recipient's department by name rather than by f.deptId and
			// require source 'A'.
			query = "Select f.data,c.confValue,a.deptName,d.id,a.firstName,a.lastName from feedbacks f join configuration c on f.skillId = c.id "
					+ "join department d on a.deptName=d.deptName join associates a on f.feedbackTo = a.id  where  "
					+ "f.type = '"+type+"' AND fbBifurcation = 'Sent' and a.userName not like '%appadmin%' AND d.source = 'A'";
			
			if(filterType != null && !"".equals(filterType)){
				String ids = "";
				if(idList.size() > 0){
					StringBuilder idStr = new StringBuilder();
					for( String id: idList){
						idStr.append("'"+id+"'").append(",");
					}
					ids = idStr.deleteCharAt(idStr.length() - 1).toString();
				}
				if(filterType.equalsIgnoreCase("Dept")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG ids : "+ids);
					query = query +" and d.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() :ENDO CONG  Dept Filter query : "+query);
				}
				if(filterType.equalsIgnoreCase("Dimension")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG ids : "+ids);
					query = query +" and c.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG Dimension Filter query : "+query);
				}
				if(filterType.equalsIgnoreCase("Associate")){
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG ids : "+ids);
					query = query +" and a.id in ("+ids+")";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG Associate Filter query : "+query);
				}
				
			}if(sortType != null && !"".equals(sortType)){
				if(sortType.equalsIgnoreCase("Date")){
					query=query+" order by f.createdOn ";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() :ENDO CONG Sort By Date Query : "+query);
				}else if(sortType.equalsIgnoreCase("Dept")){
					query=query+" order by d.deptName Collate NOCASE";
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ENDO CONG Sort By Dept Query : "+query);
				}
			}else {
				query = query+ " order by f.createdOn DESC";
			}
		}
		
		

		DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : query ---- >"+query);
		ArrayList<HashMap<String, Object>> feedbackDataList = this.databaseManager
				.executeQuery(query);
		if(feedbackDataList != null)
		{
			DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : feedbackDataList  ----> "+feedbackDataList.toString());
			DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : feedbackDataList size ----> "+feedbackDataList.size());
		}
		// Every sent row must carry feedbackCategory in its JSON. getString throws JSONException
		// when the key is absent, and the outer catch drops that row.
		for (int i=0; i<feedbackDataList.size();i++) {
			FeedbackBO feedback = new FeedbackBO();
			
			HashMap<String, Object> dataHashMap = feedbackDataList.get(i);
			String data = (String) dataHashMap.get("data");
			
			try {
				
				JSONObject dataJson = new JSONObject(data);
				DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : dataJson : "+dataJson.toString());
				
				if (dataJson.has("dimensionId"))
				{
					int dimensionId = dataJson.getInt("dimensionId");
					feedback.setDimensionId(dimensionId);

				}if (dataJson.has("id"))
				{
					int feedbackId = dataJson.getInt("id");
					feedback.setId(feedbackId);

				}
				

				
				if (dataJson.has("congoRemark"))
				{

					String congoRemark = dataJson.getString("congoRemark");
					feedback.setCongoRemark(congoRemark);

				}
				
				if (dataJson.has("deptId"))
				{
					String deptId = (String)dataJson.get("deptId");
					feedback.setDeptId(Integer.parseInt(deptId));
				
				}
				
				// scale can be any JSON type and is stored as its string form; an absent scale
				// becomes an empty string, not null.
				if (dataJson.has("scale"))
				{
					feedback.setScale(String.valueOf(dataJson.get("scale")));
				}else
				{
					feedback.setScale("");
				}
				
				String feedbackCategory = dataJson.getString("feedbackCategory");				
				feedback.setFeedbackCategory(feedbackCategory);
				
				String skillName = (String) dataHashMap.get("confValue");
				feedback.setSkillName(skillName);
				
				String deptName = (String) dataHashMap.get("deptName");
				feedback.setDeptName(deptName);
				
				String firstName = (String) dataHashMap.get("firstName");
				String lastName = (String) dataHashMap.get("lastName");
				String name = firstName + " " + lastName;
				feedback.setName(name);
				
				if (dataJson.has("wioRemark")) 
				{
					String wioRemark = dataJson.getString("wioRemark");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : wioRemark : "+wioRemark);
					feedback.setWioRemark(wioRemark);
				
				}
				
				if (dataJson.has("wcbdbRemark")) 
				{
					String wcbdbRemark = dataJson.getString("wcbdbRemark");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : wcbdbRemark : "+wcbdbRemark);
					feedback.setWcbdbRemark(wcbdbRemark);
				
				}
				// The same createdOn text fills both the display time here and the createdOn field
				// set in the try block below.
				if (dataJson.has("createdOn")) 
				{
					String createdOn = dataJson.getString("createdOn");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : createdOn : "+createdOn);
					feedback.setTime(Long.parseLong(createdOn));
				
				}
				
				if (dataJson.has("endoRemark")) 
				{
					String endoRemark = dataJson.getString("endoRemark");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : endoRemark : "+endoRemark);
					feedback.setEndoRemark(endoRemark);
				
				}
				
				try {
					
					if (dataJson.has("createdOn")) 
					{
						feedback.setCreatedOn(Long.parseLong(dataJson.getString("createdOn")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				feedbackList.add(feedback);

			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		return feedbackList;
	}

	/*
	 * Sent feedbacks of the GENERAL category, only built for STRN and AFD types.
	 */
	public ArrayList<IFeedback> getSentFeedbacksGeneral(String type, String sortType, String filterType, ArrayList<String> idList) {
		
		DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : ");
		ArrayList<IFeedback> feedbackListGeneal = new ArrayList();
		
		try {
			String queryForGeneralFeedback  = "";
			// Only STRN and AFD build a query. For any other type the empty string is still
			// executed, and any exception ends the method with the rows built so far.
			if(type.equalsIgnoreCase("STRN") || type.equalsIgnoreCase("AFD"))
			{
				// GENERAL feedback is found by a substring match on the raw JSON text. It matches
				// only when data was serialized as "feedbackCategory":"GENERAL" with no spaces. No
				// department or configuration join is used, so a row needs only a matching
				// recipient associate.
				queryForGeneralFeedback = "Select f.data,a.firstName,a.lastName,f.isRead from feedbacks f join associates a on f.feedbackTo = a.id " +
						" where  f.type = '" + type + "' AND f.data like '%\"feedbackCategory\":\"GENERAL\"%'  AND fbBifurcation = 'Sent' and a.userName not like '%appadmin%' ";
				
				// Only Date is recognized (oldest first). Another non-empty sortType leaves the
				// order to the database, and null or empty orders newest first.
				if(sortType != null && !"".equals(sortType)){
					if(sortType.equalsIgnoreCase("Date")){
						queryForGeneralFeedback=queryForGeneralFeedback+" order by f.createdOn ";
						DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : STRN AFD Sort By Date Query : "+queryForGeneralFeedback);
					}
				}else {
					queryForGeneralFeedback = queryForGeneralFeedback+ " order by f.createdOn DESC";
				}
			}
			ArrayList<HashMap<String, Object>> generalFeedbackDataList = this.databaseManager.executeQuery(queryForGeneralFeedback);
			DratevanLogger.debug("DefaultFeedbackPersistanceService::generalFeedbackDataList::" +generalFeedbackDataList.toString());
			DratevanLogger.debug("DefaultFeedbackPersistanceService::generalFeedbackDataList.size()::" +generalFeedbackDataList.size());
			
			for (int i=0; i<generalFeedbackDataList.size();i++) {
				FeedbackBO feedback = new FeedbackBO();
				
				HashMap<String, Object> dataHashMap = generalFeedbackDataList.get(i);
				String data = (String) dataHashMap.get("data");
				
				// A parse failure on one row is not caught per row; the outer catch stops the loop
				// and returns what was collected.
				JSONObject dataJson = new JSONObject(data);
				DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : dataJson : "+dataJson.toString());
					
				if (dataJson.has("feedbackCategory"))
				{
					String feedbackCategory = dataJson.getString("feedbackCategory");
					feedback.setFeedbackCategory(feedbackCategory);
				
				}
				
				if (dataJson.has("createdOn")) 
				{
					String createdOn = dataJson.getString("createdOn");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : createdOn : "+createdOn);
					feedback.setTime(Long.parseLong(createdOn));
				
				}
				String firstName = (String) dataHashMap.get("firstName");
				String lastName = (String) dataHashMap.get("lastName");
				String name = firstName + " " + lastName;
				
				feedback.setName(name);
				if (dataJson.has("wioRemark")) 
				{
					String wioRemark = dataJson.getString("wioRemark");
					DratevanLogger.info("DefaultFeedbackPersistenceService getSentFeedbacks() : wioRemark : "+wioRemark);
					feedback.setWioRemark(wioRemark);
				}
				
				feedbackListGeneal.add(feedback);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return feedbackListGeneal;
	}

	/**
	 * Counts STRN feedback inside the reporting window. "Received" in any case counts rows whose
	 * sender belongs to a source 'A' department; any other value counts sent rows by recipient,
	 * excluding appadmin userNames. The count(1) value is read as text and parsed. The method
	 * returns 0 when no row comes back or anything throws.
	 */
	@Override
	public int getStrengthCount(String type) {
		
		try{
			String feedbackType = "STRN";
			String query = "";
			
			long startDateMilliseconds;
		    long endDateMilliseconds;
		    
		    int monthConfig = this.getMonthConfiguration();
		    
		    DratevanLogger.debug("DefaultFeedbackPersistanceService::getStrengthCount()::monthConfig::"+monthConfig);
		    	
		    
			// The end bound is read before the start bound, and each comes from its own
			// Calendar.getInstance call inside the helper.
			endDateMilliseconds = this.getEndDate();
			startDateMilliseconds = this.getStartDate(monthConfig);
		    
			
			if(type.equalsIgnoreCase("Received"))
			{
				query = "Select count(1) as count from feedbacks f join configuration c on f.dimensionId = c.id join department d on a.deptName = d.deptName "
						+ "join associates a on f.createdBy = a.id  where "
						+ "d.source like 'A' and f.type = '"+feedbackType+"' AND fbBifurcation = 'Recieved' AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds;
			}
			else
			{
				query = "Select count(1) as count  from feedbacks f join configuration c on f.dimensionId = c.id join department d on a.deptName=d.deptName join associates a on "
					+ "f.feedbackTo = a.id  where d.source like 'A' and f.type = '"+feedbackType+"' AND fbBifurcation = 'Sent' " +
					"AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds+" " +
					"and a.userName not like '%appadmin%' ";
			DratevanLogger.info("DefaultFeedbackPersistenceService getStrengthCount() query : "+query);
			}
			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if(dataRow.size()!=0){
				DratevanLogger.info("DefaultFeedbackPersistenceService getStrengthCount() count  : "+type+"  "+dataRow.get(0).get("count").toString());
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return 0;
	}

	/**
	 * Same structure as getStrengthCount, applied to AFD rows with the same window and the same
	 * Received/other split.
	 */
	@Override
	public int getAFDCount(String type) {
		try {
			String feedbackType = "AFD";
			String query = "";

			long startDateMilliseconds;
			long endDateMilliseconds;

			int monthConfig = this.getMonthConfiguration();
			DratevanLogger
					.debug("DefaultFeedbackPersistanceService::getAFDCount()::monthConfig::"
							+ monthConfig);

			endDateMilliseconds = this.getEndDate();
			startDateMilliseconds = this.getStartDate(monthConfig);

			if (type.equalsIgnoreCase("Received")) {
				query = "Select count(1) as count from feedbacks "
						+ "f join configuration c on f.dimensionId = c.id join department d on a.deptName = d.deptName join associates a on f.createdBy = a.id  where " 
						+"f.type = '"+feedbackType+"' AND fbBifurcation = 'Recieved'AND f.createdOn BETWEEN "+ startDateMilliseconds+ " AND "+endDateMilliseconds+" AND d.source like 'A' ";
			} else {
				query = "Select count(1) as count  from feedbacks f join configuration c on "
						+ "f.dimensionId = c.id join department d on a.deptName=d.deptName join associates a on f.feedbackTo = a.id  where d.source like 'A' and f.type = '"
						+ feedbackType
						+ "' AND fbBifurcation = 'Sent' "
						+ "AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds+" " +
						"and a.userName not like '%appadmin%' ";
			}

			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if (dataRow.size() != 0) {
				DratevanLogger
						.info("DefaultFeedbackPersistenceService getAFDCount() : "
								+ Integer.valueOf(dataRow.get(0).get("count")
										.toString()));
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		return 0;
	}
	
	/**
	 * Returns the data column of every user row as text, in table order. A NULL data value throws
	 * at toString, and the catch then returns the rows read before it.
	 */
	@Override
	public ArrayList<String> getUserList() {
		ArrayList<String> userList = new ArrayList<String>();
		ArrayList<HashMap<String, Object>> dataRow= new ArrayList<HashMap<String, Object>>();

		try {
			final String query = "SELECT data FROM " + TABLE_USER;

			dataRow = this.databaseManager.executeQuery(query);
			DratevanLogger.info("getUserTableId query : " + query);
			
           if(dataRow.size()!=0){
				
				for(int i=0;i< dataRow.size();i++){
				
					userList.add(dataRow.get(i).get("data").toString());
					
				}
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return userList;
		
	}

	/**
	 * CONG counterpart of getStrengthCount, using the dimensionId join, the reporting window and
	 * the same Received/other split.
	 */
	@Override
	public int getCongoMsgCount(String type) {
		try {
			String feedbackType = "CONG";
			String query = "";

			long startDateMilliseconds;
			long endDateMilliseconds;
			
			int monthConfig = this.getMonthConfiguration();
			DratevanLogger
					.debug("DefaultFeedbackPersistanceService::getCongoMsgCount()::monthConfig::"
							+ monthConfig);

			endDateMilliseconds = this.getEndDate();
			startDateMilliseconds = this.getStartDate(monthConfig);

			if (type.equalsIgnoreCase("Received")) {
				query = "Select count(1) as count from feedbacks "
						+ "f join configuration c on f.dimensionId = c.id join department d on a.deptName = d.deptName join associates a on f.createdBy = a.id  where " +
						 " d.source like 'A' and f.type = '"+feedbackType+"' AND fbBifurcation = 'Recieved'AND f.createdOn BETWEEN "+ startDateMilliseconds+ " AND "+endDateMilliseconds+" ";
			} else {
				query = "Select count(1) as count  from feedbacks f join configuration c on "
						+ "f.dimensionId = c.id join department d on a.deptName=d.deptName join associates a on f.feedbackTo = a.id  where d.source like 'A' and f.type = '"
						+ feedbackType
						+ "' AND fbBifurcation = 'Sent'"
						+ "AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds+" " +
						"and a.userName not like '%appadmin%' ";
			}

			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if (dataRow.size() != 0) {
				DratevanLogger
						.info("DefaultFeedbackPersistenceService getCongoMsgCount() : "
								+ Integer.valueOf(dataRow.get(0).get("count")
										.toString()));
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * ENDO counts join configuration on skillId and require department source 'A' on both the
	 * received and the sent side.
	 */
	@Override
	public int getEndoCount(String type) {
		try {
			String feedbackType = "ENDO";
			String query = "";

			long startDateMilliseconds;
			long endDateMilliseconds;
			
			int monthConfig = this.getMonthConfiguration();
			DratevanLogger
					.debug("DefaultFeedbackPersistanceService::getEndoCount()::monthConfig::"
							+ monthConfig);

			endDateMilliseconds = this.getEndDate();
			startDateMilliseconds = this.getStartDate(monthConfig);
			
			if (type.equalsIgnoreCase("Received")) {
				query = "Select count(1) as count from feedbacks f join configuration c on "
						+ "f.skillId = c.id join department d on a.deptName=d.deptName join associates a on f.createdBy = a.id  where f.type = '"
						+ feedbackType
						+ "' AND fbBifurcation = 'Recieved'"
						+ "AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds+" " +
						" " +
						"and d.source = 'A' ";
			} else {
				query = "Select count(1) as count  from feedbacks f join configuration c on "
						+ "f.skillId = c.id join department d on a.deptName=d.deptName join associates a on "
						+ "f.feedbackTo = a.id  where f.type = '"
						+ feedbackType
						+ "' AND fbBifurcation = 'Sent'"
						+ "AND f.createdOn BETWEEN "+startDateMilliseconds+" AND "+endDateMilliseconds+" " +
						"and a.userName not like '%appadmin%'  and d.source = 'A' ";
			}

			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if (dataRow.size() != 0) {
				DratevanLogger
						.info("DefaultFeedbackPersistenceService getEndoCount() : "
								+ Integer.valueOf(dataRow.get(0).get("count")
										.toString()));
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Builds label-to-id maps for the filter choices; the ids are the kind the feedback list
	 * methods accept in idList. Because the result is a HashMap, repeated labels collapse to one
	 * entry holding the last id seen, and iteration order does not follow the query order.
	 */
	@Override
	public HashMap<String, String> getFilterByData(String filterType, String type,String usernameCheck){
		
		if (securePreferences.containsKey(context
				.getResources().getString(R.string.user_name))) {
			securePreferences
					.getString(context
							.getResources().getString(R.string.user_name));
		
		}
		
		HashMap<String, String> filterDataMap = new HashMap<String, String>();
	    String filterQuery="";
	    
		if(filterType.equalsIgnoreCase("Dept"))
		{
			// Dept selects every feedback–department pair, so each department appears once per
			// feedback row and the map collapses the repeats. Source D labels get the ( Department
			// ) suffix and source A labels get ( Associate ), so a name present in both sources
			// yields two entries. Other sources are skipped.
			filterQuery = "Select * from feedbacks f ,department d ";
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() filterQuery : "+filterQuery);
			ArrayList<HashMap<String, Object>> dataList = this.databaseManager.executeQuery(filterQuery);
			for (int i=0; i<dataList.size();i++) {
				
				HashMap<String, Object> dataHashMap = dataList.get(i);
				// toString on a NULL column throws NullPointerException, and nothing in this
				// method catches it.
				String deptName = dataHashMap.get("deptName").toString();
				String source = dataHashMap.get("source").toString();
				String deptId = dataHashMap.get("id").toString();
				if(source.equalsIgnoreCase("D"))
				{
				filterDataMap.put(deptName + " ( Department ) ", deptId);
				}else if(source.equalsIgnoreCase("A"))
				{
					filterDataMap.put(deptName + " ( Associate ) ", deptId);
				}
			}
			
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Dept filterDataMap : "+filterDataMap.toString());
		}else if(filterType.equalsIgnoreCase("Dimension")){
			// STRN and AFD list configuration entries with confCode DM, and ENDO lists those with
			// SK. Any other or null type leaves filterQuery empty, and that empty string is still
			// executed.
			if(type != null)
			{
				if(type.equalsIgnoreCase("STRN") || type.equalsIgnoreCase("AFD"))
				{
					filterQuery = "Select distinct confValue,id from configuration where confCode='DM'";
					DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Dimension "+"STRN AFD"+" filterQuery : "+filterQuery);
				}else if(type.equalsIgnoreCase("ENDO"))
				{
					filterQuery = "Select distinct confValue,id from configuration where confCode='SK'";
					DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Dimension "+"ENDO CONG"+" filterQuery : "+filterQuery);
				}
			}
			ArrayList<HashMap<String, Object>> dataList = this.databaseManager.executeQuery(filterQuery);
			for (int i=0; i<dataList.size();i++) {
				
				HashMap<String, Object> dataHashMap = dataList.get(i);
				String confDesc = dataHashMap.get("confValue").toString();
				String id = dataHashMap.get("id").toString(); 
				filterDataMap.put(confDesc, id);
			}
			
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Dimension filterDataMap : "+filterDataMap.toString());
		}else if(filterType.equalsIgnoreCase("Associate"))
		{
			// Associates are keyed by full name, so two associates sharing a name keep only the id
			// read later.
			filterQuery = "Select distinct firstName,lastName,id from associates";
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Associate filterQuery : "+filterQuery);
			ArrayList<HashMap<String, Object>> dataList = this.databaseManager.executeQuery(filterQuery);
			for (int i=0; i<dataList.size();i++) {
				
				HashMap<String, Object> dataHashMap = dataList.get(i);
				String firstName = dataHashMap.get("firstName").toString();
				String lastName = dataHashMap.get("lastName").toString();
				String name = firstName + " " + lastName;
				String id = dataHashMap.get("id").toString(); 
				filterDataMap.put(name, id);
			}
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Associate filterDataMap : "+filterDataMap.toString());
		}
		
		return filterDataMap;	
	}
	
	/**
	 * Reports an initial sync when the sync table returns no rows or the query fails. It queries
	 * through a new manager built from the passed context, not through the shared field.
	 */
	@Override
	public boolean isInitialSync(Context context) {
		boolean isInitialSync = true;
		try {
			IDratevanDBManager dratevanDBManager = new DratevanDBManager(context);
			String query = "SELECT * FROM sync";
			ArrayList<HashMap<String, Object>> dbResult = dratevanDBManager
					.executeQuery(query);
			if (dbResult != null && dbResult.size() > 0) {
				isInitialSync = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isInitialSync = true;
		}
		return isInitialSync;
	}
	
	/**
	 * feebackId is inserted without quotes, so it must be numeric text. isAgree is stored exactly
	 * as passed.
	 */
	@Override
	public boolean setIsAgree(String feebackId,String isAgree){
		
		String query = "UPDATE feedbacks SET isAgree ='"+isAgree+"' WHERE id ="+feebackId;
		boolean result = this.databaseManager
				.executeUpdate(query);
		
		
		return result;
	}
	
	/**
	 * Writes the whole data JSON and the isReported flag in one statement, so the caller must pass
	 * the complete updated JSON, not just the changed part.
	 */
	@Override
	public boolean setIsReported(String feebackId,String data,String isReported){
		
		String query = "UPDATE feedbacks SET data ='"+data+"' ,isReported ='"+isReported+"' WHERE id ="+feebackId;
		boolean result = this.databaseManager
				.executeUpdate(query);
		
		
		return result;
	}
	/**
	 * The select is passed to executeUpdate and its boolean is returned; the stored isReported
	 * value is not read back.
	 */
	@Override
	public boolean getIsReported(String feedbackId){
		
		String query = "select isReported from feedbacks WHERE id ="+feedbackId;
		boolean result = this.databaseManager
				.executeUpdate(query);
		
		return result;
	}
	
	/**
	 * Stores isRead as given. After this, the row holds a value and no longer counts toward the
	 * getUnread*Count methods, which look only for NULL.
	 */
	@Override
	public boolean setIsRead(int feebackId,String isRead){
		
		String query = "UPDATE feedbacks SET isRead ='"+isRead+"' WHERE id ='"+feebackId+"'";
		boolean result = this.databaseManager
				.executeUpdate(query);
		
		
		return result;
	}

	/**
	 * Unread means isRead IS NULL, across all received STRN rows with no reporting window. A value
	 * of F or empty text therefore is not counted, even though getReceivedFeedbacks shows it as F.
	 */
	@Override
	public int getUnreadStrengthCount() {
		try{
			String type = "STRN";
			String query = "";

			query = "Select count(1) as count from feedbacks where type = '"+type+"' AND fbBifurcation = 'Recieved' AND isRead is null";
		
			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if(dataRow.size()!=0){
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return 0;
	}

	/**
	 * Same unread rule as getUnreadStrengthCount, applied to AFD rows.
	 */
	@Override
	public int getUnreadAFDCount() {
		try{
			String type = "AFD";
			String query = "";

			query = "Select count(1) as count from feedbacks where type = '"+type+"' AND fbBifurcation = 'Recieved' AND isRead is null";
			
			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if(dataRow.size()!=0){
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return 0;
	}

	/**
	 * Same unread rule as getUnreadStrengthCount, applied to CONG rows.
	 */
	@Override
	public int getUnreadCongoMsgCount() {
		try{
			String type = "CONG";
			String query = "";

			query = "Select count(1) as count from feedbacks where type = '"+type+"' AND fbBifurcation = 'Recieved' AND isRead is null";
		
			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if(dataRow.size()!=0){
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return 0;
	}

	/**
	 * Same unread rule as getUnreadStrengthCount, applied to ENDO rows.
	 */
	@Override
	public int getUnreadEndoCount() {
		try{
			String type = "ENDO";
			String query = "";

			query = "Select count(1) as count from feedbacks where type = '"+type+"' AND fbBifurcation = 'Recieved' AND isRead is null";
		
			ArrayList<HashMap<String, Object>> dataRow = this.databaseManager
					.executeQuery(query);
			if(dataRow.size()!=0){
				return Integer.valueOf(dataRow.get(0).get("count").toString());
			}
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return 0;
	}
	
	/**
	 * Returns confValue for a configuration id. It gives an empty string when nothing matches, and
	 * the last row wins if the id repeats.
	 */
	@Override
	public String getMessageValueFromId(String id) {
		String message = "";
		try {
			ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
			final String query = "Select confValue from configuration where id='"+id+"'";
			DratevanLogger.info("getMessageValueFromId query : " + query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					message = dataRow.get(i).get("confValue").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Counts unread notifications whose serverTime is later than date('now','-15 day'), excluding
	 * the Awards and Survey types. SQLite's date() yields UTC YYYY-MM-DD text, and serverTime is
	 * compared against that as stored. The single aggregate value comes back as a string; an empty
	 * string means the query failed.
	 */
	@Override
	public String getFeedBackCount() {
		String count="";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' AND NOT feedbackType IN ('Awards','Survey') ORDER BY serverTime DESC";
			DratevanLogger.info("DefaultFeedbackPersistanceService query "+query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					count=dataRow.get(i).get("value").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Same fifteen-day unread count as getFeedBackCount, with no exclusion by feedbackType.
	 */
	@Override
	public String getNotificationCount() {
		String count="";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' ORDER BY serverTime DESC";
			DratevanLogger.info("DefaultFeedbackPersistanceService query "+query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					count=dataRow.get(i).get("value").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Fifteen-day unread count restricted to the Awards type, returned as text, or empty on
	 * failure.
	 */
	@Override
	public String getCountForAwards() {
		String count="";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' and feedbackType='Awards' ORDER BY serverTime DESC";
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					count=dataRow.get(i).get("value").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Fifteen-day unread count restricted to the Survey type, returned as text, or empty on
	 * failure.
	 */
	@Override
	public String getCountForSurvey() {
		String count="";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' and feedbackType='Survey' ORDER BY serverTime DESC";
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					count=dataRow.get(i).get("value").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/*
	 * Provides the list of department ids of the received feedbacks.
	 */
	@Override
	public ArrayList<String> getAllTypeOfDepartment(String type,String feedbackType) {
		
		DratevanLogger.debug("---- inside getAllTypeOfDepartment ----");

		// Returns the distinct ids, as strings, of source 'A' departments that senders of received
		// feedbackType rows belong to. Only rows where column type is not NULL are considered.
		String strDimensionCount = "select DISTINCT d.id from feedbacks f join associates a on f.createdBy = a.id join department d on a.deptName=d.deptName"
				+ " where" + " d.source like 'A'" + " and f.type = '"
				+ feedbackType + "'" + " AND fbBifurcation = 'Recieved' and "
				+ type + " is not null";
		ArrayList<String> deptList = new ArrayList<String>();

		DratevanLogger.debug("getAllTypeOfDepartment() strDimensionCount : "
				+ strDimensionCount);
		ArrayList<HashMap<String, Object>> dimensionCountlist = this.databaseManager
				.executeQuery(strDimensionCount);
		DratevanLogger.debug("----stateCountlist----" + dimensionCountlist);
		if (dimensionCountlist != null) {
			String strStateName = null;

					for (int i=0; i<dimensionCountlist.size();i++) {
				strStateName = dimensionCountlist.get(i).get("id").toString();
				deptList.add(strStateName);
			}

		}

		DratevanLogger.debug("Feedback","getAllTypeOfDepartment--->" + deptList);
		return deptList;
	}
	
	/*
	 * Provides the count of received feedbacks for a department id.
	 */
	@Override
	public int getCountOfDepartment(String deptId, String type,
			String feedbackType) {
		int dimensionCount = 0;

		// type only guards against empty input and plays no part in the query. Example: ("12",
		// "dimensionId", "STRN") counts received STRN rows whose sender's source 'A' department
		// has id 12.
		if (!(type.isEmpty()) && !(type.equals(""))) {

			String strDepartmentCount = "select * from feedbacks f join associates a on f.createdBy = a.id join department d on a.deptName=d.deptName"
					+ " where" + " d.source like 'A'" + " and f.type = '"
					+ feedbackType + "'" + " AND fbBifurcation = 'Recieved' and d.id='" + deptId + "'";

			DratevanLogger.info("getCountOfDepartment strDimensionCount query : " + strDepartmentCount);
			ArrayList<HashMap<String, Object>> departmentCountlist = this.databaseManager
					.executeQuery(strDepartmentCount);
			DratevanLogger.debug("Feedback", "getCountOfDepartment--" + departmentCountlist.size());
			dimensionCount = departmentCountlist.size();

		}
		return dimensionCount;
	}
	
	/*
	 * Provides the department name for the given id.
	 */
	@Override
	public String getDepartmentValueFromId(String id) {
		
		// The last matching deptName wins. An unknown id or a failed query gives an empty string.
		String department = "";
		try {
			ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
			final String query = "Select deptName from department where id='"+id+"'";
			DratevanLogger.info("getDepartmentValueFromId query : " + query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					department = dataRow.get(i).get("deptName").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return department;
		
	}
	
	/*
	 * Provides the hod code for the given department id.
	 */
	@Override
	public String getHodCode(int deptId) {
			
		// Returns the hodCode of the department with this id, with the last row winning. Empty
		// means no match, a NULL hodCode or a failed query.
		String hodCode = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			final String query = "Select hodCode from department where id='"+deptId+"'";
			DratevanLogger.info("DefaultFeedbackPersistenceService getHodCode() : query : " + query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					hodCode = dataRow.get(i).get("hodCode").toString();
					
				}
			}
			DratevanLogger.info("DefaultFeedbackPersistenceService getHodCode() : hodCode : "+hodCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hodCode;
		
	}
	
	/*
	 * Provides the hod id for the given hod code.
	 */
	@Override
	public int getHodId(String hodCode) {
			
		// hodCode is compared with associates.userName. The result 0, not -1, means no match or a
		// failure.
		int hodId = 0;
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			final String query = "Select id from associates where userName='"+hodCode+"'";
			DratevanLogger.info("DefaultFeedbackPersistenceService getHodId() : query : " + query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					hodId = (Integer)dataRow.get(i).get("id");
				}
			}
			DratevanLogger.info("DefaultFeedbackPersistenceService getHodId() : hodId : "+hodId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hodId;
		
	}
	
	/*
	 * Provides the department name for associate notifications.
	 */
	@Override
	public String getDeptName(int deptId) {
		
		// Same lookup as getDepartmentValueFromId but takes an int id; an empty string means no
		// match.
		String deptName = "";
		try {
			ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
			final String query = "Select deptName from department where id='"+deptId+"'";
			DratevanLogger.info("getDeptName query : " + query);
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					deptName = dataRow.get(i).get("deptName").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deptName;
		
	}

	/**
	 * Converts the device timestamp to year-first text and inserts one checkInOut row with the
	 * data, user, type and that timestamp.
	 */
	@Override
	public boolean addManualCheckInOutDetails(String data, String userTableId, String checkinType,
			String actualDateTimeDevice) {
		
		boolean value = false;
		
		try {
			
			DratevanLogger.info("addManualCheckInOutDetails actualDateTimeDevice : "+actualDateTimeDevice);
			// actualDateTimeDevice must be a date and a time separated by one space, with the date
			// as day.month.year. For example, dd.MM.yyyy HH:mm becomes yyyy.MM.dd HH:mm. Too few
			// parts raise ArrayIndexOutOfBoundsException, the catch absorbs it, and nothing is
			// inserted.
			String[] strArrayOfDateTime = actualDateTimeDevice.split(" ");
			String strDate= strArrayOfDateTime[0];
			DratevanLogger.info("addManualCheckInOutDetails strDate : "+strDate);
			String[] dateArray = strDate.split("\\.");	
			DratevanLogger.info("addManualCheckInOutDetails dateArray : "+dateArray.toString());
			String time= strArrayOfDateTime[1];
			
			String year = dateArray[2];
			String month = dateArray[1];
			String date = dateArray[0];
			DratevanLogger.info("addManualCheckInOutDetails year month date : "+year+" : "+month+" : "+date);
			
			// Stored as year.month.day so the text sorts by date
			String updatedDate = year +"."+month +"."+date +" "+time ;
			DratevanLogger.info("addManualCheckInOutDetails updatedDate : "+updatedDate);
			
			
			// All four values are embedded between single quotes exactly as given; only the date
			// is reordered.
			final String insertQuery = "insert into checkInOut (" + "data, userTableId, checkinType, actualDateTimeDevice" + ")"
					+ "values(" + "'" + data + "'," + "'" + userTableId + "',"
					+ "'" + checkinType + "'," + "'" + updatedDate + "'" + ") ;";
			
			DratevanLogger.info("addManualCheckInOutDetails insertQuery::>"
					+ insertQuery);
			this.databaseManager
					.executeQuery(insertQuery);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
		
	}
	
	/**
	 * The user's latest row by actualDateTimeDevice text order sets the status, and no rows means
	 * "out". Text order matches time order only for the year-first format written by
	 * addManualCheckInOutDetails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String checkInOutStatus(String userTableId) {
		String checkInOutStatus = "out"; 
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		
		try {
			final String query = "SELECT checkinType FROM checkInOut WHERE userTableId ='"+ userTableId +"' order by actualDateTimeDevice desc limit 1";
			dataRow = databaseManager.executeQuery(query);
			
			if(dataRow.size()!=0){
				
				for(int i=0;i< dataRow.size();i++){
					
					checkInOutStatus = (String) dataRow.get(i).get("checkinType");
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return checkInOutStatus;
	}



	/**
	 * Returns the id of the last user row as text, or an empty string when the table is empty or
	 * the query fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getUserTableId() {
		String userTableId = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		
		try {
			final String query = "SELECT id FROM " + TABLE_USER;
			dataRow = this.databaseManager.executeQuery(query);
			DratevanLogger.info("getUserTableId query : " + query);

			if(dataRow.size()!=0){
				
				for(int i=0;i< dataRow.size();i++){
				
					userTableId = dataRow.get(i).get("id").toString();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userTableId;
	}



	/**
	 * Expects responseArray[0] to be an object holding "leave" and "OD" arrays. Each entry is
	 * copied and tagged with type leave or OD. If parsing fails partway, the entries collected
	 * before the failure are still stored below.
	 */
	@Override
	public void addLeaveOdData(JSONArray responseArray) {
		ArrayList<JSONObject> leaveOdJsonList = new ArrayList<JSONObject>();
		
		try{
			
			JSONObject responseJson = new JSONObject(responseArray.get(0).toString());
			
			JSONArray leaveArray = new JSONArray(responseJson.get("leave").toString());
			
			for(int i = 0; i < leaveArray.length(); i++)
			{
				JSONObject leaveDataJson = new JSONObject(leaveArray.get(i).toString());
				
				leaveDataJson.put("type", "leave");
				
				leaveOdJsonList.add(leaveDataJson);
			}
			JSONArray odArray = new JSONArray(responseJson.get("OD").toString());
			
			for(int i = 0; i < odArray.length(); i++)
			{
				JSONObject odDataJson = new JSONObject(odArray.get(i).toString());
				
				odDataJson.put("type", "OD");
				
				leaveOdJsonList.add(odDataJson);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		
		try {
					
		// Rows are keyed by userTableId: an existing row is overwritten and otherwise a new one is
		// inserted. Two entries for the same userTableId leave only the later one; for example, a
		// leave entry followed by an OD entry keeps the OD. A missing key throws JSONException and
		// stops all remaining entries.
		for(int i=0; i < leaveOdJsonList.size(); i++)
		{
			String employeeId = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("employeeId"));
			String userTableId = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("userTableId"));
			String firstName = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("firstName"));
			String lastName = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("lastName"));
			String date = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("date"));
			String type  = Utility.escapeCharacter(leaveOdJsonList.get(i).getString("type"));
			final String query = "SELECT * FROM leaveOd WHERE "
					+ "userTableId ='" + userTableId + "'";
			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() > 0)
			{			
				String updateQuery = "update leaveOd"
						+ " set employeeId='" + employeeId
						+ "',firstName='" + firstName
						+ "',lastName='"
						+ lastName + "',"
						+ "date='"
						+ date
						+ "',type='"
						+ type +"' where "
						+ "userTableId='" + userTableId + "';";

				
				this.databaseManager.executeUpdate(updateQuery);

			}
			else
			{
				final String insertQuery = "insert into leaveOd ("
				+ "employeeId, "
				+ "firstName, "
				+ "lastName, "
				+ "userTableId, "
				+ "type, "
				+ "date )"
				+ "values('" + employeeId + "','"
				+ firstName + "','" + lastName + "',"
				+ "'" + userTableId + "','" + type
				+ "','" + date
				+ "') ;";
			
				this.databaseManager.executeQuery(insertQuery);
			}
		}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns one JSON string per leaveOd row for this employeeId. The date one day back is only
	 * written to the log and does not filter rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<String> getYesterdayLeaveNOd(String employeeId){
		
		DratevanLogger.debug("- In getAllLeaveNOd -");
		
		ArrayList<String> leaveOdList = new ArrayList<String>();
		ArrayList<HashMap<String, Object>> leaveOdListFrmDb = new ArrayList<HashMap<String,Object>>();
		
		 Calendar cal = Calendar.getInstance();
		    cal.add(Calendar.DATE, -1);
		    cal.getTime();
		    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		    dateFormat.format(cal.getTime());
		    
		    DratevanLogger.verbose("-getAllLeaveNOd() - yesterdays date -> "+dateFormat.format(cal.getTime()));
		
		    String query = "select * from leaveOd where employeeId = '"+employeeId+"';";
		    DratevanLogger.debug("getAllLeaveNOd() - query -> "+query);
		    leaveOdListFrmDb = this.databaseManager.executeQuery(query);
		    DratevanLogger.debug("getAllLeaveNOd() - leaveOdListFrmDb ->"+leaveOdListFrmDb);
		    
		    try
		    {
			    if(leaveOdListFrmDb != null)
			    {
				    for(int i = 0; i < leaveOdListFrmDb.size(); i++)
			    	{
						JSONObject dataJson = new JSONObject();
						dataJson.put("employeeId", leaveOdListFrmDb.get(i).get("employeeId"));	
						dataJson.put("userTableId", leaveOdListFrmDb.get(i).get("userTableId"));	
						dataJson.put("firstName", leaveOdListFrmDb.get(i).get("firstName"));	
						dataJson.put("lastName", leaveOdListFrmDb.get(i).get("lastName"));	
						dataJson.put("date", leaveOdListFrmDb.get(i).get("date"));	
						dataJson.put("type", leaveOdListFrmDb.get(i).get("type"));	
						leaveOdList.add(dataJson.toString());

			    	}

			    }
		    }catch (Exception e) {
		    	e.printStackTrace();
			}
			
		
		return leaveOdList;
		
	}

	
	/**
	 * Returns every leaveOd row whose employeeId differs from employeeCode, as JSON strings. The
	 * date three days back is only logged.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<String> getLeaveNOdForAssociates(String employeeCode) {
		ArrayList<String> dataList = new ArrayList<String>();
		ArrayList<HashMap<String, Object>> leaveOdListFrmDb = new ArrayList<HashMap<String,Object>>();
		
		DratevanLogger.debug("- In getAllLeaveNOd -");
		
		 Calendar cal = Calendar.getInstance();
		    cal.add(Calendar.DATE, -3);
		    cal.getTime();
		    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		    dateFormat.format(cal.getTime());
		    
		    DratevanLogger.verbose("-getAllLeaveNOd() - yesterdays date -> "+dateFormat.format(cal.getTime()));
		
		    String query = "select * from leaveOd where employeeId != '"+employeeCode+"';";
		    DratevanLogger.debug("getAllLeaveNOd() - query -> "+query);
		    leaveOdListFrmDb = this.databaseManager.executeQuery(query);
		    DratevanLogger.debug("getAllLeaveNOd() - leaveOdListFrmDb ->"+leaveOdListFrmDb);
		    
		    try
		    {
			    if(leaveOdListFrmDb != null)
			    {
				    for(int i = 0; i < leaveOdListFrmDb.size(); i++)
			    	{
				    	DratevanLogger.debug("getAllLeaveNOd() - leaveOdListFrmDb ->"+leaveOdListFrmDb);
						JSONObject dataJson = new JSONObject();
						dataJson.put("employeeId", leaveOdListFrmDb.get(i).get("employeeId"));	
						dataJson.put("userTableId", leaveOdListFrmDb.get(i).get("userTableId"));	
						dataJson.put("firstName", leaveOdListFrmDb.get(i).get("firstName"));	
						dataJson.put("lastName", leaveOdListFrmDb.get(i).get("lastName"));	
						dataJson.put("date", leaveOdListFrmDb.get(i).get("date"));	
						dataJson.put("type", leaveOdListFrmDb.get(i).get("type"));	
						dataList.add(dataJson.toString());

			    	}

			    }
		    }catch (Exception e) {
		    	e.printStackTrace();
			}			
		return dataList;
	}

	/**
	 * Returns the data of the user's earliest check-in/out row by timestamp text order, or an
	 * empty string when there is none.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getFirstCheckInData(String userTableId){
		
		String firstCheckInData = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();

		try {
			final String query = "SELECT data FROM checkInOut WHERE userTableId ='" + userTableId
					+ "' order by actualDateTimeDevice asc limit 1";

			dataRow = databaseManager.executeQuery(query);

			if (dataRow.size() != 0) {

				for (int i = 0; i < dataRow.size(); i++) {

					firstCheckInData = dataRow.get(i).get("data").toString();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstCheckInData;
	}

	
	/**
	 * First deletes the rows whose actualDateTimeDevice contains currentDate, then deletes every
	 * remaining checkInOut row. When both statements succeed, the table is empty afterwards.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void deleteCheckInOutRecordForPreviousDate(String currentDate) {

		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();

		try {

			final String query = "SELECT * FROM checkInOut WHERE actualDateTimeDevice like'%"
					+ currentDate + "%'";

			dataRow = this.databaseManager.executeQuery(query);
			
			if (dataRow != null && dataRow.size() > 0) {
				
				final String deleteQuery = "delete FROM checkInOut WHERE actualDateTimeDevice like'%"
						+ currentDate + "%'";
				this.databaseManager.executeQuery(deleteQuery);
				
				DratevanLogger.info(
						"DefaultFeedbackPersistanceService : deleteCheckInOutRecordForPreviousDate : " + query);
			}

			
			final String deleteQuery = "delete FROM checkInOut";
			boolean isDeleted = this.databaseManager.executeUpdate(deleteQuery);

			DratevanLogger.info("DefaultFeedbackPersistanceService : isDeleted : "
					+ isDeleted);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Matches associates.code exactly. With several matches, the last one's name is returned, and
	 * no match gives an empty string.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getAssocaiteNameFromEmployeeCode(String employeeCode){
		
		String associtateName  = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		
		try{
				final String query = "SELECT firstName,lastName"
						+ " FROM " + TABLE_ASSOCIATES + " WHERE code='" + employeeCode + "'";

				DratevanLogger.info("getAssocaiteNameFromEmployeeCode query : " + query);

				dataRow = this.databaseManager.executeQuery(query);
				if (dataRow.size() > 0) {
					for (int i = 0; i < dataRow.size(); i++) {
						String firstName = dataRow.get(i).get("firstName").toString();
						String lastName = dataRow.get(i).get("lastName").toString();
						associtateName = firstName + " " + lastName;
					}
				}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return associtateName;
	}
	
	
	
	/**
	 * date must use the stored yyyy.MM.dd form to match as a substring. The method returns the
	 * earliest "in" timestamp on that day for any user, not one chosen user.
	 */
	@Override
	public String getFirstCheckInTimeOfCurrentDay(String date) {
		
		String firstCheckInDate = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			final String query = "SELECT actualDateTimeDevice FROM checkInOut WHERE actualDateTimeDevice like'%" + date + "%' and checkinType='in' order by actualDateTimeDevice asc limit 1";

			dataRow = this.databaseManager.executeQuery(query);
			if (dataRow.size() != 0) {
				for (int i = 0; i < dataRow.size(); i++) {
					firstCheckInDate = dataRow.get(i).get("actualDateTimeDevice").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstCheckInDate;
	}
	
	//checkin checkout details
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<HashMap<String, Object>> getChekInCheckOutDetails() {
		
		// Returns raw rows holding only the data column of every check-in/out record, or an empty
		// list if the query throws.
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try {
			final String query = "SELECT data FROM checkInOut";
			
			dataRow = this.databaseManager.executeQuery(query);
			}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return dataRow;
	}



	/**
	 * Mirror of getFirstCheckInData that takes the latest row by timestamp text order instead of
	 * the earliest.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getLastCheckInData(String userTableId) {
		
		String lastCheckInData = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();

		try {
			final String query = "SELECT data FROM checkInOut WHERE userTableId ='" + userTableId
					+ "' order by actualDateTimeDevice desc limit 1";
			dataRow = this.databaseManager.executeQuery(query);

			if (dataRow.size() != 0) {

				for (int i = 0; i < dataRow.size(); i++) {
					lastCheckInData = dataRow.get(i).get("data").toString();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastCheckInData;
	}



	/**
	 * Builds one LatLongModel per location row whose latitude, longitude, radius and locationName
	 * are non-empty, carrying its MAC address list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<LatLongModel> getLatLongOfDestination() {
		
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		ArrayList<LatLongModel> dataList = new ArrayList<LatLongModel>();

		 try {
			 
			 String latitude;
			 String longitude;
			 String address;
			 int radius = 0;
			 String locationName;
			 ArrayList<String> macAddrList = new ArrayList<String>();
			 
			 
			final String query = "SELECT * FROM lodhaLocationsMaster where " +
			"latitude !='' and longitude !='' and " +
			"radius !='' and locationName !=''";
			
			DratevanLogger.info("getLatLongOfDestination query : " + query);
			
			dataRow = this.databaseManager.executeQuery(query);
			
			if(dataRow != null && dataRow.size() > 0)
			{
				for (int i = 0; i < dataRow.size(); i++)
				{
					latitude = dataRow.get(i).get("latitude").toString();
					longitude = dataRow.get(i).get("longitude").toString();
					address = dataRow.get(i).get("address").toString();
					if(!dataRow.get(i).get("radius").toString().equalsIgnoreCase(""))
					{
						radius = Integer.parseInt(dataRow.get(i).get("radius").toString());
					}
					
					// Rows without their own MAC addresses keep the list of the previous row
					try 
					{
						if(!(dataRow.get(i).get("data") == null || dataRow.get(i).get("data").equals("")))
					{
						JSONObject dataJson = new JSONObject();

						dataJson = new JSONObject(dataRow.get(i).get("data").toString());

						if (dataJson.has("macAddress") && !dataJson.get("macAddress").toString().equals("")) {
							JSONArray dataArray = new JSONArray();

							dataArray = dataJson.getJSONArray("macAddress");

							ArrayList<String> macAddrList1;
							macAddrList1 = new ArrayList<String>();

							// Duplicate MAC strings within one row are dropped and first-seen
							// order is kept; for example, [a, b, a] becomes [a, b].
							for (int k = 0; k < dataArray.length(); k++) {
								if (dataArray.get(k) != null) {
									if (!macAddrList1.contains(dataArray.get(k).toString())) {
										macAddrList1.add(dataArray.get(k).toString());
									}
								}
							}
							// Later rows that carry this list over receive the same ArrayList
							// object, not a copy.
							macAddrList = macAddrList1;

						}
					}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					
					DratevanLogger.debug("getLatLongOfDestination macAddrList : "+macAddrList+" for:: address:: "+address);
					
					// A missing address or locationName column throws. The outer catch then ends
					// the loop and keeps the locations already added.
					locationName = dataRow.get(i).get("locationName").toString();

					dataList.add(new LatLongModel(latitude, longitude, address,radius,locationName,macAddrList)); 
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}



	/**
	 * Returns every substitution row whose date text equals the argument exactly, as a date with
	 * shift start and end; the caller must use the stored format.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<DateTimeModel> getDateTimeForShiftFromSustitution(String date) {
		
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		ArrayList<DateTimeModel> dataList = new ArrayList<DateTimeModel>();

		try {
			final String query = "SELECT * FROM substitutionMaster where date='"+date+"'";
			
			DratevanLogger.info("getLatLongOfDestination query : " + query);
			
			dataRow = this.databaseManager.executeQuery(query);
			
			if(dataRow != null && dataRow.size() > 0)
			{
				for (int i = 0; i < dataRow.size(); i++)
				{
					String date1 = dataRow.get(i).get("date").toString();
					String time = dataRow.get(i).get("shiftStart").toString();
					String endTime = dataRow.get(i).get("shiftEnd").toString();

					dataList.add(new DateTimeModel(date1, time, endTime)); 
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}



	/**
	 * Same as the substitution lookup, but reads the work schedule master table.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<DateTimeModel> getDateTimeForShiftFromWorkSchedule(String date) {
		
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		ArrayList<DateTimeModel> dataList = new ArrayList<DateTimeModel>();

		try {
			final String query = "SELECT * FROM workScheduleMaster where date='"+date+"'";
			
			DratevanLogger.info("getLatLongOfDestination query : " + query);
			
			dataRow = this.databaseManager.executeQuery(query);
			
			if(dataRow != null && dataRow.size() > 0)
			{
				for (int i = 0; i < dataRow.size(); i++)
				{
					String date1 = dataRow.get(i).get("date").toString();
					String time = dataRow.get(i).get("shiftStart").toString();
					String endTime = dataRow.get(i).get("shiftEnd").toString();

					dataList.add(new DateTimeModel(date1, time, endTime)); 
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}



	/**
	 * Reads the SNZ configuration, where the last non-empty confValue wins and 0 means none. A
	 * non-numeric value throws inside the try, leaving the value taken from earlier rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int getSnoozeTime() {
		
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		int snoozeTime = 0;

		try {
			final String query = "SELECT * FROM configuration where confCode ='SNZ'";
			
			DratevanLogger.info("getLatLongOfDestination query : " + query);
			
			dataRow = this.databaseManager.executeQuery(query);
			
			if(dataRow != null && dataRow.size() > 0)
			{
				for (int i = 0; i < dataRow.size(); i++)
				{
					if(!dataRow.get(i).get("confValue").toString().equalsIgnoreCase(""))
					{
						snoozeTime = Integer.parseInt(dataRow.get(i).get("confValue").toString());
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return snoozeTime;
	}



	/**
	 * Inserts into teamcalenderdata_1 with tableData embedded through JSONArray.toString(). It
	 * returns executeUpdate's result, or false if an exception occurs.
	 */
	@Override
	public boolean addToTeamCalenderData(String employeeCode, String employeeName, String designation,JSONArray tableData) {
		boolean isInserted = false;
		
		try {
			String insertQuery = "insert into teamcalenderdata_1"
					+ "(" + "employeeCode,employeeName,designation,teamData) values('" + employeeCode + "','"
					+ employeeName + "','" + designation + "','" + tableData + "');";
			DratevanLogger.info("DefaultFeedbackPersistanceService : addToTeamCalenderData() : insertQuery :", insertQuery);
			
			isInserted = this.databaseManager.executeUpdate(insertQuery);
			
			DratevanLogger.debug("DefaultFeedbackPersistanceService:: addToTeamCalenderData():: isInserted:: "+isInserted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted;
	}



	/**
	 * Clears teamcalenderdata_1 entirely, issuing the delete only after a select shows that rows
	 * exist.
	 */
	@Override
	public void deleteLastMonthData() {
		String selectQuery = "SELECT * FROM teamcalenderdata_1";
		ArrayList<HashMap<String, Object>> data = databaseManager
				.executeQuery(selectQuery);
		if(data.size() > 0){
			String deleteQuery = "delete from teamcalenderdata_1";
			try {
				boolean idDeleted = this.databaseManager
						.executeUpdate(deleteQuery);
				DratevanLogger.info("DefaultFeedbackPersistanceService : deleteLastMonthData() : " + idDeleted);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Returns pages of five rows ordered by the cast employeeCode; the subquery lists the codes of
	 * the first (pageCount-1)*5 rows and excludes them. Example: pageCount 3 skips the first 10
	 * and returns the next 5, while pageCount 1 gives LIMIT 0 and excludes nothing. Rows sharing a
	 * code with a skipped row are excluded too.
	 */
	@Override
	public ArrayList<TeamCaleneder> getTeamCalenderData(int pageCount) {

		ArrayList<TeamCaleneder> dataList = new ArrayList<TeamCaleneder>();
		
		String selectQuery = "SELECT * FROM teamcalenderdata_1 WHERE employeeCode NOT IN"
				+"(SELECT employeeCode FROM teamcalenderdata_1 ORDER BY cast (employeeCode as unsigned)" + 
				"  LIMIT "+(pageCount-1)*5+")" +
				"  ORDER BY cast (employeeCode as unsigned)" + 
				"  LIMIT 5";
				
		ArrayList<HashMap<String, Object>> data = databaseManager.executeQuery(selectQuery);
		DratevanLogger.info("Select Query."+selectQuery);
		DratevanLogger.info("default"+data);
		if(data.size() > 0){
			for(int i=0; i<data.size();i++){
				String employeeCode = data.get(i).get("employeeCode").toString();
				String employeeName = data.get(i).get("employeeName").toString();
				String teamData = data.get(i).get("teamData").toString();
				dataList.add(new TeamCaleneder(employeeCode, employeeName, teamData));
			}
		}
		return dataList;	
	}
	
	/**
	 * Returns every team calendar row so a caller can take its size as the total for paging.
	 */
	public ArrayList<HashMap<String, Object>> returnTotalCount() {
		
		String selectCountQuery = "SELECT * FROM teamcalenderdata_1";
		ArrayList<HashMap<String, Object>> recordCount = databaseManager
				.executeQuery(selectCountQuery);
		DratevanLogger.info("Select Count Query."+selectCountQuery);
		DratevanLogger.info("Select Total Count."+recordCount.size());
		return recordCount;
	}

	
	/**
	 * Returns every feedbacks row, received and sent, with no filter or ordering.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> feedback() {

		String selectCountQuery = "SELECT * FROM feedbacks";
		
		ArrayList<HashMap<String, Object>> recordCount = databaseManager
				.executeQuery(selectCountQuery);
		return recordCount;
	}



	/**
	 * Inserts one mood entry with date and mood embedded as given, and returns executeUpdate's
	 * result or false on an exception.
	 */
	@Override
	public boolean addMoodMeter(String date, String mood) {
		boolean isInserted = false;
		
		try {
			String insertQuery = "insert into moodmeter"
					+ "(date,mood" + 
					") " + "Values ('"
					+ date + "','" + mood + "');";
			DratevanLogger.info("DefaultFeedbackPersistanceService moodmeter query " + insertQuery);
			isInserted = this.databaseManager.executeUpdate(insertQuery);
			DratevanLogger.info("DefaultFeedbackPersistanceService : isInserted " + isInserted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted;
	}



	/**
	 * Returns all mood meter rows as raw maps, or an empty list if the query throws.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<HashMap<String, Object>> getMoodMeterdata() {
		
		ArrayList<HashMap<String, Object>> moodData = new ArrayList<HashMap<String, Object>>();
		
		try {
			
			String query = "SELECT * FROM moodmeter";
			moodData = databaseManager
				.executeQuery(query);
			DratevanLogger.info("DefaultFeedbackPersistanceService : moodData " + moodData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return moodData;
	}



	/**
	 * Deletes every mood meter row; despite the variable name, the result is executeUpdate's
	 * report for the delete.
	 */
	@Override
	public boolean deleteMoodMeter() {
		boolean isInserted = false;
		
		try {
			String insertQuery = "delete from moodmeter";
			
			DratevanLogger.info("DefaultFeedbackPersistanceService moodmeter query " + insertQuery);
			isInserted = this.databaseManager.executeUpdate(insertQuery);
			DratevanLogger.info("DefaultFeedbackPersistanceService : isInserted " + isInserted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInserted;
	}



	/**
	 * Handles only filterType Hod; any other value returns an empty map. It lists distinct
	 * departments referenced by feedback deptId whose hodCode equals userId plus the fixed domain
	 * suffix, mapping name to id.
	 */
	@Override
	public HashMap<String, String> getFilterByHod(String filterType, String type,String usernameCheck, String userId) {
		
		if (securePreferences.containsKey(context
				.getResources().getString(R.string.user_name))) {
			securePreferences
					.getString(context
							.getResources().getString(R.string.user_name));
		
		}
		
		HashMap<String, String> filterDataMap = new HashMap<String, String>();
	    String filterQuery="";
	   
		if(filterType.equalsIgnoreCase("Hod"))
		{
			String s = userId + "@employer.example";
			// associates appears in the FROM list with no join condition; DISTINCT removes the
			// repeated rows this produces.
			filterQuery = "Select distinct d.deptName,d.id from feedbacks f ,department d ,associates a  "
					+ "where f.deptId = d.id and hodCode='"+s+"'";
			
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() filterQuery : "+filterQuery);
			ArrayList<HashMap<String, Object>> dataList = this.databaseManager.executeQuery(filterQuery);
			for (int i=0; i<dataList.size();i++) {
				
				HashMap<String, Object> dataHashMap = dataList.get(i);
				String deptName = dataHashMap.get("deptName").toString();
				String deptId = dataHashMap.get("id").toString();
				filterDataMap.put(deptName, deptId);
			}
			
			DratevanLogger.info("DefaultFeedbackPersistenceService getFilterByData() Dept filterDataMap : "+filterDataMap.toString());
		}

		return filterDataMap;	

	}

	/**
	 * Returns how many department rows have a hodCode equal to userId plus the domain suffix, so a
	 * positive result means the user heads at least one department. An empty userId gives 0.
	 */
	@Override
	public int checkHod(String userId){
		int checkHod = 0;
		int dimensionCount = 0;

		if (!(userId.isEmpty()) && !(userId.equals(""))) {

			String s = userId + "@employer.example";
			String strDimensionCount = "select * from department where hodCode='"
					+ s + "'";
			
					DratevanLogger.debug("Feedback","getCountOfFeedback" + strDimensionCount);
			ArrayList<HashMap<String, Object>> dimentionCountlist = this.databaseManager
					.executeQuery(strDimensionCount);
			DratevanLogger.debug("Feedback","getCountOfFeedback--" + dimentionCountlist.size());
			
			dimensionCount = dimentionCountlist.size();

		}
		checkHod = dimensionCount;
		return checkHod;
	}
	

	/**
	 * Returns the employee code of the last user row, or empty when there is none.
	 * getReceivedFeedbacks uses it to build the Hod filter's hodCode match.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getEmployeeCode() {
		String userTableId = "";
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		
		try {
			final String query = "SELECT employeeCode FROM " + TABLE_USER;
			dataRow = this.databaseManager.executeQuery(query);
			DratevanLogger.info("getUserTableId query : " + query);

			if(dataRow.size()!=0){
				
				for(int i=0;i< dataRow.size();i++){
				
					userTableId = dataRow.get(i).get("employeeCode").toString();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userTableId;
	}

	/**
	 * Reads the MC configuration entry that sets how many months back the reporting window
	 * reaches. The last non-empty value wins, and 0 is the default. A non-numeric value throws
	 * NumberFormatException, which is caught, leaving the earlier value.
	 */
	public int getMonthConfiguration(){
		
		int monthConfig = 0;
		ArrayList<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
		try{
			final String query = "SELECT * FROM configuration where confCode ='MC'";
			
			DratevanLogger.info("getMonthConfiguration query : " + query);
			
			dataRow = this.databaseManager.executeQuery(query);
			
			if(dataRow != null && dataRow.size() > 0)
			{
				for (int i = 0; i < dataRow.size(); i++)
				{
					if(!dataRow.get(i).get("confValue").toString().equalsIgnoreCase(""))
					{
						monthConfig = Integer.parseInt(dataRow.get(i).get("confValue").toString());
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return monthConfig;
	}
	
	/**
	 * Returns the current time in epoch milliseconds as the window's upper bound; the formatted
	 * string is only logged.
	 */
	public long getEndDate(){
		
			long endDateMilliseconds = 0;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar endDate = Calendar.getInstance();
		    endDateMilliseconds = endDate.getTimeInMillis();
		    DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::endDateMilliseconds::"+endDateMilliseconds);
			String formattedEndDate = dateFormat.format(endDate.getTime());
			DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::endDate::"+formattedEndDate);
	    
			return endDateMilliseconds;
	}
	/**
	 * Returns the current time minus monthConfig calendar months, in epoch milliseconds. Calendar
	 * clamps the day, so going back 1 from the 31st into a 30-day month gives the 30th. A negative
	 * monthConfig puts the start in the future.
	 */
	public long getStartDate(int monthConfig){
			
			long startDateMilliseconds=0;

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar endDate = Calendar.getInstance();
			Calendar startDate = (Calendar) endDate.clone();
		    String monthConfigString = String.valueOf(monthConfig);
			if(monthConfigString != null && !monthConfigString.trim().equalsIgnoreCase("")){
		    	
		    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::monthConfig is not null");
		    	
		    	startDate.add(Calendar.MONTH, -monthConfig);
		    	startDateMilliseconds = startDate.getTimeInMillis();
		    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::startDateMilliseconds::"+startDateMilliseconds);
		    	
		    	String formattedStartDate = dateFormat.format(startDate.getTime());
		    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::startDate::"+formattedStartDate);
		    }else{
		    	
		    	startDate.add(Calendar.MONTH, -6);
		    	startDateMilliseconds = startDate.getTimeInMillis();
		    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::startDateMilliseconds::"+startDateMilliseconds);
		    	String formattedStartDate = dateFormat.format(startDate.getTime());
		    	DratevanLogger.debug("DefaultFeedbackPersistanceService::getRecivedfeedback()::startDate::"+formattedStartDate);
		    }
		
			return startDateMilliseconds;
	}
}

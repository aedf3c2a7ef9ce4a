/*
 * Reads and writes leave-history, lookup and feedback data by building SQL text and passing it to
 * a database manager. That manager's executeQuery returns rows as maps from column name to value,
 * and its executeUpdate returns a success flag. Most readers take each row's "data" column and
 * return it as text, parse it as JSON, or pull one field out of it. Both write paths first delete
 * their target rows and then insert one row per input item, so a later read sees only the latest
 * batch. The two count methods turn departmentSpider rows into per-id averages for a "dept" and an
 * "org" view, padded with "0" entries.
 */
package com.dratevan.lodha.odleave.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.odleave.interfaces.ILeavePersistenceService;
import com.dratevan.lodha.odleave.view.LeaveHistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No state is kept between calls except the database manager. Methods that wrap their work in
 * try/catch print failures and return whatever they had built so far. deleteFromLeaveHistory and
 * deleteHistoryFragmentItems have no catch, so their exceptions reach the caller.
 */
public class LeavePersistenceService implements ILeavePersistenceService {
	/**
	 * Built once in the constructor; every query and update in this class goes through this one
	 * object.
	 */
	private IDratevanDBManager databaseManager;
	private final Context context;

	/**
	 * The Context is used only to build the database manager; nothing else here reads it.
	 */
	public LeavePersistenceService(Context context) {
		this.context = context;
		this.databaseManager = new DratevanDBManager(this.context);
	}

	/**
	 * Turns any value into a single-quoted SQL string literal by doubling each embedded quote, so
	 * it's becomes 'it''s'. String.valueOf maps a null reference to the text null, so a null value
	 * is stored as the string 'null' rather than SQL NULL. JSON objects and numbers are stored in
	 * their toString form.
	 */
	private static String sqlLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public boolean deleteFromLeaveHistory(String LeaveId) {
		boolean isDeleted;
		String delete_query = "delete from selfLeaveHistory where id = '"
				+ LeaveId + "'";
		DratevanLogger.debug("LeavePersistenceService:: deleteFromLeaveHistory():: delete_query:: "
				+ delete_query);
		isDeleted = databaseManager.executeUpdate(delete_query);
		DratevanLogger.debug("LeavePersistenceService:: deleteFromLeaveHistory():: isDeleted:: "
				+ isDeleted);

		return isDeleted;
	}

	@Override
	public ArrayList<JSONObject> getLeaveHistoryList(String userId) {
		ArrayList<HashMap<String, Object>> leaveHistoryList;
		ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
		String get_leave_history_list_query = "select * from selfLeaveHistory where userTableId = '"
				+ userId + "'";
		try {
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: get_leave_history_list_query:: "
					+ get_leave_history_list_query);
			leaveHistoryList = databaseManager
					.executeQuery(get_leave_history_list_query);
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: leaveHistoryList:: "
					+ leaveHistoryList);
			// The query has no ORDER BY, so the list follows whatever row order the manager
			// returns.
			for (int i = 0; i < leaveHistoryList.size(); i++) {
				if (leaveHistoryList.get(i) != null
						&& leaveHistoryList.get(i).get("data") != null
						&& !leaveHistoryList.get(i).get("data")
								.equals("")) {
					dataList.add(new JSONObject(leaveHistoryList.get(i)
							.get("data").toString()));
				}
			}
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: dataList:: "
					+ dataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public ArrayList<String> getSubordinatesData() {
		ArrayList<HashMap<String, Object>> subordinatesData = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> dataList = new ArrayList<String>();
		String subordinatesDataQuery = "select * from subordinates";
		DratevanLogger.debug("LeavePersistenceService:: getSubordinatesData():: subordinatesDataQuery:: "
				+ subordinatesDataQuery);
		DratevanLogger.debug("LeavePersistenceService:: getSubordinatesData():: subordinatesData:: "
				+ subordinatesData);
		try {
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: subordinatesDataQuery:: "
					+ subordinatesDataQuery);
			subordinatesData = databaseManager
					.executeQuery(subordinatesDataQuery);
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: leaveHistoryList:: "
					+ subordinatesData);
			for (int i = 0; i < subordinatesData.size(); i++) {
				if (subordinatesData.get(i) != null
						&& subordinatesData.get(i).get("data") != null
						&& !subordinatesData.get(i).get("data")
								.equals("")) {
					dataList.add(subordinatesData.get(i)
							.get("data").toString());

				}
			}
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: dataList:: "
					+ dataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public ArrayList<String> getLeaveStatus() {
		ArrayList<HashMap<String, Object>> leaveStatusData = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> dataList = new ArrayList<String>();
		String leaveStatusDataQuery = "select * from leavestatus";
		DratevanLogger.debug("LeavePersistenceService:: getLeaveStatus():: subordinatesDataQuery:: "
				+ leaveStatusDataQuery);
		DratevanLogger.debug("LeavePersistenceService:: getLeaveStatus():: subordinatesData:: "
				+ leaveStatusData);
		try {
			DratevanLogger.debug("LeavePersistenceService:: getLeaveStatus():: subordinatesDataQuery:: "
					+ leaveStatusDataQuery);
			leaveStatusData = databaseManager.executeQuery(leaveStatusDataQuery);
			DratevanLogger.debug("LeavePersistenceService:: getLeaveStatus():: leaveHistoryList:: "
					+ leaveStatusData);
			for (int i = 0; i < leaveStatusData.size(); i++) {
				if (leaveStatusData.get(i) != null
						&& leaveStatusData.get(i).get("data") != null
						&& !leaveStatusData.get(i).get("data")
						.equals("")) {
					dataList.add(leaveStatusData.get(i)
							.get("data").toString());

				}
			}
			DratevanLogger.debug("LeavePersistenceService:: getLeaveStatus():: dataList:: "
					+ dataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public String getLeaveSubType(String leaveSubTypeCode) {
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		DratevanLogger.debug("LeavePersistenceService:: getLeaveSubType():: leaveSubTypeCode:: "
				+ leaveSubTypeCode);
		String leaveSubTypeQuery = "select name from leaveODType where code = '"
				+ leaveSubTypeCode + "'";
		DratevanLogger.debug("LeavePersistenceService:: getLeaveSubType():: leaveSubTypeQuery:: "
				+ leaveSubTypeQuery);
		String name = "";
		try {
			dataList = databaseManager.executeQuery(leaveSubTypeQuery);
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i) != null && dataList.get(i).get("name") != null) {
					name = dataList.get(i).get("name").toString();
				}
			}
			DratevanLogger.debug("LeavePersistenceService:: getLeaveSubType():: dataList:: "
					+ dataList);
			DratevanLogger.debug("LeavePersistenceService:: getLeaveSubType():: name:: "
					+ name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public boolean addLeaveHistoryData(ArrayList<LeaveHistoryBean> dataList) {
		boolean isInserted = false;
		String insertQuery;
		String deleteQuery = "delete from LeaveHistory";

		try {
			boolean isdeleted = databaseManager.executeUpdate(deleteQuery);
			DratevanLogger.debug("LeavePersistenceService:: addLeaveHistoryData():: isdeleted:: "
					+ isdeleted);
			// A null dataList throws here after the table has already been cleared; the catch then
			// returns false.
			for (int i = 0; i < dataList.size(); i++) {
				String endDateFormate = "";
				String startDateFormat = "";
				// Null entries are skipped and do not change the returned flag.
				if (dataList.get(i) != null) {
					// Reverse the order of the date parts, joined by "."
					String[] temp = dataList.get(i).getstartDate().replace(".", "-").split("-");
					if (temp != null && temp.length >= 3) {
						startDateFormat = temp[2] + "." + temp[1] + "."
								+ temp[0];

					}
					// The end date is reordered the same way for the endDateFormat column; the
					// original startDate and endDate values are also stored unchanged beside the
					// derived ones.
					temp = dataList.get(i).getendDate().replace(".", "-").split("-");
					if (temp != null && temp.length >= 3) {
						endDateFormate = temp[2] + "." + temp[1] + "." + temp[0];
					}

					// The column list and the value list must stay in the same order, twenty
					// entries each. Every value goes through sqlLiteral, so quotes in remarks or
					// names are doubled. The data column holds getDataJson() in string form, which
					// getLeaveHistorySotedBy later parses back into the bean fields.
					insertQuery = "insert into LeaveHistory(data,action,country,endDate,startDate,"
							+ "managerCode,remarks,requestId,status,type,subType,userName,userTableId,version,"
							+ "startDateFormat,endDateFormat,employeeCode,days,firstName,lastName)" +
							" values(" +
							sqlLiteral(dataList.get(i).getDataJson()) + "," +
							sqlLiteral(dataList.get(i).getAction()) + "," +
							sqlLiteral(dataList.get(i).getCountry()) + "," +
							sqlLiteral(dataList.get(i).getendDate()) + "," +
							sqlLiteral(dataList.get(i).getstartDate()) + "," +
							sqlLiteral(dataList.get(i).getManagerCode()) + "," +
							sqlLiteral(dataList.get(i).getRemarks()) + "," +
							sqlLiteral(dataList.get(i).getRequestId()) + "," +
							sqlLiteral(dataList.get(i).getStatus()) + "," +
							sqlLiteral(dataList.get(i).getType()) + "," +
							sqlLiteral(dataList.get(i).getSubType()) + "," +
							sqlLiteral(dataList.get(i).getUserName()) + "," +
							sqlLiteral(dataList.get(i).getUserTableId())
							+ "," +
							sqlLiteral(dataList.get(i).getVersion()) + "," +
							sqlLiteral(startDateFormat) + "," +
							sqlLiteral(endDateFormate) + "," +
							sqlLiteral(dataList.get(i).getEmployeeCode()) + "," +
							sqlLiteral(dataList.get(i).getDays()) + "," +
							sqlLiteral(dataList.get(i).getFirstName()) + "," +
							sqlLiteral(dataList.get(i).getLastName()) +

							")";

					DratevanLogger.debug("LeavePersistenceService:: addLeaveHistoryData():: insertQuery:: "
							+ insertQuery);
					isInserted = databaseManager.executeUpdate(insertQuery);
					DratevanLogger.debug("LeavePersistenceService:: addLeaveHistoryData():: isInserted:: "
							+ isInserted);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isInserted;
	}

	@Override
	public boolean deleteHistoryFragmentItems(String id) {
		String deleteHistoryFragmentQuery = "Delete from LeaveHistory where requestId = '" + id + "'";

		DratevanLogger.info("LeavePersistenceService::deleteHistoryFragmentItems()::deleteHistoryFragmentQuery :: "
				+ deleteHistoryFragmentQuery);
		boolean deleteHistoryFragment = databaseManager
				.executeUpdate(deleteHistoryFragmentQuery);
		DratevanLogger.debug("LeavePersistenceService::deleteHistoryFragmentItems()::deleteHistoryFragment::"
				+ deleteHistoryFragment);
		return deleteHistoryFragment;
	}

	@Override
	public ArrayList<LeaveHistoryBean> getLeaveHistorySotedBy(String value,
															  String ascDesc) {
		ArrayList<HashMap<String, Object>> dataMapList;
		ArrayList<LeaveHistoryBean> dataList = new ArrayList<LeaveHistoryBean>();
		JSONObject dataJson = new JSONObject();
		String sortQuery = "", startDate = "", endDate = "", type = "", userTableId = "", userName = "", requestId = "", subType = "",
				startTime = "", endTime = "", remarks = "", managerCode = "", country = "", version = "", status = "", action = "", employeeCode = "", days = "", firstName = "", lastName = "";
		if (ascDesc.equals("desc")) {
			// With value "subType" the text becomes "order by (select name from leaveODType where
			// code = subType) desc", ordering by the result of that subquery rather than by the
			// subType text itself.
			if (value.equals("subType")) {
				sortQuery = "select * from LeaveHistory order by"
						+ " (select name from leaveODType where code = " + value
						+ ") desc";
			} else {
				sortQuery = "select * from LeaveHistory order by "
						+ value + " desc";
			}

		} else {
			if (value.equals("subType")) {
				sortQuery = "select * from LeaveHistory order by"
						+ " (select name from leaveODType where code = " + value
						+ ") asc";
			} else {
				sortQuery = "select * from LeaveHistory order by " + value
						+ " asc";
			}
		}
		DratevanLogger.debug("LeavePersistenceService:: getLeaveHistorySotedBy():: sortQuery:: "
				+ sortQuery);
		try {
			dataMapList = databaseManager.executeQuery(sortQuery);
			DratevanLogger.debug("LeavePersistenceService:: getLeaveHistorySotedBy():: dataMapList:: "
					+ dataMapList);
			// Rows with null or empty data are skipped. The two try blocks sit inside the loop, so
			// a row whose data is not valid JSON, or whose field read throws, is skipped and the
			// loop moves on to the next row, unlike the readers above.
			for (int i = 0; i < dataMapList.size(); i++) {
				if (dataMapList.get(i) != null
						&& dataMapList.get(i).get("data") != null
						&& !dataMapList.get(i).get("data").equals("")) {
					try {
						dataJson = new JSONObject(dataMapList.get(i)
								.get("data").toString());
						// Every field is reset per row; without this, a key missing from the
						// current JSON would keep the value from the previous row.
						startDate = endDate = type = userTableId = userName = requestId = subType = startTime = endTime = remarks = managerCode = country = version = status = action = employeeCode = days = firstName = lastName = "";
						try {
							// Keys absent from the JSON stay "", so each bean receives nineteen
							// strings plus the parsed object even for sparse data.
							if (dataJson.has("userTableId")) {
								userTableId = dataJson.get("userTableId").toString();
							}
							if (dataJson.has("userName")) {
								userName = dataJson.get("userName").toString();
							}
							if (dataJson.has("requestId")) {
								requestId = dataJson.get("requestId").toString();
							}
							if (dataJson.has("type")) {
								type = dataJson.get("type").toString();
							}
							if (dataJson.has("subType")) {
								subType = dataJson.get("subType").toString();
							}
							if (dataJson.has("startDate")) {
								startDate = dataJson.get("startDate").toString();

							}
							if (dataJson.has("endDate")) {
								endDate = dataJson.get("endDate").toString();

							}
							if (dataJson.has("startTime")) {
								startTime = dataJson.get("startTime").toString();

							}
							if (dataJson.has("endTime")) {
								endTime = dataJson.get("endTime").toString();
							}
							if (dataJson.has("remarks")) {
								remarks = dataJson.get("remarks").toString();

							}
							if (dataJson.has("managerCode")) {
								managerCode = dataJson.get("managerCode").toString();

							}
							if (dataJson.has("country")) {
								country = dataJson.get("country").toString();

							}
							if (dataJson.has("version")) {
								version = dataJson.get("version").toString();

							}
							if (dataJson.has("status")) {
								status = dataJson.get("status").toString();

							}
							if (dataJson.has("action")) {
								action = dataJson.get("action").toString();

							}

							if (dataJson.has("employeeCode")) {
								employeeCode = dataJson.getString("employeeCode");

							}
							if (dataJson.has("days")) {
								days = dataJson.getString("days");

							}
							if (dataJson.has("firstName")) {
								firstName = dataJson.getString("firstName");

							}
							if (dataJson.has("lastName")) {
								lastName = dataJson.getString("lastName");

							}

							// Argument order must match the LeaveHistoryBean constructor, with
							// status first and dataJson between action and employeeCode. Since all
							// the other arguments are strings, swapping two of them here would
							// still compile.
							dataList.add(new LeaveHistoryBean(status, startDate, endDate, type, userTableId, userName, requestId, subType, startTime, endTime, remarks, managerCode, country, version, action, dataJson, employeeCode, days, firstName, lastName));
							DratevanLogger.debug("LeavePersistenceService:: getLeaveHistorySotedBy()::dataList::" + dataList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		DratevanLogger.debug("LeavePersistenceService:: getLeaveHistorySotedBy():: return dataList::"
				+ dataList);
		return dataList;
	}

	@Override
	public ArrayList<String> getDepartmentList() {
		String depQuery = "select data from department where source like 'A'";
		ArrayList<HashMap<String, Object>> depList = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> departmentList = new ArrayList<String>();
		try {
			depList = databaseManager
					.executeQuery(depQuery);

			for (int i = 0; i < depList.size(); i++) {
				if (depList.get(i) != null
						&& depList.get(i).get("data") != null
						&& !depList.get(i).get("data").toString()
						.trim().equals("")) {

					departmentList.add(depList.get(i).get("data")
							.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return departmentList;
	}

	@Override
	public boolean insertDepartmentSpiderData(JSONArray dataArray, String forDeptOrOrg) {
		DratevanLogger.debug("LeavePersistenceService:: insertDepartmentSpiderData():: dataArray:: "
				+ dataArray);
		String insertQuery;
		boolean isSuccess = false;
		String deleteQuery = null;

		deleteQuery = "delete from departmentSpider where deptOrOrg = " + sqlLiteral(forDeptOrOrg);

		try {
			// The delete is sent through executeQuery and its result is not examined before the
			// inserts start.
			databaseManager.executeQuery(deleteQuery);

			for (int i = 0; i < dataArray.length(); i++) {
				// getJSONObject throws if an element is not a JSON object. The outer catch then
				// ends the loop, leaving the group cleared plus any rows already inserted.
				JSONObject dataJson = dataArray.getJSONObject(i);
				DratevanLogger.debug("LeavePersistenceService:: insertDepartmentSpiderData():: dataJson:: "
						+ dataJson);

				insertQuery = "insert into departmentSpider"
						+ "(data,feedbackTo,feedbackBy,feedbackCategory,wcbdbRemark,wioRemark,skillId,endoRemark,type,deptId,dimensionId,congoRemark,deptOrOrg) "
						+ "values(" + sqlLiteral(dataJson) + ","
						+ sqlLiteral(dataJson.has("feedbackTo") ? dataJson.getString("feedbackTo") : "") + ","
						+ sqlLiteral(dataJson.has("feedbackBy") ? dataJson.getString("feedbackBy") : "") + ","
						+ sqlLiteral(dataJson.has("feedbackCategory") ? dataJson.getString("feedbackCategory") : "") + ","
						+ sqlLiteral(dataJson.has("wcbdbRemark") ? dataJson.getString("wcbdbRemark") : "") + ","
						+ sqlLiteral(dataJson.has("wioRemark") ? dataJson.getString("wioRemark") : "") + ","
						+ sqlLiteral(dataJson.has("skillId") ? dataJson.getString("skillId") : "") + ","
						+ sqlLiteral(dataJson.has("endoRemark") ? dataJson.getString("endoRemark") : "") + ","
						+ sqlLiteral(dataJson.has("type") ? dataJson.getString("type") : "") + ","
						+ sqlLiteral(dataJson.has("deptId") ? dataJson.getString("deptId") : "") + ","
						+ sqlLiteral(dataJson.has("dimensionId") ? dataJson.getString("dimensionId") : "") + ","
						+ sqlLiteral(dataJson.has("congoRemark") ? dataJson.getString("congoRemark") : "") + ","
						+ sqlLiteral(!forDeptOrOrg.equals("") ? forDeptOrOrg : "")
						+ ")";
				DratevanLogger.debug("LeavePersistenceService:: insertDepartmentSpiderData():: insertQuery:: "
						+ insertQuery);
				isSuccess = databaseManager.executeUpdate(insertQuery);
				DratevanLogger.debug("LeavePersistenceService:: insertDepartmentSpiderData():: isSuccess:: "
						+ isSuccess);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	@Override
	public JSONObject getDeptOrOrgCount(String departmentId) {
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataCountList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataListOrg = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataCountListOrg = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataUserCountList = new ArrayList<HashMap<String, Object>>();
		// Only the name "Director's Office", matched case-insensitively, is passed through
		// Utility.escapeCharacter before it is embedded between quotes in the per-department
		// associates query. Every other departmentId is embedded as given.
		if (departmentId.equalsIgnoreCase("Director's Office")) {
			departmentId = Utility.escapeCharacter(departmentId);
		}
		JSONObject dataJson = new JSONObject();
		float totalUserCount = 0;
		// The dept and org maps are separate objects, so the same id can hold different averages
		// in each without overwriting the other.
		JSONObject dataCountJson = new JSONObject();
		JSONObject dataCountJsonOrg = new JSONObject();
		try {
			// Both keys start as empty arrays so that, if a later step throws, the caller still
			// gets "dept" and "org", each either empty or holding what was stored before the
			// failure.
			dataJson.put("dept", new JSONArray());
			dataJson.put("org", new JSONArray());
			// Collects the distinct, sorted dimension ids of the dept group; each one drives its
			// own count query below.
			String queryDimension = "select distinct dimensionId from departmentSpider where deptOrOrg = 'dept' order by dimensionId";
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimension:: "
					+ queryDimension);
			dataList = databaseManager.executeQuery(queryDimension);
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataList:: "
					+ dataList);
			if (dataList != null) {
				String individualDimen;
				float totalDimensionCount;
				String queryDimensionCount;
				String queryCountActiveUsers;
				for (int i = 0; i < dataList.size(); i++) {

					if (dataList != null && dataList.get(i) != null) {
						individualDimen = "";
						if (dataList.get(i).get("dimensionId") != null) {
							individualDimen = dataList.get(i).get("dimensionId").toString();
						}
						// Counts the dept rows for this one dimension. An aggregate without GROUP
						// BY returns a single row, so the inner loop runs once per dimension.
						queryDimensionCount = "select count(dimensionId) as countData from departmentSpider where dimensionId = '" + individualDimen + "' and deptOrOrg = 'dept'";
						dataCountList = databaseManager.executeQuery(queryDimensionCount);
						if (dataCountList != null) {
							for (int j = 0; j < dataCountList.size(); j++) {
								if (dataCountList != null && dataCountList.get(j) != null && dataCountList.get(j).get("countData") != null && !dataCountList.get(j).get("countData").toString().equals("")) {
									totalDimensionCount = 0;
									// Parsed as float so the later division keeps its fraction;
									// integer division would turn 6/4 into 1.
									totalDimensionCount = Float.parseFloat(dataCountList.get(j).get("countData").toString());
									DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCount:: "
											+ totalDimensionCount);
									// Chosen with equalsIgnoreCase, so "all" and "ALL" also count
									// every associate. Otherwise count(a.data) counts associates
									// whose deptName equals departmentId and whose data is not
									// NULL. The query is re-run for each dimension and yields the
									// same number each time.
									if (departmentId.equalsIgnoreCase("All")) {
										queryCountActiveUsers = "select count(*) as userCount from associates a";
									} else {
										queryCountActiveUsers = "select count(a.data) as userCount from associates a where a.deptName = '" + departmentId + "'";
									}

									DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount:: queryCountActiveUsers:: "
											+ queryCountActiveUsers);
									dataUserCountList = databaseManager.executeQuery(queryCountActiveUsers);
									if (dataUserCountList != null) {
										for (int k = 0; k < dataUserCountList.size(); k++) {
											if (dataUserCountList != null && dataUserCountList.get(k) != null && dataUserCountList.get(k).get("userCount") != null && !dataUserCountList.get(k).get("userCount").toString().equals("")) {
												totalUserCount = 0;
												totalUserCount = Float.parseFloat(dataUserCountList.get(k).get("userCount").toString());
												DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCount:: "
														+ totalUserCount);
											}
										}
									}

									// Guards the division: with zero associates no entry is
									// written for this dimension here, and it later appears as "0"
									// through padding.
									if (totalUserCount != 0) {
										DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCount:: "
												+ totalDimensionCount);
										DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCount:: "
												+ totalUserCount);

										float avgDimen = totalDimensionCount
												/ totalUserCount;
										DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: avgDimen:: "
												+ avgDimen + "");


										// String.format uses the default locale, so in a locale
										// with a comma decimal separator the value is written as
										// "1,50" rather than "1.50". Rounding is half-up to two
										// places, so 1/3 gives "0.33".
										dataCountJson.put(individualDimen, String.format("%.2f", avgDimen));
										DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataCountJson:: "
												+ dataCountJson);
									}
								}
							}
						}
					}
				}
				// Stores the dept map now so the caller still receives it if the org step fails;
				// it is written again after padding.
				dataJson.put("dept", new JSONArray().put(dataCountJson));
			}
			// The org step repeats the dept algorithm on rows whose group is 'org'.
			String queryDimensionOrg = "select distinct dimensionId from departmentSpider where deptOrOrg = 'org' order by dimensionId";
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimension:: "
					+ queryDimensionOrg);
			dataListOrg = databaseManager.executeQuery(queryDimensionOrg);
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataList:: "
					+ dataListOrg);
			String individualDimenOrg = "";
			float totalDimensionCountOrg;
			float totalUserCountOrg = 0;
			String queryDimensionCountOrg;
			String queryCountActiveUsersOrg;
			// Both branches count the whole associates table with no department filter, so org
			// averages do not depend on departmentId. The branches differ only in count(*) versus
			// count(a.data), which leaves out NULL data. This count is computed once before the
			// loop, unlike in the dept step.
			if (departmentId.equalsIgnoreCase("All")) {
				queryCountActiveUsersOrg = "select count(*) as userCount from associates a";
			} else {
				queryCountActiveUsersOrg = "select count(a.data) as userCount from associates a";
			}
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryCountActiveUsers:: "
					+ queryCountActiveUsersOrg);
			dataUserCountList = databaseManager
					.executeQuery(queryCountActiveUsersOrg);
			if (dataUserCountList != null) {
				for (int k = 0; k < dataUserCountList.size(); k++) {
					if (dataUserCountList != null
							&& dataUserCountList.get(k) != null
							&& dataUserCountList.get(k).get("userCount") != null
							&& !dataUserCountList.get(k).get("userCount")
									.toString().equals("")) {
						totalUserCountOrg = 0;
						totalUserCountOrg = Float.parseFloat(dataUserCountList
								.get(k).get("userCount").toString());

					}
				}
			}
			DratevanLogger
					.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCountOrg:: "
							+ totalUserCountOrg);
			if (dataListOrg != null) {
				for (int i = 0; i < dataListOrg.size(); i++) {
					if (dataListOrg.get(i).get("dimensionId") != null) {
						individualDimenOrg = dataListOrg.get(i)
								.get("dimensionId").toString();
					}
					DratevanLogger
							.debug("LeavePersistenceService:: getDeptOrOrgCount():: individualDimenOrg:: "
									+ individualDimenOrg);
					queryDimensionCountOrg = "select count(dimensionId) as countData from departmentSpider where dimensionId = '"
							+ individualDimenOrg + "' and deptOrOrg = 'org'";
					DratevanLogger
							.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimensionCount:: "
									+ queryDimensionCountOrg);
					dataCountListOrg = databaseManager
							.executeQuery(queryDimensionCountOrg);
					if (dataCountListOrg != null) {
						for (int j = 0; j < dataCountListOrg.size(); j++) {
							if (dataCountListOrg != null
									&& dataCountListOrg.get(j) != null
									&& dataCountListOrg.get(j).get("countData") != null
									&& !dataCountListOrg.get(j).get("countData")
											.toString().equals("")) {
								totalDimensionCountOrg = 0;
								totalDimensionCountOrg = Float
										.parseFloat(dataCountListOrg.get(j)
												.get("countData").toString());
								DratevanLogger
										.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCountOrg:: "
												+ totalDimensionCountOrg);

								// Uses the same zero guard as the dept step; an org dimension
								// skipped here gets its "0" from padding.
								if (totalUserCountOrg != 0) {
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCountOrg:: "
													+ totalDimensionCountOrg);
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCountOrg:: "
													+ totalUserCountOrg);

									float avgOrg = totalDimensionCountOrg
											/ totalUserCountOrg;

									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount::"
													+ " totalDimensionCountOrg:: "
													+ totalDimensionCountOrg
													+ " totalUserCountOrg:: "
													+ totalUserCountOrg
													+ " avgOrg:: " + avgOrg);

									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: avgOrg:: "
													+ avgOrg);

									dataCountJsonOrg.put(individualDimenOrg, String.format("%.2f", avgOrg));
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataCountJsonOrg:: "
													+ dataCountJsonOrg);

								}
							}
						}
					}
				}

				// Cross-padding adds any key found in one map but not the other to the other map
				// with value "0". Example: dept {D1:"1.50"} and org {D2:"0.25"} end as dept
				// {D1:"1.50",D2:"0"} and org {D2:"0.25",D1:"0"}. The second pass adds nothing for
				// keys the first pass copied, since those already exist in dataCountJson.
				Iterator<?> keys = dataCountJson.keys();

				while (keys.hasNext()) {
					String key = (String) keys.next();

					if (!dataCountJsonOrg.has(key)) {
						dataCountJsonOrg.put(key, "0");
					}
				}
				Iterator<?> keyys = dataCountJsonOrg.keys();

				while (keyys.hasNext()) {
					String key = (String) keyys.next();

					if (!dataCountJson.has(key)) {
						dataCountJson.put(key, "0");
					}
				}
				// Adds every configured dimension id (confCode 'DM') to both maps as "0" when
				// absent, so dimensions with no feedback rows still appear. A configuration row
				// with a null id throws here, after which "org" stays an empty array.
				String queryDimInfo = "select distinct(id) from configuration where confCode = 'DM' order by id";
				ArrayList<HashMap<String, Object>> getAllDim = databaseManager.executeQuery(queryDimInfo);

				for (int i = 0; i < getAllDim.size(); i++) {
					HashMap<String, Object> addDimMap = getAllDim.get(i);
					String key = addDimMap.get("id").toString();
					if (!dataCountJson.has(key)) {
						dataCountJson.put(key, "0");
					}
					if (!dataCountJsonOrg.has(key)) {
						dataCountJsonOrg.put(key, "0");
					}
				}

				// Padding and the configuration ids run only when the org query returned a list.
				// Each final map is wrapped in a one-element array.
				dataJson.put("dept", new JSONArray()
						.put(dataCountJson));
				dataJson.put("org", new JSONArray()
						.put(dataCountJsonOrg));
				DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataCountJson.length:: " + dataCountJson.length());
			}
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataJson:: "
					+ dataJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataJson;
	}

	@Override
	public JSONObject getDeptOrOrgCountForEndo(String departmentId) {
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataCountList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataListOrg = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataCountListOrg = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dataUserCountList = new ArrayList<HashMap<String, Object>>();
		JSONObject dataJson = new JSONObject();
		float totalUserCount = 0;
		JSONObject dataCountJson = new JSONObject();
		JSONObject dataCountJsonOrg = new JSONObject();
		try {
			dataJson.put("dept", new JSONArray());
			dataJson.put("org", new JSONArray());
			// distinct applies to the pair (skillId, data), so a skill with three different data
			// values appears three times. Each repeat re-runs the count and rewrites the same key
			// with the same average.
			String querySkill = "select distinct skillId,data from departmentSpider where deptOrOrg = 'dept' order by skillId";
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimension:: "
					+ querySkill);
			dataList = databaseManager.executeQuery(querySkill);
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataList:: "
					+ dataList);
			if (dataList != null) {
				String individualSkill;
				float totalSkillCount;
				String querySkillCount;
				String queryCountActiveUsers;
				for (int i = 0; i < dataList.size(); i++) {

					if (dataList != null && dataList.get(i) != null) {
						individualSkill = "";
						if (dataList.get(i).get("skillId") != null) {
							individualSkill = dataList.get(i).get("skillId")
									.toString();
						}
						querySkillCount = "select count(skillId) as countData from departmentSpider where skillId = '"
								+ individualSkill + "' and deptOrOrg = 'dept'";
						dataCountList = databaseManager
								.executeQuery(querySkillCount);
						if (dataCountList != null) {
							for (int j = 0; j < dataCountList.size(); j++) {
								if (dataCountList != null
										&& dataCountList.get(j) != null
										&& dataCountList.get(j).get("countData") != null
										&& !dataCountList.get(j)
												.get("countData").toString()
												.equals("")) {
									totalSkillCount = 0;
									totalSkillCount = Float
											.parseFloat(dataCountList.get(j)
													.get("countData")
													.toString());
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCount:: "
													+ totalSkillCount);
									if (departmentId.equalsIgnoreCase("All")) {
										queryCountActiveUsers = "select count(*) as userCount from associates a";
									} else {
										queryCountActiveUsers = "select count(a.data) as userCount from associates a where a.deptName = "
												+ sqlLiteral(departmentId);
									}

									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount:: queryCountActiveUsers:: "
													+ queryCountActiveUsers);
									dataUserCountList = databaseManager
											.executeQuery(queryCountActiveUsers);
									if (dataUserCountList != null) {
										for (int k = 0; k < dataUserCountList
												.size(); k++) {
											if (dataUserCountList != null
													&& dataUserCountList
															.get(k) != null
													&& dataUserCountList
															.get(k)
															.get("userCount") != null
													&& !dataUserCountList
															.get(k)
															.get("userCount")
															.toString()
															.equals("")) {
												totalUserCount = 0;
												totalUserCount = Float
														.parseFloat(dataUserCountList
																.get(k)
																.get("userCount")
																.toString());
												DratevanLogger
														.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCount:: "
																+ totalUserCount);
											}
										}
									}

									if (totalUserCount != 0) {
										DratevanLogger
												.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCount:: "
														+ totalSkillCount);
										DratevanLogger
												.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCount:: "
														+ totalUserCount);

										float avgSkill = totalSkillCount
												/ totalUserCount;
										DratevanLogger
												.debug("LeavePersistenceService:: getDeptOrOrgCount():: avgDimen:: "
														+ avgSkill + "");
										dataCountJson.put(individualSkill, String.format("%.2f", avgSkill));
										DratevanLogger
												.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataCountJson:: "
														+ dataCountJson);
									}
								}
							}
						}
					}
				}
				dataJson.put("dept", new JSONArray()
						.put(dataCountJson));
			}
			String querySkillOrg = "select distinct skillId,data from departmentSpider where deptOrOrg = 'org' order by skillId";
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimension:: "
					+ querySkillOrg);
			dataListOrg = databaseManager.executeQuery(querySkillOrg);
			DratevanLogger.debug("LeavePersistenceService:: getDeptOrOrgCount():: dataList:: "
					+ dataListOrg);
			String individualSkillOrg = "";
			float totalSkillCountOrg;
			float totalUserCountOrg = 0;
			String querySkillCountOrg;
			String queryCountActiveUsersOrg;
			// Matched with equalsIgnoreCase, so "all" here accepts the same inputs as "All" in the
			// dept step; as there, both org queries count every associate.
			if (departmentId.equalsIgnoreCase("all")) {
				queryCountActiveUsersOrg = "select count(*) as userCount from associates a";
			} else {
				queryCountActiveUsersOrg = "select count(a.data) as userCount from associates a";
			}
			DratevanLogger
					.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryCountActiveUsers:: "
							+ queryCountActiveUsersOrg);
			dataUserCountList = databaseManager
					.executeQuery(queryCountActiveUsersOrg);
			if (dataUserCountList != null) {
				for (int k = 0; k < dataUserCountList.size(); k++) {
					if (dataUserCountList != null
							&& dataUserCountList.get(k) != null
							&& dataUserCountList.get(k).get("userCount") != null
							&& !dataUserCountList.get(k).get("userCount")
									.toString().equals("")) {
						totalUserCountOrg = 0;
						totalUserCountOrg = Float.parseFloat(dataUserCountList
								.get(k).get("userCount").toString());

					}
				}
			}
			DratevanLogger
					.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCountOrg:: "
							+ totalUserCountOrg);
			if (dataListOrg != null) {
				for (int i = 0; i < dataListOrg.size(); i++) {
					if (dataListOrg.get(i).get("skillId") != null) {
						individualSkillOrg = dataListOrg.get(i).get("skillId")
								.toString();
					}
					DratevanLogger
							.debug("LeavePersistenceService:: getDeptOrOrgCount():: individualDimenOrg:: "
									+ individualSkillOrg);
					querySkillCountOrg = "select count(skillId) as countData from departmentSpider where skillId = '"
							+ individualSkillOrg + "' and deptOrOrg = 'org'";
					DratevanLogger
							.debug("LeavePersistenceService:: getDeptOrOrgCount():: queryDimensionCount:: "
									+ querySkillCountOrg);
					dataCountListOrg = databaseManager
							.executeQuery(querySkillCountOrg);
					if (dataCountListOrg != null) {
						for (int j = 0; j < dataCountListOrg.size(); j++) {
							if (dataCountListOrg != null
									&& dataCountListOrg.get(j) != null
									&& dataCountListOrg.get(j).get("countData") != null
									&& !dataCountListOrg.get(j)
											.get("countData").toString()
											.equals("")) {
								totalSkillCountOrg = 0;
								totalSkillCountOrg = Float
										.parseFloat(dataCountListOrg.get(j)
												.get("countData").toString());
								DratevanLogger
										.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCountOrg:: "
												+ totalSkillCountOrg);

								if (totalUserCountOrg != 0) {
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalDimensionCountOrg:: "
													+ totalSkillCountOrg);
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: totalUserCountOrg:: "
													+ totalUserCountOrg);

									float avgOrg = totalSkillCountOrg
											/ totalUserCountOrg;

									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount::"
													+ " totalDimensionCountOrg:: "
													+ totalSkillCountOrg
													+ " totalUserCountOrg:: "
													+ totalUserCountOrg
													+ " avgOrg:: " + avgOrg);

									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount():: avgOrg:: "
													+ avgOrg);

									dataCountJsonOrg.put(individualSkillOrg, String.format("%.2f", avgOrg));
									DratevanLogger
											.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataCountJsonOrg:: "
													+ dataCountJsonOrg);

								}
							}
						}
					}
				}

				Iterator<?> keys = dataCountJson.keys();

				while (keys.hasNext()) {
					String key = (String) keys.next();

					if (!dataCountJsonOrg.has(key)) {
						dataCountJsonOrg.put(key, "0");
					}
				}
				Iterator<?> keyys = dataCountJsonOrg.keys();

				while (keyys.hasNext()) {
					String key = (String) keyys.next();

					if (!dataCountJson.has(key)) {
						dataCountJson.put(key, "0");
					}
				}
				// Unlike the dimension version this query has no ORDER BY; results go into JSON
				// objects by id, so row order does not change the output.
				String queryDimInfo = "select distinct(id) from configuration where confCode = 'SK'";
				ArrayList<HashMap<String, Object>> getAllDim = databaseManager.executeQuery(queryDimInfo);

				for (int i = 0; i < getAllDim.size(); i++) {
					HashMap<String, Object> addDimMap = getAllDim.get(i);
					String key = addDimMap.get("id").toString();
					if (!dataCountJson.has(key)) {
						dataCountJson.put(key, "0");
					}
					if (!dataCountJsonOrg.has(key)) {
						dataCountJsonOrg.put(key, "0");
					}
				}

				dataJson.put("dept", new JSONArray()
						.put(dataCountJson));
				dataJson.put("org", new JSONArray()
						.put(dataCountJsonOrg));
				DratevanLogger
						.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataCountJson.length:: "
								+ dataCountJson.length());
			}
			DratevanLogger
					.debug("LeavePersistenceService:: getDeptOrOrgCount:: dataJson:: "
							+ dataJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataJson;
	}

	@Override
	public String getDeptIdbyName(String departmentName) {
		String depQuery = "select data from department where deptName = "
				+ sqlLiteral(departmentName) + " and source like 'A'";
		ArrayList<HashMap<String, Object>> depList = new ArrayList<HashMap<String, Object>>();
		JSONObject dataJson = new JSONObject();
		DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depQuery:: "
				+ depQuery);
		try {
			depList = databaseManager.executeQuery(depQuery);
			DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depList:: "
					+ depList);
			for (int i = 0; i < depList.size(); i++) {
				if (depList.get(i) != null
						&& depList.get(i).get("data") != null
						&& !depList.get(i).get("data").toString()
								.trim().equals("")) {
					dataJson = new JSONObject(depList.get(i).get("data").toString());
					if (dataJson.has("id")) {
						DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depId:: "
								+ (new JSONObject(depList.get(i).get("data").toString()).get("id").toString()));
						return (new JSONObject(depList.get(i).get("data").toString()).get("id").toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getNamebyDimesionId(String dimensionId) {
		String depQuery = "select data from configuration where id = '"
				+ dimensionId + "'";
		ArrayList<HashMap<String, Object>> depList = new ArrayList<HashMap<String, Object>>();
		JSONObject dataJson = new JSONObject();
		DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depQuery:: "
				+ depQuery);
		try {
			depList = databaseManager.executeQuery(depQuery);
			DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depList:: "
					+ depList);
			// Rows whose data is blank after trimming are skipped; the first row with a confValue
			// ends the search.
			for (int i = 0; i < depList.size(); i++) {
				if (depList.get(i) != null
						&& depList.get(i).get("data") != null
						&& !depList.get(i).get("data").toString()
								.trim().equals("")) {
					dataJson = new JSONObject(depList.get(i).get("data").toString());
					if (dataJson.has("confValue")) {
						DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: deptName:: "
								+ (new JSONObject(depList.get(i).get("data").toString()).get("confValue").toString()));
						return (new JSONObject(depList.get(i).get("data").toString()).get("confValue").toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getNameBySkillId(String skillId) {
		String depQuery = "select data from configuration where id = '"
				+ skillId + "'";
		ArrayList<HashMap<String, Object>> depList = new ArrayList<HashMap<String, Object>>();
		JSONObject dataJson = new JSONObject();
		DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depQuery:: "
				+ depQuery);
		try {
			depList = databaseManager.executeQuery(depQuery);
			DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depList:: "
					+ depList);
			for (int i = 0; i < depList.size(); i++) {
				if (depList.get(i) != null
						&& depList.get(i).get("data") != null
						&& !depList.get(i).get("data").toString()
						.trim().equals("")) {
					dataJson = new JSONObject(depList.get(i).get("data").toString());
					if (dataJson.has("confValue")) {
						DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: deptName:: "
								+ (new JSONObject(depList.get(i).get("data").toString()).get("confValue").toString()));
						return (new JSONObject(depList.get(i).get("data").toString()).get("confValue").toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getSpiderDescription()
	{
		// LIKE matches the raw JSON text, so only data containing "status":"ACTIVE" with no
		// whitespace around the colon is selected; a row serialised as "status": "ACTIVE" does not
		// match.
		String		depQuery = "select data from configuration where confCode = 'SGD' and data like '%\"status\":\"ACTIVE\"%'";
		ArrayList<HashMap<String, Object>> depList=new ArrayList<HashMap<String, Object>>();
		JSONObject	dataJson = new JSONObject();
		String spiderGraphDesc = "";
		DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depQuery:: " +depQuery);
		try {
			depList = databaseManager.executeQuery(depQuery);
			DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: depList:: "+depList);
			for(int i=0;i<depList.size();i++)
			{
				if(depList.get(i)!=null && depList.get(i).get("data")!=null && !depList.get(i).get("data").toString().trim().equals(""))
				{
					dataJson=new JSONObject(depList.get(i).get("data").toString());
					if(dataJson.has("confDesc"))
					{
						DratevanLogger.debug("LeavePersistenceService:: getDeptIdbyName:: deptName:: "+(new JSONObject(depList.get(i).get("data").toString()).get("confDesc").toString()));
						spiderGraphDesc = (new JSONObject(depList.get(i).get("data").toString()).get("confDesc").toString());
					}

				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
			spiderGraphDesc = "";
		}
		return spiderGraphDesc;
	}
}

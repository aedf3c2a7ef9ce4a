/*
 * Keeps log entries in the SQLite table dratevan_remote_logging and hands them to the uploader.
 * The constructor creates the table, or migrates an existing one that lacks currentTimeStamp by
 * adding that column and backfilling it from each row's log_time. saveLoggedData inserts an entry
 * stamped with the device time in epoch seconds, and getLoggedData returns a limited batch with
 * row ids. deleteEntityWithRowids removes uploaded rows in one bulk operation, and
 * deleteOlderRecords removes rows older than the configured retention days. Rows are identified by
 * the rid value found in query result maps.
 */
package com.dratevan.android.component.logging.persistence;

import android.content.Context;

import com.dratevan.android.component.communication.DratevanCommunicationService;
import com.dratevan.android.component.logging.LoggerConfigurationManager;
import com.dratevan.android.component.logging.LoggerModel;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.device.db.component.SQLStatements;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Persistence Class of Logger Component
 *
 *
 */
public class DratevanLoggerPersistence {

	private IDratevanDBManager databaseManager;

	private ArrayList<LoggerModel> logedData;

	private LoggerConfigurationManager configurationManager;

	private DratevanCommunicationService communicationService;
	/**
	 * 
	 * @param context
	 */
	public DratevanLoggerPersistence(Context context) {
		databaseManager = new DratevanDBManager(context);
		// The table is set up in the constructor, before any read or write through this object.
		createTable();
		logedData = new ArrayList<LoggerModel>();
		configurationManager = LoggerConfigurationManager.getInstance();
		communicationService = new DratevanCommunicationService(context);

	}

	/**
	 * Creation of dratevan RemoteLogging Table with 2 fields (data and currentTimeStamp),
	 * or migration of an old table that lacks the currentTimeStamp column.
	 */
	private void createTable() {

		String TABLE = "dratevan_remote_logging";
		final String DATA = "data";
		final String CURRENT_TIME_STAMP = "currentTimeStamp";

		boolean isTableExist = isNewTable();
		boolean isColumnExist = isColumnNameCurrentTimeStampExist();
		boolean isDataExist = isDataExist();
		String[] coloumns = { DATA, CURRENT_TIME_STAMP };
		String[] types = { "Text", "integer" };
		String primaryKeyArray = "";

		// The three probes choose the path. An existing table without currentTimeStamp is altered,
		// and backfilled only if it has rows. In every other case, an absent table or one that
		// already has the column, createTable is called.
		if (!isColumnExist && isDataExist && !isTableExist) {// old table
			alterTable();
			saveCurrentTimeStamp();
		} else if (!isColumnExist && !isDataExist && !isTableExist) {// old
																		// table
			alterTable();
		} else { // new table
			databaseManager.createTable(TABLE, coloumns, types,
					primaryKeyArray);
		}
	}

	private boolean isDataExist() {
		boolean isDataExist = false;

		String TABLE = "dratevan_remote_logging";
		String qry1 = "PRAGMA table_info(" + TABLE + ")";
		ArrayList<HashMap<String, Object>> resltset = databaseManager
				.executeQuery(qry1);

		// table_info returns no rows for an absent table, so the data query runs only when the
		// table exists.
		if (resltset.size() != 0) {
			String query = "Select data from "
					+ TABLE;
			ArrayList<HashMap<String, Object>> resultSet = databaseManager
					.executeQuery(query);
			
			if (resultSet != null && resultSet.size() > 0) {
				isDataExist = true;
			}
		}
		return isDataExist;
	}

	private void saveCurrentTimeStamp() {
		String TABLE = "dratevan_remote_logging";
		String query = "Select * from "
				+ TABLE;
		ArrayList<HashMap<String, Object>> resultSet = databaseManager
				.executeQuery(query);
		if (resultSet != null && resultSet.size() > 0) {
			for (HashMap<String, Object> record : resultSet) {
				String data = (String) record.get("data");
				String rShip_item_rid = (String) record.get("rid");
				try {
					// A row whose data is not JSON or has no log_time throws here; the exception
					// is printed and the row is skipped, so its currentTimeStamp stays NULL. SQL
					// comparisons with NULL are never true, so deleteOlderRecords never removes
					// such a row.
					JSONObject object = new JSONObject(data);
					String log_time = object.getString("log_time");

					String sql = "UPDATE "
							+ TABLE
							+ " SET currentTimeStamp = " + log_time+ " where rid = " + rShip_item_rid ;
					databaseManager.executeUpdate(sql);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	private void alterTable() {
		String sql = "ALTER TABLE dratevan_remote_logging ADD currentTimeStamp integer;";
		databaseManager.executeUpdate(sql);
	}

	/**
	 *  check table for new table or old
	 * @return
	 * 			true if the table does not exist yet, otherwise false.
	 */
	public boolean isNewTable() {
		boolean isNewTable = false;
		String TABLE = "dratevan_remote_logging";
		String qry1 = "PRAGMA table_info(" + TABLE + ")";
		ArrayList<HashMap<String, Object>> resltset = databaseManager
				.executeQuery(qry1);

		if (resltset.size() == 0) {
			isNewTable = true;
		}
		return isNewTable;
	}

	/**
	 * check currentTimeStamp column is exist or not. if exist return true otherwise false.
	 * @return boolean
	 *            true if exist or else false
	 */
	public boolean isColumnNameCurrentTimeStampExist() {
		boolean isCurrentTimeStampColumnExist = false;
		String TABLE = "dratevan_remote_logging";
		String qry1 = "PRAGMA table_info(" + TABLE + ")";
		ArrayList<HashMap<String, Object>> resltset = databaseManager
				.executeQuery(qry1);

		if (resltset != null && resltset.size() > 0) {
			for (HashMap<String, Object> record1 : resltset) {
				String columnName = (String) record1.get("name");
				if (columnName.equals("currentTimeStamp")) {
					isCurrentTimeStampColumnExist = true;
					break;
				}
			}
		}
		return isCurrentTimeStampColumnExist;
	}

	/**
	 * Retrieving the datas that has to be uploaded
	 * @param limit
	 * 				size of records that needs to be uploded per service call
	 * @return ArrayList<LoggerModel> containing the details of the saved data 
	 */
	public ArrayList<LoggerModel> getLoggedData(int limit) {

		// LIMIT takes the value as is: a limit of 0 returns no rows, and in SQLite a negative
		// limit means no upper bound.
		final String query = "SELECT * FROM dratevan_remote_logging"
				+ " LIMIT " + limit;
		final ArrayList<HashMap<String, Object>> resultList = databaseManager
				.executeQuery(query);
		// Each call starts logedData afresh, so it holds only the rows of this call.
		logedData = new ArrayList<LoggerModel>();
		for (final HashMap<String, Object> hm : resultList) {

			LoggerModel loggerModel;
			// Rows missing data or rid are skipped, so the result can be shorter than the rows
			// read. rid must parse as an int, or else NumberFormatException reaches the caller.
			if (hm.get("data") != null && hm.get("rid")!= null) {
				loggerModel = new LoggerModel();
				loggerModel.setData(hm.get("data").toString());
				int rid = Integer.parseInt(hm.get("rid").toString());
				loggerModel.setRid(rid);
				logedData.add(loggerModel);
			}
		}
		return logedData;

	}

	/**
	 * Persisting the buffer data or caught exception message.
	 * 
	 * @param loggedData
	 */
	public void saveLoggedData(String loggedData) {
		final StringBuilder query = new StringBuilder();

		// Seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000, the unit
		// deleteOlderRecords compares against.
		long currentTimeStamp = System.currentTimeMillis() / 1000L;

		query.append("INSERT INTO ");
		query.append("dratevan_remote_logging");
		query.append("(");
		query.append("data");
		query.append(",");
		query.append("currentTimeStamp");
		query.append(") ");
		query.append("values");
		query.append("(");
		query.append(" ? ");
		query.append(",");
		query.append(" ? ");
		query.append(")");
		// Both values are bound as parameters, so the log text needs no escaping.
		databaseManager.executeUpdate(query.toString(), new Object[] {
				loggedData, currentTimeStamp });
	}

	/**
	 * Deleting the rows which is uploaded to server
	 * @param loggerModels
	 * 					ArrayList<LoggerModel> uploaded entities.
	 */
	public void deleteEntityWithRowids(
			ArrayList<LoggerModel> loggerModels) {
		final ArrayList<SQLStatements> sqlStatements = new ArrayList<SQLStatements>();

		final String query = "DELETE FROM dratevan_remote_logging WHERE rid = ?;";

		// One prepared DELETE per model, keyed by its rid; an empty list hands an empty batch to
		// performBulkOperations.
		for (LoggerModel loggerModel : loggerModels) {
			final SQLStatements sql = new SQLStatements();
			sql.setPrepareQuery(query);
			Object prepValAry[] = new Object[1];
			prepValAry[0] = loggerModel.getRid();
			sql.setColValueList(prepValAry);
			sqlStatements.add(sql);
		}

		databaseManager.performBulkOperations(sqlStatements);
	}

	public boolean deleteOlderRecords() {
		boolean isDeleted = false;
		// getServerTime is called outside the try, so its exceptions reach the caller. A null
		// result falls back to the device clock.
		String serverTime = communicationService.getServerTime();
		try {
			long timeDifference;
			if (serverTime != null) {
				// A non-numeric server time throws here; the empty catch then returns false
				// without trying the device clock.
				long currentTimeStamp = Long.valueOf(serverTime);
				int deleteRecordsDays = configurationManager
						.getDeleteRecordsDays();

				// The long literal makes the product long, so large day counts do not overflow
				// int. Example: server time 1000000 and 7 days give 604800 and a cutoff of 395200,
				// and rows with currentTimeStamp at or below 395200 are deleted.
				long days = deleteRecordsDays * 86400L; // 86,400 seconds in a
														// day
				timeDifference = currentTimeStamp - days;

				String query = "Delete from dratevan_remote_logging where currentTimeStamp <= "
						+ timeDifference;
				isDeleted = databaseManager.executeUpdate(query);
			} else {

				timeDifference = System.currentTimeMillis() / 1000L; // current time in seconds
				int deleteRecordsDays1 = configurationManager
						.getDeleteRecordsDays();
				long days1 = deleteRecordsDays1 * 86400L; // 86400 second
				timeDifference = timeDifference - days1;

				String query = "Delete from dratevan_remote_logging where currentTimeStamp <= "
						+ timeDifference;
				isDeleted = databaseManager.executeUpdate(query);
			}
		} catch (Exception e) {
		}
		// Returns the database manager's result for the delete, or false if any step threw.
		return isDeleted;
	}

}

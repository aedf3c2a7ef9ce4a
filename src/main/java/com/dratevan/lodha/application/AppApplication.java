/*
 * Configures the app when the process starts: onCreate sets up the encrypted database, creates the
 * local tables, then sets up remote error logging, background sync and crash capture. The same
 * object is passed to the database configuration as the IDatabaseUpgrader, so onUpgrade and
 * onDowngrade receive its version changes. For a move from version 1 to dbVersion, onUpgrade reads
 * each table's current columns through getColumnExistList and adds only the columns that are
 * absent, so an already migrated table gets no duplicate columns.
 */
package com.dratevan.lodha.application;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.crashnotifier.GenericExceptionHandler;
import com.dratevan.lodha.R;
import com.dratevan.crashnotifier.IGenericExceptionHandler;
import com.dratevan.device.db.component.IDatabaseUpgrader;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.syncadapter.IsyncService;
import com.dratevan.synccore.syncadapter.SyncUtils;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * <code>AppApplication</code>
 * <p>
 * This class is used for the database configuration. i.e. it initializes the
 * database filename and database log enabling details.
 * </p>
 * 
 */
public class AppApplication extends Application implements IDatabaseUpgrader {

	/**
	 * it holds the application context
	 */
	private Context context;
	/**
	 * Created in onCreate and used there for every createTable call; it is null until onCreate
	 * runs.
	 */
	IDratevanDBManager databaseManager;
	// BASE VARIABLE INITIALIZATION
	private String dbName = "app.db";// name of the database file
	private String dbPassword = "DB_PASSWORD_PLACEHOLDER";
	private boolean dbLogEnable = true;
	/**
	 * onUpgrade compares newVersion against this value, so its 1-to-2 migration runs only while
	 * this stays 2.
	 */
	private int dbVersion = 2;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		DratevanLogger.enableLogging(2);

		databaseManager = new DratevanDBManager(this.context);

		// Runs before the createTable calls so that they work against this file, key and version;
		// passing this supplies the upgrader whose callbacks handle version changes.
		DratevanDBManager.setConfiguration(dbName, dbPassword,
				dbLogEnable, context, this, dbVersion);

		// Every column of these local tables is declared text except dimensionId in
		// departmentSpider, which is int, and each call passes null as its last argument.
		databaseManager.createTable("checkInOut", new String[] {"data","userTableId","checkinType","actualDateTimeDevice"}, new String[] {"text","text","text","text"}, null);

		databaseManager.createTable("leaveOd", new String[] {"employeeId", "firstName", "lastName","userTableId","date","type"}, new String[] {"text", "text","text","text","text","text"}, null);


		databaseManager.createTable("LeaveHistory", new String[]{"data", "action","country", "endDate", "startDate", "managerCode", "remarks", "requestId", "status", "type", "subType","userName","userTableId", "version","startDateFormat","endDateFormat","employeeCode","days","firstName","lastName"}, new String[]{"text", "text","text","text", "text","text","text","text","text","text","text","text","text","text","text","text","text","text","text","text"}, null);

		databaseManager.createTable("teamcalenderdata_1", new String[]{"employeeCode", "employeeName","designation", "teamData"}, new String[]{"text", "text","text","text"}, null);


	//submitAttendence
		databaseManager.createTable("selfAttendance", new String[]{"data", "date","type", "checkinData","employeeCode"}, new String[]{"text", "text","text","text","text"}, null);
		databaseManager.createTable("teamAttendance", new String[]{"data", "date","type", "checkinData","employeeCode"}, new String[]{"text", "text","text","text","text"}, null);

		//department Spider

		databaseManager.createTable("departmentSpider", new String[]{"data", "feedbackTo","feedbackBy", "feedbackCategory","wcbdbRemark","wioRemark","skillId","endoRemark","type","deptId","dimensionId","congoRemark","deptOrOrg"}, new String[]{"text", "text","text","text","text","text","text","text","text","text","int","text","text"}, null);


		databaseManager.createTable("moodmeter", new String[]{"date", "mood"}, new String[]{"text", "text"}, null);

		databaseManager.createTable("notification", new String[]{"data", "notificationMessage", "notificationTitle", "senderName", "feedbackType", "designation", "serverTime", "isRead"}, new String[]{"text", "text", "text", "text", "text", "text", "text", "text"}, null);

		// Errors are also kept for the server, and uploaded by the submit service every hour; a week's
		// are kept on the device.
		DratevanLogger.configureRemoteLogging(this, getString(R.string.SERVER_URL), 60, 50,
				getString(R.string.app_name), getPackageName(), "android", "", 7);
		// Only messages at ERROR level are sent to the remote log.
		DratevanLogger.remoteLogLevel(DratevanLogger.MLogLevel.ERROR);

		ISyncConfig iSyncConfigurationManager = SyncConfigurationManager
				.getInstance();
		iSyncConfigurationManager.setSyncLogsEnabled(true);
		iSyncConfigurationManager.setAutoTriggerTime(180);
		// Built with the application context and registered on the sync configuration before the
		// sync account is created.
		IsyncService syncImplementation = new SyncBackgroundService(
				getApplicationContext(), true);
		iSyncConfigurationManager.setIsyncService(syncImplementation);

		SyncUtils.createSyncAccount(this);

		IGenericExceptionHandler mGeneralExceptionHandler = GenericExceptionHandler
				.sharedInstance(this);
		mGeneralExceptionHandler.setIsLogEnable(true);
		String[] recipientEmailArray = new String[1];
		recipientEmailArray[0] = "crashreports@reports.example";
		mGeneralExceptionHandler.setRecipientsEmail(recipientEmailArray);
		mGeneralExceptionHandler.enableBackgroundMailTriggering(true);
		// Registration comes after the log, recipient and background-mail settings, so capture
		// starts with those settings already applied.
		mGeneralExceptionHandler.registerForCapturingGenericException();

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/* Need to write code to reverse the operations performed */
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any other pair of versions leaves the schema unchanged: for example old 1 and new 2
		// migrates, while old 1 and new 3 does nothing while dbVersion is 2.
		if (oldVersion == 1&& newVersion == dbVersion) {

			try {

				// Each column list is read once, before any ALTER statement, so the missing
				// columns are judged against the schema as it stood when the upgrade began.
				ArrayList<String> alteredTableUser = getColumnExistList(db,
						"user");
				ArrayList<String> alteredTableDepartment = getColumnExistList(
						db, "department");
				ArrayList<String> alteredTableFeedbacks = getColumnExistList(
						db, "feedbacks");

				ArrayList<String> alteredTableConfig = getColumnExistList(db,
						"configuration");

				ArrayList<String> alteredColumnArraListYuser = new ArrayList<String>();
				alteredColumnArraListYuser.add("workScheduleCode");
				alteredColumnArraListYuser.add("employeeCode");
				alteredColumnArraListYuser.add("middleName");
				alteredColumnArraListYuser.add("gcmToken");
				alteredColumnArraListYuser.add("country");
				alteredColumnArraListYuser.add("reportingManagerCode");
				alteredColumnArraListYuser.add("attendanceManagerCode");
				alteredColumnArraListYuser.add("location");
				alteredColumnArraListYuser.add("holidayCode");
				alteredColumnArraListYuser.add("managerName");
				alteredColumnArraListYuser.add("managerCode");
				alteredColumnArraListYuser.add("wsEffectiveDate");
				alteredColumnArraListYuser.add("timeAdminid");
				alteredColumnArraListYuser.add("gender");
				alteredColumnArraListYuser.add("designation");

				// Each of the 15 user columns is added as TEXT only if it is absent, so a table
				// that already has employeeCode gets only the other 14.
				for (int i = 0; i < alteredColumnArraListYuser.size(); i++) {
					if (!alteredTableUser.contains(alteredColumnArraListYuser
							.get(i).toString())) {

						db.execSQL("alter table user add "
								+ alteredColumnArraListYuser.get(i)
								+ " TEXT");
					}
				}

				// >>>>>>>> alter table feedback for feedbackCategory
				if (!alteredTableFeedbacks.contains("feedbackCategory")) {
					db.execSQL("alter table feedbacks add feedbackCategory TEXT");
				}

				// >>>>>>>> alter table feedback for scale
				if (!alteredTableFeedbacks.contains("scale")) {
					db.execSQL("alter table feedbacks add scale TEXT");
				}

				// >>>>>>>> alter table department for source
				if (!alteredTableDepartment.contains("source")) {
					db.execSQL("alter table department add source TEXT ");
				}

				// >>>>>>>> alter table configuration for status
				if (!alteredTableConfig.contains("status")) {
					db.execSQL("alter table configuration add status TEXT ");
				}

			} catch (Exception e) {
				// An exception stops the remaining ALTER statements, but it is only printed, so
				// onUpgrade still returns normally.
				e.printStackTrace();
			}

		}

	}

	/*
	 * get all the columns of the given table, used to check which columns
	 * still need to be added on a version change
	 */
	public ArrayList<String> getColumnExistList(SQLiteDatabase db,
			String tablename) {
		ArrayList<String> dbFieldList = new ArrayList<String>();
		try {
			// The query is run only for the cursor's column names, which come from the result's
			// shape, so an empty table still yields all its columns.
			Cursor dbCursor = db.rawQuery("select * from " + tablename, null);
			String[] colNames = dbCursor.getColumnNames();

			for (int i = 0; i < colNames.length; i++) {

				dbFieldList.add(colNames[i]);
			}
			dbCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the query throws, for example because the table does not exist, the list comes back
		// empty and the caller treats every listed column as missing.
		return dbFieldList;
	}

}

/*
 * Stores synced entity records in per-entity SQL tables and keeps a last-sync date for each entity
 * in a "sync" table. The column layout and unique columns for an entity come from
 * getEntityConfiguration, which reads an appconfig row keyed "<entity>-sync-config". add, delete
 * and createTable each reload that layout into the shared appConfig field before they build their
 * statements. add and update write parameterised INSERT OR REPLACE statements, and delete writes
 * DELETE statements keyed on the unique columns. Each batch goes to the database manager in one
 * performBulkOperations call, and getPersistenceService hands out one shared instance.
 */
package com.dratevan.synccore.sync.persistance;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.Clause;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.device.db.component.QueryItem;
import com.dratevan.device.db.component.SQLStatements;
import com.dratevan.device.db.component.SearchCondition;
import com.dratevan.synccore.sync.configration.AppConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSyncPersistenceService implements ISyncPersistenceService {

	/**
	 * Lazily created singleton; the first caller's Context is used to build the database manager,
	 * and later contexts are ignored.
	 */
	private static ISyncPersistenceService instance = null;

	private IDratevanDBManager databaseManager;

	/**
	 * Holds the configuration most recently loaded by add, delete or createTable; each of those
	 * calls overwrites it, so it carries no state between calls.
	 */
	private AppConfig appConfig = null;

	private DefaultSyncPersistenceService(final Context context) {
		this.databaseManager = new DratevanDBManager(context);
	}

	public static synchronized ISyncPersistenceService getPersistenceService(final Context context) {
		if (instance == null) {
			instance = new DefaultSyncPersistenceService(context);
		}
		return instance;
	}

	/**
	 * Returns "0" when no sync row matches the entity. When several rows match, the loop keeps the
	 * date from the last one. If parsing fails, the error is logged and whatever value was last
	 * assigned is returned.
	 */
	public String getLastSyncDate(final String entity) {
		String lastSyncDate = "0";
		// Ensures the "sync" table exists before it is searched, so the first call for a fresh
		// database does not fail on a missing table.
		this.databaseManager.createTable("sync", new String[] { "data" }, new String[] { "text" }, "");
		final ArrayList<HashMap<String, Object>> resultList = this.databaseManager.search("sync",
				new Clause(new QueryItem("entity", entity, SearchCondition.EQUALS), null, null));
		try {
			if (resultList.size() == 0) {
				return lastSyncDate;
			} else {
				for (int index = 0; index < resultList.size(); index++) {
					final String data = (String) resultList.get(index).get("data");
					lastSyncDate = new JSONObject(data).getString("lastSyncDate");
				}
			}
		} catch (final Exception exception) {
			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
				DratevanLogger.error(exception);
			}
		}
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("Lastsync Date............." + lastSyncDate);
		}
		return lastSyncDate;
	}

	/**
	 * Builds one parameterised statement per JSON string and writes them all in a single bulk
	 * call. An entry that is not valid JSON is logged and skipped, and the remaining entries are
	 * still written.
	 */
	public void add(final String entity, final List<String> dataJsonList) {
		this.appConfig = this.getEntityConfiguration(entity);

		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("AppConfig", this.appConfig.toString());
		}

		final String[] columnNames = this.appConfig.getEntityColumnNames().toArray(new String[this.appConfig.getEntityColumnNames().size()]);

		final String[] columnTypes = this.appConfig.getEntityColumnTypes().toArray(new String[this.appConfig.getEntityColumnTypes().size()]);

		final String sqlQuery = this.generateBulkInsertQuery(entity, columnNames, columnTypes);
		final ArrayList<SQLStatements> sqlStatements = new ArrayList<SQLStatements>();
		for (int index = 0; index < dataJsonList.size(); index++) {
			try {
				final SQLStatements insertStatement = new SQLStatements();
				insertStatement.setPrepareQuery(sqlQuery);
				final JSONObject jsonObject = new JSONObject(dataJsonList.get(index));
				final String[] columnValues = new String[columnNames.length];
				for (int i = 0; i < columnNames.length; i++) {
					// A column is filled from the JSON key of the same name. If the JSON has no
					// "data" key, the "data" column receives the whole raw JSON string. Any other
					// missing column is left null in the bound values.
					if (jsonObject.has(columnNames[i])) {
						columnValues[i] = jsonObject.getString(columnNames[i]);
					} else if (columnNames[i].equalsIgnoreCase("data")) {
						columnValues[i] = dataJsonList.get(index);
					}
				}
				insertStatement.setColValueList(columnValues);
				sqlStatements.add(insertStatement);
			} catch (final JSONException e) {
				if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
					DratevanLogger.error(e);
				}
			}
		}
		this.databaseManager.performBulkOperations(sqlStatements);
	}

	/**
	 * Delegates to add, which relies on INSERT OR REPLACE and the table's unique constraint to
	 * overwrite existing rows.
	 */
	public void update(final String entity, final List<String> dataJsonList) {
		this.add(entity, dataJsonList);
	}

	/**
	 * Builds "DELETE FROM <entity> WHERE c1 = ? and c2 = ?" from the unique-constraint columns.
	 * For example, with unique columns [id] this gives "DELETE FROM appconfig WHERE id = ? ".
	 */
	public void delete(final String entity, final List<String> dataJsonList) {
		final ArrayList<SQLStatements> sqLiteStatements = new ArrayList<SQLStatements>();
		final StringBuilder deleteQuerry = new StringBuilder();
		deleteQuerry.append("DELETE FROM ");
		deleteQuerry.append(entity);
		deleteQuerry.append(" WHERE ");
		this.appConfig = this.getEntityConfiguration(entity);
		final List<String> constrainColumnNames = this.appConfig.getUniqueConstaintColumnNames();
		// With no unique columns configured, there is no key to match on, so nothing is deleted.
		if (constrainColumnNames.size() > 0) {
			int i;
			for (i = 0; i < constrainColumnNames.size(); i++) {
				deleteQuerry.append(constrainColumnNames.get(i));
				deleteQuerry.append(" = ? ");
				if (i < (constrainColumnNames.size() - 1)) {
					deleteQuerry.append("and ");
				}
			}
			for (i = 0; i < dataJsonList.size(); i++) {
				try {
					final JSONObject jsonObject = new JSONObject(dataJsonList.get(i));
					final SQLStatements deleteStatements = new SQLStatements();
					deleteStatements.setPrepareQuery(deleteQuerry.toString());
					final String[] deleteValues = new String[constrainColumnNames.size()];
					for (int columnIndex = 0; columnIndex < constrainColumnNames.size(); columnIndex++) {
						// A unique column missing from the JSON leaves its bound value null.
						if (jsonObject.has(constrainColumnNames.get(columnIndex))) {
							deleteValues[columnIndex] = jsonObject.getString(constrainColumnNames.get(columnIndex));
						}
					}
					deleteStatements.setColValueList(deleteValues);
					sqLiteStatements.add(deleteStatements);
				} catch (final JSONException e) {
					if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
						DratevanLogger.error(e);
					}
				}
			}
			this.databaseManager.performBulkOperations(sqLiteStatements);
		}
	}

	/**
	 * Saves {"entity": ..., "lastSyncDate": ...} as the row's data. It inserts a new row when none
	 * matches the entity; otherwise each matching row is deleted by its "rid" and a fresh row is
	 * inserted.
	 */
	public void setLastSyncDate(final String entity, final String lastSyncDate) {
		final ArrayList<HashMap<String, Object>> resultList = this.databaseManager.search("sync",
				new Clause(new QueryItem("entity", entity, SearchCondition.EQUALS), null, null));
		try {
			final JSONObject lastSyncDateObj = new JSONObject();
			lastSyncDateObj.put("entity", entity);
			lastSyncDateObj.put("lastSyncDate", lastSyncDate);
			// Single quotes are doubled so the JSON stays inside the SQL string literal
			final String escapedData = lastSyncDateObj.toString().replace("'", "''");
			if (resultList.size() == 0) {
				final String query = "Insert into sync(data) values('" + escapedData + "')";
				final boolean isInserted = this.databaseManager.executeUpdate(query);
				if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
					DratevanLogger.debug("Last syncdate : " + lastSyncDate + " Inserted " + isInserted);
				}

			} else {
				for (int index = 0; index < resultList.size(); index++) {
					final int rowId = Integer.parseInt(resultList.get(index).get("rid").toString());
					final String deleteQuery = "Delete from sync where rid=" + rowId;
					this.databaseManager.executeUpdate(deleteQuery);

					final String insertQuery = "Insert into sync(data) values('" + escapedData + "')";
					final boolean isInserted = this.databaseManager.executeUpdate(insertQuery);
					if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
						DratevanLogger.debug("Last syncdate : " + lastSyncDate + " Inserted " + isInserted);
					}

					if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
						DratevanLogger.debug("Entity :" + entity);
						DratevanLogger.debug("Last syncdate :" + lastSyncDate);
					}
				}
			}
		} catch (final Exception e) {
			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
				DratevanLogger.error(e);
			}
		}
	}

	/**
	 * Every entity starts with a "data" text column. The "appconfig" entity also gets an integer
	 * "id" column and an "id" unique constraint. Overrides are read from the first appconfig row
	 * whose entityKey is "<entity>-sync-config", such as "orders-sync-config" for "orders". Any
	 * exception is logged, and the defaults built so far are returned.
	 */
	private AppConfig getEntityConfiguration(final String entity) {
		final AppConfig appConfig = new AppConfig();
		String jsonvalue = null;
		try {
			final ArrayList<String> columnNames = new ArrayList<String>();
			final ArrayList<String> columnTypes = new ArrayList<String>();
			columnNames.add("data");
			columnTypes.add("text");
			if (entity.equalsIgnoreCase("appconfig")) {
				columnNames.add("id");
				columnTypes.add("integer");
				final JSONArray appConfigOnConflictReplace = new JSONArray().put("id");
				appConfig.setUniqueConstraint(appConfigOnConflictReplace);
			}
			appConfig.setEntityColumnNames(columnNames);
			appConfig.setEntityColumnTypes(columnTypes);
			final ArrayList<HashMap<String, Object>> resultList = this.databaseManager.search("appconfig",
					new Clause(new QueryItem("entityKey", entity + "-sync-config", SearchCondition.EQUALS), null, null));
			if ((resultList != null) && (resultList.size() > 0)) {
				HashMap<String, Object> result = null;
				int initialIndex = 0;
				result = resultList.get(initialIndex);
				if (result != null) {
					jsonvalue = result.get("data").toString();
					if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
						DratevanLogger.debug(entity + " Configuration", jsonvalue);
					}
				}
				if ((jsonvalue != null) && !jsonvalue.equalsIgnoreCase("")) {
					final JSONObject datajsonObject = new JSONObject(jsonvalue);
					if (datajsonObject.has("value")) {
						// "value" is itself stored as a JSON string, and so are "uniqueColumns"
						// and "requiredColumns", so each is parsed again from its string form.
						final JSONObject valueJsonObject = new JSONObject(datajsonObject.getString("value"));
						if (valueJsonObject.has("uniqueColumns")) {
							final JSONArray uniqueColumnsJsonArray = new JSONArray(valueJsonObject.getString("uniqueColumns"));
							appConfig.setUniqueConstraint(uniqueColumnsJsonArray);
						}
						if (valueJsonObject.has("requiredColumns")) {
							final JSONArray requiredColumnsJsonArray = new JSONArray(valueJsonObject.getString("requiredColumns"));
							appConfig.setEntityConfiguration(requiredColumnsJsonArray);
						}
					}
				}
			}
		} catch (final JSONException e) {
			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
				DratevanLogger.error(e);
			}
		} catch (final Exception e) {
			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
				DratevanLogger.error(e);
			}
		}
		return appConfig;
	}

	/**
	 * Creates the table with the same columns, types and unique constraint that add later uses to
	 * build its insert statement.
	 */
	public void createTable(final String tableName) {
		this.appConfig = this.getEntityConfiguration(tableName);
		final String[] columnNames = this.appConfig.getEntityColumnNames().toArray(new String[this.appConfig.getEntityColumnNames().size()]);

		final String[] coloumnTypes = this.appConfig.getEntityColumnTypes().toArray(new String[this.appConfig.getEntityColumnTypes().size()]);

		this.databaseManager.createTable(tableName, columnNames, coloumnTypes, this.appConfig.getUniqueConstraint());
	}

	/**
	 * For example, columns [data, id] give "INSERT OR REPLACE INTO appconfig (data,id) VALUES
	 * (?,?);". The number of placeholders follows the type array, which comes from the same
	 * configuration as the names.
	 */
	private String generateBulkInsertQuery(final String tableName, final String[] columnNames, final String[] columnDataTypes) {
		final StringBuilder sql = new StringBuilder();
		sql.append("INSERT OR REPLACE INTO ");
		sql.append(tableName);
		sql.append(" (");
		StringBuilder sqlColoums = new StringBuilder();
		int i;
		for (i = 0; i < columnNames.length; i++) {
			if (i == (columnNames.length - 1)) {
				sqlColoums.append(columnNames[i]);
				sqlColoums.append(")");
			} else {
				sqlColoums.append(columnNames[i] + ",");
			}
		}

		sql.append(sqlColoums);

		sql.append(" VALUES (");

		StringBuilder sqlColoumsType = new StringBuilder();

		for (i = 0; i < columnDataTypes.length; i++) {
			if (i == (columnDataTypes.length - 1)) {
				sqlColoumsType.append("?");
				sqlColoumsType.append(")");
			} else {
				sqlColoumsType.append("?,");
			}
		}

		sql.append(sqlColoumsType);
		sql.append(";");

		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("Bulk Insert Query : ", sql.toString());
		}
		return sql.toString();
	}

}

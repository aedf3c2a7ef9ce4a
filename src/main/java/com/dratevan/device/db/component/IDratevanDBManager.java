package com.dratevan.device.db.component;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's local database: every table has an implicit "rid" key, rows come back as column-name to value maps.
 */
public interface IDratevanDBManager {

	boolean createTable(String tableName, String[] columnNames, String[] columnTypes, String uniqueConstraint);

	ArrayList<HashMap<String, Object>> executeQuery(String query);

	ArrayList<HashMap<String, Object>> executeQuery(String query, String[] selectionArgs);

	boolean executeUpdate(String query);

	boolean executeUpdate(String query, Object[] bindArgs);

	boolean performBulkOperations(ArrayList<SQLStatements> statements);

	ArrayList<HashMap<String, Object>> search(String tableName, Clause clause);

	boolean addOrUpdate(String tableName, String[] columnNames, String json);

	String getEncryptedDbPath(String databaseName);

	boolean decryptDatabase(String encryptedDbPath, String password, String plainDbPath);
}

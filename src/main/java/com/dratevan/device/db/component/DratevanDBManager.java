/*
 * Keeps one SQLCipher connection in static fields that every instance shares. setConfiguration
 * stores the file name, password, version and upgrader and closes any open connection; getDatabase
 * reopens it through DataBaseOpenHelper on the next call. Queries turn each cursor row into a
 * column-to-value map. Updates and bulk runs report failure as false after optional logging.
 * search reads a whole table and filters the rows in Java against a Clause chain. Keys that are
 * not columns are read from the row's data JSON. decryptDatabase exports an encrypted file into a
 * plain one through an attached database.
 */
package com.dratevan.device.db.component;

import android.content.Context;
import android.database.Cursor;
import net.sqlcipher.database.SQLiteStatement;

import com.dratevan.android.component.logging.DratevanLogger;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The encrypted local database. setConfiguration names the file, password and version once for the process; the
 * database is opened on first use.
 */
public class DratevanDBManager implements IDratevanDBManager {

	/**
	 * Static, so each change through setConfiguration applies to every instance; getDatabase, log
	 * and getEncryptedDbPath read them.
	 */
	private static String databaseName;
	private static String databasePassword;
	private static boolean logEnabled;
	private static Context appContext;
	private static IDatabaseUpgrader upgrader;
	private static int databaseVersion;
	private static SQLiteDatabase database;

	public DratevanDBManager(Context context) {
	}

	public static synchronized void setConfiguration(String dbName, String password, boolean isLogEnabled, Context context,
			IDatabaseUpgrader databaseUpgrader, int version) {
		// The open connection is closed and dropped, so the next getDatabase opens the newly named
		// file with the new password and version.
		if (database != null && database.isOpen()) {
			database.close();
		}
		database = null;
		databaseName = dbName;
		databasePassword = password;
		logEnabled = isLogEnabled;
		// Keeps the application context rather than the given one, and uses the given one only
		// when it has none.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		upgrader = databaseUpgrader;
		databaseVersion = version;
	}

	private static synchronized SQLiteDatabase getDatabase() {
		// Also reopens after anything has closed the connection. loadLibs loads the SQLCipher
		// native libraries before the open.
		if (database == null || !database.isOpen()) {
			SQLiteDatabase.loadLibs(appContext);
			database = new DataBaseOpenHelper(appContext, databaseName, databaseVersion, upgrader)
					.getWritableDatabase(databasePassword);
		}
		return database;
	}

	/**
	 * With logging off, exceptions vanish here, and callers see a failure only as false or an
	 * empty result.
	 */
	private static void log(Exception e) {
		if (logEnabled) {
			DratevanLogger.error(e);
		}
	}

	@Override
	public boolean createTable(String tableName, String[] columnNames, String[] columnTypes, String uniqueConstraint) {
		// Every table gets rid as its autoincrement key ahead of the given columns. Names and
		// types pair by index, so columnTypes needs at least as many entries. For example t,
		// {name}, {TEXT}, "UNIQUE(name)" gives CREATE TABLE IF NOT EXISTS t (rid INTEGER PRIMARY
		// KEY AUTOINCREMENT, name TEXT, UNIQUE(name)).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (rid INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; i < columnNames.length; i++) {
			sql.append(", ").append(columnNames[i]).append(' ').append(columnTypes[i]);
		}
		if (uniqueConstraint != null && uniqueConstraint.trim().length() > 0) {
			sql.append(", ").append(uniqueConstraint);
		}
		return executeUpdate(sql.append(')').toString());
	}

	@Override
	public ArrayList<HashMap<String, Object>> executeQuery(String query) {
		return executeQuery(query, null);
	}

	@Override
	public synchronized ArrayList<HashMap<String, Object>> executeQuery(String query, String[] selectionArgs) {
		// On any exception the rows read so far are returned (empty if the query itself failed),
		// and the cursor is closed either way.
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(query, selectionArgs);
			while (cursor.moveToNext()) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				// Column names are the map keys, so when two result columns share a name only the
				// later value is kept.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), value(cursor, i));
				}
				rows.add(row);
			}
		} catch (Exception e) {
			log(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}

	/**
	 * Maps each SQLite storage class to a Java object: integers that fit in 32 bits come back as
	 * Integer and larger ones as Long, so 5 gives Integer 5 and 3000000000 gives Long.
	 */
	private static Object value(Cursor cursor, int index) {
		switch (cursor.getType(index)) {
		case Cursor.FIELD_TYPE_INTEGER:
			long value = cursor.getLong(index);
			// Casting to int and back keeps the value only when it lies within the int range.
			if (value == (int) value) {
				return Integer.valueOf((int) value);
			}
			return Long.valueOf(value);
		case Cursor.FIELD_TYPE_FLOAT:
			return cursor.getDouble(index);
		case Cursor.FIELD_TYPE_BLOB:
			return cursor.getBlob(index);
		case Cursor.FIELD_TYPE_NULL:
			return null;
		default:
			// Text, and any type not listed above, comes back as a String.
			return cursor.getString(index);
		}
	}

	@Override
	public synchronized boolean executeUpdate(String query) {
		try {
			getDatabase().execSQL(query);
			return true;
		} catch (Exception e) {
			log(e);
			return false;
		}
	}

	@Override
	public synchronized boolean executeUpdate(String query, Object[] bindArgs) {
		try {
			getDatabase().execSQL(query, bindArgs);
			return true;
		} catch (Exception e) {
			log(e);
			return false;
		}
	}

	/** Runs every statement in one transaction; a failure rolls back them all. */
	@Override
	public synchronized boolean performBulkOperations(ArrayList<SQLStatements> statements) {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			for (SQLStatements statement : statements) {
				// Each statement is compiled and closed on its own. Placeholders count from 1, so
				// values[0] binds to the first "?".
				SQLiteStatement compiled = db.compileStatement(statement.getPrepareQuery());
				try {
					Object[] values = statement.getColValueList();
					// A null value array runs the statement with no bindings.
					for (int i = 0; values != null && i < values.length; i++) {
						bind(compiled, i + 1, values[i]);
					}
					compiled.execute();
				} finally {
					compiled.close();
				}
			}
			// Reached only after every statement has run. endTransaction in finally then commits;
			// after an exception it rolls back, because success was never marked.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			log(e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Integer and Long bind as integers, any other Number as a double, and byte arrays as blobs.
	 * Everything else binds as its toString text, so Boolean true becomes "true".
	 */
	private static void bind(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else if (value instanceof Integer || value instanceof Long) {
			statement.bindLong(index, ((Number) value).longValue());
		} else if (value instanceof Number) {
			statement.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof byte[]) {
			statement.bindBlob(index, (byte[]) value);
		} else {
			statement.bindString(index, value.toString());
		}
	}

	/**
	 * The rows of a table that match the clause chain. A key that is not a column of the table is looked up inside
	 * the row's "data" JSON. A missing table gives no rows.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> search(String tableName, Clause clause) {
		ArrayList<HashMap<String, Object>> found = new ArrayList<HashMap<String, Object>>();
		// Every row of the table is loaded, then filtered in memory. A failed query, such as one
		// on a missing table, gives an empty list.
		for (HashMap<String, Object> row : executeQuery("SELECT * FROM " + tableName)) {
			if (matches(row, clause)) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * Folds the chain left to right with no precedence: each clause's operator joins the running
	 * result to the next clause, so A OR B AND C means (A or B) and C. Any operator other than OR
	 * acts as AND, and the last clause's operator is never read.
	 */
	private static boolean matches(HashMap<String, Object> row, Clause clause) {
		boolean result = matches(row, clause.getQueryItem());
		Operator operator = clause.getOperator();
		Clause next = clause.getNext();
		while (next != null) {
			boolean nextResult = matches(row, next.getQueryItem());
			result = operator == Operator.OR ? result || nextResult : result && nextResult;
			operator = next.getOperator();
			next = next.getNext();
		}
		return result;
	}

	private static boolean matches(HashMap<String, Object> row, QueryItem item) {
		String key = item.getKey();
		Object actual = null;
		// A column wins over a same-named key in data, even when the column holds null. Only a key
		// that is not a column falls through to the JSON, and data that does not parse counts as
		// no value.
		if (row.containsKey(key)) {
			actual = row.get(key);
		} else if (row.get("data") != null) {
			try {
				actual = new JSONObject(row.get("data").toString()).opt(key);
			} catch (JSONException e) {
				actual = null;
			}
		}
		// Missing values and JSON null compare as null. Everything else compares as its string
		// form, so a column holding Integer 5 is matched as "5".
		return compare(actual == null || actual == JSONObject.NULL ? null : actual.toString(), item.getValue(),
				item.getCondition());
	}

	private static boolean compare(String actual, String expected, SearchCondition condition) {
		// ALL matches every row, even one without a value for the key.
		if (condition == SearchCondition.ALL) {
			return true;
		}
		if (actual == null || expected == null) {
			// When either side is null, only NOT_EQUALS_TO can match, and only when exactly one
			// side is null; every other condition fails.
			return condition == SearchCondition.NOT_EQUALS_TO && actual != expected;
		}
		switch (condition) {
		case NOT_EQUALS_TO:
			return !actual.equals(expected);
		case STARTS_WITH:
			return actual.startsWith(expected);
		case ENDS_WITH:
			return actual.endsWith(expected);
		case CONTAINS:
		case SEARCH_KEY:
			// CONTAINS and SEARCH_KEY ignore case; the other text tests are case sensitive.
			return actual.toLowerCase().contains(expected.toLowerCase());
		case LESS_THAN:
			return order(actual, expected) < 0;
		case GREATER_THAN:
			return order(actual, expected) > 0;
		case LESS_EQUALS_TO:
			return order(actual, expected) <= 0;
		case GREATER_EQUALS_TO:
			return order(actual, expected) >= 0;
		default:
			// Any condition not listed above is exact string equality.
			return actual.equals(expected);
		}
	}

	/**
	 * Compares as numbers when both sides parse as doubles, so "10" is greater than "9". Otherwise
	 * it uses string order, where "10" sorts before "9".
	 */
	private static int order(String actual, String expected) {
		try {
			return Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
		} catch (NumberFormatException e) {
			return actual.compareTo(expected);
		}
	}

	/** Inserts the JSON's values for the given columns, replacing a row that a unique constraint matches. */
	@Override
	public boolean addOrUpdate(String tableName, String[] columnNames, String json) {
		try {
			// Each column's value is taken from the JSON by name; a key that is missing or JSON
			// null binds SQL NULL. INSERT OR REPLACE deletes a row that clashes on a unique
			// constraint before inserting. Columns {a, b} give INSERT OR REPLACE INTO t (a, b)
			// VALUES (?, ?).
			JSONObject values = new JSONObject(json);
			StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(tableName).append(" (");
			StringBuilder marks = new StringBuilder();
			Object[] args = new Object[columnNames.length];
			for (int i = 0; i < columnNames.length; i++) {
				sql.append(i == 0 ? "" : ", ").append(columnNames[i]);
				marks.append(i == 0 ? "?" : ", ?");
				Object value = values.opt(columnNames[i]);
				args[i] = value == JSONObject.NULL ? null : value;
			}
			return executeUpdate(sql.append(") VALUES (").append(marks).append(')').toString(), args);
		} catch (Exception e) {
			log(e);
			return false;
		}
	}

	@Override
	public String getEncryptedDbPath(String dbName) {
		// Resolves the name inside the app's database directory, using the context stored by
		// setConfiguration.
		return appContext.getDatabasePath(dbName).getPath();
	}

	/** Writes a plain copy of the encrypted database at encryptedDbPath to plainDbPath. */
	@Override
	public boolean decryptDatabase(String encryptedDbPath, String password, String plainDbPath) {
		SQLiteDatabase encrypted = null;
		try {
			SQLiteDatabase.loadLibs(appContext);
			// The export writes into an empty file: a copy left by an earlier backup is replaced.
			new java.io.File(plainDbPath).delete();
			// This is a separate connection from the shared one. The plain file is attached under
			// the name plaintext, sqlcipher_export copies the open database's schema and data into
			// it, and then it is detached.
			encrypted = SQLiteDatabase.openOrCreateDatabase(encryptedDbPath, password, null);
			// Single quotes in the path are doubled, so the path stays one SQL string literal.
			encrypted.rawExecSQL("ATTACH DATABASE '" + plainDbPath.replace("'", "''") + "' AS plaintext KEY ''");
			encrypted.rawExecSQL("SELECT sqlcipher_export('plaintext')");
			encrypted.rawExecSQL("DETACH DATABASE plaintext");
			return true;
		} catch (Exception e) {
			log(e);
			return false;
		} finally {
			if (encrypted != null) {
				// The separate connection is closed whether or not the export succeeded.
				encrypted.close();
			}
		}
	}
}

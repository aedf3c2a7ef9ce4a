/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher), whose native
 * library is built only for Android's ABIs and cannot load on the JVM that runs Robolectric. Written from this project's
 * callers: each call is handed on to android.database.sqlite, on the same file, tables and rows, without encryption.
 * The password is accepted and not used. "SELECT sqlcipher_export('name')" copies the schema and rows of the main
 * database into the attached database of that name; an ATTACH statement's KEY clause is dropped.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {

    public interface CursorFactory {
    }

    private static final Pattern EXPORT = Pattern.compile("(?is)\\s*select\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*\\)\\s*;?\\s*");
    private static final Pattern KEY = Pattern.compile("(?is)\\s+key\\s+'[^']*'\\s*;?\\s*$");

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The native libraries are not needed by this stand-in. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        if (!export(sql)) {
            db.execSQL(KEY.matcher(sql).replaceFirst(""));
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public void rawExecSQL(String sql) {
        execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (export(sql)) {
            return db.rawQuery("SELECT 1", null);
        }
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    /** Runs sqlcipher_export('target'): the main database's tables, indexes and rows written into target. */
    private boolean export(String sql) {
        Matcher m = EXPORT.matcher(sql);
        if (!m.matches()) {
            return false;
        }
        String target = m.group(1);
        List<String[]> schema = new ArrayList<String[]>();
        Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%'", null);
        try {
            while (c.moveToNext()) {
                schema.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
            }
        } finally {
            c.close();
        }
        for (String[] item : schema) {
            if ("table".equals(item[0])) {
                db.execSQL(item[2].replaceFirst("(?i)^CREATE TABLE\\s+(IF NOT EXISTS\\s+)?", "CREATE TABLE " + target + "."));
                db.execSQL("INSERT INTO " + target + ".\"" + item[1] + "\" SELECT * FROM main.\"" + item[1] + "\"");
            }
        }
        for (String[] item : schema) {
            if (!"table".equals(item[0])) {
                db.execSQL(item[2].replaceFirst("(?i)^CREATE (UNIQUE )?(INDEX|TRIGGER|VIEW)\\s+(IF NOT EXISTS\\s+)?", "CREATE $1$2 " + target + "."));
            }
        }
        return true;
    }
}

/*
 * Schema migration callbacks that DataBaseOpenHelper calls with the old and new database versions.
 */
package com.dratevan.device.db.component;

import net.sqlcipher.database.SQLiteDatabase;

public interface IDatabaseUpgrader {

	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);
	
	public void onDowngrade(SQLiteDatabase db,int oldVersion,int newVersion);
}

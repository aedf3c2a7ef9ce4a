/*
 * Opens an SQLCipher database by name and version and hands version changes to a caller-supplied
 * IDatabaseUpgrader. onCreate is empty, so this class itself creates no tables.
 */
package com.dratevan.device.db.component;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper{

    private IDatabaseUpgrader databaseUpgrader;

    public DataBaseOpenHelper(Context context, String databaseName, int databaseVersion, IDatabaseUpgrader databaseUpgrader) {
        super(context, databaseName, null, databaseVersion);
        this.databaseUpgrader = databaseUpgrader;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // no need to implement this
    }

    /**
     * Called when the version of the database is changed; delegates to the upgrader.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        // With no upgrader, a version change has no schema effect. Otherwise a rising version goes
        // to onUpgrade and any other pair goes to onDowngrade (for example, 2 to 3 upgrades and 3
        // to 2 downgrades). Exceptions are logged and not rethrown.
        if (databaseUpgrader != null) {
        	try{
	            if (oldVersion < newVersion) {
	                databaseUpgrader.onUpgrade(db, oldVersion, newVersion);
	            } else {
	                databaseUpgrader.onDowngrade(db, oldVersion, newVersion);
	            }
	        }catch(Exception e){
	        	DratevanLogger.error(e);
	        }
	        
        }
    }
    
    
}

/*
 * Shared string and number constants for sync requests, responses, table names and status labels,
 * plus two static fields that any code in the process can change. Constants declared inside the
 * nested interfaces are implicitly public, static and final.
 */
package com.dratevan.synccore.sync.configration;

import java.util.HashMap;
import java.util.Map;

public class CoreConstants {

    public static final String EMPTY_STRING = "";
    public static final String ACCOUNT_NAME = "dratevan-device-sync";
    public static final String SYNC_ADAPTER_ONPERFORMSYNC_CALLED = "SyncAdapter onPerformSync called!!!!!!";
    public static final String ISYNCSERVICE_OBJECT_IS_NULL = "IsyncService object is null.. Need to be Configured.";
    public static final String LAST_SYNC_DATE = "lastSyncDate";
    public static final String COMPLETE = "completion";
    public static final String INIT = "init";
    public static final String PAGE_NUMBER = "pageNumber";
    public static final String PAGE_SIZE = "pageSize";
    public static final String ADD = "add";
    public static final String DELETE = "delete";
    public static final String MODIFY = "modify";
    public static final String ACTION_CONTENT = "content";
    public static final String ACTION_THUMBNAIL = "thumbnail";
    public static final String PREF_SETUP_COMPLETE = "setup_complete";
    public static final String TABLE_APPCONFIG = "appconfig";
    public static final String NO_RECORDS = "No Records ";
    public static final String RECORDS_MODIFIED = "Modified";
    public static final String RECORDS_DELETED = "Deleted";
    public static final String RECORDS_ADDED = "Added";
    public static final String MODIFING_RECORDS = "Modifying";
    public static final String DELETING_RECORDS = "Deleting";
    public static final String ADDING_RECORDS = "Adding";
    public static final String VALUE_YES = "Y";
    public static final String VALUE_NO = "N";
    public static final String RESPONSE_STATUS_SUCCESS = "success";
    public static final String RESPONSE_STATUS_FAILURE = "failure";
    public static final String RESPONSE_STATUS_UPGRADE_MAJOR = "upgrade_major";
    public static final String RESPONSE_STATUS_UPGRADE_MINOR = "upgrade_minor";
    public static final String SYNC_TABLE = "sync";
    public static final String ROW_ID = "rowId";
    /**
     * Mutable static map that is not final, so every class in the process reads and writes the
     * same instance.
     */
    public static Map<String, String> UNIQUE_ID = new HashMap<String, String>();
    /**
     * Not final, so it acts as a process-wide value that any class may reassign; it starts as
     * "STOP".
     */
    public static String SYNC_STATE = "STOP";
    public static final int REQUEST_CODE = 2;
    public static final String LABEL_CIRCLE_CODE = "CircleCode";
    public static final String LABEL_USER_NAME = "Username";
    public static final String LABEL_PASSWORD = "Password";

    /**
     * Marks whether a response is read as text or as a stream.
     */
    public static enum ResponseType {
        TEXT,
        STREAM
    }

    /**
     * Keys used when building request JSON.
     */
    public interface RequestJSONKeys {
        String TYPE = "type";
        String ACTION = "action";
        String ENTITY = "entity";
        String ENTITY_NAME = "entityName";
        String WHERE = "where";
        String CIRCLE_CODE = "circleCode";
        String LOGIN = "login";
        String USER = "user";
        String PASSWORD = "password";
        String DATA = "data";
    }

    /**
     * Keys read from response JSON.
     */
    public interface ResponseJSONKeys {
        String STATUS = "status";
        String MESSAGE = "message";
        String DATA = "data";
    }

    public interface TableNames {

        String USER = "user";
    }

    public interface TableColumnNames {

        String DATA = "data";
    }

    /**
     * ACTION_INIT and ACTION_COMPLETE hold the same strings as INIT and COMPLETE above.
     */
    public interface RequestJSONValues {
        String ACTION_INIT = "init";
        String ACTION_COMPLETE = "completion";
        String TYPE_SYNC = "sync";
    }
}

/*
 * Reads the locally stored subordinates table through the device database manager and returns the
 * non-empty values of its data column as strings. The database manager is created once in the
 * constructor from the given context and is reused for every query.
 */
package com.dratevan.lodha.approval.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalsPersistenceService implements IApprovalPersistenceService {

    private final Context context;
    private IDratevanDBManager databaseManager;

    public ApprovalsPersistenceService(Context context) {

        this.context = context;
        this.databaseManager = new DratevanDBManager(context);
    }

    @Override
    public ArrayList<String> getSubordinatesData() {
        // executeQuery returns one map per row, keyed by column name, and only the "data" column
        // of each row is read here.
        ArrayList<HashMap<String, Object>> subordinatesData = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> dataList = new ArrayList<String>();
        String subordinatesDataQuery = "select * from subordinates";

        DratevanLogger.debug("LeavePersistenceService:: getSubordinatesData():: subordinatesDataQuery:: " +
                subordinatesDataQuery);
        DratevanLogger.debug("LeavePersistenceService:: getSubordinatesData():: subordinatesData:: " + subordinatesData);


        // Any failure is caught and logged, and the caller gets whatever was collected so far
        // instead of an exception. This includes a null result from executeQuery, which makes
        // size() throw, so the caller gets an empty list.
        try {
            DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: subordinatesDataQuery:: " +
                    subordinatesDataQuery);
            subordinatesData = databaseManager.executeQuery(subordinatesDataQuery);
            DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: leaveHistoryList:: " +
                    subordinatesData);

            //To get all data from subordinates table
            for (int i = 0; i < subordinatesData.size(); i++) {
                // Rows that are null, lack a data value, or hold an empty string are skipped; e.g.
                // three rows whose data is "a", null and "" yield ["a"].
                if (subordinatesData.get(i) != null && subordinatesData.get(i).get("data") != null && !subordinatesData.get(i).get("data").equals("")) {
                    dataList.add(subordinatesData.get(i).get("data").toString());
                }
            }
            DratevanLogger.debug("LeavePersistenceService:: getLeaveHistoryList():: dataList:: " +
                    dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}

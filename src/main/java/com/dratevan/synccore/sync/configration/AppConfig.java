/*
 * Builds table column definitions and a SQL unique clause from JSON arrays. Column names and types
 * are kept in two parallel lists, so that index i in each list describes the same column.
 */
package com.dratevan.synccore.sync.configration;

import com.dratevan.android.component.logging.DratevanLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * stores columnNames and columnTypes as List<String> separately
 *
 */
public class AppConfig {
    /**
     * Filled only in pairs by setEntityConfiguration, which keeps its indexes matched with
     * entityColumnTypes.
     */
    List<String> entityColumnNames = new ArrayList<String>();
    List<String> entityColumnTypes = new ArrayList<String>();
    /**
     * Holds the finished clause text; an empty array passed to setUniqueConstraint adds nothing to
     * it.
     */
    StringBuilder uniqueConstraintString = new StringBuilder();
    List<String> uniqueConstaintColumnNameList = new ArrayList<String>();
    List<String> uniqueConstaintColumnTypeList = new ArrayList<String>();

    /**
     * Turns the array ["id","code"] into "UNIQUE (id,code) ON CONFLICT REPLACE", with a comma
     * after every element except the last. Each name is also recorded in
     * uniqueConstaintColumnNameList.
     */
    public void setUniqueConstraint(JSONArray uniqueConstraintList) {
        if (uniqueConstraintList.length() > 0) {
            uniqueConstraintString.append("UNIQUE (");
            for (int i = 0; i < uniqueConstraintList.length(); i++) {

                // An element that cannot be read is logged only when sync logs are enabled, and is
                // then skipped while the loop goes on.
                try {
                    uniqueConstaintColumnNameList.add(uniqueConstraintList.getString(i));
                    uniqueConstraintString.append(uniqueConstraintList.getString(i));
                    if (i < uniqueConstraintList.length() - 1) {
                        uniqueConstraintString.append(",");
                    }
                } catch (JSONException e) {

                    if (SyncConfigurationManager.getInstance().getSyncLogsEnabled())
                        DratevanLogger.error(e);

                }
            }
            uniqueConstraintString.append(") ON CONFLICT REPLACE");

        }

    }

    public String getUniqueConstraint() {
        return uniqueConstraintString.toString();
    }


    /**
     * takes column name and type as input and used to create table
     *
     * @param entityConfiguration
     */
    public void setEntityConfiguration(JSONArray entityConfiguration) {
        // Each element is read as a string and parsed as its own JSON object, for example
        // {"name":"id","type":"TEXT"}.
        for (int i = 0; i < entityConfiguration.length(); i++) {
            try {
                JSONObject columnJson = new JSONObject(entityConfiguration.getString(i));
                // Objects that lack either key are skipped, so the names list and the types list
                // never fall out of step.
                if (columnJson.has("name") && columnJson.has("type")) {
                    entityColumnNames.add(columnJson.getString("name"));
                    entityColumnTypes.add(columnJson.getString("type"));
                }
            } catch (JSONException e) {

                if (SyncConfigurationManager.getInstance().getSyncLogsEnabled())
                    DratevanLogger.error(e);
            }

        }
    }

    /**
     * Replaces the list with the caller's list, and setEntityColumnTypes does the same, so both
     * lists must be given the same length.
     */
    public void setEntityColumnNames(List<String> entityColumnNames) {
        this.entityColumnNames = entityColumnNames;
    }

    public void setEntityColumnTypes(List<String> entityColumnTypes) {
        this.entityColumnTypes = entityColumnTypes;
    }

    /**
     * @return list of column names
     */
    public List<String> getEntityColumnNames() {
        // Returns the held list itself, so changes made by a caller change this config.
        return entityColumnNames;
    }

    /**
     * @return list of column data type
     */
    public List<String> getEntityColumnTypes() {
        return entityColumnTypes;
    }

    public List<String> getUniqueConstaintColumnNames() {
        return uniqueConstaintColumnNameList;
    }

    /**
     * @return list of column data type
     */
    public List<String> getUniqueConstaintColumnTypes() {
        return uniqueConstaintColumnTypeList;
    }

    @Override
    public String toString() {
        return String
                .format("AppConfig [columnNames=%s, columnTypes=%s, uniqueConstraintString=%s, uniqueConstaintColumnNameList=%s, uniqueConstaintColumnTypeList=%s]",
                        entityColumnNames, entityColumnTypes, uniqueConstraintString,
                        uniqueConstaintColumnNameList, uniqueConstaintColumnTypeList);
    }


}

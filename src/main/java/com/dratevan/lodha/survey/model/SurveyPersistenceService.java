/*
 * Stores survey drafts in a local four-column table and reads and clears counts of unread survey
 * notifications, all through raw SQL strings sent to a DratevanDBManager. One shared instance
 * comes from getSurveyPersistenceService. Each draft method first calls createTable for the draft
 * table so it exists before the query runs. setDraftSurvey looks for an existing row with the
 * private getDraft(surveyId) and chooses UPDATE or INSERT from the result; values are placed
 * inside quoted literals through escapeSql. Failures in the draft and count methods are caught and
 * become false, an empty list or an empty string.
 */
package com.dratevan.lodha.survey.model;

import android.content.Context;

import com.google.gson.Gson;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.common.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SurveyPersistenceService implements ISurveyPersistenceService {

    private static SurveyPersistenceService culturePersistenceService;
    private final Context context;
    private IDratevanDBManager databaseManager;
    private Type type;
    private Gson gson;


    private SurveyPersistenceService(Context context) {
        this.context = context;
        databaseManager = new DratevanDBManager(context);
        gson = new Gson();
    }

    /**
     * Synchronized lazy singleton; the Context from the first call is kept and later ones are
     * ignored.
     */
    public static synchronized SurveyPersistenceService getSurveyPersistenceService(Context context) {
        if (null == culturePersistenceService) {
            culturePersistenceService = new SurveyPersistenceService(context);
        }

        return culturePersistenceService;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside the quotes.
        // A null value returns null, and string concatenation then writes the text null between
        // the quotes.
        return value == null ? null : value.replace("'", "''");
    }


    /*-------------------- ANSWER SURVEY DATA START HERE ---------------------*/
    @Override
    public boolean setDraftSurvey(String surveyCode, String json, String surveyJson, String isExpiry) {
        try {

            // Makes sure the draft table exists before it is read or written, with survey id,
            // draft JSON, survey JSON and expiry columns all of type text.
            databaseManager.createTable(Constants.TABLE_DRAFT,
                    new String[]{Constants.TABLE_DRAFT_COLUMN_SURVEY_ID, Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON, Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON, Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE}, new String[]{"text", "text", "text", "text"}, null);

            String query;
            DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::surveyCode::" + surveyCode);
            DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::draftJson::" + json);
            DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::surveyJson::" + surveyJson);
            DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::isExpired::" + isExpiry);

            // An existing row for this code means UPDATE, otherwise INSERT. If several rows match,
            // the update rewrites all of them.
            if (getDraft(surveyCode).size() > 0)
            {
                // The update path stores json and surveyJson as they are given, without parsing
                // them.
                query = "UPDATE " + Constants.TABLE_DRAFT + " SET " + Constants.TABLE_DRAFT_COLUMN_SURVEY_ID + "='" + escapeSql(surveyCode) + "'," + Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON + "='" + escapeSql(json) + "'," + Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON + "='" + escapeSql(surveyJson) + "'," + Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE + "='" + escapeSql(isExpiry) + "'" + "where " + Constants.TABLE_DRAFT_COLUMN_SURVEY_ID + " = '" + escapeSql(surveyCode) + "';";
                DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::quary::" + query);
            } else {
                // The insert path parses both JSON strings and writes them back out. Malformed
                // JSON throws JSONException, which the catch turns into false with nothing
                // written.
                query = "Insert into " + Constants.TABLE_DRAFT + "(" + Constants.TABLE_DRAFT_COLUMN_SURVEY_ID + "," + Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON + "," + Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON + "," + Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE + ")" + "values('" + escapeSql(surveyCode) + "','" + escapeSql(new JSONObject(json).toString()) + "','" + escapeSql(new JSONObject(surveyJson).toString()) + "','" + escapeSql(isExpiry) + "');";
                DratevanLogger.debug("SurveyPersistenceService::setDraftSurvey::quary::" + query);
            }

            databaseManager.executeQuery(query);
            // true only means no exception was thrown; the result of executeQuery is not checked.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rows come back as maps keyed by column name. Any failure leaves the empty list, which
     * setDraftSurvey reads as no draft yet, so it chooses INSERT.
     */
    private List<HashMap<String, Object>> getDraft(String surveyId) {
        List<HashMap<String, Object>> departmentData = new ArrayList<>();
        DratevanLogger.debug("SurveyPersistenceService::getDraft(String surveyId)::surveyId::" + surveyId);
        String departmentDataQuery = "select * from " + Constants.TABLE_DRAFT + " WHERE " + Constants.TABLE_DRAFT_COLUMN_SURVEY_ID + " = '" + escapeSql(surveyId) + "'";
        DratevanLogger.debug("SurveyPersistenceService::getDraft(String surveyId)::departmentDataQuery::" + departmentDataQuery);
        try {
            databaseManager.createTable(Constants.TABLE_DRAFT,
                    new String[]{Constants.TABLE_DRAFT_COLUMN_SURVEY_ID, Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON, Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON, Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE}, new String[]{"text", "text", "text", "text"}, null);
            departmentData = databaseManager.executeQuery(departmentDataQuery);
            DratevanLogger.debug("SurveyPersistenceService::getDraft(String surveyId)::departmentData::" + departmentData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return departmentData;
    }

    @Override
    public List<HashMap<String, Object>> getDraft() {
        // Returns every stored draft, or an empty list if the table call or the query fails.
        List<HashMap<String, Object>> departmentData = new ArrayList<>();
        String departmentDataQuery = "select * from " + Constants.TABLE_DRAFT;
        DratevanLogger.debug("SurveyPersistenceService::getDraft()::departmentDataQuery::" + departmentDataQuery);
        try {
            databaseManager.createTable(Constants.TABLE_DRAFT,
                    new String[]{Constants.TABLE_DRAFT_COLUMN_SURVEY_ID, Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON, Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON, Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE}, new String[]{"text", "text", "text", "text"}, null);
            departmentData = databaseManager.executeQuery(departmentDataQuery);
            DratevanLogger.debug("SurveyPersistenceService::getDraft()::departmentData::" + departmentData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return departmentData;
    }

    @Override
    public void deleteDraftRow(String surveyId) {

        // A null or empty id skips the delete entirely; an id made only of spaces still runs it.
        if (null != surveyId && !surveyId.equalsIgnoreCase("")) {
            String departmentDataQuery = "delete from " + Constants.TABLE_DRAFT + " where " + Constants.TABLE_DRAFT_COLUMN_SURVEY_ID + " = '" + escapeSql(surveyId) + "'";
            DratevanLogger.debug("SurveyPersistenceService::deleteDraftRow(String surveyId)::departmentDataQuery::" + departmentDataQuery);
            try {
                databaseManager.createTable(Constants.TABLE_DRAFT,
                        new String[]{Constants.TABLE_DRAFT_COLUMN_SURVEY_ID, Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON, Constants.TABLE_DRAFT_COLUMN_SURVEY_JSON, Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE}, new String[]{"text", "text", "text", "text"}, null);
                databaseManager.executeUpdate(departmentDataQuery);
                // The logging expression calls executeUpdate itself, so the delete statement is
                // issued a second time here.
                DratevanLogger.debug("SurveyPersistenceService::deleteDraftRow(String surveyId)::databaseManager.executeUpdate(departmentDataQuery);" + databaseManager.executeUpdate(departmentDataQuery));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*-------------------- ANSWER SURVEY DATA ENDS HERE ---------------------*/

    /*------------------------- GET NOTIFICATION COUNT STARTS HERE -----------------*/
    @Override
    public String getNotificationCountForSurveyPreview() {
        String count = "";
        try {

            List<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
            // Counts unread Survey notifications whose serverTime is later than fifteen days
            // before now and whose title is exactly ' Survey Preview ', spaces included.
            String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' and feedbackType='Survey' and notificationTitle=' Survey Preview ' ORDER BY serverTime DESC";

            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyPreview::query::" + query);
            dataRow = databaseManager.executeQuery(query);
            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyPreview::dataRow::" + dataRow);

            // count(...) gives one row, so the loop keeps that value. With no rows, or after any
            // exception, the method returns an empty string instead of 0.
            if (dataRow.size() != 0) {
                for (int i = 0; i < dataRow.size(); i++) {

                    count = dataRow.get(i).get("value").toString();
                }
            }

            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyPreview::count::" + count);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public String getNotificationCountForSurveyLive() {
        String count = "";
        try {

            List<HashMap<String, Object>> dataRow = new ArrayList<HashMap<String, Object>>();
            // Same filter as the preview count but for the title 'Your Feedback Matters!;',
            // semicolon included; a missing notification table ends in the catch and an empty
            // string.
            String query = "Select count(rid) as value from notification where serverTime >date('now','-15 day') and isRead='false' and feedbackType='Survey'and notificationTitle='Your Feedback Matters!;' ORDER BY serverTime DESC";

            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyLive::query::" + query);
            dataRow = databaseManager.executeQuery(query);
            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyLive::dataRow::" + dataRow);

            if (dataRow.size() != 0) {
                for (int i = 0; i < dataRow.size(); i++) {

                    count = dataRow.get(i).get("value").toString();
                }
            }

            DratevanLogger.debug("SurveyPersistenceService::getNotificationCountForSurveyLive::count::" + count);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /*------------------------- GET NOTIFICATION COUNT ENDS HERE -----------------*/

    /*------------------------- RESET NOTIFICATION COUNT STARTS HERE -----------------*/
    @Override
    public void resetCountOfNotificationForSurveyPreview() {
        // Marks matching preview notifications as read without the fifteen-day limit the count
        // uses, so older unread ones are cleared too. There is no catch here, so an exception from
        // executeUpdate reaches the caller.
        String query = "update notification set isRead='true' where isRead='false'AND feedbackType='Survey' and notificationTitle=' Survey Preview '";

        DratevanLogger.debug("resetCountOfNotificationForSurveyPreview::Inert Noti Quesry--->" + query);

        // The update's result is only logged and is not returned.
        boolean result = databaseManager.executeUpdate(query);

        DratevanLogger.debug("resetCountOfNotificationForSurveyPreview::Inert Noti Quesry--->" + result);

    }

    @Override
    public void resetCountOfNotificationForSurveyLive() {
        // Same as the preview reset but for the live title; it likewise has no date limit and no
        // catch.
        String query = "update notification set isRead='true' where isRead='false'AND feedbackType='Survey'and notificationTitle='Your Feedback Matters!;'";

        DratevanLogger.debug("resetCountOfNotificationForSurveyLive::Inert Noti Quesry--->" + query);

        boolean result = databaseManager.executeUpdate(query);

        DratevanLogger.debug("resetCountOfNotificationForSurveyLive::Inert Noti Quesry--->" + result);
    }

    /*------------------------- RESET NOTIFICATION COUNT ENDS HERE -----------------*/
}

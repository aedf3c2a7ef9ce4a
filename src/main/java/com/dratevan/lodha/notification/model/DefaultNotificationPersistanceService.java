/*
 * Stores and reads notifications in a local table named notification through the database manager,
 * building each SQL statement as a string. Inserted values and the tile type pass through
 * escapeSql before they go inside single-quoted literals. Reads return rows from about the last 15
 * days, newest first, mapped into NotificationModel objects. The reset methods mark unread rows as
 * read by changing the isRead text from 'false' to 'true', for all rows, for one feedback type, or
 * for all rows except two types. A shared instance is available through getInstance.
 */
package com.dratevan.lodha.notification.model;

import android.content.Context;
import android.util.Log;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DefaultNotificationPersistanceService implements INotificationPersistanceService {

    private static INotificationPersistanceService instance = null;

    private IDratevanDBManager databaseManager;

    private Context context;

    public DefaultNotificationPersistanceService(Context context) {
        this.context = context;
        databaseManager = new DratevanDBManager(context);
    }

    /**
     * Creates the shared instance on the first call; later calls ignore the context they pass.
     */
    public static INotificationPersistanceService getInstance(Context context) {

        if (instance == null) {
            instance = new DefaultNotificationPersistanceService(context);
        }

        return instance;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Every field, including the read flag, is stored as quoted text, and a null getter result
     * becomes the text null through String.valueOf. Returns the manager's executeUpdate result.
     */
    @Override
    public boolean insertNotificationMessage(NotificationModel notificationModel) {
        String values = "";
        boolean status = false;
        // Column order: data, notificationMessage, notificationTitle, senderName, feedbackType, designation, serverTime, isRead
        values = "'" + escapeSql(notificationModel.getData()) + "','" + escapeSql(notificationModel.getMessage()) + "','" + escapeSql(notificationModel.getNotificationTitle()) + "','" + escapeSql(notificationModel.getUserName()) + "','" + escapeSql(notificationModel.getUserNotificationType()) + "','" + escapeSql(notificationModel.getDesignation()) + "','" + escapeSql(notificationModel.getTime())+"','"+escapeSql(notificationModel.getIsRead()) +"'";

        String query = "Insert into notification (data,notificationMessage,notificationTitle,senderName,feedbackType,designation,serverTime,isRead) values " + "(" + values + ")" + ";";
        DratevanLogger.debug("Inert Noti Quesry--->" + query);
        status = databaseManager.executeUpdate(query);
        DratevanLogger.debug("Inert Noti Quesry--->" + status);

        return status;
    }

    /**
     * The start and end dates computed first are only logged. The row filter uses SQLite's own
     * date('now','-15 day'), which serverTime is compared against.
     */
    @Override
    public List<NotificationModel> getAllNotification() {
        ArrayList<HashMap<String, Object>> list = null;



        Calendar theEnd = Calendar.getInstance();
        Calendar theStart = (Calendar) theEnd.clone();
        // Example: subtracting 15 days makes theStart the same clock time 15 days before theEnd.
        theStart.add(Calendar.DATE, -1 * 15);


        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        String startDate=dateFormat.format(theStart.getTime());
        String endTime=dateFormat.format(theEnd.getTime());

        Log.d("Start Date-->",startDate);
        Log.d("End Date-->",endTime);

        List<NotificationModel> notificationModelArrayList = new ArrayList<NotificationModel>();
        String strNotification = "select * from notification where serverTime >date('now','-15 day') ORDER BY serverTime DESC";

        try {
            DratevanLogger.debug("Lodha", "Notification Query" + strNotification);
            // This log call runs the query again, so each call to this method reads the table
            // three times.
            DratevanLogger.debug("Lodha", "getAllTypeOfDimension-->" + databaseManager.executeQuery(strNotification));

            list = (ArrayList<HashMap<String, Object>>) databaseManager.executeQuery(strNotification);
            Log.d("DB Notification-->",""+list);

           ArrayList<HashMap<String, Object>> resultSet = (ArrayList<HashMap<String, Object>>) databaseManager.executeQuery(strNotification);

            String _id = "";
            String notificationTitle = "";
            String senderName ="";
            String feedbackType = "";
            String data = "";
            String time = "";
            String isRead = "";
            String designation = "";

            // A null result set leaves the returned list empty rather than null.
            if (resultSet != null) {
                for (HashMap<String, Object> result : resultSet) {
                    // _id holds the notificationMessage column, not a row id, and is passed as the
                    // seventh constructor argument.
                    _id = (String) result.get("notificationMessage");
                    notificationTitle = (String) result.get("notificationTitle");
                    feedbackType = (String) result.get("feedbackType");
                    senderName = (String) result.get("senderName");
                    designation = (String) result.get("designation");
                    time = (String) result.get("serverTime");
                    isRead = (String) result.get("isRead");
                    data = "";


                    // data stays empty unless the column exists and its text is non-empty;
                    // resetting it on each pass keeps one row's data from carrying over to the
                    // next.
                    if (result.containsKey("data") && !result.get("data").toString().equalsIgnoreCase("")) {
                        data = (String) result.get("data");
                    }

                    NotificationModel notificationModel2 = new NotificationModel(0, designation, data, notificationTitle, senderName, feedbackType,_id,time,isRead);
                    notificationModelArrayList.add(notificationModel2);
                }
            }


            DratevanLogger.debug("Lodha", "getAllTypeOfDimension--->" + list.size());
        } catch (Exception e) {
            // Any exception is printed, and the models built before it are still returned.
            e.printStackTrace();
        }
        DratevanLogger.debug("Lodha", "getAllTypeOfDimension--->" + notificationModelArrayList);
        return notificationModelArrayList;
    }

    @Override
    public void resetCountOfNotification() {
        String query = "update notification set isRead='true' where isRead='false'";
        DratevanLogger.debug("Inert Noti Quesry--->" + query);
        boolean status = databaseManager.executeUpdate(query);
        DratevanLogger.debug("Inert Noti Quesry--->" + status);
    }

    @Override
    public void resetCountOfNotificationForTiles(String type) {
        // The type is escaped and matched exactly, so only unread rows of that one feedbackType
        // change.
        String query = "update notification set isRead='true' where isRead='false' and feedbackType= '"+escapeSql(type)+"'";
        DratevanLogger.debug("resetCountOfNotificationForTiles::Inert Noti Quesry--->" + query);
        boolean status = databaseManager.executeUpdate(query);
        DratevanLogger.debug("resetCountOfNotificationForTiles::Inert Noti Quesry--->" + status);
    }

    @Override
    public void resetCountOfNotificationForFeedback() {
        // Example: unread rows of type Awards or Survey stay unread, and so do rows whose
        // feedbackType is NULL, because NOT (NULL IN (...)) evaluates to NULL in SQL.
        String query = "update notification set isRead='true' where isRead='false'"+"AND NOT feedbackType IN ('Awards','Survey')";
        DratevanLogger.debug("resetCountOfNotificationForFeedback::Inert Noti Quesry--->" + query);
        boolean status = databaseManager.executeUpdate(query);
        DratevanLogger.debug("resetCountOfNotificationForFeedback::Inert Noti Quesry--->" + status);
    }
}

/*
 * Stores and reads attendance rows in the local selfAttendance and teamAttendance tables, and
 * reads cycle dates from attendanceCycle. Every statement goes through the database manager's
 * executeQuery, which runs writes and also returns read results as a list of column-name-to-value
 * maps. Caller strings pass through escape and are then concatenated into the SQL text. Reads
 * catch any exception, print it and return what was built so far, while inserts let exceptions
 * reach the caller. getInstance shares one object, while the public constructor makes an
 * independent one with its own database manager.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultAttendacePersistanceService implements IAttendancePersistanceService {

    /**
     * Created on the first getInstance call and reused on every call after it.
     */
    private static IAttendancePersistanceService instance = null;

    private Context context;

    private IDratevanDBManager databaseManager;

    public DefaultAttendacePersistanceService(Context context) {
        this.context = context;
        databaseManager = new DratevanDBManager(context);
    }

    /**
     * The first call's context builds the shared object; contexts passed on later calls are
     * ignored.
     */
    public static IAttendancePersistanceService getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultAttendacePersistanceService(context);
        }

        return instance;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escape(String value) {
        // Null stays null, and the concatenation that follows then writes the text null between
        // the quotes. Example: it's becomes it''s, which SQL reads back as it's.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void insertSelfAttendanceDetails(String data, String date, String checkInData, String type, String employeeCode) {

        String insertQuery = "insert into selfAttendance (data, date, checkinData, type, employeeCode)" +
                "values('"+escape(data)+"','"+escape(date)+"','"+escape(checkInData)+"','"+ escape(type) +"','"+escape(employeeCode)+"') ;";

        DratevanLogger.info("insertSelfAttendanceDetails insertQuery::>"+insertQuery);
        databaseManager.executeQuery(insertQuery);

    }

    @Override
    public void deleteSelfAttendanceData() {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        try {
            String query = "SELECT * FROM selfAttendance;";
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {
                String deleteQuery = "delete FROM selfAttendance;";
                databaseManager.executeQuery(deleteQuery);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ArrayList<AttendanceModel> getSelfAttendanceRecords() {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        try {
            String query = "SELECT * FROM selfAttendance";
            DratevanLogger.info("getLatLongOfDestination query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    String date = dataRow.get(i).get("date").toString();
                    String type = dataRow.get(i).get("type").toString();
                    String employeeCode = dataRow.get(i).get("employeeCode").toString();
                    String checkInData = dataRow.get(i).get("checkinData").toString();



                    dataList.add(new AttendanceModel(date,type,checkInData,employeeCode));
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    @Override
    public float getCountForMonthlyAttendancePieChartForType(String type) {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        float count = 0;
        try {
            String query = "select count(rid) as total from selfAttendance where type in('"+escape(type)+"')";
            DratevanLogger.info("getCountForMonthlyAttendancePieChartForType query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                // COUNT gives a single row, so the loop runs once; if there were more rows, only
                // the last total would be kept.
                for (int i = 0; i < dataRow.size(); i++) {
                    count = Float.parseFloat(dataRow.get(i).get("total").toString());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public float getTotalCountForMonthlyAttendancePieChart() {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        float count = 0;
        // The monthly total counts one combined OFF-PH type, whereas the team total counts Off and
        // PH as separate types.
        String offPh = "OFF-PH";
        try {
            String query = "select count(rid) as total from selfAttendance where type in('Present','Leave','Late /Early','OD','"+offPh+"','Single / No Check In')";
            DratevanLogger.info("getTotalCountForMonthlyAttendancePieChart query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    count = Float.parseFloat(dataRow.get(i).get("total").toString());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void deleteDailyTeamAttendanceData() {

        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        try {
            String query = "SELECT * FROM teamAttendance;";
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {
                String deleteQuery = "delete FROM teamAttendance;";
                databaseManager.executeQuery(deleteQuery);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insertDailyTeamAttendanceDetails(String data, String date, String checkInData, String type, String employeeCode) {
        String insertQuery = "insert into teamAttendance (data, date, checkinData, type, employeeCode)" +
                "values('"+escape(data)+"','"+escape(date)+"','"+escape(checkInData)+"','"+ escape(type) +"','"+escape(employeeCode)+"') ;";

        DratevanLogger.info("insertDailyTeamAttendanceDetails insertQuery::>"+insertQuery);
        databaseManager.executeQuery(insertQuery);
    }

    @Override
    public float getCountForDailyTeamAttendancePieChartForType(String type) {
        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        float count = 0;
        try {
            String query = "select count(rid) as total from teamAttendance where type in('"+escape(type)+"')";
            DratevanLogger.info("getCountForDailyTeamAttendancePieChartForType query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    count = Float.parseFloat(dataRow.get(i).get("total").toString());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public float getTotalCountForDailyTeamAttendancePieChart() {

        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        float count = 0;
        try {
            String query = "select count(rid) as total from teamAttendance where type in('Present','Leave','Late /Early','OD','Off','Single / No Check In','PH')";
            DratevanLogger.info("getTotalCountForDailyTeamAttendancePieChart query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    count = Float.parseFloat(dataRow.get(i).get("total").toString());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecords() {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        try {
            String query = "SELECT * FROM teamAttendance";
            DratevanLogger.info("getLatLongOfDestination query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    String date = dataRow.get(i).get("date").toString();
                    String type = dataRow.get(i).get("type").toString();
                    String employeeCode = dataRow.get(i).get("employeeCode").toString();
                    String checkInData = dataRow.get(i).get("checkinData").toString();

                    dataList.add(new AttendanceModel(date,type,checkInData,employeeCode));
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    @Override
    public String getStartDateFromAttendaceCycle(String month, String year) {
        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        String date = "";
        try {
            String query = "SELECT * FROM attendanceCycle where month='"+escape(month)+"' and year='"+escape(year)+"'";
            DratevanLogger.info("getStartDateFromAttendaceCycle query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    date = dataRow.get(i).get("startDate").toString();

                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public String getEndDateFromAttendaceCycle(String month, String year) {
        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        String date = "";
        try {
            String query = "SELECT * FROM attendanceCycle where month='"+escape(month)+"' and year='"+escape(year)+"'";
            DratevanLogger.info("getStartDateFromAttendaceCycle query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    date = dataRow.get(i).get("endDate").toString();

                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Matches type exactly, so the legend text must equal the stored type string; "Off/PH" matches both.
     */
    @Override
    public ArrayList<AttendanceModel> getDailyTeamAttendanceRecordsForSelectedLegend(String legend) {


        ArrayList<AttendanceModel> dataList = new ArrayList<>();
        try {
            // The pie shows Off and PH days as one "Off/PH" slice.
            String query = "Off/PH".equals(legend) ? "SELECT * FROM teamAttendance where type in ('Off','PH')"
                    : "SELECT * FROM teamAttendance where type='"+escape(legend)+"'";
            DratevanLogger.info("getLatLongOfDestination query : " + query);
            ArrayList<HashMap<String, Object>> dataRow = databaseManager.executeQuery(query);

            // A null or empty result leaves the list empty; rows map to AttendanceModel as in
            // getDailyTeamAttendanceRecords.
            if (null != dataRow && dataRow.size() > 0) {

                for (int i = 0; i < dataRow.size(); i++) {
                    String date = dataRow.get(i).get("date").toString();
                    String type = dataRow.get(i).get("type").toString();
                    String employeeCode = dataRow.get(i).get("employeeCode").toString();
                    String checkInData = dataRow.get(i).get("checkinData").toString();

                    dataList.add(new AttendanceModel(date,type,checkInData,employeeCode));
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }


}

/*
 * Reads culture award data from the local database. Associates, departments and configurations are
 * stored as JSON strings in a data column and rebuilt into pojos with Gson; blank rows and rows
 * Gson cannot parse are skipped. Configurations are kept only when their status is ACTIVE. The
 * user profile is instead copied column by column from the user table. Failures are printed and
 * end the scan, so callers get whatever was gathered so far, possibly an empty list or a blank
 * pojo, instead of an exception.
 */
package com.dratevan.lodha.awards.culture.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.configuration.ConfigurationPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.department.DepartmentPojo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CulturePersistenceService implements ICulturePersistenceService{

    private final Context context;

    private IDratevanDBManager databaseManager;
    private static CulturePersistenceService culturePersistenceService;
    private Gson gson;
    /**
     * Reassigned by each reading method just before its Gson calls, holding the element type to
     * deserialize.
     */
    private Type type ;

    private CulturePersistenceService(Context context) {
        this.context = context;
        databaseManager = new DratevanDBManager(context);
        gson = new Gson();
    }

    /**
     * Synchronized so only one instance is built; the first caller's context is the one kept for
     * the database manager.
     */
    public static synchronized CulturePersistenceService getCulturePersistenceService(Context context) {
        if (culturePersistenceService == null) {
            culturePersistenceService = new CulturePersistenceService(context);
        }
        return culturePersistenceService;
    }


    @Override
    public List<AssociatePojo> getAssociate() {
        List<AssociatePojo> departmentPojoList = new ArrayList<>();
        ArrayList<AssociatePojo> dataList = new ArrayList<>();
        final String get_dept_data_query = "select data from associates";
        type = new TypeToken<AssociatePojo>(){}.getType();
        try {
            final ArrayList<HashMap<String, Object>> deptDataList = databaseManager.executeQuery(get_dept_data_query);

            for (int i = 0; i < deptDataList.size(); i++) {
                // Rows that are null, have no data value or hold an empty string are skipped
                // before parsing.
                if (deptDataList.get(i) != null && deptDataList.get(i).get("data") != null && !deptDataList.get(i).get("data").toString().equals("")) {
                    try{
                        // A malformed row only loses itself: JsonSyntaxException is caught per row
                        // and the loop continues.
                        dataList.add(gson.fromJson(deptDataList.get(i).get("data").toString(), type));
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            // Any other failure, such as the query itself failing, lands here, and the rows parsed
            // so far are returned.
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public AssociatePojo getUserDeatils() {
        ArrayList<String> dataList = new ArrayList<>();
        AssociatePojo pojo = new AssociatePojo();
        String get_dept_data_query = "select * from user ";
        try {
            final ArrayList<HashMap<String, Object>> deptDataList = databaseManager.executeQuery(get_dept_data_query);

            for (int i = 0; i < deptDataList.size(); i++) {
                // Only rows with a non-empty data column are copied. Every such row writes into
                // the same pojo, so the last one wins, and with none the blank pojo is returned.
                if (deptDataList.get(i) != null && deptDataList.get(i).get("data") != null && !deptDataList.get(i).get("data").equals("")) {

                    // A column that is absent or null makes toString throw; the outer catch then
                    // returns the pojo with only the fields set before it.
                    pojo.setFirstName(deptDataList.get(i).get("firstName").toString());
                    // A non-numeric id throws NumberFormatException, which is handled by the outer
                    // catch.
                    pojo.setId(new Long(deptDataList.get(i).get("id").toString()));
                    pojo.setDeptName(deptDataList.get(i).get("deptName").toString());
                    pojo.setCountry(deptDataList.get(i).get("country").toString());
                    pojo.setCode(deptDataList.get(i).get("code").toString());
                    pojo.setGender(deptDataList.get(i).get("gender").toString());
                    pojo.setSiteName(deptDataList.get(i).get("siteName").toString());
                    pojo.setManagerCode(deptDataList.get(i).get("managerName").toString());
                    pojo.setEmpPOSCode(deptDataList.get(i).get("employeeCode").toString());
                    pojo.setWorkScheduleCode(deptDataList.get(i).get("workScheduleCode").toString());
                    pojo.setUserName(deptDataList.get(i).get("userName").toString());
                    pojo.setLastName(deptDataList.get(i).get("lastName").toString());
                    pojo.setName(deptDataList.get(i).get("name").toString());
                    pojo.setLocation(deptDataList.get(i).get("location").toString());
                    pojo.setDesignation(deptDataList.get(i).get("designation").toString());
                    // The value is cast, not parsed, so it must already be stored as a Long;
                    // anything else throws ClassCastException into the outer catch.
                    pojo.setAttendanceManagerCode((Long) deptDataList.get(i).get("attendanceManagerCode"));
                }
            }

            DratevanLogger.debug("SpotAwardPersistanceServices:: getDeptDataList()::dataList::" + dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pojo;
    }
    @Override
    public List<DepartmentPojo> getDepartment(){
        List<DepartmentPojo> departmentPojoList = new ArrayList<>();
        ArrayList<DepartmentPojo> dataList = new ArrayList<>();
        // The pattern has no wildcard, so LIKE keeps only rows whose whole source value matches A.
        final String get_dept_data_query = "select data from department where source like 'A'";
        type = new TypeToken<DepartmentPojo>(){}.getType();
        try {
            final ArrayList<HashMap<String, Object>> deptDataList = databaseManager.executeQuery(get_dept_data_query);

            for (int i = 0; i < deptDataList.size(); i++) {
                if (deptDataList.get(i) != null && deptDataList.get(i).get("data") != null && !deptDataList.get(i).get("data").toString().equals("")) {
                    try{
                        dataList.add(gson.fromJson(deptDataList.get(i).get("data").toString(),type));
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<ConfigurationPojo> getCategory() {


        List<ConfigurationPojo> categoryList = new ArrayList<>();
        ArrayList<ConfigurationPojo> dataList = new ArrayList<>();
        final String get_configuration_data_query = "select data from configuration";
        type = new TypeToken<ConfigurationPojo>(){}.getType();
        try {
            final ArrayList<HashMap<String, Object>> deptDataList = databaseManager.executeQuery(get_configuration_data_query);

            for (int i = 0; i < deptDataList.size(); i++) {
                if (deptDataList.get(i) != null && deptDataList.get(i).get("data") != null && !deptDataList.get(i).get("data").toString().equals("")) {

                    // Only JsonSyntaxException is caught here. A JSONException from the org.json
                    // parse reaches the outer catch and stops the scan.
                    try{
                        // Only configurations marked ACTIVE are returned
                        JSONObject configJsonObject=new JSONObject(deptDataList.get(i).get("data").toString());
                        // A row without a status key is dropped. A status of "active" in any
                        // letter case passes, and the same string is then parsed again by Gson
                        // into the pojo.
                        if(configJsonObject.has("status")){
                            String status=configJsonObject.getString("status");
                            if(status!=null){
                            if(status.equalsIgnoreCase("ACTIVE")){
                                dataList.add(gson.fromJson(deptDataList.get(i).get("data").toString(), type));
                            }
                            }
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


}

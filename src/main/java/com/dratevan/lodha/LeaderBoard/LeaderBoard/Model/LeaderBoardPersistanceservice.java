/*
 * Reads leaderboard lookup data from the local database through IDratevanDBManager, which returns
 * each row as a map from column name to value. The three list methods share one pattern: run a
 * query, keep the non-empty "data" column of each row in order, and on any exception return
 * whatever was collected so far. The two name methods look up firstName and lastName in the user
 * table by user name, doubling single quotes before embedding the name in the SQL text. No method
 * throws; failures are printed and turn into empty or partial results.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LeaderBoardPersistanceservice implements ILeaderBoardPersistanceService {


    private IDratevanDBManager databaseManager = null;
    private Context context = null;

    public LeaderBoardPersistanceservice(Context context) {

        this.context = context;
        this.databaseManager = new DratevanDBManager(context);
    }


    /**
     * Returns department data only from rows whose source matches 'A'. With no wildcard, LIKE
     * compares against the whole value, so only a source of just A qualifies, under the database's
     * case rules.
     */
    @Override
    public ArrayList<String> getDepartment()
    {
        ArrayList<HashMap<String, Object>> departmentName = new ArrayList();
        ArrayList<String> dataList = new ArrayList<>();

        String query = "select * from department where source like 'A' ";

        DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : query "+query);

        try
        {
            departmentName = databaseManager.executeQuery(query);
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName "+departmentName);
            for(int i=0;i<departmentName.size();i++)
            {

                // Null rows and rows whose data is null or empty are skipped, so the list may be
                // shorter than the result set. Duplicates are kept.
                if(departmentName.get(i) != null
                        && departmentName.get(i).get("data")!=null &&!departmentName.get(i).get("data").equals(""))
                {

                    dataList.add(departmentName.get(i).get("data").toString());

                }
            }
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName datalist"+dataList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * Same as getDepartment but with no source filter, so every department row with non-empty data
     * is returned.
     */
    @Override
    public ArrayList<String> getDepartmentAll()
    {
        ArrayList<HashMap<String, Object>> departmentName = new ArrayList();
        ArrayList<String> dataList = new ArrayList<>();

        String query = "select * from department ";

        DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : query "+query);

        try
        {
            departmentName = databaseManager.executeQuery(query);
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName "+departmentName);
            for(int i=0;i<departmentName.size();i++)
            {

                if(departmentName.get(i) != null && departmentName.get(i).get("data")!=null &&!departmentName.get(i).get("data").equals(""))
                {

                    dataList.add(departmentName.get(i).get("data").toString());
                }
            }
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName datalist"+dataList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Maps the category to configuration rows: "Strength" reads confName Dimension, "Endorsement"
     * reads Skill, and "All" reads both. Matching ignores case, so "strength" works too.
     */
    @Override
    public ArrayList<String> getDimentionSkillData(String category)
    {

        ArrayList<HashMap<String, Object>> dimentionSkillData = new ArrayList();
        ArrayList<String> dataList = new ArrayList<>();
        String Dimension = "Dimension";
        String Skill = "Skill";

        String query="";

        DratevanLogger.info("LeaderBoardPersistanceservice : getDimentionSkillData : cat"+category);
        // A null or any other category leaves the query empty, so executeQuery's handling of it
        // decides the result; any exception it throws ends in an empty list.
        if(category!=null && category.equalsIgnoreCase("Strength"))
        {

            query = "SELECT data from configuration where confName='"+Dimension+"'";

        }else if(category!=null && category.equalsIgnoreCase("Endorsement"))
        {


            query = "SELECT data from configuration where confName='"+Skill+"'";
        }
        else if(category!=null && category.equalsIgnoreCase("All"))
        {

            // With no ORDER BY, the mix of Dimension and Skill rows follows the database's order.
            query= "select data from configuration where confName in ('Dimension','Skill')";

        }

        DratevanLogger.info("LeaderBoardPersistanceservice : getDimentionSkillData : query "+query);

        try
        {
            dimentionSkillData = databaseManager.executeQuery(query);
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName "+dimentionSkillData);
            for(int i=0;i<dimentionSkillData.size();i++)
            {

                if(dimentionSkillData.get(i) != null
                        && dimentionSkillData.get(i).get("data")!=null &&!dimentionSkillData.get(i).get("data").equals(""))
                {
                    dataList.add(dimentionSkillData.get(i).get("data").toString());
                }
            }
            DratevanLogger.info("LeaderBoardPersistanceservice : getDepartment : departmentName datalist"+dataList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * Turns a list of comma-separated user-name strings into "First Last" display names. Each
     * element is split on commas and each part is looked up separately. For example, ["u1,u2",
     * "u3"] runs three queries for u1, u2 and u3 in that order and appends one entry per matching
     * row that has both names.
     */
    @Override
    public ArrayList selfName(ArrayList userName)
    {
        String firstName = "";
        String lastName = "";

        ArrayList associateList = new ArrayList<>();

        try
        {
            for (int j = 0; j < userName.size(); j++)
            {
                String nameL = userName.get(j).toString();
                // Parts are not trimmed, so "u1, u2" looks up " u2" with its leading space. split
                // drops trailing empty parts but keeps inner ones, so "u1,,u2" also queries an
                // empty user name.
                ArrayList name = new ArrayList<>(Arrays.asList(nameL.split(",")));

                DratevanLogger.info("SpotAwardPersistanceServices : name " + name.toString());


                for (int k = 0; k < name.size(); k++)
                {
                    // quotes are doubled so the name stays inside the SQL literal
                    String get_associate_name_query = "select firstName,lastName from user where userName = " + "'" + name.get(k).toString().replace("'", "''") + "'";
                    DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::get_associate_name_query::" + get_associate_name_query);

                    ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query);
                    DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameDataList::" + associateNameDataList);

                    if (associateNameDataList != null && associateNameDataList.size() > 0)
                    {
                        for (int i = 0; i < associateNameDataList.size(); i++)
                        {
                            // firstName and lastName are declared outside the loops and only
                            // overwritten when a row has a non-empty value, so they can carry over
                            // from an earlier row; they feed only the log line.
                            if (associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals(""))
                            {
                                firstName = associateNameDataList.get(i).get("firstName").toString();
                                DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::firstName::" + firstName);
                            }

                            if (associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals(""))
                            {
                                lastName = associateNameDataList.get(i).get("lastName").toString();
                                DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::lastName::" + lastName);
                            }

                            String associateNameData = firstName + " " + lastName;

                            // Only rows with both names non-empty are added, and the text is read
                            // from the row itself, so a carried-over name never reaches the
                            // result.
                            if (associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals("") &&
                                    associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals(""))
                            {
                                associateList.add(associateNameDataList.get(i).get("firstName") + " " + associateNameDataList.get(i).get("lastName"));
                            }
                            DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameData::" + associateNameData);
                        }
                    }
                    DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameData::" + associateList);
                }
            }
        }
        catch (Exception e)
        {

            // A null input list or null element stops processing here, and the names gathered
            // before the failure are still returned.
            e.printStackTrace();
        }

        return associateList;
    }

    /**
     * Returns "First Last" for one user name, or an empty string when no row matches or the query
     * fails. String.valueOf turns a null argument into the text "null", which is then looked up as
     * a user name.
     */
    @Override
    public String selfNameSingle(String userName)
    {
        // quotes are doubled so the name stays inside the SQL literal
        String get_associate_name_query = "select firstName,lastName from user where userName = " + "'" + String.valueOf(userName).replace("'", "''") + "'";
        String associateNameData = "";
        String firstName = "";
        String lastName = "";


        try
        {

            DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::get_associate_name_query::" + get_associate_name_query);

            ArrayList<HashMap<String, Object>> associateNameDataList = databaseManager.executeQuery(get_associate_name_query);
            DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameDataList::" + associateNameDataList);

            if (associateNameDataList != null && associateNameDataList.size() > 0)
            {
                // When several rows match, the last one decides the result, and a name missing
                // from it is taken from an earlier row.
                for (int i = 0; i < associateNameDataList.size(); i++)
                {
                    if (associateNameDataList.get(i).get("firstName") != null && !associateNameDataList.get(i).get("firstName").equals(""))
                    {
                        firstName = associateNameDataList.get(i).get("firstName").toString();
                        DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::firstName::" + firstName);
                    }

                    if (associateNameDataList.get(i).get("lastName") != null && !associateNameDataList.get(i).get("lastName").equals(""))
                    {
                        lastName = associateNameDataList.get(i).get("lastName").toString();
                        DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::lastName::" + lastName);
                    }

                    // A matching row with both names empty still gives " ", a single space, not an
                    // empty string.
                    associateNameData = firstName + " " + lastName;
                    DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameData::" + associateNameData);
                }
            }
            DratevanLogger.debug("LeaderBoardPersistanceservice::getAssociateName()::associateNameData::" + associateNameData);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return associateNameData;
    }
}

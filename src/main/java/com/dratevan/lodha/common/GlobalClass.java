/*
 * Keeps one shared list of dimension entries in a static field and answers text lookups against
 * it. The list is set with setDataList, and then each lookup scans it from the start and returns a
 * field of the first match, or an empty string if nothing matches.
 */
package com.dratevan.lodha.common;

import com.dratevan.lodha.reports.model.DepartmentOrgBean;

import java.util.ArrayList;

public class GlobalClass {
    private static ArrayList<DepartmentOrgBean> dataList = new ArrayList<>();

    public static ArrayList<DepartmentOrgBean> getDataList() {
        return dataList;
    }

    public static void setDataList(ArrayList<DepartmentOrgBean> dataListt) {
        // Stores the caller's list itself rather than a copy, so later changes the caller makes to
        // it show up in lookups.
        dataList = dataListt;
    }

    public static String getObjByDimensionAvg(String dimentionAvg, String depOrOrg,
                                              String dimensionName) {
        String dimEx = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDepOrOrg().equals(depOrOrg)
                    && dataList.get(i).getDimensionAvg().equals(dimentionAvg)
                    && dataList.get(i).getDimensionName().equalsIgnoreCase(dimensionName)) {
                // Returns the stored name, not the argument: a search for quality against an entry
                // named Quality returns Quality.
                dimEx = dataList.get(i).getDimensionName();
                break;
            }
        }
        return dimEx;
    }

    public static String getdepOrOrgByDimensionAvg(String dimentionAvg) {
        String dimEx = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDimensionAvg().equals(dimentionAvg)) {
                dimEx = dataList.get(i).getDepOrOrg();
                break;
            }
        }
        return dimEx;
    }

    public static String getdepOrOrgByDimensionAvgXYZ(String dimentionAvg, String depOrOrg) {
        String dimEx = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDimensionAvg().equals(dimentionAvg)
                    && dataList.get(i).getDepOrOrg().equalsIgnoreCase(depOrOrg)) {
                dimEx = dataList.get(i).getDepOrOrg();
                break;
            }
        }
        return dimEx;
    }

}

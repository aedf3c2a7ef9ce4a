/*
 * Contract for local lookups of department names, dimension or skill configuration data, and
 * display names for user names.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import java.util.ArrayList;

public interface ILeaderBoardPersistanceService {

    ArrayList<String> getDepartment();

    ArrayList<String> getDepartmentAll();

    ArrayList<String> getDimentionSkillData(String cat);

    public ArrayList selfName(ArrayList name);

    public String selfNameSingle(String name);

}

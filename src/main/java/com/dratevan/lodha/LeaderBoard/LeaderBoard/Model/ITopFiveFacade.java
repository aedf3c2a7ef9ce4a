/*
 * Single entry point for leaderboard screens, combining the server call for leaderboard data with
 * the local department, configuration and user-name lookups behind one interface.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public interface ITopFiveFacade {

    public Response getLeaderBoardData(JSONObject json);

    public ArrayList<String> getDepartmentAll();

    public ArrayList<String> getDepartmentName();

    public ArrayList<String> getDimentionSkillData(String cat);

    ArrayList selfName(ArrayList name);

    String selfNameSingle(String name);
}

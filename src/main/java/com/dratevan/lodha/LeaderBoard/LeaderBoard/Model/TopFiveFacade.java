/*
 * Implements the leaderboard facade by forwarding each call unchanged to the persistence or
 * communication service supplied in the constructor, with no caching, validation or
 * transformation. Server requests go to the communication service; department, configuration and
 * name lookups go to persistence.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import android.content.Context;

import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class TopFiveFacade implements ITopFiveFacade {

   private ILeaderBoardPersistanceService leaderboardpersistance = null;
    private ILeaderBoardCommunicationService leaderboardcommunication = null;
    private User user = null;
    Context context=null;

    /**
     * Both services must be non-null before any method is called, since each method dereferences
     * one without a check.
     */
    public TopFiveFacade(Context context,ILeaderBoardPersistanceService leaderboardpersistance,ILeaderBoardCommunicationService leaderboardcommunication, User user) {
        this.context=context;
        this.leaderboardpersistance = leaderboardpersistance;
        this.leaderboardcommunication = leaderboardcommunication;
        this.user = user;
    }

    @Override
    public Response getLeaderBoardData(JSONObject json) {
        return leaderboardcommunication.submit(json);
    }

    @Override
    public ArrayList<String> getDepartmentAll() {
        return leaderboardpersistance.getDepartmentAll();
    }

    @Override
    public ArrayList<String> getDepartmentName() {
        // Returns only departments with source 'A', while getDepartmentAll returns every
        // department.
        return leaderboardpersistance.getDepartment();
    }

    @Override
    public ArrayList<String> getDimentionSkillData(String cat) {
        return leaderboardpersistance.getDimentionSkillData(cat);
    }

    @Override
    public ArrayList selfName(ArrayList name)
    {
        return leaderboardpersistance.selfName(name);
    }

    @Override
    public String selfNameSingle(String name)
    {
        return leaderboardpersistance.selfNameSingle(name);
    }
}

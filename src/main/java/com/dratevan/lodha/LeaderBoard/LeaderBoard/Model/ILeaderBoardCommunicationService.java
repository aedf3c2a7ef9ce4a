/*
 * Contract for sending a JSON payload to the server and getting back its Response.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface ILeaderBoardCommunicationService {

        public Response submit(JSONObject payload);

}

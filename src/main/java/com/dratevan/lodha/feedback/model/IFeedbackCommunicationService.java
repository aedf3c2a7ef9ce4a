/*
 * Network contract used by the feedback facade: send a JSON request with an auth value by POST
 * through submit or by GET through submitGet, getting a Response back.
 */
package com.dratevan.lodha.feedback.model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface IFeedbackCommunicationService {

    public Response submit(JSONObject feedbackJSONArray, String authvalue);
    
    public Response submitGet(JSONObject feedbackJSONArray, String authvalue);

    public Response submit(JSONObject jsonObject, String empCode, String startDate, String endDate);


}

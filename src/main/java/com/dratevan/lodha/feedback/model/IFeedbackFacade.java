/*
 * Operations the screens call to send feedback, consent, leave, time-management, tile-count,
 * mood-meter, check-in/out and reportee-dashboard requests. Each returns the server's Response.
 * Depending on the method, failed building or sending gives null or a fallback Response.
 */
package com.dratevan.lodha.feedback.model;

import com.dratevan.network.communication.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IFeedbackFacade {

    public Response submit(List<IFeedback> feedbackBO);

    public Response submit(JSONObject jsonObject, String empCode, String startDate, String endDate);


    public Response checkInOutRequest(String useCase, JSONObject userJSON, JSONArray dataArray);

    public Response submit(JSONObject jsonObject);

    public Response validateLeave(JSONObject userJson, JSONObject queryParameterMap);

    public Response submitOdLeave(String flag, JSONObject jsonObject);

    public Response getTimeMngtData(JSONObject userJson, JSONObject queryParameterMap);

    public Response submitAwareUnawareResp(JSONObject userJson,
                                           JSONArray dataForAwareUnawareArray);

    /**
     * Declared without the public modifier, yet like every interface method it is public.
     */
    Response GetCountForTileRequest(JSONObject queryParameterMap);

    public Response submitMoodMeterResp(JSONObject userJson, JSONArray dataArray);

    public Response reporteeDashboardRequest(JSONObject leadHeaderrJSONObject);

}

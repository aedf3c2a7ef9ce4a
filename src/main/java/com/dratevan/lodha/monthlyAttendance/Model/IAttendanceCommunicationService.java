package com.dratevan.lodha.monthlyAttendance.Model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

/**
 * Model Interface
 */
public interface IAttendanceCommunicationService {

    /**
     * Submit data
     */
    public Response submit(JSONObject attendanceRequestBuilder, String requestMethod);

}

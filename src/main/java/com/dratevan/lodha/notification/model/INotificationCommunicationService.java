/*
 * Contract for posting a JSON body with an Authorization value and getting back the server's
 * Response.
 */
package com.dratevan.lodha.notification.model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface INotificationCommunicationService {
    public Response submit(JSONObject jsonObject,String basicAuth);
}

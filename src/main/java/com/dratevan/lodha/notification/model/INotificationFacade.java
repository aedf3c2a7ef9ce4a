/*
 * Single entry point for notification work: registering the device token with the server, posting
 * raw JSON, and storing, listing and marking notifications as read.
 */
package com.dratevan.lodha.notification.model;

import com.dratevan.network.communication.Response;

import java.util.List;

import org.json.JSONObject;

public interface INotificationFacade {

    public Response submitToken(String deviceToken);

    public boolean insertNotificationMessage(NotificationModel notificationModel);

    public List<NotificationModel> getAllNotification();

    public Response submit(JSONObject jsonObject, String basicAuth);

    public void resetCountOfNotification();

    public void resetCountOfNotificationForTiles(String type);

    public void resetCountOfNotificationForFeedback();
}

/*
 * Storage contract for notifications: insert one, list them, and mark unread ones as read, either
 * all of them, one type, or the feedback rows.
 */
package com.dratevan.lodha.notification.model;

import java.util.List;

public interface INotificationPersistanceService {

    public boolean insertNotificationMessage(NotificationModel notificationModel);

    public List<NotificationModel> getAllNotification();
    public void resetCountOfNotification();

    public void resetCountOfNotificationForTiles(String type);

    public void resetCountOfNotificationForFeedback();

}

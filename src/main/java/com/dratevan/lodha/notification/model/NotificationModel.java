/*
 * Holds one notification's fields as read-only values set once by the constructor. Only userName
 * and userNotificationType are guarded against null; the other strings are kept as given.
 */
package com.dratevan.lodha.notification.model;

/**
 * One received notification: its sender, type, title, message, data, time and whether it was read.
 */
public class NotificationModel {

    private final int id;
    private final String designation;
    /**
     * The data payload is kept as a raw string and is not parsed here.
     */
    private final String data;
    private final String notificationTitle;
    private final String userName;
    private final String userNotificationType;
    private final String message;
    /**
     * time is kept as the string received, not as a parsed timestamp.
     */
    private final String time;
    /**
     * The read state stays exactly the string passed in; it is not mapped to a boolean.
     */
    private final String isRead;

    public NotificationModel(int id, String designation, String data, String notificationTitle, String userName,
            String userNotificationType, String message, String time, String isRead) {
        this.id = id;
        this.designation = designation;
        this.data = data;
        this.notificationTitle = notificationTitle;
        // Null becomes "", so getUserName and getUserNotificationType never return null and
        // callers may compare or measure them directly.
        this.userName = userName == null ? "" : userName;
        this.userNotificationType = userNotificationType == null ? "" : userNotificationType;
        this.message = message;
        this.time = time;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getData() {
        return data;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNotificationType() {
        return userNotificationType;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getIsRead() {
        return isRead;
    }
}

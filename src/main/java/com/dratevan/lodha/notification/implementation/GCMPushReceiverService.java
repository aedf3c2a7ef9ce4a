/*
 * Receives each GCM push and copies its fields into instance fields. It stores them as a
 * NotificationModel whose payload is a JSON copy of those fields. It then posts a system
 * notification and broadcasts "homeScreenMessageReceived" so that an open screen can refresh.
 * sendNotification reads the title from the field filled by onMessageReceived, so it must run
 * after those fields are set. The notification title becomes a fixed text for anonymous feedback
 * and is left out when the push has no title.
 */
package com.dratevan.lodha.notification.implementation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.notification.model.INotificationFacade;
import com.dratevan.lodha.notification.model.NotificationModel;
import com.dratevan.lodha.notification.view.NotificationActivity;

import java.util.Random;

import org.json.JSONObject;

public class GCMPushReceiverService extends GcmListenerService {

    /**
     * Looked up again from IOCContainer on every message rather than once per service.
     */
    private INotificationFacade notificationFacade;

    String title="";

    String message="";

    String senderName="";

    String designation="";

    String feedbackType="";

    String serverTime="";

    NotificationCompat.Builder mBuilder;

    String isAnonymous="";


    /**
     * Sends an app-wide broadcast with action "homeScreenMessageReceived", carrying the given text
     * in the "message" extra.
     */
    static void updateMyActivity(Context context, String message) {

        Intent intent = new Intent("homeScreenMessageReceived");

        //put whatever data you want to send, if any
        intent.putExtra("message",message);

        //send broadcast
        context.sendBroadcast(intent);

    }


    @Override
    public void onMessageReceived(String from, Bundle data) {
        notificationFacade = (INotificationFacade) IOCContainer.getInstance().getBean("notificationFacade", getApplicationContext());

        DratevanLogger.debug("Notification Data-->", String.valueOf(data));
        // Missing keys come back as null. sendNotification treats a missing "isAnonymous" as not
        // anonymous.
        title= data.getString("title");
        message= data.getString("message");
        Log.d("Message---->",message);
        senderName= data.getString("senderName");

        designation= data.getString("designation");

        feedbackType= data.getString("feedbackType");

        serverTime= data.getString("timestamp");
        isAnonymous= data.getString("isAnonymous");

        // org.json removes a key whose value is null, so any field missing from the push is absent
        // from the stored JSON instead of being stored as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("designation",designation);
            jsonObject.put("message",message);
            jsonObject.put("title",title);
            jsonObject.put("senderName",senderName);
            jsonObject.put("feedbackType",feedbackType);
            jsonObject.put("timestamp",serverTime);
            jsonObject.put("isAnonymous",isAnonymous);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON copy is passed alongside the same values given one by one. The record is
        // inserted before sendNotification runs.
        NotificationModel notificationModel = new NotificationModel(0,
                designation, jsonObject.toString(), title,
                senderName,
                feedbackType,
                message,
                serverTime,
                "false");
        notificationFacade.insertNotificationMessage(notificationModel);
        DratevanLogger.info("GCMPushReceiverService----onMessageReceived "+message);

       String msg = message;
        sendNotification(msg,isAnonymous);
    }
    /**
     * Builds and posts one notification that opens NotificationActivity, then tells listeners a
     * message arrived. The msg argument becomes the body, and the title comes from the title
     * field.
     */
    private void sendNotification(String msg,String isAnonymous) {
        DratevanLogger.info("inside GCMPushReceiverService----sendNotification");
        Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int requestCode = 0;
        PendingIntent contentIntent;


        Random rand = new Random();
        // nextInt(8999) yields 0 to 8998, so the id falls between 1000 and 9998. Because each push
        // draws a random id, each message usually gets its own notification instead of replacing
        // the last one, though two pushes can draw the same id.
        int notificationCount=rand.nextInt(8999) + 1000;

        DratevanLogger.info("sendNotification title : "+title);

        String anonymousTitle = "";
        // The match ignores case, so "y", "Y", "yes" and "YES" all give the fixed anonymous title.
        // "N" or null falls back to the push title, and a null title becomes "", which selects the
        // builder without a content title.
        if("Y".equalsIgnoreCase(isAnonymous) || "YES".equalsIgnoreCase(isAnonymous)){
            anonymousTitle = "You have received anonymous feedback";
        }else {
            anonymousTitle = title == null ? "" : title;
        }

        // Request code 0 and an intent with no extras make every notification share one
        // PendingIntent. CLEAR_TOP together with SINGLE_TOP reuses a NotificationActivity that is
        // already on top.
        contentIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notifier = (NotificationManager)  this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        if (anonymousTitle.equalsIgnoreCase("")) {
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notification1)
                    .setAutoCancel(true)
                    .setContentText(msg)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        }else {
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notification1)
                    .setAutoCancel(true)
                    .setContentText(msg)
                    .setContentTitle(anonymousTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.notification1);
            mBuilder.setColor(this.getResources().getColor(R.color.button_color));
        }
        // On Android O and later the "id_product" channel must exist before the notification is
        // posted through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel("id_product", "Product", importance);
            mChannel.setDescription("Notifications regarding our products");
            mChannel.enableLights(true);
            notifier.createNotificationChannel(mChannel);
            mBuilder.setChannelId("id_product");
        }else {
            mBuilder.setSmallIcon(R.drawable.notification1);
        }
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(sound);
        mBuilder.setContentIntent(contentIntent);
        Notification n = mBuilder.getNotification();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        notifier.notify(notificationCount, mBuilder.build());
        // The broadcast is sent only after notify, so listeners refresh once the message is both
        // stored and shown.
        updateMyActivity(getApplicationContext(),"received");

    }
}

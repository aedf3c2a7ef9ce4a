/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which no registry serves. Written from this
 * project's callers: register returns a token made from the sender and the app; a push is delivered by starting the
 * app's listener service with the message as extras ("from" names the sender).
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        String source = senderIds[0] + ":" + context.getPackageName();
        return Base64.encodeToString(source.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public void unregister() throws IOException {
    }
}

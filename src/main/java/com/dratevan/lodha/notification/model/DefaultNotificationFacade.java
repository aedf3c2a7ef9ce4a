/*
 * Puts notification storage and server communication behind one interface, passing most calls
 * straight to the persistence or communication service given to the constructor. Its own logic is
 * in submitToken: it reads the login name from the stored user's JSON, wraps the device token in a
 * one-element data array, builds an authenticated request for the transaction gcmToken modify
 * action, and posts it with the user's auth value.
 */
package com.dratevan.lodha.notification.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultNotificationFacade implements INotificationFacade {

    private INotificationPersistanceService notificationPersistanceService;
    private INotificationCommunicationService notificationCommunicationService;

    private User user;
    private Context context;

    /**
     * Because the no-argument constructor is private, callers outside the class must supply every
     * collaborator.
     */
    private DefaultNotificationFacade() {
    }

    public DefaultNotificationFacade(Context context, INotificationPersistanceService notificationPersistanceService,
                                     INotificationCommunicationService notificationCommunicationService,
                                     User user) {
        this.notificationCommunicationService = notificationCommunicationService;
        this.notificationPersistanceService = notificationPersistanceService;
        this.user = user;
        this.context = context;

    }

    /**
     * Returns null when building or sending the request throws, because the exception is only
     * printed; otherwise it returns the communication service's Response.
     */
    @Override
    public Response submitToken(String deviceToken) {
        Response response = null;
        try {

            // Stays empty when the user object lacks the login key, so the request then carries an
            // empty user name.
            String username="";

            JSONObject queryParamObject = null;

            queryParamObject = new JSONObject();
            JSONObject args = new JSONObject();
            // Replaces the empty object created just above; args later goes to the request builder
            // as it is, even when null.
            args=this.user.getUserObject();

            if(args != null && context != null) {
                if (args.has(context.getString(R.string.login))) {
                    username = args.getString(context.getString(R.string.login));
                }
                DratevanLogger.debug("Lodha userJson Name--->" + args);
            }
            queryParamObject.put(context.getString(R.string.user_name), username);
            JSONArray dataArray = new JSONArray();
            JSONObject dataObject = new JSONObject();
            // Example: a token T gives the data array [{"gcmToken":"T"}].
            dataObject.put("gcmToken", deviceToken);
            dataArray.put(dataObject);
            AuthenticatedRequestBuilder authenticatedRequestBuilder = new AuthenticatedRequestBuilder(
                    "transaction", "gcmToken", "modify", args,
                    queryParamObject, dataArray);

                // The user's stored auth value becomes the Authorization header set by the
                // communication service.
                response = notificationCommunicationService.submit(authenticatedRequestBuilder.build(), user.getAuthValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public boolean insertNotificationMessage(NotificationModel notificationModel) {
        return notificationPersistanceService.insertNotificationMessage(notificationModel);
    }

    @Override
    public List<NotificationModel> getAllNotification() {
       return notificationPersistanceService.getAllNotification();
    }

    @Override
    public Response submit(JSONObject jsonObject, String basicAuth) {
        return notificationCommunicationService.submit(jsonObject, basicAuth);
    }

    @Override
    public void resetCountOfNotification() {
        notificationPersistanceService.resetCountOfNotification();
    }

    @Override
    public void resetCountOfNotificationForTiles(String type) {
        notificationPersistanceService.resetCountOfNotificationForTiles(type);
    }

    @Override
    public void resetCountOfNotificationForFeedback() {
        notificationPersistanceService.resetCountOfNotificationForFeedback();

    }
}

/*
 * Fetches the spot award list in the background and hands it to a callback on the main thread.
 * onPreExecute gets the leave, spot award and login facades from the IOC container and creates the
 * result list and Gson. doInBackground then reads the saved login, builds an authenticated
 * getSpotAward request with the filter map as query parameters, sends it through the leave facade
 * and turns each returned record into a display row. onPostExecute refreshes the adapter on
 * success or shows the server message otherwise.
 */
package com.dratevan.lodha.awards.spot;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.awards.spot.pojo.SpotAwardFragmentPojo;
import com.dratevan.lodha.awards.spot.pojo.network_pojo.SpotAwrdGetPojo;
import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSpotAwardTask extends BaseTask {


    private Context context;
    public ISpotAwardCallback iSpotAwardCallback;
    private DratevanSecurePreferences securePreferences;
    private ISpotAwardFacade iSpotAwardFacade;
    private ILoginFacade iLoginFacade;
    private Response response;
    private ILeaveFacade leaveFacade;
    private JSONObject getSpotAwardRequestJson, userJson, queryParameterMap;
    private Type type;
    private Gson gson;
    /**
     * Filled in doInBackground and passed to the callback in onPostExecute; it is cleared before
     * filling so each successful response replaces the earlier rows.
     */
    private List<SpotAwardFragmentPojo> spotAwardFragmentPojos;
    private HashMap<String, String> filterParameter;
    private String spotFilterFlag;
    /**
     * Taken from the login facade during doInBackground and forwarded unchanged to the callback
     * alongside the rows.
     */
    JSONArray loggedInUserArray;

    public GetSpotAwardTask(Context context, boolean isProgressDialogEnabled, BaseTask.SyncDialogType syncDialogType) {
        super(context, isProgressDialogEnabled, syncDialogType);
        this.context = context;
    }


    /**
     * Must be set before the task runs, since doInBackground reads it; each entry becomes one
     * string query parameter.
     */
    public void setFilterParameter(HashMap<String, String> filterParameter) {
        this.filterParameter = filterParameter;
    }

    public interface ISpotAwardCallback {
        public void refreshSpotAdapter(List<SpotAwardFragmentPojo> spotAwardFragmentPojos, JSONArray loggedInUserArray);
    }

    public void setSpotAwardCallback(ISpotAwardCallback iSpotAwardCallback) {
        this.iSpotAwardCallback = iSpotAwardCallback;
    }

    @Override
    protected Response doInBackground(Void... params) {

        // Both stay empty strings when the preference keys are absent, and the request is still
        // sent with them.
        String login = "", password = "";
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "PREFERENCES_SECRET_PLACEHOLDER", true);

        if (securePreferences.containsKey(context.getResources().getString(R.string.user_name))) {
            login = securePreferences.getString(context.getResources().getString(R.string.user_name));
        }

        if (securePreferences.containsKey(context.getResources().getString(R.string.password))) {
            password = securePreferences.getString(context.getResources().getString(R.string.password));
        }

        if(securePreferences.containsKey("spotFilterFlag")){
            spotFilterFlag = securePreferences.getString("spotFilterFlag");
        }

        userJson = new JSONObject();
        queryParameterMap = new JSONObject();
        // Read here, off the main thread, so onPostExecute can pass it on without another facade
        // call.
        loggedInUserArray  = iLoginFacade.getLoggedInUserActivityArray();

        try {
            userJson.put("client", "android");
            userJson.put("login", login);
            userJson.put("checkVersion", "true");
            userJson.put("version", DratevanUtilityManager.getApplicationVersion(context));
            // The stored password is passed through AES.encrypt before it goes into the request.
            userJson.put("password", AES.encrypt(password));

            // A map holding one entry k to v yields the query object {"k":"v"}; an empty map
            // leaves the empty object created above.
            if(!filterParameter.isEmpty()){
                queryParameterMap = new JSONObject();
                Iterator it = filterParameter.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    queryParameterMap.put((String) pair.getKey(), (String) pair.getValue());
                }
            }
        }catch (Exception ex){
            // A failure here is only logged, so the request is still built from whatever fields
            // were put before it.
            ex.printStackTrace();
        }
        getSpotAwardRequestJson = new AuthenticatedRequestBuilder("transaction", "spotAward", "getSpotAward", "get", userJson, queryParameterMap).buildWithoutData();
        // The request is sent through the leave facade's getLeaveHistoryData; a null or
        // unsuccessful response skips parsing and leaves the row list empty.
        response = leaveFacade.getLeaveHistoryData(getSpotAwardRequestJson);
        if (response != null && response.isSuccess()) {
            type = new TypeToken<List<SpotAwrdGetPojo>>() {
            }.getType();
            // The response data is read as a JSON array of SpotAwrdGetPojo records via the
            // TypeToken type.
            List<SpotAwrdGetPojo> spotAwrdGetPojos = gson.fromJson(response.getData().toString(), type);
            spotAwardFragmentPojos.clear();
            for(SpotAwrdGetPojo spotAwrdGetPojo:spotAwrdGetPojos){
                // Each row joins first and last name with a space, e.g. "Asha" and "Rao" give
                // "Asha Rao"; the flag is true only when it equals Constants.Y ignoring case; both
                // department values come from the facade, keyed by user name.
                SpotAwardFragmentPojo spotAwardFragmentPojo = new SpotAwardFragmentPojo(spotAwrdGetPojo.getFirstName()+" "+spotAwrdGetPojo.getLastName(), spotAwrdGetPojo.getCitation(), spotAwrdGetPojo.getFlag().equalsIgnoreCase(Constants.Y), spotAwrdGetPojo, spotAwrdGetPojo.getUserName(), iSpotAwardFacade.deptname(spotAwrdGetPojo.getUserName()),iSpotAwardFacade.deptnameSelf( spotAwrdGetPojo.getUserName()));
                spotAwardFragmentPojos.add(spotAwardFragmentPojo);
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // On a null response neither the callback nor a toast fires.
        if (response != null && response.isSuccess()) {
            // The list is shown whatever the user's activities; they only decide the add button.
            iSpotAwardCallback.refreshSpotAdapter(spotAwardFragmentPojos,loggedInUserArray);
        } else if (response != null) {
            Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The facades are resolved here, before doInBackground, which uses them without checking.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);
        iSpotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);
        iLoginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        spotAwardFragmentPojos = new ArrayList<>();

        gson = new Gson();

    }
}

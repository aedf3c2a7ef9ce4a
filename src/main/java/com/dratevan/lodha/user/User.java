/*
 * Keeps one shared user record for the app, built from encrypted preferences and the local user
 * table. getInstance creates the object and immediately loads the id and department from the
 * database. getUserObject returns a cached JSON request body, which comes from stored login JSON
 * or is rebuilt from the saved user name, password and IMEI. getAuthValue turns those three values
 * into a Basic authorization string. clear drops the cached object so that the next getInstance
 * call builds a fresh one.
 */
package com.dratevan.lodha.user;

import android.content.Context;

import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.Base64;

import java.util.ArrayList;
import java.util.HashMap;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

/**
 * As user is a common functionality thus created this class. This class is implemented with Singleton pattern.
 *  Object of this class is created only at one place and all other classes have reference of the same object. This object
 *   can be used for work related to user, like if you want to get user details then you can call fetchUserDetails().
 */
public class User {

    /**
     * The single shared instance. It is reset to null by clear, which forces getInstance to
     * construct a new one.
     */
    private static User user = null;
    private JSONObject userObject = null;
    private String userName = null;
    private String password = null;
    private String imei = null;
    /**
     * The context is static, so it is shared by every instance and replaced whenever a new
     * instance is built. All preference, resource and database access goes through it.
     */
    private static Context mContext = null;
    /**
     * Stays 0 until setUserInfo finds a non-empty id in the user table or a caller uses setUserId.
     * clear does not reset it.
     */
    private int userId = 0;
    private DratevanSecurePreferences securePreferences;

    /**
     * Static, so the department read by setUserInfo is shared across instances and is kept after
     * clear.
     */
    private static String userDepartmentName;

    private User(Context context) {
        mContext = context;
        setUserInfo();
    }

    /*
	 * Initialize the user.
	 * @param context Context of activity
	 * @return return Object of User class if already exists otherwise it return new Object.
	 */
    public static User getInstance(Context context) {
        // A new instance is built after clear or whenever no context is stored. Otherwise the
        // existing instance is returned and the context passed in is ignored.
        if (user == null || mContext == null) {
            user = new User(context);
        }
        return user;
    }

    /**
     * @return JSONObject - Details of the user
     */
    public JSONObject getUserObject() {
        JSONObject returnObject;
        try {
            if (userObject == null) {
                userObject = fetchUserDetails();
            }
            // The application version is written into the cached object on every call, so each
            // returned object carries the current version. If fetchUserDetails returned null, this
            // put throws, and the catch returns an empty JSONObject.
            userObject.put(mContext.getString(R.string.version), DratevanUtilityManager.getApplicationVersion(mContext));
            returnObject = userObject;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
        return returnObject;
    }

    /**
     * @return JSONObject User details in JSON Format.
     */
    public JSONObject fetchUserDetails() {
        JSONObject user = null;
        try {

            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(
                    mContext, "lodhaPreference", "YOUR_PREFERENCE_SECRET",
                    true);
            String sharedPrefs = securePreferences.getString(mContext.getString(R.string.loginSharedPrefsKey));
            // Stored JSON is parsed only when this whole check passes. Otherwise the request
            // object is rebuilt from the individual saved values.
            if ("".equals(sharedPrefs) && sharedPrefs != null && sharedPrefs.startsWith("{") && sharedPrefs.endsWith("}")) {
                userObject = new JSONObject(sharedPrefs);
                user = userObject;
            } else {
                user = createUserJSON();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return user;
    }

    /**
     * @return JSONObject User details in JSON Format.
     * Method to construct JSON Request to fetch User details.
     */

    public JSONObject createUserJSON() {
        JSONObject tempUserObject = null;
        try {

            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(
                    mContext, "lodhaPreference", "YOUR_PREFERENCE_SECRET",
                    true);

            // These assignments fill the instance fields that getAuthValue reads. Each value comes
            // from secure preferences under a key taken from string resources.
            userName = securePreferences.getString(mContext.getResources().getString(R.string.user_name));
            password = securePreferences.getString(mContext.getResources().getString(R.string.password));
            imei = securePreferences.getString(mContext.getResources().getString(R.string.imei));


            tempUserObject = new JSONObject();
            tempUserObject.put(mContext.getString(R.string.client), "android");
            tempUserObject.put(mContext.getString(R.string.checkVersion), "true");
            tempUserObject.put(mContext.getString(R.string.login),
                    userName);
            // The password key is the lower-cased resource string, and only the AES-encrypted
            // password is placed in the JSON.
            tempUserObject.put(mContext.getString(R.string.password).toLowerCase(),
                    AES.encrypt(password));
            tempUserObject.put(mContext.getString(R.string.imei).toLowerCase(), imei);
            // Saving also sets userObject, so later getUserObject calls reuse this object instead
            // of reading preferences again.
            saveUserJSON(tempUserObject);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If building the object fails, whatever object was cached before is returned, and
            // that may be null.
            tempUserObject = userObject;
        }
        return tempUserObject;
    }

    /**
     * @param jsonObject USer shared preferences
     */
    private void saveUserJSON(JSONObject jsonObject) {
        try {
            userObject = jsonObject;
            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(
                    mContext, "lodhaPreference", "YOUR_PREFERENCE_SECRET",
                    true);
            securePreferences.put(mContext.getString(R.string.loginSharedPrefsKey), jsonObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return Authentication Object String for AuthenticationModule
     */
    public String getAuthValue() {
        // The fields are filled only on a path that reaches createUserJSON, so the credentials are
        // reloaded through getUserObject when any of them is missing.
        if (userName == null || password == null || imei == null) {
            userObject = getUserObject();
        }
        // The header is built as "Basic " + Base64(AES(name) + ":" + AES(password + ":" + imei)).
        // For example, with name u1, password p and imei 9, the inner text is AES("u1") + ":" +
        // AES("p:9") before encoding. getBytes uses the platform default charset.
        final String encryptedEmployeeId = AES.encrypt(userName);
        final String encryptedDeviceImeiWithPassword = AES.encrypt(password + ":" + imei);
        String combineStr = encryptedEmployeeId + ":" + encryptedDeviceImeiWithPassword;
        byte[] data = combineStr.getBytes();
        StringBuilder requestParameters = new StringBuilder();
        requestParameters.append("Basic ");
        requestParameters.append(Base64.encode(data, 0, data.length));
        return requestParameters.toString();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void clear() {
        // This clears the static instance as well as the cached credentials, but userId and the
        // static department name are left unchanged.
        user = null;
        userObject = null;
        userName = null;
        password = null;
        imei = null;
    }

    private void setUserInfo() {
        try {
            IDratevanDBManager dratevanDbManager = new DratevanDBManager(mContext);
            ArrayList<HashMap<String, Object>> associates = new ArrayList<>();
            String associateDataQuery = "select id,deptName from user";

            // The query returns one map per row of the local user table. The loop walks every row,
            // so when there are several rows the last non-empty id and department win.
            associates = dratevanDbManager.executeQuery(associateDataQuery);

            for (int i = 0; i < associates.size(); i++) {
                if (associates.get(i) != null) {
                    if (associates.get(i).get("id") != null && !associates.get(i).get("id").toString().equals(""))
                        userId = (int) associates.get(i).get("id");
                    if (associates.get(i).get("deptName") != null && !associates.get(i).get("deptName").toString().equals(""))
                        userDepartmentName = String.valueOf(associates.get(i).get("deptName"));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getUserDepartmentName() {
        return userDepartmentName;
    }
}

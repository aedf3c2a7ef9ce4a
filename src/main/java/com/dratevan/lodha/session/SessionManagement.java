package com.dratevan.lodha.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dratevan.lodha.login.view.LoginActivity;
import com.dratevan.lodha.user.User;

/**
 * Keeps the login state in a private shared-preferences file; the only key written here is the
 * logged-in boolean.
 */
public class SessionManagement {

    // All Shared Preferences Keys
    private static final String LOGIN_PREF_NAME = "LodhaLoginPref";
    private static final String LOGGED_IN_STATUS = "loggedInStatus";

    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;


    public SessionManagement(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(LOGIN_PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Sets the logged-in flag and writes it at once with commit(), so a read right after sees
     * true.
     */
    public void createLoginSession(String cameByUser, String attemptTime)
    {


        // A new session's requests carry the credentials stored for it.
        User.getInstance(_context).clear();
        // commit changes
        editor.putBoolean(LOGGED_IN_STATUS,true);

        editor.commit();
    }
    public void setLoggedInStatusFalse()
    {



        // commit changes
        editor.putBoolean(LOGGED_IN_STATUS,false);

        editor.commit();
    }

    public boolean checkLogin()
    {
        return isLoggedIn();

    }

    /**
     * Clears every key in this preference file, then opens the login screen.
     */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, LoginActivity.class);
        // Staring Login Activity
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because the stored context may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * A missing flag, as on first run or after logoutUser, reads as false.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(LOGGED_IN_STATUS,false);
    }
}

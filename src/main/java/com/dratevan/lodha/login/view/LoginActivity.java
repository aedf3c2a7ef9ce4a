/*
 * Runs the sign-in screen: it restores remembered credentials into the form, submits them through
 * a login facade, and routes the user to either the OTP screen or the home screen. onCreate builds
 * the session and the preference store, schedules the intro animation, handles the
 * battery-optimization prompt on API 26 and up, and then binds the views and pre-fills them. A tap
 * on the login button starts LoginTask, which submits in the background and may replace the reply
 * with an OTP request, then stores credentials, the IMEI and login flags and navigates. When the
 * server answers with the change-IMEI message, a confirm dialog starts LoginTaskForChangeImei,
 * which repeats the same flow with a different submit call. Both tasks share the imei, appVersion,
 * securePreferences, session and view fields of the activity.
 */
package com.dratevan.lodha.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.notification.implementation.GCMRegistrationIntentService;
import com.dratevan.lodha.session.SessionManagement;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText etUsername, etPassword;
    private TextView tvForgotPassword, tvDiagnostics, tv_loginTitle;
    private ImageView ivShowPassword;
    private CheckBox cbRememberMe;
    private Button bLogin;
    /**
     * Identifier sent with every submit and OTP request; it stays at this default only until
     * setLoginDetails replaces it with the stored value or the device query.
     */
    private String imei = "0000";
    private boolean allowDifferImeiLogin = false;
    /**
     * Preference store that holds the remembered user name and password, the IMEI, the
     * remember-me, login and OTP-verified flags, lastLoginDate, the device token and the OTP data
     * copied from server replies.
     */
    private DratevanSecurePreferences securePreferences;
    private SessionManagement session;
    private Typeface typeface;
    /**
     * Overwritten in onCreate with the installed version, which both tasks pass to the facade.
     */
    private String appVersion = "1.0.0";
    private int REQUEST_CODE = 18;
    /**
     * Read only by setLoginDetails to pre-fill the form; the tasks read the text fields instead,
     * so editing the form after pre-fill changes what is submitted.
     */
    private String userName, password;
    /**
     * Pattern used to write lastLoginDate; both writers run in onPostExecute, so this shared
     * formatter is only touched from that callback.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Shared by the battery-optimization prompt and the change-IMEI prompt, so the later dialog
     * replaces the reference to the earlier one.
     */
    private AlertDialogBox alertDialogBox;


    /**
     * Order matters here: the session and the preference store must exist before setLoginDetails
     * and the device-token check read them, and initViews must run before setLoginDetails because
     * setLoginDetails writes into the views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManagement(getApplicationContext());
        // All remembered values in this class go through this single instance, so setLoginDetails
        // reads exactly what the tasks wrote.
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "PREFERENCES_SECRET_PLACEHOLDER", true);
        appVersion = DratevanUtilityManager.getApplicationVersion(this);
        // The Handler binds to the main looper because onCreate runs on the UI thread, so
        // uiAnimation runs there about one second later, after the layout has been set.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                uiAnimation();
            }
        }, 1000);
        // The PowerManager query used below exists only from API 23, and this block runs only on
        // API 26 and up; older devices skip the prompt entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            final Intent intent = new Intent();
            String packageName = getApplicationContext().getPackageName();
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // When the app is already exempt from battery optimization, the per-app request screen
            // opens at once; otherwise a dialog is shown first, and only its yes button opens the
            // general battery settings list.
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI names this app to the system request screen.
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            } else {
                // The intent is declared final so that this callback can reuse it; the no button
                // deliberately does nothing.
                alertDialogBox = new AlertDialogBox(LoginActivity.this, new AlertCallBack() {
                    @Override
                    public void yes() {
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void no() {

                    }
                });
                alertDialogBox.show();
                // Not cancelable, so the dialog can only be closed through its button.
                alertDialogBox.setCancelable(false);
                alertDialogBox.setMsg(getString(R.string.permission), true, false, "Ok", "");
            }
        }

        initViews();
        setLoginDetails();

        // The registration service starts only while no DeviceToken key is stored; once a token
        // exists, it is only logged.
        if (securePreferences != null && !securePreferences.containsKey("DeviceToken")) {
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        } else {
            String token = securePreferences.getString("DeviceToken");
            DratevanLogger.debug("Device Token--->", token);
        }
    }

    private void checkSession() {
    }

    /**
     * Binds every view of the form, applies the asset font to the button and the checkbox, and
     * attaches all four click handlers; none of these handlers do work until the user taps.
     */
    private void initViews() {
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        tvDiagnostics = (TextView) findViewById(R.id.tvDiagnostics);
        tv_loginTitle = (TextView) findViewById(R.id.tv_loginTitle);
        cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
        bLogin = (Button) findViewById(R.id.bLogin);
        ivShowPassword = (ImageView) findViewById(R.id.ivShowPassword);

        // Typeface
        typeface = Typeface.createFromAsset(getAssets(), "fonts/gotham-light_new.otf");

        // Setting Typeface
        bLogin.setTypeface(typeface);
        cbRememberMe.setTypeface(typeface);

        bLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new task, which reads the form text in onPreExecute, so the
                // values submitted are the ones on screen at the moment of the tap.
                new LoginTask(LoginActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
            }
        });

        tvDiagnostics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Purely informational: the callback is null, so the dialog only displays the
                // diagnostics text with an Ok button.
                final AlertDialogForAttendance alertDialogBox = new AlertDialogForAttendance(LoginActivity.this, null);
                alertDialogBox.show();

                alertDialogBox.setMsg(LoginActivity.this.getResources().getString(R.string.Diagnostic), true,
                        false, "Ok", "");


            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Shows a fixed forgot-password message; no request is sent and no callback is
                // attached.
                final AlertDialogBox alertDialogBox = new AlertDialogBox(LoginActivity.this, null);
                alertDialogBox.show();

                alertDialogBox.setMsg(LoginActivity.this.getResources().getString(R.string.forgot_password_message), true,
                        false, "Ok", "");

            }
        });

        ivShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null transformation means the password is shown in plain text, so this toggles
                // between masked and visible, and the icon swaps to match.
                if (etPassword.getTransformationMethod() == null) {
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    ivShowPassword.setImageResource(R.drawable.hide_password);
                } else {
                    etPassword.setTransformationMethod(null);
                    ivShowPassword.setImageResource(R.drawable.show_password);
                }

                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }


    /**
     * Pre-fills the form only when remember-me is stored as true and a user name exists; it also
     * chooses the IMEI that both tasks will send.
     */
    private void setLoginDetails() {


        if (securePreferences != null) {

            if (securePreferences.containsKey(getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(getResources().getString(R.string.user_name));
            }

            if (securePreferences.containsKey(getResources().getString(R.string.password))) {
                password = securePreferences.getString(getResources().getString(R.string.password));
            }

            if (securePreferences.containsKey(getResources().getString(R.string.isRememberMe))) {
                if (securePreferences.getBoolean(getResources().getString(R.string.isRememberMe)) && userName != null) {
                    // The stored user name carries the domain suffix that the tasks append, so
                    // only the part before the first @ goes back into the field; for example,
                    // name@suffix shows as name.
                    String[] stringArray = userName.split("@");
                    etUsername.setText(stringArray[0]);
                    // If no password key was stored, password is still null here, which a TextView
                    // displays as empty text.
                    etPassword.setText(password);
                    cbRememberMe.setChecked(true);

                }
            }

            // A stored IMEI, written after a successful login, takes precedence over the device
            // query, so later logins send the same identifier as the last successful one.
            if (securePreferences.containsKey(getResources().getString(R.string.imei))) {
                imei = securePreferences.getString(getResources().getString(R.string.imei));
            } else {
                imei = DratevanUtilityManager.getDeviceIMEINo(this);
            }

        }
    }

    /**
     * Finishes this activity explicitly before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Plays the logo and form-panel entry animations; setFillAfter keeps both views at their end
     * position instead of snapping back when the animation ends.
     */
    public void uiAnimation() {
        ViewGroup hiddenPanel = (ViewGroup) findViewById(R.id.llLogo);
        Animation centerZoom1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_up);
        centerZoom1.setInterpolator(new AccelerateDecelerateInterpolator());
        centerZoom1.setFillAfter(true);
        hiddenPanel.startAnimation(centerZoom1);

        Animation centerZoom2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        centerZoom2.setInterpolator(new AccelerateDecelerateInterpolator());
        centerZoom2.setFillAfter(true);

        ViewGroup hiddenPanel1 = (ViewGroup) findViewById(R.id.llSignupUI);
        hiddenPanel1.startAnimation(centerZoom2);
        // The panel is made visible at the moment its slide-up starts, so it appears together with
        // the animation.
        hiddenPanel1.setVisibility(View.VISIBLE);
    }


    /**
     * Login flow in three phases: onPreExecute captures the form and resolves the facade,
     * doInBackground performs the network calls, and onPostExecute stores the results and
     * navigates.
     */
    private class LoginTask extends BaseTask {
        private ILoginFacade loginFacade;
        private String regex = "[0-9]+";
        private String login, pwd;
        private Context context;

        public LoginTask(final Context context, final boolean shouldShowProgressDialog, final SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The facade is resolved by bean name on each run, with the task's context.
            loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this.context);
            // The trimmed user name gets a fixed domain suffix appended; this full value is what
            // is submitted and later stored.
            login = etUsername.getText().toString().trim() + "@corp.example";
            DratevanLogger.info("login1",login);
            pwd = etPassword.getText().toString().trim();
        }

        /**
         * Returns the submit reply unless that reply succeeds and no usable lastLoginDate exists,
         * meaning the key is missing or holds an empty string. In that case it returns the OTP
         * request reply instead. For example, on a first install no key exists, so getOtp runs;
         * after a verified login has stored a date, the submit reply is returned unchanged.
         */
        @Override
        protected Response doInBackground(final Void... params) {
            final Response response;
            DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is imei:: " + imei);
            response = loginFacade.submit(login, pwd, imei, appVersion,
                    "android", true);
            if (response != null && response.isSuccess()) {
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null");
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null1:: " + securePreferences);
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null2:: " + securePreferences.containsKey(getResources().getString(R.string.lastLoginDate)));
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null3:: " + "".equals(securePreferences.getString(getResources().getString(R.string.lastLoginDate))));
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null4:: " + securePreferences.getString(getResources().getString(R.string.lastLoginDate)));
                // Checked here, before an OTP reply can take the login reply's place.
                if ("Authentication Successful".equalsIgnoreCase(response.getMessage())) {
                    // Set only for this exact message, compared case-insensitively; other success
                    // messages leave onlineLogin untouched.
                    securePreferences.put("onlineLogin", "true");
                    DratevanLogger.info("LoginActivity inside secureprefernce :true");
                }
                if (securePreferences != null) {
                    if (!securePreferences.containsKey(getResources().getString(R.string.lastLoginDate))
                            || "".equals(securePreferences.getString(getResources().getString(R.string.lastLoginDate)))) {
                        DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is not null 456");
                        // An empty lastLoginDate is what onPostExecute writes when OTP
                        // verification is still pending, so every login repeats the OTP request
                        // until verification is recorded.
                        return loginFacade.getOtp(login, pwd, imei, appVersion, "android", true, 0);
                    }
                }
            } else {
                // This branch covers both a null reply and an unsuccessful one; either is returned
                // as is for onPostExecute.
                DratevanLogger.debug("LoginActivity:: LoginTask doInBackground():: otp response is null");
            }

            return response;
        }

        /**
         * A null reply only reaches the base handler. A success is routed by its message text: the
         * OTP-screen text opens OTPActivity, the home text opens the home screen, and any other
         * text decides between them from the stored isVerifiedOtp flag. A failure either offers
         * the IMEI change or shows a toast.
         */
        @Override
        protected void onPostExecute(final Response response) {
            DratevanLogger.debug("LoginActivity:: LoginTask:: onPostExecute()");
            if (response == null) {
                DratevanLogger.debug("LoginActivity:: LoginTask:: onPostExecute() inside response is null");
                super.onPostExecute(response);
            } else {
                if (response.isSuccess()) {
                    DratevanLogger.debug("LoginActivity:: LoginTask:: onPostExecute() inside response is Success");
                    DratevanLogger.debug("LoginActivity:: LoginTask:: onPostExecute() inside response is Success:: " + response.getMessage());
                    try {

                        // The remember-me choice is saved on every successful reply, before the
                        // reply is routed.
                        if (cbRememberMe.isChecked()) {
                            securePreferences.put(getResources().getString(R.string.isRememberMe), true);
                        } else {
                            securePreferences.put(getResources().getString(R.string.isRememberMe), false);
                        }

                        String message = "";
                        if (response.getMessage() != null) {
                            message = response.getMessage();
                        }

                        DratevanLogger.debug("LoginActivity:: LoginTask:: onPostExecute() inside message:: " + message);

                        // The server-directed OTP route starts a new task and marks the session as
                        // not logged in; it does not store credentials.
                        if (context.getResources().getString(R.string.goto_otp_screen).equals(message)) {
                            DratevanLogger.debug("LoginActivity:: inside Show OTp1");

                            Intent startHomeScreenIntent = new Intent(LoginActivity.this, OTPActivity.class);
                            startHomeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startHomeScreenIntent);
                            finish();
                            session.setLoggedInStatusFalse();
                        } else if (context.getResources().getString(R.string.goto_home).equals(message)) {
                            session.createLoginSession("", "");
                            startActivity(new Intent(LoginActivity.this, MainHomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // OTP-verified users get today's date as lastLoginDate and go home.
                            // Users without a verified OTP get an empty date, which makes the next
                            // doInBackground request an OTP again.
                            boolean showOtpUI = false;
                            if (securePreferences != null) {
                                String date = simpleDateFormat.format(new Date());
                                if (securePreferences.containsKey(getResources().getString(R.string.isVerifiedOtp))
                                        && securePreferences.getBoolean(getResources().getString(R.string.isVerifiedOtp))) {
                                    securePreferences.put(getResources().getString(R.string.lastLoginDate), date);
                                } else {
                                    showOtpUI = true;
                                    securePreferences.put(getResources().getString(R.string.lastLoginDate), "");
                                }

                                // The stored user name includes the suffix, which setLoginDetails
                                // strips when it pre-fills the field.
                                securePreferences.put(getResources().getString(R.string.user_name), login);
                                securePreferences.put(getResources().getString(R.string.password), pwd);
                                securePreferences.put(getResources().getString(R.string.imei), imei);
                                DratevanLogger.info("securePreferences.put(getResources().getString(R.string.user_name), login) : "+securePreferences.getString(getResources().getString(R.string.user_name)));
                                securePreferences.put(getResources().getString(R.string.isLoggedIn), true);

                                // create new session here
                                session.createLoginSession("", "");

                            }

                            if (showOtpUI) {
                                DratevanLogger.debug("LoginActivity:: inside Show OTp2");
                                session.setLoggedInStatusFalse();
                                Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                                // mobNo, otp and reqId are copied from the reply's JSON data into
                                // preferences when present; if parsing fails, the error is printed
                                // and the OTP screen still opens.
                                if (response.getData() != null) {
                                    try {
                                        JSONObject jObj = new JSONObject(response.getData().toString());
                                        if (jObj.has("mobNo")) {
                                            securePreferences.put("mobNo", jObj.getString("mobNo"));
                                        }

                                        if (jObj.has("otp")) {
                                            securePreferences.put("otp", jObj.getString("otp"));
                                        }

                                        if (jObj.has("reqId")) {
                                            securePreferences.put("reqId", jObj.getLong("reqId"));
                                        }
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                            } else {
                                session.createLoginSession("", "");
                                startActivity(new Intent(LoginActivity.this, MainHomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }

                        // The toast shows the server message after navigation has already been
                        // started.
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        // The exception is logged with the method name of its first stack frame
                        // and a line number taken from the current thread's stack.
                        Utility.writeLogs(e.toString(), LoginActivity.class.getSimpleName(), e.getStackTrace()[0].getMethodName(), Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }


                } else if (!response.isSuccess() && context.getResources().getString(R.string.change_imei_message).equalsIgnoreCase(response.getMessage())) {
                    alertDialogBox = new AlertDialogBox(LoginActivity.this, new AlertCallBack() {
                        @Override
                        public void yes() {
                            DratevanLogger.debug("inside new imei");
                            new LoginTaskForChangeImei(context, true, SyncDialogType.PROCESSING_DIALOG).execute();
                        }

                        @Override
                        public void no() {

                        }
                    });
                    alertDialogBox.show();
                    alertDialogBox.setCancelable(false);
                    alertDialogBox.setMsg(getString(R.string.change_imei_message), true, true, "Yes", "No");
                } else if (!response.isSuccess() && !context.getResources().getString(R.string.major_version_upgrade).equalsIgnoreCase(response.getMessage()) && !context.getResources().getString(R.string.minor_version_upgrade).equalsIgnoreCase(response.getMessage())) {
                    try {
                        Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (final Exception e) {
                        Utility.writeLogs(e.toString(), LoginActivity.class.getSimpleName(), e.getStackTrace()[0].getMethodName(), Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }
                }

                super.onPostExecute(response);
            }

        }
    }

    /**
     * Follows the LoginTask flow but submits through submitForChangeImei. On success it never
     * calls createLoginSession or setLoggedInStatusFalse, and on failure it shows every message as
     * a toast.
     */
    private class LoginTaskForChangeImei extends BaseTask {
        private ILoginFacade loginFacade;
        private String regex = "[0-9]+";
        private String login, pwd;
        private Context context;

        public LoginTaskForChangeImei(final Context context, final boolean shouldShowProgressDialog, final SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The facade, suffixed user name and password are captured exactly as in LoginTask, so
            // the identity sent matches the login that produced the IMEI prompt.
            loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this.context);
            login = etUsername.getText().toString().trim() + "@corp.example";
            DratevanLogger.info("login2",login);
            pwd = etPassword.getText().toString().trim();
        }

        @Override
        protected Response doInBackground(final Void... params) {
            final Response response;
            response = loginFacade.submitForChangeImei(login, pwd, imei, appVersion,
                    "android", true);

            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences:: response:: " + (response != null ? response.getMessage() : null));
            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences:: " + securePreferences);
            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences.containsKey(getResources().getString(R.string.lastLoginDate)):: " + securePreferences.containsKey(getResources().getString(R.string.lastLoginDate)));
            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences.getString(getResources().getString(R.string.lastLoginDate)):: " + securePreferences.getString(getResources().getString(R.string.lastLoginDate)));
            // Same rule as LoginTask: a successful submit is replaced by the OTP request reply
            // whenever lastLoginDate is missing or empty.
            if (response != null) {
                if (response.isSuccess()) {
                    DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences:: " + securePreferences);
                    DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences.containsKey(getResources().getString(R.string.lastLoginDate)):: " + securePreferences.containsKey(getResources().getString(R.string.lastLoginDate)));
                    DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei:: securePreferences.getString(getResources().getString(R.string.lastLoginDate)):: " + securePreferences.getString(getResources().getString(R.string.lastLoginDate)));
                    if (securePreferences != null) {
                        if (!securePreferences.containsKey(getResources().getString(R.string.lastLoginDate))
                                || "".equals(securePreferences.getString(getResources().getString(R.string.lastLoginDate)))) {
                            return loginFacade.getOtp(login, pwd, imei, appVersion, "android", true, 0);
                        }
                    }
                }
            }

            return response;
        }

        /**
         * Routing matches LoginTask: the OTP-screen and home texts navigate directly, and any
         * other success text decides between the two from isVerifiedOtp.
         */
        @Override
        protected void onPostExecute(final Response response) {
            DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei onPostExecute()");
            if (response == null) {
                super.onPostExecute(response);
            } else {
                if (response.isSuccess()) {
                    DratevanLogger.debug("LoginActivity:: LoginTaskForChangeImei onPostExecute() response success");
                    try {

                        if (cbRememberMe.isChecked()) {
                            securePreferences.put(getResources().getString(R.string.isRememberMe), true);
                        } else {
                            securePreferences.put(getResources().getString(R.string.isRememberMe), false);
                        }

                        String message = "";
                        if (response.getMessage() != null) {
                            message = response.getMessage();
                        }

                        if (context.getResources().getString(R.string.goto_otp_screen).equals(message)) {
                            Intent startHomeScreenIntent = new Intent(LoginActivity.this, OTPActivity.class);
                            startHomeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startHomeScreenIntent);
                            finish();
                        } else if (context.getResources().getString(R.string.goto_home).equals(message)) {
                            startActivity(new Intent(LoginActivity.this, MainHomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {

                            boolean showOtpUI = false;
                            if (securePreferences != null) {
                                // A missing isVerifiedOtp key counts the same as false, so both
                                // send the user to the OTP screen.
                                if (!securePreferences.containsKey(getResources().getString(R.string.isVerifiedOtp))) {
                                    showOtpUI = true;
                                } else {
                                    if (!securePreferences.getBoolean(getResources().getString(R.string.isVerifiedOtp))) {
                                        showOtpUI = true;
                                    }
                                }
                                securePreferences.put(getResources().getString(R.string.user_name), login);
                                securePreferences.put(getResources().getString(R.string.password), pwd);
                                securePreferences.put(getResources().getString(R.string.imei), imei);
                                securePreferences.put(getResources().getString(R.string.isLoggedIn), true);
                                String date = simpleDateFormat.format(new Date());
                                // Written after the OTP decision: an empty string while OTP is
                                // pending, so the next login requests an OTP again, or today's
                                // date once verified.
                                securePreferences.put(getResources().getString(R.string.lastLoginDate), showOtpUI ? "" : date);
                            }

                            if (showOtpUI) {
                                Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                                // The same optional mobNo, otp and reqId copy as in LoginTask; a
                                // parse failure is printed and navigation still happens.
                                if (response.getData() != null) {
                                    try {
                                        JSONObject jObj = new JSONObject(response.getData().toString());
                                        if (jObj.has("mobNo")) {
                                            securePreferences.put("mobNo", jObj.getString("mobNo"));
                                        }

                                        if (jObj.has("otp")) {
                                            securePreferences.put("otp", jObj.getString("otp"));
                                        }

                                        if (jObj.has("reqId")) {
                                            securePreferences.put("reqId", jObj.getLong("reqId"));
                                        }
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                            } else {
                                startActivity(new Intent(LoginActivity.this, MainHomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }

                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();

                    } catch (final Exception e) {
                        Utility.writeLogs(e.toString(), LoginActivity.class.getSimpleName(), e.getStackTrace()[0].getMethodName(), Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }


                } else {
                    // Every failure message is shown as a toast here, including the
                    // version-upgrade texts that LoginTask skips.
                    try {
                        Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (final Exception e) {
                        Utility.writeLogs(e.toString(), LoginActivity.class.getSimpleName(), e.getStackTrace()[0].getMethodName(), Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }
                }

                // Called for every non-null reply, after routing or the toast.
                super.onPostExecute(response);
            }

        }
    }




}

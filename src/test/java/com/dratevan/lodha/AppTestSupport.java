package com.dratevan.lodha;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.dratevan.lodha.login.view.LoginActivity;
import com.dratevan.lodha.login.view.OTPActivity;

import dratevan.device.security.DratevanSecurePreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import server.StubServer;

/** Starts the stand-in server at the app's SERVER_URL and waits for the app's background tasks. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The app's process-wide singletons, each test's process starting without them as a new one does. */
    private static final String[] SINGLETONS = {
        "com.dratevan.lodha.common.model.IOCContainer", "com.dratevan.lodha.common.model.CommunicationChannel",
        "com.dratevan.lodha.common.model.PersistanceChannel", "com.dratevan.lodha.user.User",
        "com.dratevan.lodha.login.model.DefaultLoginFacade", "com.dratevan.lodha.sync.SyncWraper",
        "com.dratevan.synccore.sync.persistance.DefaultSyncPersistenceService",
        "com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService",
        "com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService",
        "com.dratevan.lodha.notification.model.DefaultNotificationPersistanceService",
        "com.dratevan.lodha.notification.model.DefaultNotificationCommunicationService",
        "com.dratevan.lodha.monthlyAttendance.Model.DefaultAttendanceCommunicationService",
        "com.dratevan.lodha.monthlyAttendance.Model.DefaultAttendacePersistanceService",
        "com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.LeaderBoardCommunicationService",
        "com.dratevan.lodha.survey.model.DefaultSurveyCommunicationService",
        "com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService",
        "com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService",
        "com.dratevan.lodha.approval.model.DefaultApprovalsCommunicationService",
        "com.dratevan.device.utility.DratevanUtilityManager", "com.dratevan.crashnotifier.GenericExceptionHandler"};

    public static void resetSingletons() throws Exception {
        com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG = "false";
        com.dratevan.lodha.common.Constants.FROM_SYNC_BACKGROUND_FLAG = "false";
        // The spot-award dialog counts the awards given in the process.
        Field spotAwardsGiven = com.dratevan.lodha.awards.spot.SpotAwardGiveAwayDialog.class.getDeclaredField("count");
        spotAwardsGiven.setAccessible(true);
        spotAwardsGiven.setInt(null, 0);
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the server, on a device whose phone has the given device id, in a process of its own. */
    public static StubServer startServer() throws Exception {
        resetSingletons();
        setDeviceId("356938035643809");
        return StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.SERVER_URL));
    }

    public static void setDeviceId(String deviceId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(deviceId);
    }

    /** Opens the login screen, fills in the user name and password and taps Log in. */
    public static LoginActivity submitLogIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.bLogin).performClick();
        return login;
    }

    /** Types a four-digit code into the OTP screen and taps Verify. */
    public static void submitOtp(OTPActivity otp, String code) {
        int[] fields = {R.id.etFirstOtp, R.id.etSecondOtp, R.id.etThirdOtp, R.id.etFourthOtp};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        otp.findViewById(R.id.bOTP).performClick();
    }

    /** Logs in through the login and OTP screens, and returns the intent that opens the home screen. */
    public static Intent logIn(String user, String password) throws Exception {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, nextStarted(submitLogIn(user, password))).setup().get();
        submitOtp(otp, new DratevanSecurePreferences(otp, "lodhaPreference", "", true).getString("otp"));
        return nextStarted(otp);
    }

    /** Logs in, opens the home screen and waits for its first sync to end. */
    public static com.dratevan.lodha.home.view.MainHomeScreenActivity home(String user, String password) throws Exception {
        Intent homeIntent = logIn(user, password);
        com.dratevan.lodha.home.view.MainHomeScreenActivity[] home = new com.dratevan.lodha.home.view.MainHomeScreenActivity[1];
        syncAndWait(() -> home[0] = Robolectric.buildActivity(com.dratevan.lodha.home.view.MainHomeScreenActivity.class, homeIntent).setup().get());
        return home[0];
    }

    /** Taps a view of a screen, and opens the screen that the tap starts. */
    public static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return openStarted(from);
    }

    /** Opens the screen that a screen last started. */
    public static Activity openStarted(Activity from) throws Exception {
        Intent next = nextStarted(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lays a list out on a tall screen, so that its rows exist as child views. */
    public static void layOut(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** A GPS fix at a place, at the given time and the device's current elapsed time. */
    public static android.location.Location fix(double latitude, double longitude, long time) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** A leave or OD request that the server keeps for an employee, under its request id. */
    public static void leaveRequest(StubServer server, String id, String userTableId, String employeeCode, String type,
            String subType, String start, String end, String status) {
        com.google.gson.JsonObject request = new com.google.gson.JsonObject();
        request.addProperty("id", id);
        request.addProperty("requestId", id);
        request.addProperty("userTableId", userTableId);
        request.addProperty("employeeCode", employeeCode);
        request.addProperty("userName", "asha.rao@corp.example");
        request.addProperty("type", type);
        request.addProperty("subType", subType);
        request.addProperty("startDate", start);
        request.addProperty("endDate", end);
        request.addProperty("startTime", "00:00:00");
        request.addProperty("endTime", "00:00:00");
        request.addProperty("remarks", "Family function");
        request.addProperty("managerCode", "7100");
        request.addProperty("country", "India");
        request.addProperty("status", status);
        request.addProperty("action", "Add");
        server.sync.put("leaveRequests", request);
    }

    /** The leave or OD request the server keeps under a request id, or null. */
    public static com.google.gson.JsonObject leaveRequestKept(StubServer server, String requestId) {
        for (com.google.gson.JsonObject request : server.sync.records("leaveRequests")) {
            if (requestId.equals(request.get("requestId").getAsString())) {
                return request;
            }
        }
        return null;
    }

    /** Taps the middle of a pie chart's slice, as a finger does. */
    public static void tapSlice(com.github.mikephil.charting.charts.PieChart chart, int slice) {
        chart.layout(0, 0, 400, 400);
        float sum = chart.getData().getYValueSum();
        float start = 0;
        for (int i = 0; i < slice; i++) {
            start += 360f * chart.getData().getDataSet().getEntryForIndex(i).getY() / sum;
        }
        double angle = Math.toRadians(start + 180f * chart.getData().getDataSet().getEntryForIndex(slice).getY() / sum - 90);
        float x = 200 + (float) (170 * Math.cos(angle));
        float y = 200 + (float) (170 * Math.sin(angle));
        long now = android.os.SystemClock.uptimeMillis();
        chart.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        chart.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Stops the server once the syncs that screens start on opening (feedback's three among them) have ended. */
    public static void stopAfterSyncs(StubServer server) throws Exception {
        waitFor(() -> "false".equals(com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG));
        Thread.sleep(500);
        waitFor(() -> "false".equals(com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG));
        server.stop();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Runs the action, then waits until the sync it starts has ended (its end is broadcast to the home screens). */
    public static void syncAndWait(Runnable action) throws Exception {
        int ended = syncsEnded();
        action.run();
        waitFor(() -> syncsEnded() > ended);
    }

    private static int syncsEnded() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.dratevan.lodha.home.view.HomeActivity".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    /** The last shown dialog of a type, or null. */
    public static <T extends android.app.Dialog> T shownDialog(Class<T> type) {
        T found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** Waits until the activity starts another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

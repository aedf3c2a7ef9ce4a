/*
 * Tests of the login flow against a stub server: a first login that goes through the OTP screen, a
 * wrong OTP, a repeat login that works offline, a login from a new device that asks to move the
 * account, and a wrong password. prefs() opens the secure preference store named
 * "lodhaPreference", letting the tests check what login stored there, such as the user name, the
 * OTP and the verified flag.
 */
package com.dratevan.lodha.login.view;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.session.SessionManagement;

import dratevan.device.security.DratevanSecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static DratevanSecurePreferences prefs() {
        // Opens the "lodhaPreference" store, so the assertions read the values that login wrote.
        return new DratevanSecurePreferences(RuntimeEnvironment.getApplication(), "lodhaPreference", "any", true);
    }

    @Test
    public void firstLogInGoesThroughTheOtpToTheHomeScreen() throws Exception {
        // nextStarted gives the intent that the login activity started after submitLogIn.
        Intent otpIntent = nextStarted(AppTestSupport.submitLogIn("asha.rao", "Asha@123"));
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("asha.rao@corp.example", prefs().getString("user_name"));
        assertEquals("true", prefs().getString("onlineLogin"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        // The stored OTP is read from preferences instead of being received, which lets the test
        // submit the right code.
        String code = prefs().getString("otp");
        AppTestSupport.submitOtp(otp, code);

        assertEquals(MainHomeScreenActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        assertTrue(new SessionManagement(otp).isLoggedIn());
        assertTrue(prefs().getBoolean("isVerifiedOtp"));
    }

    @Test
    public void wrongOtpIsRefusedWithoutLeavingTheOtpScreen() throws Exception {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, nextStarted(AppTestSupport.submitLogIn("asha.rao", "Asha@123"))).setup().get();
        // Picks a code that differs from the stored one: a stored 0000 gives 1111, and any other
        // gives 0000.
        String wrong = prefs().getString("otp").equals("0000") ? "1111" : "0000";
        AppTestSupport.submitOtp(otp, wrong);

        assertEquals("Kindly provide valid OTP.", ShadowToast.getTextOfLatestToast());
        // A null here means the OTP screen started no other screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(otp).getNextStartedActivity());
        assertFalse(new SessionManagement(otp).isLoggedIn());
    }

    @Test
    public void sameDayLogInWorksOfflineOnceVerifiedOnline() throws Exception {
        AppTestSupport.logIn("asha.rao", "Asha@123");
        // After a full first login, a second login goes straight to the home screen without the
        // OTP step.
        assertEquals(MainHomeScreenActivity.class.getName(), nextStarted(AppTestSupport.submitLogIn("asha.rao", "Asha@123")).getComponent().getClassName());
        server.stop();
        server = AppTestSupport.startServer();
        // Once this line runs, no stub server is running, so the next login must succeed without
        // the server.
        server.stop();

        assertEquals(MainHomeScreenActivity.class.getName(), nextStarted(AppTestSupport.submitLogIn("asha.rao", "Asha@123")).getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.goto_home), ShadowToast.getTextOfLatestToast());
        // A running server is started again for @After to stop.
        server = AppTestSupport.startServer();
    }

    @Test
    public void logInOnAnotherDeviceAsksToMoveTheAccountAndRetriesWithChangeDevice() throws Exception {
        AppTestSupport.logIn("asha.rao", "Asha@123");
        // Removing the stored device id and setting a new one makes the next login come from a
        // different device.
        prefs().removeValue("imei");
        AppTestSupport.setDeviceId("490154203237518");

        LoginActivity login = AppTestSupport.submitLogIn("asha.rao", "Asha@123");
        AlertDialogBox[] question = new AlertDialogBox[1];
        // Polls the shown dialogs for an AlertDialogBox whose text is the change-device message;
        // the last match found is kept.
        AppTestSupport.waitFor(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialogBox && ((android.widget.TextView) dialog.findViewById(R.id.txt_dia)).getText()
                        .toString().equals(dialog.getContext().getString(R.string.change_imei_message))) {
                    question[0] = (AlertDialogBox) dialog;
                }
            }
            return question[0] != null;
        });
        // Answering yes retries the login with the change-device request, which must end on the
        // home screen.
        question[0].findViewById(R.id.bYes).performClick();

        assertEquals(MainHomeScreenActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The stub must now record the new device id for the account.
        assertEquals("490154203237518", server.deviceOf("asha.rao@corp.example"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        LoginActivity login = AppTestSupport.submitLogIn("asha.rao", "wrong");
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // After a refused login, no user name may be stored.
        assertFalse(prefs().containsKey("user_name"));
    }
}

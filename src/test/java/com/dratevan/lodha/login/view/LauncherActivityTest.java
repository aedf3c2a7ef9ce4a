/*
 * Tests of the launcher's routing. With no session it must start the login screen, and with a
 * logged-in session it must start the home screen. After a sync on that home screen, the drawer's
 * logout row must start the login screen exactly once and end the session.
 */
package com.dratevan.lodha.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.session.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void startWithoutSessionOpensTheLoginScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // The launcher's choice is read from the activity start it queued.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertNotNull(login.get().findViewById(R.id.bLogin));
    }

    @Test
    public void loggedInSessionOpensHomeAndLogoutReturnsToLoginOnce() throws Exception {
        // This class has no @After, so the finally block stops the server even when an assertion
        // fails.
        StubServer server = AppTestSupport.startServer();
        try {
            // Logging in first leaves a session in place for the launcher to find.
            AppTestSupport.logIn("asha.rao", "Asha@123");
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainHomeScreenActivity.class.getName(), next.getComponent().getClassName());

            // A one-element array lets the lambda store the activity, because a lambda may only
            // capture effectively final locals.
            MainHomeScreenActivity[] opened = new MainHomeScreenActivity[1];
            AppTestSupport.syncAndWait(() -> opened[0] = Robolectric.buildActivity(MainHomeScreenActivity.class, next).setup().get());
            MainHomeScreenActivity home = opened[0];
            ListView drawer = home.findViewById(R.id.left_drawer_main);
            // Drawer row 4 is logout.
            drawer.performItemClick(drawer.getChildAt(4), 4, 4);

            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // A second read returns null, which shows that logout started only one screen.
            assertNull(Shadows.shadowOf(home).getNextStartedActivity());
            assertFalse(new SessionManagement(home).isLoggedIn());
        } finally {
            server.stop();
        }
    }
}

/*
 * Runs the app's crash handling end to end against a local GreenMail SMTP server. A crash report
 * is written to a file, and a mail attempt made offline sends nothing. Once connectivity returns,
 * the broadcast receiver starts the mail service again and exactly one message arrives. Each test
 * starts from reset singletons and a fresh onCreate, and the server and mail properties are torn
 * down afterwards.
 */
package com.dratevan.crashnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratevan.crashnotifier.backgroundmail.ConnectivityChangedBroadcastReceiver;
import com.dratevan.crashnotifier.backgroundmail.SendBackgroundMailService;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class GenericExceptionHandlerTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private GreenMail smtp;

    /** The app starts as in a new process, where the crash handler is configured for it. */
    @Before
    public void startSmtp() throws Exception {
        com.dratevan.lodha.AppTestSupport.resetSingletons();
        app.onCreate();
        smtp = new GreenMail(new ServerSetup(3025, "localhost", ServerSetup.PROTOCOL_SMTP));
        // Registers a mail account on the test server for the sender to log in with.
        smtp.setUser("crash.reporter@mail.example", "crash.reporter@mail.example", "<SMTP_PASSWORD>");
        smtp.start();
        // Points JavaMail at the local server; stopSmtp clears these properties so other tests are
        // untouched.
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", "3025");
    }

    @After
    public void stopSmtp() {
        smtp.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    private void runStartedMailService() {
        // Asserts that the next started service is the mail service, then runs its intent
        // synchronously.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SendBackgroundMailService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SendBackgroundMailService.class, started).create().handleIntent();
    }

    @Test
    public void aCrashIsWrittenAndMailedOrKeptUntilTheDeviceIsOnline() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GenericExceptionHandler);
        // No active network, so the first mail attempt must not send.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Called directly, so nothing is thrown on the test thread.
        GenericExceptionHandler.sharedInstance(app).logCrashReport(new IllegalStateException("boom"));

        String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "Exception/Exception.txt").toPath()));
        assertTrue(report.contains("IllegalStateException"));
        runStartedMailService();
        // Nothing is sent while offline.
        assertEquals(0, smtp.getReceivedMessages().length);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast, delivered by hand, is what starts the second mail service.
        new ConnectivityChangedBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runStartedMailService();

        MimeMessage[] received = smtp.getReceivedMessages();
        // Exactly one message arrives, so the offline attempt sent nothing and the later one sent
        // the report once.
        assertEquals(1, received.length);
        assertEquals("crashreports@reports.example", received[0].getAllRecipients()[0].toString());
        // The body carries the exception's message.
        assertTrue(GreenMailUtil.getBody(received[0]).contains("boom"));
    }
}

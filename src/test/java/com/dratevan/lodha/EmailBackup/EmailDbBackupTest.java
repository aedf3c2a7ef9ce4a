/*
 * Checks the home screen drawer's backup item after login and the first sync. A tap at position 2
 * mails a zip of the app's database to a GreenMail SMTP listener on localhost port 3025. The test
 * unpacks each mailed database and queries it. A row written between two taps appears only in the
 * second copy, which shows that each backup reflects the database at that moment. A first tap
 * without storage permission must only request that permission.
 */
package com.dratevan.lodha.EmailBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EmailDbBackupTest {

    /** The database that a backup mail's zip holds, unpacked to a file. */
    private static SQLiteDatabase mailedCopy(MimeMessage mail) throws Exception {
        // createTempFile has already created the file, so the copy below needs REPLACE_EXISTING or
        // Files.copy would throw FileAlreadyExistsException.
        File unpacked = File.createTempFile("mailed", ".db");
        // The mail's second part is the zip, of one entry.
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(((Multipart) mail.getContent()).getBodyPart(1).getInputStream());
        // This positions the stream at the single entry's data, and the copy then reads until that
        // entry ends.
        zip.getNextEntry();
        java.nio.file.Files.copy(zip, unpacked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The copy is opened read-only, so the assertions cannot change the mailed database.
        return SQLiteDatabase.openDatabase(unpacked.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Test
    public void eachTakeBackupMailsAZipOfTheAppsDatabaseAsItIsThen() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(3025, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.setUser("backup.sender@mail.example", "backup.sender@mail.example", "EMAIL_PASSWORD_PLACEHOLDER");
        smtp.start();
        // These properties name the GreenMail listener and are cleared in finally, so later tests
        // in the same JVM do not see them.
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", "3025");
        StubServer server = AppTestSupport.startServer();
        try {
            Intent home = AppTestSupport.logIn("asha.rao", "Asha@123");
            MainHomeScreenActivity[] activity = new MainHomeScreenActivity[1];
            // Waiting for the first sync to end ensures the database holds the synced user before
            // any backup is taken.
            AppTestSupport.syncAndWait(() -> activity[0] = Robolectric.buildActivity(MainHomeScreenActivity.class, home).setup().get());
            ListView drawer = activity[0].findViewById(R.id.left_drawer_main);
            // Without storage access the first tap asks for it and starts no backup.
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            // The arguments are the drawer row view, its position 2 and its id 2.
            drawer.performItemClick(drawer.getChildAt(2), 2, 2);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity[0]).getLastRequestedPermission().requestedPermissions[0]);
            // The latest dialog is unchanged, which shows the tap without permission opened no
            // progress dialog.
            assertSame(shown, ShadowDialog.getLatestDialog());
            shadowOf(activity[0].getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            drawer.performItemClick(drawer.getChildAt(2), 2, 2);
            AppTestSupport.waitFor(() -> smtp.getReceivedMessages().length == 1);

            SQLiteDatabase copy = mailedCopy(smtp.getReceivedMessages()[0]);
            // The login and sync should leave exactly one user row in the backed-up database.
            assertTrue(copy.rawQuery("select * from user", null).getCount() == 1);
            // In the first copy, id 499 is absent, which is the baseline for the check after the
            // later insert.
            assertEquals(0, copy.rawQuery("select * from holidayCalendar where id = 499", null).getCount());
            copy.close();
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("backup.receiver@mail.example", mail.getAllRecipients()[0].toString());
            assertEquals(2, ((Multipart) mail.getContent()).getCount());
            AppTestSupport.waitFor(() -> "Database BackUp file Sent Successfully.".equals(ShadowToast.getTextOfLatestToast()));

            // A separate manager on the same context writes straight into the app's database,
            // between the two backups.
            new com.dratevan.device.db.component.DratevanDBManager(activity[0]).executeUpdate(
                    "insert into holidayCalendar (id, data) values (?, ?)", new Object[] {499, "{}"});
            drawer.performItemClick(drawer.getChildAt(2), 2, 2);
            AppTestSupport.waitFor(() -> smtp.getReceivedMessages().length == 2);
            copy = mailedCopy(smtp.getReceivedMessages()[1]);
            assertEquals(1, copy.rawQuery("select * from holidayCalendar where id = 499", null).getCount());
            copy.close();
        } finally {
            // Cleanup runs even on failure and stops both servers, so a later test can bind port
            // 3025 again.
            server.stop();
            smtp.stop();
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
        }
    }
}

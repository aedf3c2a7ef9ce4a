/*
 * Emails a zipped database backup and can also build such a zip from a single file. emailDatabase
 * reads the saved user name from secure preferences and puts it with today's date into the
 * subject. It then finds the zip through Utility.getZipFile and sends it with Mail, returning true
 * only when the send succeeds. The zip it found is kept in backupDB, and deleteOnExit reads that
 * field, so it only has a file to delete after emailDatabase has run. zip is static and shares no
 * state with the other methods.
 */
package com.dratevan.lodha.EmailBackup;

import android.content.Context;
import android.os.Environment;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class EmailDbBackup {
    File backupDB;
    File fileName;
    File sd;
    private boolean flag = false;
    private JSONObject userJson;

    public boolean emailDatabase(Context context, String fileName) {
        // Reset first so that a success from an earlier call on this instance cannot leak into
        // this call's result.
        this.flag = false;
        try {
            // Stays empty when the preference key is absent, so the subject then has nothing
            // between "of" and "dated".
            String userName = "";
            DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "<PREFERENCES_KEY>", true);
            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.user_name))) {
                userName = dratevanSecurePreferences.getString(context.getResources().getString(R.string.user_name));
            }
            DratevanLogger.debug("EmailDbBackup:: emailDatabase():: username:: " + userName);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            String emailSubject = " Acme Database Backup of " + userName + " dated " + dateFormatter.format(date);
            this.sd = Environment.getExternalStorageDirectory();
            // If external storage is not writable, nothing is sent and the method returns false.
            if (this.sd.canWrite()) {
                this.backupDB = Utility.getZipFile(fileName, context);
                // A missing zip also ends the call with false and sends no mail.
                if (this.backupDB.exists()) {
                    // These static Constants fields are shared across the app, so each call
                    // overwrites them with the current resource values.
                    Constants.EMAIL_ID_ONE = context.getResources().getString(R.string.emailIDOne);
                    Constants.EMAIL_ID_TWO = context.getResources().getString(R.string.emailIDTwo);
                    Constants.EMAIL_PASS = context.getResources().getString(R.string.emailPass);
                    Mail m = new Mail(Constants.EMAIL_ID_ONE, Constants.EMAIL_PASS);
                    String[] toArr = {Constants.EMAIL_ID_TWO};
                    m.setTo(toArr);
                    m.setFrom(Constants.EMAIL_ID_ONE);
                    m.setSubject(emailSubject);
                    m.setBody("PFA");
                    try {
                        // The attachment is always named Acme.zip, whatever the local file is
                        // called.
                        m.addAttachment(this.backupDB.getAbsolutePath(), "Acme.zip");
                        new File(this.sd, "Acme_logs.txt");
                        // The zip is deleted only after a successful send; on failure it stays on
                        // disk for deleteOnExit or a later attempt.
                        if (m.send()) {
                            this.flag = true;
                            this.backupDB.delete();
                        } else {
                            this.flag = false;
                        }
                    } catch (Exception e) {
                        // An exception from attaching or sending is printed and leaves flag false.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.flag;
    }

    /**
     * Despite the name, this deletes right away rather than at VM exit. Before any emailDatabase
     * call backupDB is null, and the resulting exception is caught and printed.
     */
    public void deleteOnExit() {
        try {
            if (this.backupDB.exists()) {
                this.backupDB.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void zip(String file, String zipFile) throws IOException {
        // Opening the output stream creates or truncates zipFile before the input file is even
        // opened.
        ZipOutputStream zipoutputstream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        DratevanLogger.info("EmailDbBackup zip():file " + file);
        DratevanLogger.info("EmailDbBackup zip():zipFile " + zipFile);
        try {
            byte[] buffer = new byte[8192];
            BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), 8192);
            try {
                // The entry name is the path after its last slash, so "/a/b/app.db" gives
                // "app.db"; a path without a slash is used whole, because lastIndexOf returns -1.
                ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                zipoutputstream.putNextEntry(entry);
                while (true) {
                    // Reads up to 8192 bytes per pass; -1 means end of file, and only the count
                    // actually read is written.
                    int count = origin.read(buffer, 0, 8192);
                    if (count == -1) {
                        break;
                    }
                    zipoutputstream.write(buffer, 0, count);
                }
            } catch (Throwable th) {
                // Closes the input on any failure before rethrowing, in the manner of try/finally.
                origin.close();
                throw th;
            }
            origin.close();
            DratevanLogger.info("EmailDbBackup zip(): zipped successfully ");
        } catch (Throwable th2) {
            zipoutputstream.close();
            throw th2;
        }
        // Closing finishes the archive by writing its central directory; without this the zip
        // would be unreadable.
        zipoutputstream.close();
    }
}

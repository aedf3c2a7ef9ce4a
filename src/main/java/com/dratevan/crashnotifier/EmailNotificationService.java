/*
 * Sends a report by email from a background IntentService. Each intent names a subject, body,
 * recipients, a report file, optional attachment paths and a notification ID. The handler builds a
 * send intent and steers it to a Gmail activity when one matches. Attachments are first copied
 * into files/Exception, and the report and the copies are shared as FileProvider URIs. After
 * starting the mail activity it cancels the notification, waits a minute, then deletes the report
 * and every copy. reportFile and exceptionFileUri are rewritten for each intent, and the copy
 * helper leaves its channels in fields.
 */
package com.dratevan.crashnotifier;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmailNotificationService extends IntentService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public EmailNotificationService() {
        super("EmailService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * IntentService runs this on its worker thread one intent at a time, so the one-minute sleep
     * below blocks only that thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        File attachmentFile;
        // Collects every copy made here, nulls included, so the finally block can delete them
        // whether sending worked or not.
        ArrayList<File> arrayList = new ArrayList<File>();
        if (intent != null) {
            try {
                ArrayList<Uri> uris = new ArrayList<>();
                final String mailSubject = intent.getStringExtra("SUBJECT");
                final String mailBody = intent.getStringExtra("MAILBODY");
                final String[] toPerson = intent.getStringArrayExtra("TO");
                final String filePath = intent.getStringExtra("FILEPATH");
                final String[] attachmnetfilePaths = intent.getStringArrayExtra("ATTACHMENTFILEPATHS");
                // Defaults to 0 when the extra is missing, and that ID is the one cancelled below.
                int id = intent.getIntExtra("ID", 0);

                reportFile = new File(filePath);

                Intent emailIntent;
                // ACTION_SEND_MULTIPLE is chosen as soon as any attachment path is given, even if
                // none of them can be copied later.
                if (attachmnetfilePaths != null && attachmnetfilePaths.length != 0)
                    emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                else
                    emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, toPerson);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + mailBody);
                emailIntent.setType("plain/text");

                // prefer the Gmail client when it is installed
                final PackageManager pm = getPackageManager();
                // The loop keeps the last match whose package ends in ".gm" or whose activity name
                // contains "gmail". Locale.US keeps the lowercasing independent of the device
                // language.
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm")
                            || info.activityInfo.name.toLowerCase(Locale.US)
                            .contains("gmail")) {
                        best = info;
                    }
                }
                // With no match the intent stays implicit and the system resolves a handler.
                if (best != null) {
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }
                String packageName = getPackageName();
                // The authority is the app's package name, so the FileProvider must be declared
                // with that authority. A file outside its configured paths makes getUriForFile
                // throw, which the generic catch below logs.
                exceptionFileUri = FileProvider.getUriForFile(this, packageName, reportFile);
                uris.add(exceptionFileUri);

                //Attaching Files
                if (attachmnetfilePaths != null) {
                    for (String attachFilePath : attachmnetfilePaths) {
                        if (attachFilePath != null) {
                            // Both branches copy the file into files/Exception and add its URI.
                            // The check only picks which branch runs.
                            if (isFileInRootDir(attachFilePath)) {
                                attachmentFile = getFileStoredInInternalStorage(attachFilePath);
                                arrayList.add(attachmentFile);
                                // The helper returns null when the source is missing, and a file
                                // that may not exist when copying failed, so only an existing copy
                                // gets a URI.
                                if (attachmentFile != null && attachmentFile.exists()) {
                                    Uri uri1 = FileProvider.getUriForFile(this, packageName, attachmentFile);
                                    uris.add(uri1);
                                }
                            } else {
                                attachmentFile = getFileStoredInInternalStorage(attachFilePath);
                                arrayList.add(attachmentFile);
                                if (attachmentFile != null && attachmentFile.exists()) {
                                    Uri readableFileUri = FileProvider
                                            .getUriForFile(this, packageName, attachmentFile);
                                    uris.add(readableFileUri);
                                }
                            }
                        }
                    }
                }
                // The multiple form sends the report URI followed by the attachment URIs, while
                // the single form sends only the report.
                if (Intent.ACTION_SEND_MULTIPLE.equals(emailIntent.getAction()))
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                else {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, exceptionFileUri);
                }
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(emailIntent);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(id);
                // give the mail client time to read the attachments before they are deleted
                Thread.sleep(60 * 1000);

            } catch (final InterruptedException e) {
                // An interrupted wait still falls through to the finally block, so files are
                // deleted early.
                if (GenericExceptionHandler.sharedInstance(this).isLogEnable)
                    DratevanLogger.error(e);
            } catch (final Exception e) {
                if (GenericExceptionHandler.sharedInstance(this).isLogEnable)
                    DratevanLogger.error(e);
            } finally {
                // Runs after success or any caught failure, removing the report and each non-null
                // copy.
                reportFile.delete();
                for (File tempFile : arrayList) {
                    if (tempFile != null) {
                        if (GenericExceptionHandler.sharedInstance(this).isLogEnable)
                            DratevanLogger.debug("Deleting File :", tempFile.getName());
                        tempFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Held in fields rather than locals, so the helper's finally block closes whichever channels
     * were opened last.
     */
    private FileChannel sourceChannel;
    private FileChannel destinationChannel;
    private File reportFile;
    private Uri exceptionFileUri;

    // copies a file from the app's private storage into the files/Exception directory
    private File getFileStoredInInternalStorage(String filePath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        File serverfile = null;
        try {
            File serverReadablefile = new File(filePath);
            // A missing source copies nothing and returns null.
            if (serverReadablefile.exists()) {
                String serverReadableFileName = serverReadablefile.getName();
                String internalPath = getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator;
                File exceptionDir = new File(internalPath, "/Exception");
                serverfile = new File(exceptionDir, serverReadableFileName);
                fileInputStream = new FileInputStream(serverReadablefile);
                fileOutputStream = new FileOutputStream(serverfile);
                sourceChannel = fileInputStream
                        .getChannel();
                destinationChannel = fileOutputStream
                        .getChannel();
                // Copies sourceChannel.size() bytes, the whole source, to position 0 of the new
                // file.
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
            }
        } catch (Exception e) {
            if (GenericExceptionHandler.sharedInstance(this).isLogEnable)
                DratevanLogger.error(e);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (sourceChannel != null && destinationChannel != null) {
                    sourceChannel.close();
                    destinationChannel.close();
                }
            } catch (Exception e) {
                if (GenericExceptionHandler.sharedInstance(this).isLogEnable)
                    DratevanLogger.error(e);
            }

        }
        // Returns the target file once its name is known, even if the copy then failed, and null
        // only when the source did not exist.
        return serverfile;
    }

    private boolean isFileInRootDir(String attachFilePath) {
        // True for any path containing "/data/data", wherever it appears in the string.
        return attachFilePath.contains("/data/data");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

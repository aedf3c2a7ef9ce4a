/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each crash into
 * a report. The report is appended to Exception/Exception.txt under the app's files directory. It
 * then either posts a notification whose actions start an email service or a dismiss receiver, or
 * starts a background mail service directly. The setters store recipients, attachments, body,
 * subject and background mode on the one shared instance, and logCrashReport reads them at crash
 * time. sharedInstance must be called before registering, and after reporting, control passes to
 * the handler that was installed before.
 */
package com.dratevan.crashnotifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.crashnotifier.backgroundmail.SendBackgroundMailService;
import com.dratevan.device.utility.DratevanUtilityManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <code>GenericExceptionHandler</code> contains methods to handle exceptions and logging the exceptions to relative folder
 */

public class GenericExceptionHandler implements IGenericExceptionHandler, Thread.UncaughtExceptionHandler {

	/**
	 * The handler that was installed before this one; uncaughtException forwards to it once the
	 * report is done.
	 */
	private Thread.UncaughtExceptionHandler defaultUEH;

	/**
	 * Context from the first sharedInstance call, used for the files directory, the application
	 * name and starting services.
	 */
	private Context _context;

	/**
	 * Created lazily by sharedInstance and then returned by every later call.
	 */
	private static GenericExceptionHandler genericExceptionObject = null;

	/**
	 * When true, failures inside reporting and the notification details are written to
	 * DratevanLogger.
	 */
	boolean isLogEnable;

	/**
	 * Passed as the TO or TOPERSON extra; null until setRecipientsEmail is called.
	 */
	String[] toRecipients;

	/**
	 * Sent only with the notification path; the background mail intent does not carry it.
	 */
	String[] filePaths;

	/**
	 * A null body or subject means the generated default is used; the two flags decide whether the
	 * default is added as well.
	 */
	private String body;
	private String subject;
	private boolean appendDefaultBody;
	private boolean appendDefaultSubject;

	private GenericExceptionHandler() {

	}

	/**
	 * Chooses between posting a notification (false) and starting SendBackgroundMailService
	 * (true).
	 */
	private boolean isBackgroundMailSubmissionTriggered = false;

	String fileName;

	String MyPREFERENCES = "deviceInfopreference";

	String toPerson;

	/**
	 * The context is stored only when the instance is created, so a context passed in later calls
	 * is ignored.
	 */
	public static GenericExceptionHandler sharedInstance(Context context) {

		if (genericExceptionObject == null) {
			genericExceptionObject = new GenericExceptionHandler();
			genericExceptionObject._context = context;
		}
		return genericExceptionObject;
	}

	@Override
	public void registerForCapturingGenericException() {
		// Without this guard, registering twice would store this object as its own predecessor,
		// and uncaughtException would then call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * The report is written and the notification or service is triggered before the previous
	 * handler runs.
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// log the stack trace
		logCrashReport(e);
		// log the error.
		DratevanLogger.error(e);
		// print the stack trace.
		e.printStackTrace();
		// Then call the default handler.
		defaultUEH.uncaughtException(t, e);
	}

	/**
	 * logging crash report to exception folder
	 * 
	 * @param ex
	 *            Throwable
	 */

	@Override
	public void logCrashReport(Throwable ex) {

		// Holds the device header plus the report for the file, while the mail gets only the
		// report part in str2.
		StringBuilder boby = new StringBuilder();
		String str1 = "";
		String mailFilePath;

		try {

			String dirName = _context.getFilesDir().getAbsolutePath() + File.separator;

			// mkdir creates only this one level, which is enough because getFilesDir already
			// exists.
			File path = new File(dirName, "/Exception");
			if (!path.exists()) {

				path.mkdir();
			}

			File file = new File(path, "Exception.txt");

			StackTraceElement[] trace = ex.getStackTrace();

			String exceptionName;
			Class<? extends Throwable> cls = ex.getClass();
			exceptionName = cls.getSimpleName();

			// device information is written only once, at the head of a new report file
			if (!file.exists()) {

				// Because the file is opened in append mode, later crashes add only their reports
				// below this header.
				str1 = getDeviceInformation();

			}

			Date dNow = new Date();
			// The timestamp uses the device's default time zone.
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String str2 = "";
			str2 += "------------------ Stack Trace :" + ft.format(dNow) + "------------------\n\n";
			str2 += "Exception Name : " + exceptionName + "\n";
			str2 += "Exception Reason : " + ex.getMessage() + "\n";

			str2 += "Exception Trace : (" + "\n";
			for (int i = 0; i < trace.length; i++) {
				str2 += "    " + trace[i].toString() + "\n";
			}

			Throwable cause = ex.getCause();
			// For an exception with no cause, getCauseReport returns "\n", so the trace block ends
			// with a newline and ")".
			str2 += getCauseReport(cause) + ")";

			str2 += "\n\n";

			boby.append(str1);
			boby.append(str2);

			FileOutputStream fOut = null;
			// Append mode true keeps earlier reports; each report ends with two newlines as a
			// separator.
			fOut = new FileOutputStream(file, true);
			// getBytes() encodes with the platform default charset.
			byte[] b = boby.toString().getBytes();
			fOut.write(b);
			fOut.close();

			mailFilePath = file.toString();

			String mailBody;
			StringBuilder builder = new StringBuilder();

			// With body null the mail is the report. With a body and appendDefaultBody, it is the
			// body, a blank line, then the report. With appendDefaultBody false, it is the body
			// alone.
			if (this.body != null) {
				builder.append(this.body);
				if (this.appendDefaultBody) {
					builder.append("\n\n");
					builder.append(str2);
				}
			} else {
				builder.append(str2);
			}

			mailBody = builder.toString();

			String mailSubject = null;
			StringBuilder subjectBuilder = new StringBuilder();

			String defaultSubject = "CrashNotifier : " + DratevanUtilityManager.getApplicationName(_context) + " : " + exceptionName;

			// With a subject and appendDefaultSubject, the app name App and IllegalStateException
			// give "CrashNotifier : App : IllegalStateException : " followed by the subject.
			if (this.subject != null) {

				if (this.appendDefaultSubject) {

					subjectBuilder.append(defaultSubject);
					subjectBuilder.append(" : ");
				}

				subjectBuilder.append(this.subject);
			} else {
				subjectBuilder.append(defaultSubject);
			}

			mailSubject = subjectBuilder.toString();

			if (!isBackgroundMailSubmissionTriggered) {

				// A fixed id means a new crash notification replaces the previous one, and the
				// dismiss receiver gets the same id.
				int id = 2491992;

				this.sendNotification(id, exceptionName, this._context, mailBody, mailSubject, mailFilePath, this.toRecipients, this.filePaths);

			} else {

				// The background path collects device information again and sends neither the
				// report file path nor the attachments.
				Intent intent1 = new Intent(this._context, SendBackgroundMailService.class);

				String subjectQueue = mailSubject;
				String bodyQueue = mailBody;

				String deviceInfo = getDeviceInformation();

				intent1.putExtra("SUB", subjectQueue);
				intent1.putExtra("BODY", bodyQueue);
				intent1.putExtra("TOPERSON", this.toRecipients);
				intent1.putExtra("DEVICE_INFO", deviceInfo);
				_context.startService(intent1);

			}

		}

		catch (FileNotFoundException fnfe) {

			if (isLogEnable) {

				DratevanLogger.error(fnfe);

			}

		}

		catch (Exception e) {

			if (isLogEnable) {

				DratevanLogger.error(e);

			}

		}

	}

	/**
	 * Walks the cause chain recursively, adding each throwable's toString and its indented frames,
	 * and returns just "\n" for null.
	 */
	private String getCauseReport(final Throwable throwable) {
		String temp = "";

		temp += "\n";

		if (null != throwable) {
			final Throwable cause = throwable.getCause();

			temp += throwable.toString() + "\n\n";

			final StackTraceElement[] actualSte = throwable.getStackTrace();
			for (int i = 0; i < actualSte.length; i++) {
				temp += "    " + actualSte[i].toString() + "\n";
			}

			if (null != cause) {
				temp += getCauseReport(cause);
			}
		}

		return temp;
	}

	/**
	 * The mail data travels as extras on the pending intent for EmailNotificationService, which
	 * the notification tap and the Report action both fire.
	 */
	public void sendNotification(final int id, String exceptionName, final Context context, String mailBody, String mailSubject, String filePath,
			String[] toPerson, String[] attachmentfilePaths) {

		if (isLogEnable) {

			DratevanLogger.debug("EXCEPTIONNAME ", exceptionName);
			DratevanLogger.debug("MAILBODY", mailBody);

			DratevanLogger.debug("TOPERSON", String.valueOf(toPerson));
			DratevanLogger.debug("FILEPATH ", filePath);
			DratevanLogger.debug("SUBJECT", mailSubject);

			if (attachmentfilePaths != null) {
				DratevanLogger.debug("ATTACHEDFILEPATHS", attachmentfilePaths.toString());
			}

		}

		Intent notificationIntent = new Intent(context, EmailNotificationService.class);
		notificationIntent.putExtra("SUBJECT", mailSubject);
		notificationIntent.putExtra("MAILBODY", mailBody);
		notificationIntent.putExtra("TO", toPerson);
		notificationIntent.putExtra("FILEPATH", filePath);
		notificationIntent.putExtra("ID", id);
		notificationIntent.putExtra("ATTACHMENTFILEPATHS", attachmentfilePaths);

		// With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for this service
		// has its extras replaced by the latest crash's data.
		PendingIntent contentIntent = PendingIntent.getService(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent closeIntent = new Intent(context, CloseNotificationReceiver.class);
		closeIntent.putExtra("notificationId", id);

		// Same update rule for the dismiss broadcast that carries notificationId.
		PendingIntent closeContentIntent = PendingIntent.getBroadcast(context, 0, closeIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// ...............Get the applicationIconId............................
		int applicationIconId = 0;

		PackageManager packageManager = context.getPackageManager();
		String applicationPakage = context.getPackageName();

		try {

			// The application's own icon becomes the small icon; if the package lookup fails, the
			// catch below skips the notification entirely.
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationPakage, 0);
			applicationIconId = applicationInfo.icon;

			// ...........................................................................

			Notification notification = null;

			// ............Check the build version and accordling display the
			// notification............

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

				// Below API 16 the compat builder adds no action buttons, so only tapping the
				// notification opens the mail service.
				notification = new NotificationCompat.Builder(context).setTicker("Exception").setSmallIcon(applicationIconId)
				.setContentTitle(DratevanUtilityManager.getApplicationName(context)).setContentText(exceptionName)
				.setContentIntent(contentIntent).build();
				
			}

			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < 20) {

				// From API 16 to 19 the actions are added with the icon, title and intent
				// overload.
				notification = new Notification.Builder(context).setTicker("Exception").setSmallIcon(applicationIconId)
				.setContentTitle(DratevanUtilityManager.getApplicationName(context)).setContentText(exceptionName).addAction(android.R.drawable.ic_delete, "Ignore", closeContentIntent)
				.addAction(android.R.drawable.ic_dialog_email, "Report", contentIntent).setContentIntent(contentIntent).build();
				
			}

			else {

				// From API 20 the actions are built as Notification.Action objects.
				Notification.Action closeAction = new Notification.Action.Builder(android.R.drawable.ic_delete, "Ignore", closeContentIntent).build();
				Notification.Action sendMailAction = new Notification.Action.Builder(android.R.drawable.ic_dialog_email, "Report", contentIntent).build();

				notification = new Notification.Builder(context).setTicker("Exception").setSmallIcon(applicationIconId)
				.setContentTitle(DratevanUtilityManager.getApplicationName(context)).setContentText(exceptionName).addAction(closeAction).addAction(sendMailAction)
				.setContentIntent(contentIntent).build();
				
			}

			// ...........................................................................

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// FLAG_AUTO_CANCEL removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notificationManager.notify(id, notification);

			// The default notification sound is played separately, after the notification has been
			// posted.
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Ringtone r = RingtoneManager.getRingtone(context, notificationSound);
			r.play();

		} catch (PackageManager.NameNotFoundException e) {

			if (isLogEnable) {

				DratevanLogger.error(e);

			}

		}
	}

	@Override
	public void setIsLogEnable(boolean isLogEnable) {
		this.isLogEnable = isLogEnable;

	}

	@Override
	public void setRecipientsEmail(String[] receiverListString) {

		// Only the array reference is kept; logCrashReport reads it when the next crash occurs.
		this.toRecipients = receiverListString;

	}

	@Override
	public void attachFiles(String[] filePathList) {

		this.filePaths = filePathList;

	}

	@Override
	public void setBody(String body, boolean appendDefaultBody) {

		this.body = body;
		this.appendDefaultBody = appendDefaultBody;

	}

	@Override
	public void setSubject(String subject, boolean appendDefaultSubject) {

		this.subject = subject;
		this.appendDefaultSubject = appendDefaultSubject;

	}

	@Override
	public void enableBackgroundMailTriggering(boolean backgroundMailSubmissionTrigger) {

		// Takes effect for the next crash, because logCrashReport checks it each time.
		isBackgroundMailSubmissionTriggered = backgroundMailSubmissionTrigger;

	}

	/**
	 * Builds the device header from DratevanUtilityManager; if any query throws, an empty string
	 * is returned so the report is still written without the header.
	 */
	private String getDeviceInformation() {

		String str1 = "";

		try {

			DratevanUtilityManager mUtilityManagerObject = DratevanUtilityManager.getInstance(_context);

			ArrayList<String> abiArrayList = DratevanUtilityManager.getSupportedAIBS();
			StringBuilder abiStringBuilder = new StringBuilder();

			// Joins the ABIs with commas and no trailing comma, so ["arm64-v8a","armeabi-v7a"]
			// gives "arm64-v8a,armeabi-v7a".
			if (abiArrayList != null && abiArrayList.size() != 0) {

				for (int i = 0; i < abiArrayList.size(); i++) {

					abiStringBuilder.append(abiArrayList.get(i).toString());

					if (i != abiArrayList.size() - 1) {

						abiStringBuilder.append(",");

					}

				}
			}

			str1 += "------------------ Device Info ------------------" + "\n\n";
			str1 += "Device Name:" + DratevanUtilityManager.getDeviceModel() + "\t\t\t" + " OS Version:" + DratevanUtilityManager.getOSVersion() + "\n";
			str1 += "Application Version:" + DratevanUtilityManager.getApplicationVersion(_context) + "\t\t\t" + " Application Name:"
					+ DratevanUtilityManager.getApplicationName(_context) + "\n";
			str1 += "Total RAM:" + mUtilityManagerObject.getTotalRamSize() + "\t\t\t" + " Available RAM:" + mUtilityManagerObject.getAvailableRamSize()
					+ "\n";
			str1 += "Total Internal Memory:" + mUtilityManagerObject.getTotalInternalMemorySize() + "\t\t" + " Available Internal Memory:"
					+ mUtilityManagerObject.getAvailableInternalMemorySize() + "\n";
			str1 += "Supported ABI's:" + abiStringBuilder.toString() + "\t" + " CPU Architechture:" + DratevanUtilityManager.getCPUArchitecture() + "\n";
			str1 += "Application Version Code:" + DratevanUtilityManager.getApplicationVersionCode(_context) + "\n\n";

		} catch (Exception e) {

			if (isLogEnable) {

				DratevanLogger.error(e);

			}

			// Discards any partly built header so no half-filled device block is returned.
			str1 = "";

		}

		return str1;

	}

}

package com.dratevan.android.component.logging;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.dratevan.android.component.logging.persistence.DratevanLoggerPersistence;
import com.dratevan.device.utility.DratevanUtilityManager;

/**
 * 
 * The Class is used for logging (or debugging) an application. There are two
 * ways you can enable logging mechanism in your application.
 * 
 * The Log levels can be set to for local log viewing in adb/logcat (Console
 * Log). The log levels can also be set for logging to the Remote server.
 * 
 * 
 * Console Logging
 * 
 * For Console Logging use the method consoleLogLevel(MLogLevel)
 * 
 * To configure your app at all log levels (i.e. all logging is enabled)
 * consoleLogLevel(MLogLevel.VERBOSE);
 * 
 * To configure at one above the basic verbose level (i.e. Basic Logging is
 * disabled)
 * 
 * consoleLogLevel(MLogLevel.DEBUG);
 * consoleLogLevel(MLogLevel.INFO);consoleLogLevel(MLogLevel.WARNING);
 * consoleLogLevel(MLogLevel.ERROR);
 * 
 * To disable all logging
 * 
 * consoleLogLevel(MLogLevel.OFF);
 * 
 * Depending on your current log level, statements of the corresponding level
 * and above will be printed out using the adb (android debug bridge) that is
 * provided as part of the Android SDK.
 * 
 * * Remote Logging
 * 
 * For Remote Logging use the method remoteLogLevel(MLogLevel)
 * 
 * To configure your app at all log levels (i.e. all logging is enabled)
 * remoteLogLevel(MLogLevel.VERBOSE);
 * 
 * To configure at one above the basic verbose level (i.e. Basic Logging is
 * disabled)
 * 
 * remoteLogLevel(MLogLevel.DEBUG);
 * remoteLogLevel(MLogLevel.INFO);remoteLogLevel(MLogLevel.WARNING);
 * remoteLogLevel(MLogLevel.ERROR);
 * 
 * To disable all logging
 * 
 * remoteLogLevel(MLogLevel.OFF);
 * 
 * Depending on your current log level, statements of the corresponding level
 * and above will be stored locally and periodically submitted to the
 * configured remote url.
 * 
 * Steps for initializing dratevan logger
 * 
 * -- Configure the level using DratevanLogger.consoleLogLevel(whatEver level
 * you want); -- configure remote logger using
 * DratevanLogger.configureRemoteLogging(Context context, String url, int
 * triggerTime, int pageSize, String applicationName, String applicationId,
 * String applicationType, String userId, int deletionDays).
 */
public class DratevanLogger {

	/** The Constant STACK_TRACE_LEVELS_UP. */
	private static final int	STACK_TRACE_LEVELS_UP	= 3;

	/** The context. */
	private static Context context;

	/**
	 * To enable/disable different logging levels.
	 * 
	 */
	public enum MLogLevel {
		/**
		 * Only the five levels before OFF have a slot in the status arrays. OFF just clears them.
		 */
		VERBOSE, DEBUG, INFO, WARNING, ERROR, OFF
	}

	/** The loglevel statuses. */
	private static boolean[] loglevelStatuses = new boolean[5];

	/** The Constant remoteLoglevelStatuses. */
	private static final boolean[] remoteLoglevelStatuses = new boolean[5];

	/** The log value seperator. */
	public static String logValueSeperator = DratevanLoggerConstants.NEW_LINE_SEPERATOR;

	/**
	 * Every member is static, so no instances are made.
	 */
	private DratevanLogger() {
	}

	/**
	 * Is log enabled.
	 * 
	 * @param levelOfDesireToCheck
	 *            the level of desire to check
	 * @return true, if successful
	 */
	public static boolean isLogEnabled(int levelOfDesireToCheck) {
		// Android Log levels run from VERBOSE = 2 to ERROR = 6, so level - 2 maps them to indexes
		// 0..4. For example, Log.WARN (5) reads index 3. A value outside 2..6 throws
		// ArrayIndexOutOfBoundsException. Both arrays start all false, so nothing is logged until
		// a level is set.
		return loglevelStatuses[levelOfDesireToCheck - 2];
	}

	/**
	 * To configure the level of the console Logger.
	 * 
	 * @param consoleLevel
	 *            the new console log level
	 */
	public static void consoleLogLevel(MLogLevel consoleLevel) {
		// A null level throws NullPointerException from the switch. OFF and default both clear
		// every slot.
		switch (consoleLevel) {
			case VERBOSE:
				enableLogging(Log.VERBOSE);
				break;
			case DEBUG:
				enableLogging(Log.DEBUG);
				break;
			case INFO:
				enableLogging(Log.INFO);
				break;
			case WARNING:
				enableLogging(Log.WARN);
				break;
			case ERROR:
				enableLogging(Log.ERROR);
				break;
			case OFF:
				disableLogging();
				break;
			default:
				disableLogging();
		}
	}

	/**
	 * To configure the level of the remoteLogger.
	 * 
	 * @param remoteLogLevel
	 *            the new remote log level
	 */
	public static void remoteLogLevel(MLogLevel remoteLogLevel) {
		// Same mapping as consoleLogLevel, but on a separate array. For example, the console can
		// stay at ERROR while the remote level is VERBOSE.
		switch (remoteLogLevel) {
			case VERBOSE:
				enableRemoteLogs(Log.VERBOSE);
				break;
			case DEBUG:
				enableRemoteLogs(Log.DEBUG);
				break;
			case INFO:
				enableRemoteLogs(Log.INFO);
				break;
			case WARNING:
				enableRemoteLogs(Log.WARN);
				break;
			case ERROR:
				enableRemoteLogs(Log.ERROR);
				break;
			case OFF:
				disableRemoteLogs();
				break;
			default:
				disableRemoteLogs();
		}
	}

	/**
	 * Is remote log enabled.
	 * 
	 * @param levelOfDesireToCheck
	 *            the level of desire to check
	 * @return true, if successful
	 */
	private static boolean isRemoteLogEnabled(int levelOfDesireToCheck) {
		// Same level - 2 indexing as isLogEnabled, applied to the remote array.
		return remoteLoglevelStatuses[levelOfDesireToCheck - 2];
	}

	/** The persistence. */
	private static DratevanLoggerPersistence loggerPersistence;

	/**
	 * Disable logging.
	 */
	public static void disableLogging() {
		for (int i = 0; i < loglevelStatuses.length; i++) {
			loglevelStatuses[i] = false;
		}
	}

	/**
	 * Disable remote logs.
	 */
	private static void disableRemoteLogs() {
		for (int i = 0; i < remoteLoglevelStatuses.length; i++) {
			remoteLoglevelStatuses[i] = false;
		}
	}

	/**
	 * Enable logging.
	 * 
	 * @param levelOfDesire
	 *            the level of desire
	 */
	public static void enableLogging(int levelOfDesire) {
		// For example, enableLogging(Log.INFO), which is 4, clears indexes 0..1 and sets 2..4. Any
		// level above 6 clears all slots, and any level below 2 sets all of them.
		for (int i = 0; i < loglevelStatuses.length; i++) {
			// levels below the desired one are turned off, the desired one
			// and all higher ones are turned on
			if (i < levelOfDesire - 2) {
				loglevelStatuses[i] = false;
			} else {
				loglevelStatuses[i] = true;
			}
		}
	}

	/**
	 * Enable remote logs.
	 * 
	 * @param levelOfDesire
	 *            the level of desire
	 */
	private static void enableRemoteLogs(int levelOfDesire) {
		for (int i = 0; i < remoteLoglevelStatuses.length; i++) {
			// levels below the desired one are turned off, the desired one
			// and all higher ones are turned on
			if (i < levelOfDesire - 2) {
				remoteLoglevelStatuses[i] = false;
			} else {
				remoteLoglevelStatuses[i] = true;
			}
		}
	}

	/**
	 * This method is used to setup the remote logging for DratevanLogger.
	 * 
	 * @param _context
	 *            the context
	 * @param url
	 *            which will be used to configure remote logging
	 * @param triggerTime
	 *            the trigger time
	 * @param pageSize
	 *            the page size
	 * @param applicationName
	 *            the application name
	 * @param applicationId
	 *            the application id
	 * @param applicationType
	 *            the application type
	 * @param userId
	 *            the user id
	 * @param deletionDays
	 *            the deletion days
	 * 
	 *            Logs are stored through DratevanLoggerPersistence and the
	 *            submit service is scheduled to run every triggerTime
	 *            minutes.
	 */
	public static void configureRemoteLogging(Context _context, String url, int triggerTime, int pageSize, String applicationName, String applicationId, String applicationType, String userId,
			int deletionDays) {
		// Until this runs, context and loggerPersistence are null, so remote entries are never
		// stored. They either fail into the catch in logRemoteLogs or are dropped.
		context = _context;
		LoggerConfigurationManager configurationManager = LoggerConfigurationManager.getInstance();
		configurationManager.setUrl(url);
		configurationManager.setTriggerTime(triggerTime);
		configurationManager.setPageSize(pageSize);
		configurationManager.setApplicationName(applicationName);
		configurationManager.setApplicationId(applicationId);
		configurationManager.setApplicationType(applicationType);
		configurationManager.setUserId(userId);
		configurationManager.setDeleteRecordsDays(deletionDays);

		// Each call replaces the previous persistence object.
		loggerPersistence = new DratevanLoggerPersistence(_context);

		// Must come after the setters, because it reads the trigger time back from the singleton.
		configuringSubmitService(_context);

	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            the new user id
	 */
	public static void setUserId(String userId) {

		// Each entry takes the user id at the moment it is logged, so entries logged earlier keep
		// the old id.
		LoggerConfigurationManager.getInstance().setUserId(userId);
	}

	/**
	 * Creates the log statement.
	 * 
	 * @param startSeperatorLine
	 *            the start seperator line
	 * @param methodName
	 *            the method name
	 * @param lineNumber
	 *            the line number
	 * @param endSeperatorLine
	 *            the seperator appended after each input
	 * @param inputs
	 *            the inputs
	 * @return the string
	 */
	private static String createLogStatement(String startSeperatorLine, String methodName, int lineNumber, String endSeperatorLine, String... inputs) {
		// Every input is followed by the separator, including the last one. For example, ("a",
		// "b") with "\n" gives "a\nb\n". No inputs gives an empty body.
		StringBuilder logString = new StringBuilder();
		for (String thisInput : inputs) {
			logString.append(thisInput);
			logString.append(endSeperatorLine);
		}
		// Layout: rule line, start separator, "[method:#line]", newline, body, closing rule. For
		// example, "[onCreate:#42]". The class name is not included because callers pass it as the
		// logcat tag.
		String infoStatement = new StringBuilder().append(DratevanLoggerConstants.START_SEPERATOR_LINE).append(startSeperatorLine).append(DratevanLoggerConstants.BRACKET_OPEN).append(methodName)
				.append(DratevanLoggerConstants.LINE_SEPARATOR).append(DratevanLoggerConstants.LINE_NUMBER_TAG).append(lineNumber).append(DratevanLoggerConstants.BRACKET_CLOSE)
				.append(DratevanLoggerConstants.NEW_LINE_SEPERATOR).append(logString).append(DratevanLoggerConstants.END_SEPERATOR_LINE).toString();

		return infoStatement;
	}

	/**
	 * This function is used to log strings at the debug level. This function
	 * takes a variety of string arguments and outputs all of them in a single
	 * statement. The output format displays the class and method names and line
	 * number above all the inputs that are appended.
	 * 
	 * @param inputs
	 *            the inputs
	 */
	public static void debug(String... inputs) {
		// The stack walk and formatting happen only when the console or the remote log wants this
		// level.
		if (isLogEnabled(Log.DEBUG) || isRemoteLogEnabled(Log.DEBUG)) {
			// Index 3 skips the frames of the stack walk and of this method, leaving the caller.
			// Calling these methods through another helper would report the helper's location
			// instead.
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String debugStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.DEBUG)) {
				Log.d(className, debugStatement);
			}
			if (isRemoteLogEnabled(Log.DEBUG)) {
				// Remote text joins inputs with "<br>", not logValueSeperator, so it always ends
				// with "<br>".
				String message = createRemoteLoggingMessage(inputs);
				logRemoteLogs(className, DratevanLoggerConstants.DEBUG, methodName, message, lineNumber);
			}
		}
	}

	/**
	 * Creates the remote logging message.
	 * 
	 * @param inputs
	 *            the inputs
	 * @return the string
	 */
	private static String createRemoteLoggingMessage(String... inputs) {
		StringBuilder logString = new StringBuilder();
		for (String thisInput : inputs) {
			logString.append(thisInput);
			logString.append(DratevanLoggerConstants.NEW_LINE_SEPARATOR);
		}
		return logString.toString();
	}

	/**
	 * This function is used to log strings at the error level. This function
	 * which takes a variety of string arguments and outputs all of them in a
	 * single statement. The output format displays the class and method names
	 * and line number above all the inputs that are appended.
	 * 
	 * @param inputs
	 *            the inputs
	 */
	public static void error(String... inputs) {
		if (isLogEnabled(Log.ERROR) || isRemoteLogEnabled(Log.ERROR)) {
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String errorStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.ERROR)) {
				Log.e(className, errorStatement);
			}
			if (isRemoteLogEnabled(Log.ERROR)) {
				String message = createRemoteLoggingMessage(inputs);
				// An error whose inputs are all empty, or that has no inputs, is not sent
				// remotely, though it still reaches logcat.
				if (message.equalsIgnoreCase("") || message.length() == 0) {
					// do nothing
				} else {
					logRemoteLogs(className, DratevanLoggerConstants.ERROR, methodName, message, lineNumber);
				}
			}
		}
	}

	/**
	 * This function is used to log strings at the error level. This function
	 * which takes Throwable as an argument and along with error string
	 * arguments and outputs all of them in a single statement. The output
	 * format displays the class and method names and line number above all the
	 * Throwable arguments that are appended.
	 * 
	 * @param exception
	 *            the exception
	 * @param inputs
	 *            the inputs
	 */
	public static void error(Throwable exception, String... inputs) {
		if (isLogEnabled(Log.ERROR) || isRemoteLogEnabled(Log.ERROR)) {
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String errorStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.ERROR)) {
				Log.e(className, errorStatement, exception);
			}
			if (isRemoteLogEnabled(Log.ERROR)) {
				String message = createRemoteLoggingMessage(inputs);
				// Two "<br>" separate the inputs from the trace only when there were inputs.
				// Unlike error(String...), an empty message is still sent because the trace
				// follows.
				if (message.equalsIgnoreCase("") || message.length() == 0) {
				} else {
					message += DratevanLoggerConstants.NEW_LINE_SEPARATOR + DratevanLoggerConstants.NEW_LINE_SEPARATOR;
				}
				// The trace is exception.toString() followed by each frame of this throwable,
				// prefixed by four spaces and ended by "<br>". Causes are not walked.
				StackTraceElement[] arr = exception.getStackTrace();
				String exceptionStackTrace = exception.toString();
				for (int i = 0; i < arr.length; i++) {
					exceptionStackTrace += "    " + arr[i].toString();
					exceptionStackTrace += DratevanLoggerConstants.NEW_LINE_SEPARATOR;
				}
				message += exceptionStackTrace;
				logRemoteLogs(className, DratevanLoggerConstants.ERROR, methodName, message, lineNumber);
			}
		}
	}

	/**
	 * This function is used to log strings at the info level. This function
	 * which takes a variety of string arguments and outputs all of them in a
	 * single statement. The output format displays the class and method names
	 * and line number above all the inputs that are appended.
	 * 
	 * @param inputs
	 *            the inputs
	 */
	public static void info(String... inputs) {
		if (isLogEnabled(Log.INFO) || isRemoteLogEnabled(Log.INFO)) {
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String infoStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.INFO)) {
				Log.i(className, infoStatement);
			}
			if (isRemoteLogEnabled(Log.INFO)) {
				String message = createRemoteLoggingMessage(inputs);
				logRemoteLogs(className, DratevanLoggerConstants.INFO, methodName, message, lineNumber);
			}
		}
	}

	/**
	 * This function is used to log strings at the verbose level. This function
	 * which takes a variety of string arguments and outputs all of them in a
	 * single statement. The output format displays the class and method names
	 * and line number above all the inputs that are appended.
	 * 
	 * @param inputs
	 *            the inputs
	 */
	public static void verbose(String... inputs) {
		if (isLogEnabled(Log.VERBOSE) || isRemoteLogEnabled(Log.VERBOSE)) {
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String verboseStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.VERBOSE)) {
				Log.v(className, verboseStatement);

			}
			if (isRemoteLogEnabled(Log.VERBOSE)) {
				String message = createRemoteLoggingMessage(inputs);
				logRemoteLogs(className, DratevanLoggerConstants.VERBOSE, methodName, message, lineNumber);
			}
		}
	}

	/**
	 * This function is used to log strings at the warning level. This function
	 * which takes a variety of string arguments and outputs all of them in a
	 * single statement. The output format displays the class and method names
	 * and line number above all the inputs that are appended.
	 * 
	 * @param inputs
	 *            the inputs
	 */
	public static void warn(String... inputs) {
		if (isLogEnabled(Log.WARN) || isRemoteLogEnabled(Log.WARN)) {
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String className = currentStackElement.getClassName();
			String methodName = currentStackElement.getMethodName();
			int lineNumber = currentStackElement.getLineNumber();
			String warningStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, methodName, lineNumber, logValueSeperator, inputs);
			if (isLogEnabled(Log.WARN)) {
				Log.w(className, warningStatement);
			}
			if (isRemoteLogEnabled(Log.WARN)) {
				String message = createRemoteLoggingMessage(inputs);
				logRemoteLogs(className, DratevanLoggerConstants.WARNING, methodName, message, lineNumber);
			}
		}
	}

	/**
	 * Used for remote logging.
	 * 
	 * @param className
	 *            the class name
	 * @param logLevel
	 *            the log level
	 * @param methodName
	 *            the method name
	 * @param logStatement
	 *            the log statement
	 * @param lineNumber
	 *            the line number
	 */
	private static void logRemoteLogs(String className, String logLevel, String methodName, String logStatement, int lineNumber) {
		// The caller's class name is stored in the "file" field.
		String fileName = className;
		String userId = "";
		try {
			LoggerConfigurationManager loggerConfigurationManager = LoggerConfigurationManager.getInstance();

			String imeiNo = DratevanUtilityManager.getDeviceIMEINo(context);
			String platform = DratevanLoggerConstants.ANDROID_PLATFORM;
			String osVersion = DratevanUtilityManager.getOSVersion();
			String modelNo = Build.MANUFACTURER + " " + DratevanUtilityManager.getDeviceModel();
			String logTimeFull = String.valueOf(System.currentTimeMillis());
			userId = loggerConfigurationManager.getUserId();

			// keep only the seconds part of the millisecond timestamp
			if (logTimeFull.length() > 10) {

					// For example, 1234567890123 becomes 1234567890. Values of 10 digits or fewer
					// are kept whole.
					logTimeFull = logTimeFull.substring(0, 10);

			}

			String applicationName = DratevanUtilityManager.getApplicationName(context);
			String applicationId = loggerConfigurationManager.getApplicationId();
			String applicationType = loggerConfigurationManager.getApplicationType();
			// A NameNotFoundException, or a null context, lands in the catch below.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String applicationVersion = "V" + pInfo.versionName;
			String jsonData = LoggerJsonSerializer.logJsonSerializer(fileName, logLevel, methodName, logStatement, imeiNo, platform, osVersion, modelNo, logTimeFull, lineNumber, applicationVersion,
					applicationName, applicationId, applicationType, userId);

			// The entry is built even when remote logging is not configured, and is then dropped.
			if (loggerPersistence != null) {
				loggerPersistence.saveLoggedData(jsonData);
			}
		} catch (Exception exception) {
			// From this method, index 3 is the logging method that called logRemoteLogs, not the
			// application code. The failed entry is only reported to logcat and is lost.
			StackTraceElement currentStackElement = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP];
			String exceptionClassName = currentStackElement.getClassName();
			String exceptionMethodName = currentStackElement.getMethodName();
			int exceptionLineNumber = currentStackElement.getLineNumber();
			// The body is empty; this statement exists only to carry the exception trace in the
			// second Log.e.
			String errorStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, exceptionMethodName, exceptionLineNumber, logValueSeperator, "");
			String exceptionStatement = createLogStatement(DratevanLoggerConstants.NEW_LINE_SEPERATOR, exceptionMethodName, exceptionLineNumber, logValueSeperator,
					DratevanLoggerConstants.REMOTE_LOGGING_NOT_CONFIGURED);
			Log.e(exceptionClassName, exceptionStatement);
			Log.e(exceptionClassName, errorStatement, exception);
		}
	}

	/**
	 * This method configures the submit service on the time specified,
	 * 
	 * @param context
	 *            the context
	 */
	private static void configuringSubmitService(Context context) {
		// Holds minutes. 15 is used whenever the configured trigger time is zero or negative.
		int timeInMills = 15;
		if (LoggerConfigurationManager.getInstance().getTriggerTime() > 0) {
			timeInMills = LoggerConfigurationManager.getInstance().getTriggerTime();
		}
		// trigger time is given in minutes
		int toBeAddedInCurrentTimeStamp = 60000 * timeInMills;
		Intent intent = new Intent(context, DratevanLoggerSubmitService.class);
		// A fixed request code of 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each
		// time. The new repeating alarm therefore replaces the earlier one instead of adding
		// another.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first run is due now and wakes the device. For example, 15 minutes repeats every
		// 900000 ms. Trigger times above 35791 minutes overflow the int product.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), toBeAddedInCurrentTimeStamp, pendingIntent);

	}

	/**
	 * Delete earlier records.
	 * 
	 * @return true, if successful
	 */
	public static boolean deleteEarlierRecords() {
		boolean deleteStatus = false;
		// Returns false when remote logging was never configured, the same as a delete that did
		// not succeed.
		if (loggerPersistence != null) {
			deleteStatus = loggerPersistence.deleteOlderRecords();
		}
		return deleteStatus;
	}
}

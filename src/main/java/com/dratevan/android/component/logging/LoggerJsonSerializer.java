package com.dratevan.android.component.logging;

import org.json.JSONObject;

/**
 * The Class LoggerJsonSerializer.
 */
public class LoggerJsonSerializer {

	/**
	 * Log json serializer.
	 * 
	 * @param file
	 *            the file
	 * @param logLevel
	 *            the log level
	 * @param method
	 *            the method
	 * @param message
	 *            the message
	 * @param imeiNo
	 *            the imei no
	 * @param platform
	 *            the platform
	 * @param osVersion
	 *            the os version
	 * @param modelNo
	 *            the model no
	 * @param logTime
	 *            the log time
	 * @param lineNumber
	 *            the line number
	 * @param applicationVersion
	 *            the application version
	 * @param applicationName
	 *            the application name
	 * @param applicationId
	 *            the application id
	 * @param applicationType
	 *            the application type
	 * @param userId
	 *            the user id
	 * @return the string
	 */
	public static String logJsonSerializer(String file, String logLevel, String method, String message, String imeiNo, String platform, String osVersion, String modelNo, String logTime, int lineNumber,
			String applicationVersion, String applicationName, String applicationId, String applicationType, String userId) {
		// The entry is flat except for the application fields, which are nested under
		// "application" with the id under "_id".
		JSONObject dataJson = new JSONObject();

		try {
			dataJson.put("file", file);
			dataJson.put("log_level", logLevel);
			dataJson.put("method", method);
			dataJson.put("message", message);
			dataJson.put("imei_no", imeiNo);
			dataJson.put("platform", platform);
			dataJson.put("os_version", osVersion);
			dataJson.put("model_no", modelNo);
			dataJson.put("log_time", logTime);
			// The only numeric field; every other value is put as a string.
			dataJson.put("line_number", lineNumber);
			// With org.json, putting a null value removes the key. So a null user id leaves
			// "user_id" out of the entry instead of writing null.
			dataJson.put("user_id", userId);
			dataJson.put("application_version", applicationVersion);

			JSONObject applicationJson = new JSONObject();
			applicationJson.put("_id", applicationId);
			applicationJson.put("application_name", applicationName);
			applicationJson.put("application_type", applicationType);

			dataJson.put("application", applicationJson);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// If a put throws partway through, the fields added before it are still returned, so the
		// result is never null.
		return dataJson.toString();
	}
}

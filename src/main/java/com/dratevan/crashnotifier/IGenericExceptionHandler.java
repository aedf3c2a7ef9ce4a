package com.dratevan.crashnotifier;

/**
 * <code>IGenericExceptionHandler</code> is an interface to handle exceptions
 */

public interface IGenericExceptionHandler {

	/**
	 * To register to capture the Unhandled exception
	 */
	void registerForCapturingGenericException();

	/**
	 * Method is used to log the crash report
	 * 
	 * @param ex
	 *            Throwable
	 */
	void logCrashReport(Throwable ex);

	/**
	 * if you want to enable the exception logs then pass true
	 * 
	 * @param isLogEnable
	 */
	void setIsLogEnable(boolean isLogEnable);

	/**
	 * Extra file paths sent along with a crash report.
	 */
	void attachFiles(String[] filePathList);

	void setRecipientsEmail(String[] receiverListString);

	/**
	 * When appendDefaultBody is true, the crash report follows the custom body.
	 */
	void setBody(String body, boolean appendDefaultBody);

	/**
	 * When appendDefaultSubject is true, the default subject comes before the custom one.
	 */
	void setSubject(String subject, boolean appendDefaultSubject);

	void enableBackgroundMailTriggering(boolean backgroundMailSubmissionTrigger);

}

package com.dratevan.android.component.logging;

/**
 * The Class LoggerConfigurationManager.
 */
public class LoggerConfigurationManager {

	/** The instance. */
	private static LoggerConfigurationManager instance;

	/** The url. */
	private String							url;

	/** The trigger time. */
	private int								triggerTime					= 15;

	/** The page size. */
	private int								pageSize					= 10;

	/** The application name. */
	private String							applicationName				= "";

	/** The application id. */
	private String							applicationId				= "";

	/** The application type. */
	private String							applicationType				= "";

	/** The user id. */
	private String							userId;

	/**
	 * No initializer, so this is 0 until configureRemoteLogging stores the caller's value.
	 */
	private int								deletionDays;

	/**
	 * Instantiates a new logger configuration manager.
	 */
	private LoggerConfigurationManager() {
		// Starts as the empty string rather than null, so callers that read the url before
		// configuration get "".
		this.url = "";
	}

	/**
	 * Gets the single instance of LoggerConfigurationManager.
	 * 
	 * @return single instance of LoggerConfigurationManager
	 */
	public static synchronized LoggerConfigurationManager getInstance() {
		// Synchronized lazy creation, so concurrent first calls still share one instance.
		// DratevanLogger and DratevanCommunicationService both read their settings from this
		// shared instance.
		if (instance == null) {
			instance = new LoggerConfigurationManager();
		}
		return instance;
	}

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Gets the trigger time.
	 * 
	 * @return the trigger time
	 */
	public int getTriggerTime() {
		return triggerTime;
	}

	/**
	 * Gets the page size.
	 * 
	 * @return the page size
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Gets the application name.
	 * 
	 * @return the application name
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Gets the application id.
	 * 
	 * @return the application id
	 */
	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * Gets the application type.
	 * 
	 * @return the application type
	 */
	public String getApplicationType() {
		return applicationType;
	}

	/**
	 * Gets the user id.
	 * 
	 * @return the user id
	 */
	public String getUserId() {
		// Null until setUserId or configureRemoteLogging runs. The other string fields default to
		// "".
		return userId;
	}

	public int getDeleteRecordsDays() {
		return deletionDays;
	}

	/**
	 * Stored as given, with no range check. Negative or zero values pass through unchanged.
	 */
	public void setDeleteRecordsDays(int deleteRecordsDays) {
		this.deletionDays = deleteRecordsDays;
	}

	/**
	 * Sets the url.
	 * 
	 * @param url
	 *            the new url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Sets the trigger time.
	 * 
	 * @param triggerTime
	 *            the new trigger time
	 */
	public void setTriggerTime(int triggerTime) {
		// Minutes. Stored without checks, and configuringSubmitService falls back to 15 when this
		// is zero or negative.
		this.triggerTime = triggerTime;
	}

	/**
	 * Sets the page size.
	 * 
	 * @param pageSize
	 *            the new page size
	 */
	public void setPageSize(int pageSize) {
		// Stored without checks; the default is 10.
		this.pageSize = pageSize;
	}

	/**
	 * Sets the application name.
	 * 
	 * @param applicationName
	 *            the new application name
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * Sets the application id.
	 * 
	 * @param applicationId
	 *            the new application id
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Sets the application type.
	 * 
	 * @param applicationType
	 *            the new application type
	 */
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}

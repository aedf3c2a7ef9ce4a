package com.dratevan.android.component.logging;

/**
 * NEW_LINE_SEPARATOR ("<br>") joins remote message text, while NEW_LINE_SEPERATOR ("\n") builds
 * logcat output. The two names differ by one letter, so check which one is meant before changing
 * either. The level strings here are the values stored as log_level in remote entries.
 */
public class DratevanLoggerConstants {

	/** The Constant NEW_LINE_SEPARATOR. */
	public static final String	NEW_LINE_SEPARATOR					= "<br>";

	/** The Constant TABLE_REMOTE_LOGGING. */
	public static final String	TABLE_REMOTE_LOGGING				= "dratevan_remote_logging";

	/** The Constant COL_ID. */
	public static final String	COL_ID								= "rid";

	/** The Constant COL_DATA. */
	public static final String	COL_DATA							= "data";

	/** The Constant COL_CURRENT_TIME_STAMP. */
	public static final String	COL_CURRENT_TIME_STAMP				= "currentTimeStamp";

	/** The Constant ERROR. */
	public static final String	ERROR								= "ERROR";

	/** The Constant WARNING. */
	public static final String	WARNING								= "WARNING";

	/** The Constant INFO. */
	public static final String	INFO								= "INFO";

	/** The Constant VERBOSE. */
	public static final String	VERBOSE								= "VERBOSE";

	/** The Constant DEBUG. */
	public static final String	DEBUG								= "DEBUG";

	/** The Constant LESSDEN_EQUALS_CONDITION. */
	public static final String	LESSDEN_EQUALS_CONDITION			= " <= ";

	/** The Constant REMOTE_LOGGING_NOT_CONFIGURED. */
	public static final String	REMOTE_LOGGING_NOT_CONFIGURED		= "RemoteLogging not configured";

	/** The Constant TAB_SEPERATOR. */
	public static final String	TAB_SEPERATOR						= "\t";

	/** The Constant START_SEPERATOR_LINE. */
	public static final String	START_SEPERATOR_LINE				= "\n------------------------------------------------------------\n";

	/** The Constant END_SEPERATOR_LINE. */
	public static final String	END_SEPERATOR_LINE					= "\n------------------------------------------------------------";

	/** The Constant BRACKET_OPEN. */
	public static final String	BRACKET_OPEN						= "[";

	/** The Constant BRACKET_CLOSE. */
	public static final String	BRACKET_CLOSE						= "]";

	/** The Constant LINE_SEPARATOR. */
	public static final String	LINE_SEPARATOR						= ":";

	/** The Constant LINE_NUMBER_TAG. */
	public static final String	LINE_NUMBER_TAG						= "#";

	/** The Constant NEW_LINE_SEPERATOR. */
	public static final String	NEW_LINE_SEPERATOR					= "\n";

	/** The Constant ANDROID_PLATFORM. */
	public static final String	ANDROID_PLATFORM					= "Android";

}

package com.dratevan.lodha.logcat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The app's log (logcat), filtered as Prefs says, saved to a file of its own in the app's files/logcat folder.
 */
public class LogSaver {

	private final Context context;

	public LogSaver(Context context) {
		this.context = context;
	}

	/** The log's lines that pass the filter; empty when the log cannot be read. */
	static String dump(Context context) {
		Prefs prefs = new Prefs(context);
		String filter = prefs.getFilter();
		Pattern pattern = filter != null && prefs.isFilterPattern() ? compile(filter) : null;
		StringBuilder log = new StringBuilder();
		try {
			Process process = new ProcessBuilder("logcat", "-d", "-v", "time").redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (filter == null || filter.length() == 0 || (pattern != null ? pattern.matcher(line).find() : line.contains(filter))) {
						log.append(line).append('\n');
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return log.toString();
		}
		return log.toString();
	}

	/** The filter as a pattern; null when it is not a valid one, so it is matched as plain text. */
	private static Pattern compile(String filter) {
		try {
			return Pattern.compile(filter);
		} catch (PatternSyntaxException e) {
			return null;
		}
	}

	/** Writes the log to a new file and returns it. */
	public File save() {
		File folder = new File(context.getFilesDir(), "logcat");
		folder.mkdirs();
		File file = new File(folder, "log." + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".txt");
		try {
			FileWriter writer = new FileWriter(file);
			try {
				writer.write(dump(context));
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			file.delete();
			return null;
		}
		return file;
	}
}

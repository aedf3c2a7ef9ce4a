package com.dratevan.lodha.logcat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dratevan.lodha.R;

/**
 * The app's log on screen, filtered as Prefs says; its filter is set in FilterDialog (dialog 1).
 */
public class LogActivity extends Activity {

	private TextView logText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_activity);
		logText = (TextView) findViewById(R.id.log_text);
		setFilterMenu();
		reset();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 1 ? new FilterDialog(this) : super.onCreateDialog(id);
	}

	/** Shows the filter in force in the title. */
	public void setFilterMenu() {
		String filter = new Prefs(this).getFilter();
		setTitle(filter == null || filter.length() == 0 ? getString(R.string.app_name) : getString(R.string.filter) + ": " + filter);
	}

	/** Reads the log again. */
	public void reset() {
		logText.setText(LogSaver.dump(this));
	}
}

package com.dratevan.lodha.logcat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dratevan.lodha.R;

/**
 * The app's log on screen, filtered as Prefs says; its filter is set in FilterDialog (dialog 1). Its menu opens that
 * dialog, and saves or shares the log through the broadcasts that SaveReceiver and ShareReceiver take.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_filter, Menu.NONE, R.string.filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.save_log).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, R.string.share_log).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_filter) {
			showDialog(1);
		} else if (item.getItemId() == R.id.menu_save || item.getItemId() == R.id.menu_share) {
			sendBroadcast(new android.content.Intent(item.getItemId() == R.id.menu_save ? Intent.ACTION_SAVE : Intent.ACTION_SHARE)
					.setPackage(getPackageName()));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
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

/*
 * Shows a full-screen, non-cancelable sync dialog with a donut progress ring, a title and a
 * message. Title and message are kept in fields, so they can be set before or after showing.
 * show() sets the layout, then binds the views and applies the stored text and font, stretches the
 * window, and briefly animates the ring. Until show() runs, the view fields are null, so
 * setProgress is ignored and getProgress returns 0.
 */
package com.dratevan.lodha.common.view;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dratevan.lodha.R;

public class CustomSyncProgressDialog extends ProgressDialog {

	/**
	 * Held here so setTitle and setMessage work before show(); initializeComponent copies them
	 * into the views.
	 */
	private String title, message;

	private DonutProgress donutProgress;
	public TextView textViewTitle, textViewMessage, textViewSyncMessage, textSyncTitle;
	private static final String TAG = "CustomProgressDialog";

	/**
	 * Loaded once in the constructor; if the asset fails to load, the exception is logged and this
	 * stays null.
	 */
	private Typeface typeface = null;

	public CustomSyncProgressDialog(Context context, String title, String msg,int sourceType,String sourcename) {
		super(context,R.style.NewDialog);
		try {

			this.title = title;
			this.message = msg;
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/gotham-light_new.otf");

			// Window features must be requested before any content view is set, and show() sets
			// the layout only later.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		} catch (Exception e) {
			Log.i(TAG, "CustomProgressDialog()" + e.toString());
		}

	}

	private void initializeComponent() {
		try {

			// Runs only from show(), after setContentView, so these lookups find the layout's
			// views; any failure here is logged and skips the remaining steps.
			donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
			textViewMessage = (TextView) findViewById(R.id.customProgressSyncDialog_textViewMsg);
			textSyncTitle= (TextView) findViewById(R.id.syncDialogTitle);

			donutProgress.setFinishedStrokeColor(Color.rgb(223,172,17));

			textViewMessage.setTypeface(typeface);
			textSyncTitle.setTypeface(typeface);
			// Resets the ring on every show(). A max of 100 makes setProgress values read as
			// percentages, e.g. 45 fills 45% of the circle.
			donutProgress.setProgress(0);
			donutProgress.setMax(100);
			donutProgress.setText("0%");
			donutProgress.setTextColor(Color.rgb(6,5,0));
			textViewMessage.setText(message);
			textSyncTitle.setText(title);

			// These ProgressDialog settings do not drive the donut, which changes only through
			// setProgress. setCancelable(false) stops back presses from closing the dialog.
			setIndeterminate(false);
			setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			setCancelable(false);

		} catch (Exception e) {
			Log.i(TAG, "initializeComponent()" + e.toString());
		}
	}

	public void setTitle(String title) {
		try {
			this.title = title;
			if (textSyncTitle != null) {
				textSyncTitle.setText(title);
			}
		} catch (Exception e) {
			Log.i(TAG, "setTitle()" + e.toString());
		}
	}

	public void setMessage(String message) {
		try {
			// Keeps the text for show() and, when the view already exists, shows it at once. The
			// text is always lowercased.
			this.message = message.toLowerCase();
			if (textViewMessage != null) {
				textViewMessage.setText(this.message);
			}
		} catch (Exception e) {
			// Reached for example with a null message, which throws at toLowerCase before the
			// field changes, so the previous text stays.
			Log.i(TAG, "setMessage()" + e.toString());
		}
	}

	@Override
	public void show() {

		try {
			// super.show() comes first so the window exists before setContentView fills it.
			// Calling show() again rebuilds the views and resets progress to 0.
			super.show();
			setContentView(R.layout.custom_sync_progress_dialog);

			initializeComponent();
			resizeWindow();

			// Moves the ring's progress from 0 to 10 over 100 ms, slowing toward the end.
			ObjectAnimator anim = ObjectAnimator.ofInt(donutProgress, "progress", 0, 10);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(100);
			anim.start();

		} catch (Exception e) {
			Log.i(TAG, "show()" + e.toString());
		}
	}

	private void resizeWindow() {

		try {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// MATCH_PARENT in both directions makes the dialog fill the screen; this runs after
			// the layout is set, on the shown window.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			getWindow().setAttributes(params);
		} catch (Exception e) {
			Log.i(TAG, "resizeWindow()" + e.toString());
		}

	}

	@Override
	public int getProgress() {
		// Returns 0 before show(). After that, it returns the ring's float progress truncated,
		// e.g. 37.9 gives 37.
		return (donutProgress != null) ? (int) donutProgress.getProgress() : 0;
	}

	@Override
	public void setProgress(int value) {
		// Ignored before show(). Otherwise it sets both the label and the ring, e.g. 45 shows
		// "45%"; the value is not clamped here.
		if (donutProgress != null) {
			donutProgress.setText(value+"%");
			donutProgress.setProgress(value);
		}
	}

}

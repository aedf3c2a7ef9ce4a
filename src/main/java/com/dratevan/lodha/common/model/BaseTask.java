package com.dratevan.lodha.common.model;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.Md_CustomProgressDialog;
import com.dratevan.network.communication.Response;

/**
 * A background request of a screen, with a progress dialog shown while it runs.
 */
public class BaseTask extends AsyncTask<Void, Void, Response> {

	public enum SyncDialogType {
		PROCESSING_DIALOG
	}

	private final Context context;
	private final boolean showProgressDialog;
	private Md_CustomProgressDialog progressDialog;

	public BaseTask(Context context, boolean showProgressDialog, SyncDialogType dialogType) {
		this.context = context;
		this.showProgressDialog = showProgressDialog;
	}

	/** The progress dialog shows an indicator only, so the message is not displayed. */
	public void setProcessingMessage(String message) {
	}

	@Override
	protected void onPreExecute() {
		if (showProgressDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = new Md_CustomProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected Response doInBackground(Void... params) {
		return null;
	}

	/** Dismisses the progress dialog; a reply asking for an upgrade is shown here for every screen. */
	@Override
	protected void onPostExecute(Response response) {
		if (response != null && response.getMessage() != null
				&& (response.getMessage().equalsIgnoreCase(context.getString(R.string.major_version_upgrade))
						|| response.getMessage().equalsIgnoreCase(context.getString(R.string.minor_version_upgrade)))) {
			Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
		}
		if (progressDialog != null && progressDialog.isShowing()
				&& !((Activity) context).isFinishing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}

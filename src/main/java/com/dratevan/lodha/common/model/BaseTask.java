package com.dratevan.lodha.common.model;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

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
	private String processingMessage;

	public BaseTask(Context context, boolean showProgressDialog, SyncDialogType dialogType) {
		this.context = context;
		this.showProgressDialog = showProgressDialog;
	}

	public void setProcessingMessage(String message) {
		this.processingMessage = message;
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

	@Override
	protected void onPostExecute(Response response) {
		if (progressDialog != null && progressDialog.isShowing()
				&& !((Activity) context).isFinishing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}

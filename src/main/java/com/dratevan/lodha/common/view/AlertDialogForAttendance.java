/*
 * Shows a full-screen dialog that either asks a yes/no question or, when given the diagnostic
 * message, shows internet and server connection status. onCreate marks both rows not connected,
 * checks internet directly, then starts a background server check. Status updates go through the
 * static setNetworkDiagnosticStatus, which reads the shared static views and the static selected
 * label, so each caller first sets selectedDiagnosticStr to choose the row. setTitle and setMsg
 * need the views that onCreate binds, so they are meant for use after the dialog is created.
 */
package com.dratevan.lodha.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.HttpStatus;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.ConnectionDetector;
import com.dratevan.network.communication.Response;

public class AlertDialogForAttendance extends Dialog implements View.OnClickListener
{

	private AlertCallBack alertCallBack;
	private TextView tv_title, tvMsg;
	private Button byes;
	private Button bno;
	private Button bOk;
	private LinearLayout llDiagnosticDialog;

	private LinearLayout llCustomDialog;
	private ImageView ivClose;
	private Context context;

	private LinearLayout llInternetConnection, llSeverConnection;
	/**
	 * Static, so they hold the views of the most recently created dialog, and every instance and
	 * task updates those views.
	 */
	private static TextView tvViewInternetAccess, tvViewServerAccess;
	private static ImageView imageViewInternetAccess, imageViewServerAccess;

	/**
	 * Holds the label text of the row that the next status update applies to.
	 */
	private static String selectedDiagnosticStr;

	public AlertDialogForAttendance(Context context, AlertCallBack alertCallBack)
	{
		super(context);
		this.alertCallBack = alertCallBack;
		this.context = context;
	}

	/**
	 * Picks the icon from the code: 200 gives connected and any other code gives not connected.
	 * Picks the row by comparing the selected label with the internet label, ignoring case; any
	 * other value goes to the server row. Example: selected is the internet label and the code is
	 * 404, so the internet icon shows not connected. Exceptions are printed and the icons stay
	 * unchanged.
	 */
	public static void setNetworkDiagnosticStatus(int statuscode)
	{
		try
		{
			if (statuscode == HttpStatus.SC_OK)
			{
				if (selectedDiagnosticStr.equalsIgnoreCase(tvViewInternetAccess.getText().toString()))
				{
					imageViewInternetAccess.setImageResource(R.drawable.connected);
				}
				else
				{
					imageViewServerAccess.setImageResource(R.drawable.connected);
				}
			}
			else
			{
				if (selectedDiagnosticStr.equalsIgnoreCase(tvViewInternetAccess.getText().toString()))
				{
					imageViewInternetAccess.setImageResource(R.drawable.not_connected);
				}
				else
				{
					imageViewServerAccess.setImageResource(R.drawable.not_connected);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_alert_dialog_attendance);

		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent); // remove back background
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT); // full screen width and height

		tv_title = (TextView) findViewById(R.id.txt_title);
		tvMsg = (TextView) findViewById(R.id.txt_dia);
		byes = (Button) findViewById(R.id.bYes);
		bno = (Button) findViewById(R.id.bNo);
		bOk = (Button) findViewById(R.id.bOk);

		imageViewInternetAccess = (ImageView) findViewById(R.id.imageViewInternet);
		imageViewServerAccess = (ImageView) findViewById(R.id.imageViewServer);

		tvViewInternetAccess = (TextView) findViewById(R.id.textViewInternetAccess);
		tvViewServerAccess = (TextView) findViewById(R.id.textViewServerAccess);

		// Both rows start as not connected until a check reports otherwise.
		imageViewInternetAccess.setImageResource(R.drawable.not_connected);
		imageViewServerAccess.setImageResource(R.drawable.not_connected);

		ivClose = (ImageView) findViewById(R.id.ivClose);
		llCustomDialog = (LinearLayout) findViewById(R.id.llCustomDialog);
		llDiagnosticDialog = (LinearLayout) findViewById(R.id.llDiagnosticDialog);

		llInternetConnection = (LinearLayout) findViewById(R.id.llInternetConnection);
		llSeverConnection = (LinearLayout) findViewById(R.id.llSeverConnection);

		byes.setOnClickListener(this);
		bno.setOnClickListener(this);

		if (ConnectionDetector.isConnectedToInternet(context))
		{
			selectedDiagnosticStr = tvViewInternetAccess.getText().toString();
			setNetworkDiagnosticStatus(HttpStatus.SC_OK);
		}
		else
		{
			// The selected label is not set on this path, so which row is updated depends on the
			// value left from earlier.
			setNetworkDiagnosticStatus(HttpStatus.SC_NOT_FOUND);
		}

		if (ConnectionDetector.isConnectedToInternet(context))
		{
			// The server label is selected before the task starts, and onPostExecute selects it
			// again when the result arrives, so the server result always reaches the server icon
			// even if the internet row is tapped in between.
			selectedDiagnosticStr = tvViewServerAccess.getText().toString();
			new ServerConnectionCheckTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
		}
		else
		{
			setNetworkDiagnosticStatus(HttpStatus.SC_NOT_FOUND);
		}

		// Tapping the internet row re-checks the local connection right away, with no network
		// request.
		llInternetConnection.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				selectedDiagnosticStr = tvViewInternetAccess.getText().toString();

				if (ConnectionDetector.isConnectedToInternet(context))
				{
					setNetworkDiagnosticStatus(HttpStatus.SC_OK);
				}
				else
				{
					setNetworkDiagnosticStatus(HttpStatus.SC_NOT_FOUND);
				}
			}
		});

		// Tapping the server row starts a fresh background check, showing the processing dialog
		// while it runs.
		llSeverConnection.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectedDiagnosticStr = tvViewServerAccess.getText().toString();
				new ServerConnectionCheckTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
			}
		});

	}

	/**
	 * tv_title is bound in onCreate and is null before then.
	 */
	public void setTitle(String title)
	{
		tv_title.setText(title);
	}

	public void setMsg(String msg, boolean yes, boolean no, String y, String n)
	{
		// Any message that equals the diagnostic string, ignoring case, switches to the diagnostic
		// layout instead of showing the text.
		if (!context.getResources().getString(R.string.Diagnostic).equalsIgnoreCase(msg))
		{
			llCustomDialog.setVisibility(View.VISIBLE);
			llDiagnosticDialog.setVisibility(View.GONE);
			tvMsg.setText(msg);
			// If neither flag is set, the visibility and text of the buttons are left as the
			// layout defines them.
			if (yes && no)
			{
				byes.setVisibility(View.VISIBLE);
				bno.setVisibility(View.VISIBLE);
				byes.setText(y);
				bno.setText(n);
			}
			else if (yes)
			{
				// A lone yes button gets the curved-bottom background, so it fills the bottom edge
				// of the dialog.
				byes.setVisibility(View.VISIBLE);
				byes.setBackgroundResource(R.drawable.alert_dialog_curved_bottom_shape);
				byes.setText(y);
			}

		}
		else
		{
			llCustomDialog.setVisibility(View.GONE);
			llDiagnosticDialog.setVisibility(View.VISIBLE);
			// In diagnostic mode only the OK button is wired, and it just closes the dialog.
			bOk.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();// closing the dialog
				}
			});
		}
	}

	@Override
	public void onClick(View v)
	{

		// The callback runs before the dialog closes, so it sees the dialog still showing.
		switch (v.getId())
		{
			case R.id.bYes:
				if (alertCallBack != null)
				{
					alertCallBack.yes();
				}
				dismiss();
				break;

			case R.id.bNo:
				if (alertCallBack != null)
				{
					alertCallBack.no();
				}
				dismiss();
				break;

		}
		// Any other clicked view also closes the dialog.
		dismiss();
	}

	/**
	 * Inner class, so it reads the outer dialog's context to look up the server URL resource.
	 */
	private class ServerConnectionCheckTask extends BaseTask
	{
		public ServerConnectionCheckTask(Context context, boolean isProgressDialogReq, SyncDialogType syncDiallogType)
		{
			super(context, isProgressDialogReq, syncDiallogType);
		}

		@Override
		protected Response doInBackground(Void... params)
		{
			// Runs off the main thread and returns the connectivity result for the configured
			// server URL.
			Response response = ConnectionDetector.checkServerConnectivity(AlertDialogForAttendance.this.context.getResources().getString(R.string.SERVER_URL));
			return response;
		}

		@Override
		protected void onPostExecute(Response response)
		{
			super.onPostExecute(response);
			// A null response leaves the server icon as it was; otherwise success maps to 200 and
			// failure to 404.
			if (response != null)
			{
				selectedDiagnosticStr = tvViewServerAccess.getText().toString();
				boolean isResponseSuccess = response.isSuccess();
				if (isResponseSuccess == true)
				{
					setNetworkDiagnosticStatus(HttpStatus.SC_OK);
				}
				else
				{
					setNetworkDiagnosticStatus(HttpStatus.SC_NOT_FOUND);
				}
			}
		}
	}
}

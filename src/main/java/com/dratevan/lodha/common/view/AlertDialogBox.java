/*
 * Shows either a message with yes and no buttons or a network diagnostic panel, as chosen by
 * setMsg, and forwards button clicks to an AlertCallBack. The diagnostic panel has an internet row
 * and a server row whose icons start grey and then turn green or red. The internet check runs
 * inline; the server check runs in a background task that paints its row when done. The diagnostic
 * views and the row selector are static so the static setNetworkDiagnosticStatus can reach them,
 * and they point at the views of whichever instance ran onCreate last.
 */
package com.dratevan.lodha.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.ConnectionDetector;
import com.dratevan.network.communication.Response;

public class AlertDialogBox extends Dialog implements View.OnClickListener {

	private AlertCallBack alertCallBack;
	
	private TextView tvMsg;
	private Button byes,bno;
	private static ImageView imageViewInternetAccess,imageViewServerAccess;
	private static TextView tvViewInternetAccess,tvViewServerAccess;
	/**
	 * Label text of the row the next status update paints; set it before each call to
	 * setNetworkDiagnosticStatus.
	 */
	private static String selectedDiagnosticStr;
	
	private ImageView ivClose;
	
	private LinearLayout llCustomDialog;
	private LinearLayout llDiagnosticDialog;
	private LinearLayout llInternetConnection;
	private LinearLayout llSeverConnection;
	
	private Context context;
			
	/**
	 * Paints green for 200 and red for any other code. The row is picked by comparing
	 * selectedDiagnosticStr with the internet row's label, ignoring case; any other value paints
	 * the server row. If no instance has run onCreate yet, the static views are null and the
	 * resulting exception is caught and printed.
	 */
	public static void setNetworkDiagnosticStatus(int networkStatus){
		try {
			if(networkStatus == 200){
				if(selectedDiagnosticStr.equalsIgnoreCase(tvViewInternetAccess.getText().toString())){
					imageViewInternetAccess.setImageResource(R.drawable.green_radio);
				}else{
					imageViewServerAccess.setImageResource(R.drawable.green_radio);
				}
			}else{
				if(selectedDiagnosticStr.equalsIgnoreCase(tvViewInternetAccess.getText().toString())){
					imageViewInternetAccess.setImageResource(R.drawable.red_radio);
				}else{
					imageViewServerAccess.setImageResource(R.drawable.red_radio);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public AlertDialogBox(Context context, AlertCallBack alertCallBack){
		super(context);
		this.alertCallBack = alertCallBack;
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_alert_dialog);
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// The window fills the screen with a transparent decor, so only the layout's own panel
		// shows.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		tvMsg = (TextView) findViewById(R.id.txt_dia);
		byes = (Button) findViewById(R.id.bYes);
		bno = (Button) findViewById(R.id.bNo);
		imageViewInternetAccess=(ImageView) findViewById(R.id.imageViewInternet);
		imageViewServerAccess=(ImageView) findViewById(R.id.imageViewServer);
		tvViewInternetAccess=(TextView) findViewById(R.id.textViewInternetAccess);
		tvViewServerAccess=(TextView) findViewById(R.id.textViewServerAccess);
		imageViewInternetAccess.setImageResource(R.drawable.grey_radio);
        imageViewServerAccess.setImageResource(R.drawable.grey_radio);
        
        ivClose = (ImageView) findViewById(R.id.ivClose);
        llCustomDialog = (LinearLayout) findViewById(R.id.llCustomDialog);
		llDiagnosticDialog = (LinearLayout) findViewById(R.id.llDiagnosticDialog);
		llInternetConnection = (LinearLayout) findViewById(R.id.llInternetConnection);
		llSeverConnection = (LinearLayout) findViewById(R.id.llSeverConnection);
				
		byes.setOnClickListener(this);
		bno.setOnClickListener(this);
	    
		/* For Initializing Diagnostic */
		selectedDiagnosticStr=tvViewInternetAccess.getText().toString();
		if(ConnectionDetector.isConnectedToInternet(context)){
			setNetworkDiagnosticStatus(200);
		}else{
			setNetworkDiagnosticStatus(404);
		}
		
		// The server check is asynchronous, and its result is painted on the server row
		// when the task finishes.
		selectedDiagnosticStr=tvViewServerAccess.getText().toString();
		if(ConnectionDetector.isConnectedToInternet(context)){
			new ServerConnectionCheckTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
		}else{
			// With no internet the server row turns red at once and no task is started.
			setNetworkDiagnosticStatus(404);
		}
		
		/* On Click for Checking Internet Access */
		llInternetConnection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedDiagnosticStr=tvViewInternetAccess.getText().toString();
				
				if(ConnectionDetector.isConnectedToInternet(context)){
					setNetworkDiagnosticStatus(200);
				}else{
					setNetworkDiagnosticStatus(404);
				}
				
			}
		});
		
		/* On Click for Checking Server Access */
		llSeverConnection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedDiagnosticStr=tvViewServerAccess.getText().toString();
				new ServerConnectionCheckTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
			}
		});
	}
	
	private class ServerConnectionCheckTask extends BaseTask{

		public ServerConnectionCheckTask(Context context, boolean bIsSlient, SyncDialogType syncDialogType) {
			super(context, bIsSlient, syncDialogType);
		}

		@Override
		protected Response doInBackground(Void... params) {
			return ConnectionDetector.checkServerConnectivity(AlertDialogBox.this.context.getResources().getString(R.string.SERVER_URL));
		}
		
		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);
			
			// A null result leaves the server row as it was.
			if(result!=null){
				// Set again because tapping the internet row while the task ran changes the shared
				// selector; a failed result passes 400, which paints red.
				selectedDiagnosticStr=tvViewServerAccess.getText().toString();
				if(result.isSuccess()){
					setNetworkDiagnosticStatus(200);
				}else{
					setNetworkDiagnosticStatus(400);
				}
			}
		}
	}
	
	/**
	 * Uses views found in onCreate, so it must run after the dialog has been created. The
	 * Diagnostic string resource, matched ignoring case, shows the diagnostic panel with a close
	 * icon; any other message shows the message panel.
	 */
	public void setMsg(String sMsg, boolean bIsYesVisible, boolean bIsNoVisible, String sYesButtonTxt, String sNoButtonTxt) {
		if (context.getResources().getString(R.string.Diagnostic).equalsIgnoreCase(sMsg)) {
			llCustomDialog.setVisibility(View.GONE);
			llDiagnosticDialog.setVisibility(View.VISIBLE);
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialogBox.this.dismiss();
				}
			});
		} else {
			llCustomDialog.setVisibility(View.VISIBLE);
			llDiagnosticDialog.setVisibility(View.GONE);
			
			tvMsg.setText(sMsg);
			if (bIsYesVisible && bIsNoVisible) {
				byes.setVisibility(View.VISIBLE);
				bno.setVisibility(View.VISIBLE);
				byes.setText(sYesButtonTxt);
				bno.setText(sNoButtonTxt);
			} else if (bIsYesVisible) {
				byes.setVisibility(View.VISIBLE);
				byes.setBackgroundResource(R.drawable.alert_dialog_curved_bottom_shape);
				byes.setText(sYesButtonTxt);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bYes:
			if (alertCallBack != null) {
				alertCallBack.yes();
			}
			dismiss();
			break;

		case R.id.bNo:
			if (alertCallBack != null) {
				alertCallBack.no();
			}
			dismiss();
			break;
		default:
			break;
		}
		// Also runs after the switch, so a click on any view routed here dismisses the dialog.
		dismiss();
	}

}

/*
 * Lets the user type a four-character one-time code into four single-character boxes, then either
 * verify it or ask for a new one. setData loads the masked phone number, the request id and the
 * expected code from secure preferences, and isValidOtp checks the typed code against that
 * expected code. ValidateOtpTask sends a validate or resend request through the login facade. A
 * resend stores the returned fields and reloads them through setData. A third resend, or a "Do
 * Login" reply, clears the stored login state and returns to LoginActivity.
 */
package com.dratevan.lodha.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.session.SessionManagement;
import com.dratevan.network.communication.Response;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class OTPActivity extends BaseActivity {

	private EditText etFirstOtp, etSecondOtp, etThirdOtp, etFourthOtp;
	private Button bOTP;
	private ImageView ivMenu;
	private TextView tvPhoneNo, tvResendOtp;
	private DratevanSecurePreferences securePreferences;
	private SessionManagement session;
	/**
	 * The code the typed digits must match. When no "otp" preference exists it stays empty, and
	 * then no entry can pass isValidOtp, because all four boxes must be non-empty.
	 */
	private String receivedOtp = "";
	/**
	 * Request id sent with every validation and with resends while the code is not expired. It
	 * stays 0 when no "reqId" preference exists.
	 */
	private long reqId = 0;
	/**
	 * Counts resend taps for the life of this activity. It is incremented before the task runs, so
	 * the third tap already reaches the limit of 3 checked in doInBackground.
	 */
	private int resendOtpCount = 0;
	private String appVersion = "1.0.0";
	/**
	 * Static, so it outlives this activity instance and carries an expired state into later OTP
	 * screens in the same process. Only the "OTP has been expired" message sets it, and only a
	 * resend that returns data clears it.
	 */
	private static boolean isOtpExpired = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp);
		session = new SessionManagement(getApplicationContext());
		securePreferences = new DratevanSecurePreferences(OTPActivity.this,
				"lodhaPreference", "PREFERENCES_SECRET_PLACEHOLDER", true);
		appVersion = DratevanUtilityManager.getApplicationVersion(this);
		// initViews must run before setData, because setData writes into tvPhoneNo.
		initViews();
		setData();
	}

	private void initViews() {
		tvPhoneNo = (TextView) findViewById(R.id.tvPhoneNo);
		tvResendOtp = (TextView) findViewById(R.id.tvResendOtp);
		etFirstOtp = (EditText) findViewById(R.id.etFirstOtp);
		etSecondOtp = (EditText) findViewById(R.id.etSecondOtp);
		etThirdOtp = (EditText) findViewById(R.id.etThirdOtp);
		etFourthOtp = (EditText) findViewById(R.id.etFourthOtp);

		setTextWatcher();

		bOTP = (Button) findViewById(R.id.bOTP);
		bOTP.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isValidOtp()) {
					ValidateOtpTask validateOtpTask = new ValidateOtpTask(OTPActivity.this,true,BaseTask.SyncDialogType.PROCESSING_DIALOG);
					validateOtpTask.setTask(Task.VALIDATE_OTP);
					validateOtpTask.execute();
				} else {
					Toast.makeText(OTPActivity.this,"Kindly provide valid OTP.", Toast.LENGTH_LONG).show();
				}
			}
		});
		tvResendOtp
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						resendOtpCount = resendOtpCount + 1;
						// Clearing the boxes also fires their watchers' empty-text branches. The
						// fourth box is cleared last, so its watcher leaves focus on the third
						// box.
						etFirstOtp.setText("");
						etSecondOtp.setText("");
						etThirdOtp.setText("");
						etFourthOtp.setText("");
						ValidateOtpTask validateOtpTask = new ValidateOtpTask(
								OTPActivity.this, true,
								BaseTask.SyncDialogType.PROCESSING_DIALOG);
						validateOtpTask.setTask(Task.RESEND_OTP);
						validateOtpTask.execute();
					}
				});
	}

	/**
	 * Wires three listeners to each box. Text watchers move focus forward once a character is
	 * typed and back when a box empties. Key listeners repeat the same moves for key events. Focus
	 * listeners select the box's content so a new character replaces the old one.
	 */
	public void setTextWatcher() {
		etFirstOtp.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					// The length check ensures there is a character before the cursor is placed
					// after it and focus moves to the next box.
					etFirstOtp.setSelection(1);
					etSecondOtp.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etSecondOtp.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					etSecondOtp.setSelection(1);
					etThirdOtp.requestFocus();
				}
				// Emptying a middle box sends focus one box back, so repeated deletes walk
				// leftwards.
				if (s.toString().length() == 0) {
					etFirstOtp.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etThirdOtp.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					etThirdOtp.setSelection(1);
					etFourthOtp.requestFocus();
				}
				if (s.toString().length() == 0) {
					etSecondOtp.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The last box reacts in afterTextChanged instead. With no next box, it only pins the
		// cursor or steps back to the third box.
		etFourthOtp.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					etFourthOtp.setSelection(1);
				}
				if (s.toString().length() == 0) {
					etThirdOtp.requestFocus();
				}
			}
		});

		etFirstOtp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				DratevanLogger.debug("KEYCODE" + keyCode);
				// The first box has no box before it, so delete only logs. Returning false lets
				// the EditText still handle every key itself.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					DratevanLogger.debug("KEYCODE_BACK");
				} else {
					if (etFirstOtp.getText().toString().length() == 1) {
						etSecondOtp.requestFocus();
					}
				}
				return false;
			}
		});

		etSecondOtp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				DratevanLogger.debug("KEYCODE" + keyCode);
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					DratevanLogger.debug("KEYCODE_BACK");
					// Delete in a box that is already empty changes no text, so the watcher never
					// fires; this moves focus back instead.
					if (etSecondOtp.getText().toString().length() == 0) {
						etFirstOtp.requestFocus();
					}
				} else {
					if (etSecondOtp.getText().toString().length() == 1) {
						etThirdOtp.requestFocus();
					}
				}
				return false;
			}
		});

		etThirdOtp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				DratevanLogger.debug("KEYCODE" + keyCode);
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					DratevanLogger.debug("KEYCODE_BACK");
					if (etThirdOtp.getText().toString().length() == 0) {
						etSecondOtp.requestFocus();
					}
				} else {
					if (etThirdOtp.getText().toString().length() == 1) {
						etFourthOtp.requestFocus();
					}
				}
				return false;
			}
		});

		etFourthOtp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				DratevanLogger.debug("KEYCODE" + keyCode);
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					DratevanLogger.debug("KEYCODE_BACK");
					if (etFourthOtp.getText().toString().length() == 0) {
						etThirdOtp.requestFocus();
					}
				}
				return false;
			}
		});

		// select text on focus
		etFirstOtp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Setting select-all-on-focus covers later focus gains, and selectAll covers
					// the current one.
					etFirstOtp.setSelectAllOnFocus(true);
					etFirstOtp.selectAll();
				}
			}
		});

		etSecondOtp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etSecondOtp.setSelectAllOnFocus(true);
					etSecondOtp.selectAll();
				}
			}
		});

		etThirdOtp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etThirdOtp.setSelectAllOnFocus(true);
					etThirdOtp.selectAll();
				}
			}
		});

		etFourthOtp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etFourthOtp.setSelectAllOnFocus(true);
					etFourthOtp.selectAll();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(OTPActivity.this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * Each missing key leaves its field unchanged. A ten-character number keeps only its last four
	 * characters after six X's, e.g. 1234567890 becomes XXXXXX7890; other lengths are shown as
	 * stored.
	 */
	private void setData() {
		if (securePreferences != null
				&& securePreferences.containsKey("mobNo")) {
			String mobNo = securePreferences.getString("mobNo");
			if (mobNo.length() == 10) {
				mobNo = "XXXXXX"
						+ mobNo.substring(6, mobNo.length());
			}
			tvPhoneNo.setText(mobNo);
		}
		if (securePreferences != null
				&& securePreferences.containsKey("reqId")) {
			reqId = securePreferences.getLong("reqId");
		}
		if (securePreferences != null
				&& securePreferences.containsKey("otp")) {
			receivedOtp = securePreferences.getString("otp");
		}
	}

	/**
	 * Returns true only when all four trimmed boxes are non-empty and their concatenation equals
	 * receivedOtp, e.g. 1, 2, 3, 4 gives "1234". An empty box shows the valid_otp toast here; a
	 * full but wrong entry returns false with no toast here.
	 */
	private boolean isValidOtp() {
		boolean flag = false;
		String firstOtp = etFirstOtp.getText().toString().trim();
		String secondOtp = etSecondOtp.getText().toString().trim();
		String thirdOtp = etThirdOtp.getText().toString().trim();
		String fourthOtp = etFourthOtp.getText().toString().trim();
		if (!"".equals(firstOtp) && !"".equals(secondOtp)
				&& !"".equals(thirdOtp) && !"".equals(fourthOtp)) {
			String enteredOtp = firstOtp + secondOtp + thirdOtp + fourthOtp;
			if (enteredOtp.equals(receivedOtp)) {
				flag = true;
			} else {
				flag = false;
			}
		} else {
			Toast.makeText(OTPActivity.this,
					getResources().getString(R.string.valid_otp),
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Chooses which request a ValidateOtpTask sends; setTask must set it before execute.
	 */
	private enum Task {
		VALIDATE_OTP, RESEND_OTP
	}

	/**
	 * Serves both validation and resend. onPreExecute reads the stored credentials, doInBackground
	 * calls the facade, and onPostExecute acts on the Response. If setTask was not called, task is
	 * null, neither branch runs and the response is null.
	 */
	private class ValidateOtpTask extends BaseTask {

		private ILoginFacade loginFacade;
		private Context context;
		private String userName, pwd, imei;
		private Task task;

		public ValidateOtpTask(Context context,
				boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType) {
			super(context, shouldShowProgressDialog, dialogType);
			this.context = context;
		}

		protected void setTask(Task task) {
			this.task = task;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The facade is looked up by name each time the task runs.
			loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean(
					"loginFacade", context);

			// Any credential whose key is missing stays null and is passed to the facade that way.
			if (securePreferences
					.containsKey(getResources().getString(
							R.string.user_name))) {
				userName = securePreferences.getString(getResources()
						.getString(R.string.user_name));
			}
			if (securePreferences.containsKey(getResources().getString(
					R.string.password))) {
				pwd = securePreferences.getString(getResources().getString(
						R.string.password));
			}
			if (securePreferences.containsKey(getResources().getString(
					R.string.imei))) {
				imei = securePreferences.getString(getResources().getString(
						R.string.imei));
			}
		}

		@Override
		protected Response doInBackground(Void... params) {
			Response response = null;
			if (Task.VALIDATE_OTP == task) {
				response = loginFacade.validateOtp(userName, pwd, imei,
						appVersion, "android", true, receivedOtp, reqId);
			} else if (Task.RESEND_OTP == task) {
				// Below three resends a new code is requested. An expired code is requested with
				// request id 0 instead of the current reqId.
				if (resendOtpCount < 3) {
					DratevanLogger.info("OTPActivity ValidateOtpTask else if isOtpExpired ---> " + isOtpExpired);
					if(isOtpExpired){
						DratevanLogger.info("OTPActivity ValidateOtpTask if isOtpExpired : " + isOtpExpired);
						response = loginFacade.getOtp(userName, pwd, imei,
								appVersion, "android", true, 0L);
					}else{
						DratevanLogger.info("OTPActivity ValidateOtpTask else isOtpExpired : " + isOtpExpired);
						response = loginFacade.getOtp(userName, pwd, imei,
								appVersion, "android", true, reqId);
					}
				} else if (resendOtpCount >= 3) {
					// The limit is answered locally with a failed Response whose message "Do
					// Login" onPostExecute handles as a forced logout.
					response = new Response("", "Do Login", false, null, 0);
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response response) {
			if (response == null) {
				super.onPostExecute(response);
			} else {
				if (response.isSuccess()) {
					if (Task.VALIDATE_OTP == task) {
						// Records the session and the verified flag before opening the home
						// screen; the slide animation applies to this transition.
						session.createLoginSession("", "");
						securePreferences.put(
								(getResources().getString(
										R.string.isVerifiedOtp)), true);
						startActivity(new Intent(OTPActivity.this,
								MainHomeScreenActivity.class));
						OTPActivity.this.finish();
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					} else if (Task.RESEND_OTP == task) {
						// Resets the expiry flag, stores whichever of mobNo, otp and reqId the
						// data holds, and reloads them through setData so the next validation uses
						// the new code and id. If parsing fails, the exception is printed and the
						// values stored before the failure stay.
						if (response.getData() != null) {
							try {
								isOtpExpired = false;
								JSONObject dataJson = new JSONObject(response
										.getData().toString());
								DratevanLogger.debug("OTPActivity:: validateOtpTask:: dataJson:: "
										+ dataJson);
								if (dataJson.has("mobNo")) {
									securePreferences.put("mobNo",
											dataJson.getString("mobNo"));
								}
								if (dataJson.has("otp")) {
									securePreferences.put("otp",
											dataJson.getString("otp"));
								}
								if (dataJson.has("reqId")) {
									securePreferences.put("reqId",
											dataJson.getLong("reqId"));
								}
								setData();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else if ("Do Login".equals(response.getMessage())) {
					DratevanLogger.debug("OTPActivity:: securePreferences:: " + securePreferences);
					if (securePreferences != null) {
						DratevanLogger.debug("OTPActivity:: securePreferences != null");
						securePreferences.put((getResources().getString(
								R.string.isVerifiedOtp)), false);
						securePreferences.put((getResources().getString(
								R.string.isLoggedIn)), false);
						securePreferences.put(getResources().getString(
								R.string.lastLoginDate), "");
						securePreferences.put("otp", "");
						securePreferences.put("reqId", "0");
					}
					session.setLoggedInStatusFalse();

					startActivity(new Intent(OTPActivity.this,
							LoginActivity.class));
					OTPActivity.this.finish();
				}

				// Runs after every branch above, so any non-empty message, "Do Login" included, is
				// shown. The text "OTP has been expired", in any case, marks the code expired, so
				// the next resend asks with request id 0.
				if ((response.getMessage() != null)
						&& (!"".equals(response.getMessage()))) {
					DratevanLogger.info("ValidateOtpTask() ValidateOtpTask : "
							+ response.getMessage());
					Toast.makeText(context, "" + response.getMessage(),
							Toast.LENGTH_LONG).show();
					if(response.getMessage().equalsIgnoreCase("OTP has been expired")){
						DratevanLogger.info("OTPActivity ValidateOtpTask if ");
						isOtpExpired = true;
						DratevanLogger.info("OTPActivity ValidateOtpTask isOtpExpired ---------> " + isOtpExpired);
					}
					
				}
				// Every non-null response reaches the base class last, after the handling above.
				super.onPostExecute(response);
			}
		}
	}
}

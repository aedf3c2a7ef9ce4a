/*
 * Binds the system's account framework to an authenticator that offers nothing. Adding an account
 * or confirming credentials returns null, and every other request throws
 * UnsupportedOperationException. getAccount only builds an Account object with a fixed name and
 * the given type; it does not add it to the AccountManager.
 */
package com.dratevan.synccore.syncadapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the app's sync account: the account only carries the sync, it has no credentials.
 */
public class AccountService extends Service {

	/**
	 * The same name serves every type, so two calls with one type give equal accounts.
	 */
	private static final String ACCOUNT_NAME = "sync";

	private Authenticator authenticator;

	public static Account getAccount(String accountType) {
		return new Account(ACCOUNT_NAME, accountType);
	}

	@Override
	public void onCreate() {
		// Created here so that onBind, which the system calls after onCreate, has a binder to
		// return.
		authenticator = new Authenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

	private static class Authenticator extends AbstractAccountAuthenticator {

		Authenticator(Context context) {
			super(context);
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) {
			// No result bundle is returned and the response object is not used.
			return null;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
			return null;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
			throw new UnsupportedOperationException();
		}
	}
}

/*
 * Decides where the app opens. It reads the stored login state through SessionManagement and
 * starts either the home screen or the login screen, then finishes itself so it is not left behind
 * the new screen.
 */
package com.dratevan.lodha.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.session.SessionManagement;

public class LauncherActivity extends AppCompatActivity{

	private SessionManagement session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManagement(LauncherActivity.this);
		// The result of checkLogin is all that picks the destination; both branches use the same
		// flags and both finish this activity.
		boolean isLoggenIn = session.checkLogin();
 		if(isLoggenIn){
			 Intent i=new Intent(LauncherActivity.this, MainHomeScreenActivity.class);
			 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(i);
			 finish(); 
		}else{
			 Intent i = new Intent(LauncherActivity.this, LoginActivity.class);
			 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(i);
			 finish(); 
		}
	}
	
 
}

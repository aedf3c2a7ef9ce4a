/*
 * Wraps a DratevanDBManager around a "login" table, with one shared instance built from the first
 * Context passed in, and methods to create that table and write login details into it.
 */
package com.dratevan.lodha.common.model;

import android.content.Context;

import com.dratevan.device.db.component.IDratevanDBManager;
import com.dratevan.device.db.component.DratevanDBManager;

import org.json.JSONObject;

public class PersistanceChannel {

	private static PersistanceChannel instance;
	private Context context;
	private IDratevanDBManager dratevanDBManager;
	private String LOGIN_TABLE = "login";
	
	private PersistanceChannel(Context context) {
		super();
		this.context = context;
		this.dratevanDBManager = new DratevanDBManager(context);
	}
	
	/**
	 * Later calls ignore their context argument and return the instance built with the first one.
	 */
	public static PersistanceChannel getInstance(Context context) {
		if (instance == null) {
			instance = new PersistanceChannel(context);
		}
		return instance;
	}
	
	/**
	 * Creates the table with four text columns; saveLoginDetails passes the same four names to
	 * addOrUpdate, so the two lists must stay in step.
	 */
	public void createLoginTable(){
		if(dratevanDBManager != null){
			/* Columns of the login table*/
			String[] loginColumnName = {"login", "password", "imei", "onlineLoginDate"};
			String[] loginColumnDataType = {"text", "text", "text", "text"};
			
			dratevanDBManager.createTable(LOGIN_TABLE, loginColumnName, loginColumnDataType , "");
		}
	}
	
	public void checkOfflineLogin(){
		if(dratevanDBManager != null){
			String query = "Select * from " + LOGIN_TABLE;
			dratevanDBManager.executeQuery(query);
		}
	}
	
	/**
	 * Returns false without writing when there is no manager, otherwise whatever addOrUpdate
	 * reports. The JSON object goes in as its string form alongside the column names, and a null
	 * jsonObject throws at toString.
	 */
	public boolean saveLoginDetails(JSONObject jsonObject){
		boolean isLoginSuccess = false;
		
		if(dratevanDBManager != null){
			isLoginSuccess = dratevanDBManager.addOrUpdate(LOGIN_TABLE, new String[]{"login", "password", "imei", "onlineLoginDate"}, jsonObject.toString());
		}
		
		return isLoginSuccess;
	}
	
	public boolean isOfflineDetailsAvailable(){
		if(dratevanDBManager != null){
			String query = "Select * from "+ LOGIN_TABLE;
			dratevanDBManager.executeQuery(query);
		}
		
		return false;
	}
}

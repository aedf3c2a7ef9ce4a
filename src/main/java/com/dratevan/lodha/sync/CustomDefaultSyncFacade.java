/*
 * Supplies per-entity query parameters to the sync library's facade for sync requests. The
 * constructor fetches the login facade once from the IOC container. getQueryParameterMap reads the
 * logged-in user's JSON and builds an object that sends userName by default; listed entities drop
 * it or replace it with a user field.
 */
package com.dratevan.lodha.sync;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.DefaultLoginFacade;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.synccore.sync.DefaultSyncFacade;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;

import org.json.JSONObject;

public class CustomDefaultSyncFacade extends DefaultSyncFacade {

	public String userName;
	private final ILoginFacade loginFacade;
	public DefaultLoginFacade defaultLoginFacade;

	public CustomDefaultSyncFacade(ISyncPersistenceService syncPersistenceService, ISyncCommunicationService syncCommunicationService,
			ISyncRequestBuilder syncRequestBuilder, String userName, Context context) {
		super(syncPersistenceService, syncCommunicationService, syncRequestBuilder);
		this.userName = userName;
		// The bean named "loginFacade" is resolved once at construction and cast to ILoginFacade;
		// a bean of another type fails here.
		this.loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
	}

	@Override
	public JSONObject getQueryParameterMap(String entityName) {
		DratevanLogger.debug("CustomDefaultSyncFacade:: getQueryParameterMap():: " +entityName );
		DratevanLogger.debug("CustomDefaultSyncFacade:: getQueryParameterMap():: " +userName );
		JSONObject queryMap = null ;
		try {
			String userId = "";
			String workScheduleCode = "";
			String holidayCode = "";
			String employeeCode = "";
			JSONObject userJson = new JSONObject();

			userJson = loginFacade.getUserData();
			queryMap = new JSONObject();

			// With no user data or a missing key, the value stays "", and the entity-specific key
			// is still sent with an empty string.
			if(userJson != null) {
				if (userJson.has("id"))
					userId = userJson.getString("id");

				if (userJson.has("workScheduleCode"))
					workScheduleCode = userJson.getString("workScheduleCode");

				if (userJson.has("holidayCode"))
					holidayCode = userJson.getString("holidayCode");

				if (userJson.has("employeeCode"))
					employeeCode = userJson.getString("employeeCode");

			}
			// Default payload: for "holidayCalendar" the result is {}, for "subordinates" it is
			// {"employeeCode": code}, and for any unlisted entity it is {"userName": userName}.
			queryMap.put("userName",userName);

			if(entityName.equals("holidayCalendar")) {
				queryMap.remove("userName");
			}
			if(entityName.equals("lodhaLocationsMaster")) {
				queryMap.remove("userName");
			}
			if(entityName.equals("attendanceCycle")) {
				queryMap.remove("userName");
			}

			if(entityName.equals("workScheduleMaster")){
				queryMap.remove("userName");
				queryMap.put("workScheduleCode", workScheduleCode);
				queryMap.put("holidayCode", holidayCode);
			}else if(entityName.equals("substitutionMaster")){
				queryMap.remove("userName");
				queryMap.put("userTableId", userId);
			}else if(entityName.equals("subordinates")){
				queryMap.remove("userName");
				queryMap.put("employeeCode", employeeCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any JSON error, or a null entityName failing on equals, falls back to an empty
			// object, so the method never returns null.
			queryMap = new JSONObject();
		}
		return queryMap;
	}

}

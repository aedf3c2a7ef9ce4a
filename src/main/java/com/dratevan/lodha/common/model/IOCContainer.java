/*
 * Builds and caches the app's feature objects by name: a facade plus its persistence and
 * communication services for each of eight features (login, feedback, notification, leave, holiday
 * calendar, spot award, attendance, leaderboard). getBean looks in a shared pool first and
 * otherwise constructs the object. For a facade it asks itself for the two services, so they are
 * cached too and shared with later direct requests. The pool lives in one lazily created instance,
 * so each object is built once per exact name string and keeps the Context given on that first
 * request.
 */
package com.dratevan.lodha.common.model;

import android.content.Context;

import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ILeaderBoardCommunicationService;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ILeaderBoardPersistanceService;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.LeaderBoardCommunicationService;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.LeaderBoardPersistanceservice;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.TopFiveFacade;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardCommunicationServices;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardPersistanceServices;
import com.dratevan.lodha.awards.spot.model.SpotAwardCommunicationServices;
import com.dratevan.lodha.awards.spot.model.SpotAwardFacade;
import com.dratevan.lodha.awards.spot.model.SpotAwardPersistanceServices;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.IFeedbackPersistanceService;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderCommunicationServices;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderPersistanceServices;
import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderCommunicationServices;
import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderFacade;
import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderPersistanceServices;
import com.dratevan.lodha.login.model.DefaultLoginCommunicationService;
import com.dratevan.lodha.login.model.DefaultLoginFacade;
import com.dratevan.lodha.login.model.DefaultLoginPersistanceService;
import com.dratevan.lodha.login.model.ILoginCommunicationService;
import com.dratevan.lodha.login.model.ILoginPersistanceService;
import com.dratevan.lodha.monthlyAttendance.Model.DefaultAttendacePersistanceService;
import com.dratevan.lodha.monthlyAttendance.Model.DefaultAttendanceCommunicationService;
import com.dratevan.lodha.monthlyAttendance.Model.DefaultAttendanceFacade;
import com.dratevan.lodha.monthlyAttendance.Model.IAttendanceCommunicationService;
import com.dratevan.lodha.monthlyAttendance.Model.IAttendancePersistanceService;
import com.dratevan.lodha.notification.model.DefaultNotificationCommunicationService;
import com.dratevan.lodha.notification.model.DefaultNotificationFacade;
import com.dratevan.lodha.notification.model.DefaultNotificationPersistanceService;
import com.dratevan.lodha.notification.model.INotificationCommunicationService;
import com.dratevan.lodha.notification.model.INotificationPersistanceService;
import com.dratevan.lodha.odleave.interfaces.ILeaveCommunicationService;
import com.dratevan.lodha.odleave.interfaces.ILeavePersistenceService;
import com.dratevan.lodha.odleave.model.LeaveCommunicationService;
import com.dratevan.lodha.odleave.model.LeaveFacade;
import com.dratevan.lodha.odleave.model.LeavePersistenceService;
import com.dratevan.lodha.user.User;

import java.util.HashMap;
import java.util.Map;

public class IOCContainer {
	/**
	 * Cache keyed by the exact string the caller passed. Matching below ignores case but this key
	 * does not, so "loginFacade" and "LOGINFACADE" become two entries and two instances. It also
	 * holds null for names that matched nothing.
	 */
	private Map<String, Object> beanPool  = new HashMap<String, Object>();
	
	private static IOCContainer instance;
	
	private IOCContainer(){}
	
	/**
	 * Creates the container on the first call and returns that same instance afterwards; the
	 * private constructor leaves this as the only way to obtain one.
	 */
	public static IOCContainer getInstance() {
		if (instance == null) {
			instance = new IOCContainer();
		}
		return instance;
	}
	
	/**
	 * Returns the cached object for beanName, or builds, caches and returns it. Example: the first
	 * getBean("loginFacade", ctx) misses the pool and reaches the login branch. That branch calls
	 * getBean for "loginPersistanceService" and "loginCommunicationService"; each misses, builds
	 * its service and caches it. The facade is then built from them and cached, so a second call
	 * returns the same facade without using ctx. A name matching no branch returns null.
	 */
	public Object getBean(String beanName, Context context) {
		
		Object bean = null;
		
		// containsKey rather than a null check, so a cached null for an unrecognised name is
		// returned without running the branches again.
		if(beanPool.containsKey(beanName)){
			bean = beanPool.get(beanName);
		}
		else{
			// Names are compared ignoring case, so callers may pass any capitalisation of these
			// keys.
			if("loginFacade".equalsIgnoreCase(beanName)){
				bean = new DefaultLoginFacade(context, (ILoginPersistanceService) getBean("loginPersistanceService", context), (ILoginCommunicationService) getBean("loginCommunicationService", context));
			}
			else if("loginCommunicationService".equalsIgnoreCase(beanName)){
				bean = new DefaultLoginCommunicationService(context);
			}
			else if("loginPersistanceService".equalsIgnoreCase(beanName)){
				bean = new DefaultLoginPersistanceService(context);
			}
			
			// Each feature's group is its own if chain, so every group is tested; since the names
			// differ even ignoring case, at most one branch assigns bean.
			if("feedbackFacade".equalsIgnoreCase(beanName)){
				// This facade, like the notification, attendance and leaderboard ones, also
				// receives User.getInstance(context), taken with the context of the request that
				// builds it.
				bean = new DefaultFeedbackFacade(context, (IFeedbackPersistanceService) getBean("feedbackPersistanceService", context), (IFeedbackCommunicationService) getBean("feedbackCommunicationService", context),User.getInstance(context));
			}
			else if("feedbackCommunicationService".equalsIgnoreCase(beanName)){
				bean = new DefaultFeedbackCommunicationService(context);
			}
			else if("feedbackPersistanceService".equalsIgnoreCase(beanName)){
				bean = new DefaultFeedbackPersistanceService(context);
			}
			
			if("notificationFacade".equalsIgnoreCase(beanName)){
				bean = new DefaultNotificationFacade(context, (INotificationPersistanceService) getBean("notificationPersistanceService", context), (INotificationCommunicationService) getBean("notificationCommunicationService", context),User.getInstance(context));
			}
			else if("notificationCommunicationService".equalsIgnoreCase(beanName)){
				bean = new DefaultNotificationCommunicationService(context);
			}
			else if("notificationPersistanceService".equalsIgnoreCase(beanName)){
				bean = new DefaultNotificationPersistanceService(context);
			}
			
			if("leaveFacade".equalsIgnoreCase(beanName)){
				// The keys asked for here match the two branches below exactly, so the facade gets
				// the cached leave services.
				bean = new LeaveFacade(context, (ILeavePersistenceService) getBean("leavePersistanceService", context), (ILeaveCommunicationService) getBean("leaveCommunicationService", context));
			}
			else if("leaveCommunicationService".equalsIgnoreCase(beanName)){
				bean = new LeaveCommunicationService(context);
			}
			else if("leavePersistanceService".equalsIgnoreCase(beanName)){
				bean = new LeavePersistenceService(context);
			}
			
			if("holidayCalendarFacade".equalsIgnoreCase(beanName)){
				bean = new HolidayCalenderFacade(context, (IHolidayCalenderPersistanceServices) getBean("holidayCalendarPersistanceService", context), (IHolidayCalenderCommunicationServices) getBean("holidayCalendarCommunicationService", context));
			}
			else if("holidayCalendarCommunicationService".equalsIgnoreCase(beanName)){
				bean = new HolidayCalenderCommunicationServices(context);
			}
			else if("holidayCalendarPersistanceService".equalsIgnoreCase(beanName)){
				bean = new HolidayCalenderPersistanceServices(context);
			}
			
			if("spotAwardFacade".equalsIgnoreCase(beanName)){
				bean = new SpotAwardFacade(context, (ISpotAwardPersistanceServices) getBean("spotAwardPersistanceServices", context), (ISpotAwardCommunicationServices) getBean("spotAwardCommunicationServices", context));
			}
			else if("spotAwardCommunicationServices".equalsIgnoreCase(beanName)){
				bean = new SpotAwardCommunicationServices(context);
			}
			else if("spotAwardPersistanceServices".equalsIgnoreCase(beanName)){
				bean = new SpotAwardPersistanceServices(context);
			}
			
			if("attendanceFacade".equalsIgnoreCase(beanName)){
				bean = new DefaultAttendanceFacade(context, (IAttendancePersistanceService) getBean("attendancePersistanceService", context), (IAttendanceCommunicationService) getBean("attendanceCommunicationService", context),User.getInstance(context));
			}
			else if("attendanceCommunicationService".equalsIgnoreCase(beanName)){
				bean = new DefaultAttendanceCommunicationService(context);
			}
			else if("attendancePersistanceService".equalsIgnoreCase(beanName)){
				bean = new DefaultAttendacePersistanceService(context);
			}
			
			// These keys are written in lower case; the case-insensitive match still accepts a
			// request such as "topFiveFacade".
			if("topfivefacade".equalsIgnoreCase(beanName)){
				bean = new TopFiveFacade(context, (ILeaderBoardPersistanceService) getBean("leaderboardpersistanceservice", context), (ILeaderBoardCommunicationService) getBean("leaderboardcommunicationservice", context),User.getInstance(context));
			}
			else if("leaderboardcommunicationservice".equalsIgnoreCase(beanName)){
				bean = new LeaderBoardCommunicationService(context);
			}
			else if("leaderboardpersistanceservice".equalsIgnoreCase(beanName)){
				bean = new LeaderBoardPersistanceservice(context);
			}
			
			// Reached on every miss, including a name no branch matched, in which case null is
			// stored.
			beanPool.put(beanName, bean);
		}
	
		return bean;
	}
}

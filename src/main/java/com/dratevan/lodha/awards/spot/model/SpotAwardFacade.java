/*
 * Implements the facade contract by passing every call straight to the persistence service given
 * to the constructor and returning its result as is. Nulls, empty lists and exceptions from that
 * service reach the caller unchanged, with no checking, caching or conversion. The context and
 * communication service are only stored. Because every method goes through the persistence
 * service, it must be non-null before any call.
 */
package com.dratevan.lodha.awards.spot.model;

import android.content.Context;

import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardCommunicationServices;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardPersistanceServices;

import java.util.ArrayList;
import java.util.HashMap;

public class SpotAwardFacade implements ISpotAwardFacade {

	private Context context;

	/**
	 * The one collaborator every method uses; if it is null, each method throws
	 * NullPointerException on its first call.
	 */
	private ISpotAwardPersistanceServices spotAwardPersistanceServices;

	@SuppressWarnings("unused")
	private ISpotAwardCommunicationServices spotAwardCommunicationServices;

	/**
	 * Both services are passed in, so a caller can supply any implementation of either contract.
	 */
	public SpotAwardFacade(Context context, ISpotAwardPersistanceServices spotAwardPersistanceServices,
			ISpotAwardCommunicationServices spotAwardCommunicationServices) {

		this.context = context;

		this.spotAwardPersistanceServices = spotAwardPersistanceServices;

		this.spotAwardCommunicationServices = spotAwardCommunicationServices;

	}

	@Override
	public ArrayList<String> getDeptDataList() {
		return spotAwardPersistanceServices.getDeptDataList();
	}

	@Override
	public String getDeptId(String deptName) {
		return spotAwardPersistanceServices.getDeptId(deptName);
	}

	@Override
	public String getDeptName(String deptID) {
		return spotAwardPersistanceServices.getDeptName(deptID);
	}

	@Override
	public String getMaxLimit(String deptName) {
		return spotAwardPersistanceServices.getMaxLimit(deptName);
	}

	@Override
	public String getAssociateName(String userName) {
		return spotAwardPersistanceServices.getAssociateName(userName);
	}

	/**
	 * The returned list is the persistence service's own object, so changes the caller makes to it
	 * are not isolated from that layer.
	 */
	@Override
	public ArrayList getAssociateDepartmentName(ArrayList userName) {
		return spotAwardPersistanceServices.getAssociateDepartmentName(userName);
	}

	@Override
	public ArrayList getAssociateNamearray(ArrayList userName) {
		return spotAwardPersistanceServices.getAssociateNamearray(userName);
	}

	@Override
	public ArrayList selfDept(ArrayList userName) {
		return spotAwardPersistanceServices.selfDept(userName);
	}

	@Override
	public String deptnameSelf(String userName) {
		return spotAwardPersistanceServices.deptnameSelf(userName);
	}

	@Override
	public String deptname(String userName) {
		return spotAwardPersistanceServices.deptname(userName);
	}

	@Override
	public ArrayList getDepartmentid(ArrayList userName) {
		return spotAwardPersistanceServices.getDepartmentid(userName);
	}

	/**
	 * The Long key is forwarded unchanged, including null, and the same applies to the two getters
	 * below.
	 */
	@Override
	public String getConfname(Long mobileNoLength) {
		return spotAwardPersistanceServices.getConfname(mobileNoLength);
	}

	@Override
	public String getConfDesc(Long mobileNoLength) {
		return spotAwardPersistanceServices.getConfDesc(mobileNoLength);
	}

	@Override
	public String getConfValue(Long mobileNoLength) {
		return spotAwardPersistanceServices.getConfValue(mobileNoLength);
	}

	@Override
	public ArrayList<String> getAssociateDataForDept(String deptName1) {
		return spotAwardPersistanceServices.getAssociateDataForDept(deptName1);
	}

	/**
	 * The map's keys and value types are set by the persistence layer.
	 */
	@Override
	public HashMap<String, Object> getDeptNameForAssociate(String associateName) {
		return spotAwardPersistanceServices.getDeptNameForAssociate(associateName);
	}

}

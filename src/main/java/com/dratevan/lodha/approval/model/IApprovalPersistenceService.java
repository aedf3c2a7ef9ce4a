/*
 * Contract for reading stored subordinate records as a list of strings.
 */
package com.dratevan.lodha.approval.model;

import java.util.ArrayList;

public interface IApprovalPersistenceService {
    ArrayList<String> getSubordinatesData();
}

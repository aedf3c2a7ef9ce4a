/*
 * Contract for reading user-related data as a list of strings.
 */
package com.dratevan.lodha.reporteeDashboard.model;

import java.util.ArrayList;

public interface IReporteeDashboardPersistanceService {

	ArrayList<String> getUserData();
}

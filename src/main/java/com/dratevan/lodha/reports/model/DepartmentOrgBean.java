/*
 * Holds three text values for one dimension: an average, a name and a depOrOrg value. Each
 * defaults to an empty string, but the only constructor replaces all three with whatever it
 * receives, including null.
 */
package com.dratevan.lodha.reports.model;

public class DepartmentOrgBean {

	private String dimensionAvg = "";
	private String dimensionName = "";
	private String depOrOrg = "";


	public DepartmentOrgBean(String dimensionAvg, String dimensionName, String depOrOrg) {
		this.dimensionAvg = dimensionAvg;
		this.dimensionName = dimensionName;
		this.depOrOrg = depOrOrg;
	}

	public String getDimensionAvg() {
		return dimensionAvg;
	}

	public void setDimensionAvg(String dimensionAvg) {
		this.dimensionAvg = dimensionAvg;
	}

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public String getDepOrOrg() {
		return depOrOrg;
	}

	public void setDepOrOrg(String depOrOrg) {
		this.depOrOrg = depOrOrg;
	}

}

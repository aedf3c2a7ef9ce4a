package com.dratevan.lodha.configuration;

/**
 * Holder for one configuration row. getDimensionsList fills id, code, description and value but
 * never the name, so getConfigurationName stays null for those rows.
 */
public class ConfigurationBO implements IConfiguration{
	
	private String configurationName;

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int configurationId;

	private String configurationDesc;

	private String configurationCode;

	private String configurationValue;

	/**
	 * @return the configurationName
	 */
	public String getConfigurationName() {
		return configurationName;
	}

	/**
	 * @param configurationName
	 *            the configurationName to set
	 */
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}

	/**
	 * @return the configurationId
	 */
	public int getConfigurationId() {
		return configurationId;
	}

	/**
	 * @param configurationId
	 *            the configurationId to set
	 */
	public void setConfigurationId(int configurationId) {
		this.configurationId = configurationId;
	}

	/**
	 * @return the configurationDesc
	 */
	public String getConfigurationDesc() {
		return configurationDesc;
	}

	/**
	 * @param configurationDesc
	 *            the configurationDesc to set
	 */
	public void setConfigurationDesc(String configurationDesc) {
		this.configurationDesc = configurationDesc;
	}

	/**
	 * @return the configurationCode
	 */
	public String getConfigurationCode() {
		return configurationCode;
	}

	/**
	 * @param configurationCode
	 *            the configurationCode to set
	 */
	public void setConfigurationCode(String configurationCode) {
		this.configurationCode = configurationCode;
	}

	/**
	 * @return the configurationValue
	 */
	public String getConfigurationValue() {
		return configurationValue;
	}

	/**
	 * @param configurationValue
	 *            the configurationValue to set
	 */
	public void setConfigurationValue(String configurationValue) {
		this.configurationValue = configurationValue;
	}
}

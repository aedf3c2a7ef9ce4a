/*
 * Contract for one configuration record, with an id, name, code, description and value, each read
 * and written through a getter and setter pair; ConfigurationBO implements it.
 */
package com.dratevan.lodha.configuration;

public interface IConfiguration {

	int getConfigurationId();

	void setConfigurationId(int configurationId);

	public String getConfigurationDesc();

	public void setConfigurationDesc(String configurationDesc);

	public String getConfigurationCode();

	public void setConfigurationCode(String configurationCode);

	public String getConfigurationValue();

	public void setConfigurationValue(String configurationValue);

	public String getConfigurationName();

	public void setConfigurationName(String configurationName);
}

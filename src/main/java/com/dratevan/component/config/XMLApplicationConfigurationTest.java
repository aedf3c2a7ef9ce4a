/*
 * Loads an XMLApplicationConfiguration from the config.xml resource found beside this class and
 * prints the values stored under the server-url and page-size keys to standard output.
 */
package com.dratevan.component.config;

public class XMLApplicationConfigurationTest {
	private static final String SERVER_URL = "server-url";
	private static final String PAGE_SIZE = "page-size";

	public static void main(String[] args) throws Exception {
		XMLApplicationConfigurationTest applicationConfigurationTest = new XMLApplicationConfigurationTest();
		// getResourceAsStream resolves the bare name config.xml against this class's own package,
		// and the instance exists only to reach getClass().
		ApplicationConfiguration applicationConfiguration = new XMLApplicationConfiguration(applicationConfigurationTest
                .getClass().getResourceAsStream("config.xml"));
		System.out.println(new StringBuffer("SERVER_URL : ").append(applicationConfiguration.getValue(SERVER_URL))
                .toString());
		System.out.println(new StringBuffer("PAGE_SIZE : ").append(applicationConfiguration.getValue(PAGE_SIZE))
                .toString());
	}
}

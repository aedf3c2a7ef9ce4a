package com.dratevan.component.config;

/**
 * The application's settings, by key.
 */
public interface ApplicationConfiguration {

	String getValue(String key);
}

package com.dratevan.lodha.common.model;

/**
 * The answer to a yes / no dialog.
 */
public interface AlertCallBack {

	void yes();

	void no();
}

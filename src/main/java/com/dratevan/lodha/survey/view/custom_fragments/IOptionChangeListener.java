/*
 * Callback a host implements to receive a new selection, its question value and a widget code
 * ("CB", "RB" or "DD").
 */
package com.dratevan.lodha.survey.view.custom_fragments;

import com.dratevan.lodha.survey.pojo.OptionPojo;

import java.util.List;

public interface IOptionChangeListener {
	void onOptionChange(final List<OptionPojo> optionPojoList, final String currentQuestion, final String type);
}

/*
 * Shared contract for option widgets: build rows from all options plus a selection, then read both
 * back.
 */
package com.dratevan.lodha.survey.view.custom_fragments;

import com.dratevan.lodha.survey.pojo.OptionPojo;

import java.util.List;

public interface IOptionHandler {
 void setOption(List<OptionPojo> option, List<OptionPojo> selectedOption);
 List<OptionPojo> getOption(); // all options
 List<OptionPojo> getSelectedOption();
 void setSelectedOption(List<OptionPojo> option);
}

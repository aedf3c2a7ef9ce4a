/*
 * Shows a survey question's options as a column of check boxes and reports the checked set to the
 * host on every tap. newInstance packs the option list and the preselected list into arguments,
 * onCreate unpacks them, and onCreateView runs init and then setOption, which needs the container,
 * inflater and typeface that init sets. Each check box carries its OptionPojo as its tag, so
 * getSelectedOption rebuilds the selection by scanning the boxes rather than by tracking clicks.
 * The host is bound in onAttach and gets each result through IOptionChangeListener with the code
 * "CB".
 */
package com.dratevan.lodha.survey.view.custom_fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.survey.pojo.OptionPojo;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxFragment extends Fragment implements IOptionHandler {
	private static String SELECTED_OPTION = "com.dratevan.lodha.survey.view.custom_fragments.CheckBoxFragment.SELECTED_OPTION";
	private static String OPTION = "com.dratevan.lodha.survey.view.custom_fragments.CheckBoxFragment.OPTION";
	private LayoutInflater inflater;
	private LinearLayout llOptionCheckBox;
	private List<OptionPojo> optionCheckBoxList;
	/**
	 * Holds the checked options; getSelectedOption clears, refills and returns this same list, so
	 * a list a caller got earlier changes on the next call.
	 */
	private List<OptionPojo> optionSelectedCheckBoxList;
	private boolean isUiInitializing = true;
	private Typeface typefaceBook;
	private View cbLayout;
	private IOptionChangeListener iOptionChangeListener;
	/**
	 * Class-wide counter shared by all instances; each check box created takes the next value as
	 * its view id, starting at 5.
	 */
	private static int id = 5;

	public static CheckBoxFragment newInstance(ArrayList<OptionPojo> option, ArrayList<OptionPojo> optionSelectedList) {
		CheckBoxFragment fragment = new CheckBoxFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList(OPTION, option);
		args.putParcelableArrayList(SELECTED_OPTION, optionSelectedList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments, as newInstance sets them; without them arg is null and the next line
		// throws.
		Bundle arg = getArguments();
		optionCheckBoxList = (List<OptionPojo>) arg.get(OPTION);
		optionSelectedCheckBoxList = (List<OptionPojo>) arg.get(SELECTED_OPTION);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_check_box, container, false);
		init(convertView);
		// Must run after init, because setOption uses the container, inflater and typeface that
		// init assigns.
		setOption(optionCheckBoxList,optionSelectedCheckBoxList);
		return convertView;
	}

	public void init(View convertView) {
		typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gotham-Book.otf");
		llOptionCheckBox = (LinearLayout) convertView.findViewById(R.id.llOptionCheckBox);
		inflater = LayoutInflater.from(getActivity());
		// Null lists from the arguments become empty lists here, so setOption's loops never see
		// null from these fields.
		if(optionSelectedCheckBoxList == null){
			optionSelectedCheckBoxList = new ArrayList<>();
		}
		if (optionCheckBoxList == null){
			optionCheckBoxList = new ArrayList<>();
		}
	}

	@Override
	public void setOption(List<OptionPojo> option, List<OptionPojo> optionSelectedCheckBoxList) {
		// Rows from an earlier call are dropped, so a repeated call does not append a second set
		// of boxes.
		llOptionCheckBox.removeAllViews();
		for (OptionPojo optionPojo : option) {
			boolean isSelected = false;
			for (OptionPojo optionPojoSelected : optionSelectedCheckBoxList) {
				// Options match by text, ignoring case: a selected "yes" checks the row "Yes", and
				// every row sharing that text is checked.
				if (optionPojoSelected.getOption().equalsIgnoreCase(optionPojo.getOption())) {
					isSelected = true;
					break;
				}
			}
			llOptionCheckBox.addView(getCheckBox(optionPojo, isSelected));
		}
	}


	@Override
	public List<OptionPojo> getOption() {
		// Returns the fragment's own list, so changes made by the caller show up here too.
		return optionCheckBoxList;
	}

	private CheckBox getCheckBox(OptionPojo option, boolean isSelected) {
		CheckBox cbOptions = (CheckBox) inflater.inflate(R.layout.single_checkbox_survey_layout, llOptionCheckBox, false);
		cbOptions.setTypeface(typefaceBook);
		cbOptions.setText(option.getOption());
		// The tag carries the option, so getSelectedOption can map a checked box back to its
		// OptionPojo.
		cbOptions.setTag(option);
		cbOptions.setChecked(isSelected);
		cbOptions.setId(id++);
		cbOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CompoundButton toggles its state before calling the click listener, so this scan
				// already sees the new checked state.
				List<OptionPojo> optionPojos = getSelectedOption();
				// The question value comes from the first checked option; with nothing checked, or
				// no value on that option, "-1" is sent.
				String currentQuestion = "-1";
				if(optionPojos != null && optionPojos.size() > 0 && optionPojos.get(0) != null){
					if(optionPojos.get(0).getCurrentQuestions() != null){
						currentQuestion = optionPojos.get(0).getCurrentQuestions();
					}
				}
				iOptionChangeListener.onOptionChange(optionPojos,currentQuestion,"CB");
			}
		});
		// Only logs; changes reach the host through the click listener, so setChecked calls made
		// in code report nothing.
		cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DratevanLogger.debug("isChecked");
			}
		});
		return cbOptions;
	}

	@Override
	public List<OptionPojo> getSelectedOption() {
		// A list's toString is never blank, since an empty list prints "[]", so this clears
		// whenever the list is non-null.
		if(optionSelectedCheckBoxList != null && !optionSelectedCheckBoxList.toString().trim().equalsIgnoreCase("")){
			optionSelectedCheckBoxList.clear();
		}
		// Children are scanned in display order, so the result keeps the order in which the
		// options are shown.
		for (int i = 0; i < llOptionCheckBox.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) llOptionCheckBox.getChildAt(i);
			if (checkBox.isChecked()) {
				optionSelectedCheckBoxList.add((OptionPojo) checkBox.getTag());
			}
		}
		return optionSelectedCheckBoxList;
	}

	@Override
	public void setSelectedOption(List<OptionPojo> option) {
		// The rows are rebuilt from the kept option list, checking the options in the given selection.
		setOption(optionCheckBoxList,option);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreate, so the listener is bound before any box can be clicked; a
		// host without the interface fails right here.
		if (!(context instanceof IOptionChangeListener)) {
			throw new RuntimeException(context.toString() + "must implement IOptionChangeListner");
		} else {
			iOptionChangeListener = (IOptionChangeListener) context;
		}
	}
}

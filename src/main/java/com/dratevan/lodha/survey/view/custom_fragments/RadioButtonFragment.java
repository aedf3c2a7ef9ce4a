/*
 * Shows a survey question's options as radio buttons in a RadioGroup and reports the chosen one to
 * the host whenever the group's checked button changes. newInstance packs the options and the
 * preselected list into arguments, onCreate unpacks them, and onCreateView runs init before
 * setOption, which rebuilds the buttons. Each button carries its OptionPojo as its tag, and
 * getSelectedOption finds the checked button to build a list of zero or one option. The group
 * listener is detached while buttons are added and reattached afterwards, and the host receives
 * changes with the code "RB".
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratevan.lodha.R;
import com.dratevan.lodha.survey.pojo.OptionPojo;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonFragment extends Fragment implements IOptionHandler {
	private static String SELECTED_OPTION = "com.dratevan.lodha.survey.view.custom_fragments.RadioButtonFragment.SELECTED_OPTION";
	private static String OPTION = "com.dratevan.lodha.survey.view.custom_fragments.RadioButtonFragment.OPTION";
	private LayoutInflater inflater;
	private RadioGroup radioGroup;
	private List<OptionPojo> optionRadioList;
	/**
	 * setOption replaces this with the list passed in, and getSelectedOption later clears and
	 * refills it, so a list a caller gives to setOption is changed afterwards.
	 */
	private List<OptionPojo> optionSelectedRadioList;
	private Typeface typefaceBook;
	private IOptionChangeListener iOptionChangeListener;
	/**
	 * Class-wide counter shared by all instances; each radio button takes the next value as its
	 * view id, starting at 0.
	 */
	private static int id = 0;

	public static RadioButtonFragment newInstance(ArrayList<OptionPojo> option, ArrayList<OptionPojo> optionSelectedList) {
		RadioButtonFragment fragment = new RadioButtonFragment();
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
		optionRadioList = (List<OptionPojo>) arg.get(OPTION);
		optionSelectedRadioList = (List<OptionPojo>) arg.get(SELECTED_OPTION);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_radio_button, container, false);
		init(convertView);
		// Must run after init, since setOption uses the group, inflater and typeface that init
		// assigns.
		setOption(optionRadioList,optionSelectedRadioList);
		return convertView;
	}

	public void init(View convertView) {
		typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gotham-Book.otf");
		radioGroup = (RadioGroup) convertView.findViewById(R.id.rgSurvey);
		inflater = LayoutInflater.from(getActivity());
		// Null lists from the arguments become empty lists here, so setOption's loops never see
		// null from these fields.
		if(optionSelectedRadioList == null){
			optionSelectedRadioList = new ArrayList<>();
		}
		if(optionRadioList == null){
			optionRadioList = new ArrayList<>();
		}
	}

	@Override
	public void setOption(List<OptionPojo> option,List<OptionPojo> optionSelectedRadioList) {
		this.optionSelectedRadioList = optionSelectedRadioList;
		radioGroup.removeAllViews();
		// Detached during the rebuild: adding an already checked button makes the RadioGroup
		// record it as checked, which would otherwise call the listener with a change the user did
		// not make.
		radioGroup.setOnCheckedChangeListener(null);
		for (OptionPojo optionPojo : option) {
			boolean isSelected = false;
			for (OptionPojo optionPojoSelected : optionSelectedRadioList) {
				// Match by text, ignoring case; if several buttons are added checked, the group
				// keeps only the last one checked.
				if(optionPojoSelected.getOption().equalsIgnoreCase(optionPojo.getOption())){
					isSelected = true;
					break;
				}
			}
			radioGroup.addView(getRadioButton(optionPojo,isSelected));
		}
		// Reattached once every button is in place, so only later checks, by the user or by code,
		// reach the host.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				List<OptionPojo> optionPojos = getSelectedOption();
				// The question value comes from the single checked option, or stays "-1" when that
				// option has none.
				String currentQuestion = "-1";
				if(optionPojos != null  && optionPojos.get(0) != null){
					if(optionPojos.get(0).getCurrentQuestions() != null){
						currentQuestion = optionPojos.get(0).getCurrentQuestions();
					}
				}
				iOptionChangeListener.onOptionChange(optionPojos,currentQuestion,"RB");
			}
		});
	}

	@Override
	public List<OptionPojo> getOption() {
		return optionRadioList;
	}

	private RadioButton getRadioButton(OptionPojo option,boolean isSelected){
		RadioButton rbOptions = (RadioButton) inflater.inflate(R.layout.single_radio_button, radioGroup, false);
		rbOptions.setTypeface(typefaceBook);
		rbOptions.setText(option.getOption());
		// The tag carries the option, so getSelectedOption can map the checked button back to its
		// OptionPojo.
		rbOptions.setTag(option);
		rbOptions.setChecked(isSelected);
		rbOptions.setId(id++);
		rbOptions.setOnCheckedChangeListener(null);
		return rbOptions;
	}

	@Override
	public List<OptionPojo> getSelectedOption() {
		// A list's toString is never blank, since an empty list prints "[]", so this clears
		// whenever the list is non-null.
		if(optionSelectedRadioList != null && !optionSelectedRadioList.toString().trim().equalsIgnoreCase("")){
			optionSelectedRadioList.clear();
		}
		try {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
				// Returns at the first checked button; a RadioGroup keeps at most one checked, so
				// the list holds zero or one option.
				if (radioButton.isChecked()) {
					optionSelectedRadioList.add((OptionPojo) radioButton.getTag());
					return optionSelectedRadioList;
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return optionSelectedRadioList;
	}

	@Override
	public void setSelectedOption(List<OptionPojo> option) {
		// Rebuilds the buttons from the option and selection lists the fragment already holds.
		setOption(optionRadioList,optionSelectedRadioList);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreate, so the listener is bound before the group can report
		// anything; a host without the interface fails right here.
		if (!(context instanceof IOptionChangeListener)) {
			throw new RuntimeException(context.toString() + " must implement IOptionChangeListner");
		} else {
			iOptionChangeListener = (IOptionChangeListener) context;
		}
	}
}

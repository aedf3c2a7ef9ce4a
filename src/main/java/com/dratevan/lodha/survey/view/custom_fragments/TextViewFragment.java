/*
 * Shows one survey question as a single free-text field and reports the typed answer to the
 * hosting activity. The option list and the selected-option list travel in the arguments bundle,
 * which onCreate reads back. onCreateView inflates the layout, lets init prepare the edit text and
 * swap null lists for empty ones, then calls setOption to fill the text and attach a watcher. Once
 * the text is non-empty, the watcher puts the first option into the selected list and calls
 * getSelectedOption, which copies the typed text onto that entry; the listener then receives the
 * list with the tag "TB".
 */
package com.dratevan.lodha.survey.view.custom_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.survey.pojo.OptionPojo;
import com.dratevan.lodha.util.FontEditText;

import java.util.ArrayList;
import java.util.List;

public class TextViewFragment extends Fragment implements IOptionHandler{
    /**
     * Static counter shared by every instance, so each inflated edit text gets the next id from
     * 1000 up, and several fragments in one process never share a view id.
     */
    private static int id = 1000;
    private List<OptionPojo> optionList;
    private List<OptionPojo> selectedOptionList;
    private FontEditText fetOption;

    private static String SELECTED_OPTION = "com.dratevan.lodha.survey.view.custom_fragments.TextViewFragment.SELECTED_OPTION";
    private static String OPTION = "com.dratevan.lodha.survey.view.custom_fragments.TextViewFragment.OPTION";
    private IOptionChangeListener iOptionChangeListener;
    private TextWatcher textWatcher;

    public TextViewFragment() {
    }

    public static TextViewFragment newInstance(ArrayList<OptionPojo> option, ArrayList<OptionPojo> optionSelectedList) {
        TextViewFragment myFragment = new TextViewFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTION, option);
        args.putParcelableArrayList(SELECTED_OPTION, optionSelectedList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        optionList = (List<OptionPojo>) arg.get(OPTION);
        selectedOptionList = (List<OptionPojo>) arg.get(SELECTED_OPTION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_text_view, container, false);
        init(convertView);
        setOption(optionList,selectedOptionList);
        return convertView;
    }

    public void init(View convertView) {
        // Assumes the layout root is a LinearLayout whose first child is the FontEditText; any
        // other layout shape throws ClassCastException here.
        fetOption = (FontEditText) ((LinearLayout) convertView).getChildAt(0);
        fetOption.setId(id++);
        fetOption.setMinLines(10);
        // Null lists become empty so that the size checks in setOption and the add calls in the
        // watcher and getSelectedOption do not throw.
        if (optionList == null) {
            optionList = new ArrayList<>();
        }
        if (selectedOptionList == null) {
            selectedOptionList = new ArrayList<>();
        }
    }

    @Override
    public void setOption(List<OptionPojo> option, List<OptionPojo> selectedOptionList) {

        // The old watcher is detached before the programmatic setText calls, and the new one is
        // attached only at the end, so filling the field never reports a change as if the user had
        // typed.
        if (textWatcher != null) {
            fetOption.removeTextChangedListener(textWatcher);
        }
        fetOption.setText("");
        this.optionList = option;
        if(optionList.size() > 0){
            fetOption.setText(optionList.get(0).getOption());
        }

        // A non-blank first selected entry replaces the option's default text: with option text
        // "A" and selected text "B", the field shows "B". Here selectedOptionList is the
        // parameter, which shadows the field; the watcher captures this parameter too, and the
        // method never reassigns the field.
        if(selectedOptionList != null && selectedOptionList.size() > 0){
            if(!selectedOptionList.get(0).getOption().equalsIgnoreCase("")) {
                fetOption.setText(selectedOptionList.get(0).getOption());
            }
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties the captured selected list, so an erased answer
                // leaves no selected option; any non-empty text first seeds that list with the
                // first option.
                if(s != null && !s.toString().equalsIgnoreCase("")) {
                    if(selectedOptionList.size() == 0 && option.size() > 0){
                        selectedOptionList.add(option.get(0));
                    }

                    List<OptionPojo> optionPojos = getSelectedOption();

                    // "-1" is sent when no selected entry carries a current question.
                    String currentQuestion = "-1";
                    if(optionPojos != null && optionPojos.size() > 0 && optionPojos.get(0) != null && optionPojos.get(0).getCurrentQuestions() != null){
                        currentQuestion = optionPojos.get(0).getCurrentQuestions();
                    }
                    iOptionChangeListener.onOptionChange(optionPojos, currentQuestion, "TB");
                }else{
                    selectedOptionList.clear();
                }
            }
        };
        fetOption.addTextChangedListener(textWatcher);

    }

    @Override
    public List<OptionPojo> getOption() {
        return optionList;
    }

    @Override
    public List<OptionPojo> getSelectedOption() {

        // Only runs when the field has text; with empty text the list is returned unchanged.
        if(fetOption!= null && fetOption.getText() != null && !fetOption.getText().toString().equalsIgnoreCase("")){

            if(selectedOptionList.size() == 0 && optionList.size() > 0){
                selectedOptionList.add(optionList.get(0));
            }

            String selectedValue = String.valueOf(fetOption.getText().toString()) ;
            if(selectedOptionList.size() > 0 ){
                DratevanLogger.debug("Checkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk:: if "+selectedValue);
                // Only the first selected entry receives the typed text, through setWithOption.
                selectedOptionList.get(0).setWithOption(selectedValue);
            }else{
                DratevanLogger.debug("Checkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk:: else "+selectedValue);
                DratevanLogger.debug("Checkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk:: else after add:: "+selectedOptionList.size());
            }
        }
        return selectedOptionList;
    }

    @Override
    public void setSelectedOption(List<OptionPojo> option) {

        // The argument is ignored; the field is rebuilt from the fragment's own lists, which
        // reapplies the stored text and installs a fresh watcher.
        setOption(optionList,selectedOptionList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IOptionChangeListener; otherwise attaching fails at once instead
        // of at the first edit, when the watcher calls the listener.
        if(context instanceof IOptionChangeListener){
            iOptionChangeListener = (IOptionChangeListener)context;
        }else {
            throw new RuntimeException(context.toString()
                    + "must implement IOptionChangeListner");
        }
    }
}

/*
 * Shows a survey question's options in a drop-down list on an AutoCompleteTextView and reports the
 * picked option to the host. newInstance packs the options and the preselected list into
 * arguments, onCreate unpacks them, and onCreateView runs init, hooks the item-click listener and
 * then calls setOption. setOption builds rows with a "Select" placeholder first, wraps each row in
 * DetailsBO2 for AdapterAutoComplete, and writes any matching preselected option into the text
 * field. A pick goes through onItemSelected, which unwraps the row back to its OptionPojo,
 * replaces the stored selection and sends it to the host with the code "DD".
 */
package com.dratevan.lodha.survey.view.custom_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.dratevan.lodha.R;
import com.dratevan.lodha.survey.custom.AdapterAutoComplete;
import com.dratevan.lodha.survey.custom.CustomSpinnerAdapter;
import com.dratevan.lodha.survey.custom.DetailsBO2;
import com.dratevan.lodha.survey.custom.IDetails;
import com.dratevan.lodha.survey.pojo.OptionPojo;

import java.util.ArrayList;
import java.util.List;

public class SpinnerFragment extends Fragment implements IOptionHandler,CustomSpinnerAdapter.OnItemSelectedListener {
    private static String SELECTED_OPTION = "com.dratevan.lodha.survey.view.custom_fragments.SpinnerFragment.SELECTED_OPTION";
    private static String OPTION = "com.dratevan.lodha.survey.view.custom_fragments.SpinnerFragment.OPTION";
    private AutoCompleteTextView spOptions;
    private List<OptionPojo> optionsList;
    /**
     * Holds the chosen option; setOption's parameter of the same name shadows this field, so a
     * selection passed to setOption is shown but not stored here.
     */
    private List<OptionPojo> selectedOptionList;
    /**
     * Adapter rows in display order, with the placeholder at position 0 and one row per non-blank
     * option after it.
     */
    private List<CustomSpinnerAdapter.CustomSpinnerAdapterData> customSpinnerAdapterDataOptions;
    private IOptionChangeListener iOptionChangeListener;
    /**
     * Class-wide counter shared by all instances, starting at 500; each created text field takes
     * the next value as its view id.
     */
    private static int id = 500;

    public static SpinnerFragment newInstance(ArrayList<OptionPojo> option, ArrayList<OptionPojo> optionSelectedList) {
        SpinnerFragment fragment = new SpinnerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTION, option);
        args.putParcelableArrayList(SELECTED_OPTION, optionSelectedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Requires arguments, as newInstance sets them; without them arg is null and this line
        // throws.
        optionsList = (List<OptionPojo>) arg.get(OPTION);
        selectedOptionList = (List<OptionPojo>) arg.get(SELECTED_OPTION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View convertView = inflater.inflate(R.layout.fragment_spinner, container, false);
        init(convertView);
        spOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's parent is passed on as the View because onItemSelected casts
                // it back to AdapterView to read the item at that position.
                SpinnerFragment.this.onItemSelected(position, parent);
            }
        });

        // Must run after init, since setOption uses the text field and row list that init sets.
        setOption(optionsList, selectedOptionList);
        return convertView;
    }

    public void init(View convertView) {
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.llOptionSpinner);
        // The text field is taken as the first child of the layout's LinearLayout.
        spOptions = (AutoCompleteTextView) ll.getChildAt(0);
        spOptions.setId(id++);
        customSpinnerAdapterDataOptions = new ArrayList<>();
        if (selectedOptionList == null) {
            selectedOptionList = new ArrayList<>();
        }
        if (optionsList == null) {
            optionsList = new ArrayList<>();
        }
        spOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = spOptions.getAdapter().getCount();
                int size = ((AdapterAutoComplete)spOptions.getAdapter()).getList().size();
                // A tap opens the full drop-down list at once, without any typing.
                spOptions.showDropDown();
            }
        });
    }

    @Override
    public void setOption(List<OptionPojo> options, List<OptionPojo> selectedOptionList) {
        optionsList = options;
        // index stays -1 if no option matches. Otherwise it is the adapter position counting the
        // placeholder and leaving out blank options. If several options match, the last match
        // wins.
        int index = -1;
        // A list's toString is never blank, so this clears whenever the list exists, keeping
        // repeated calls from stacking extra placeholders and rows.
        if (customSpinnerAdapterDataOptions != null && !customSpinnerAdapterDataOptions.toString().trim().equalsIgnoreCase("")) {
            customSpinnerAdapterDataOptions.clear();
        }
        // placeholder entry at position 0, so option positions are shifted by one
        customSpinnerAdapterDataOptions.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData("Select", "-1", null));
        // Example: options A, "" and B with B selected give rows Select(0), A(1) and B(2); B's
        // match sets index to 2, the size just before B is added, and the blank option gets no
        // row.
        for (OptionPojo optionPojo : options) {
            for (OptionPojo optionPojoSelected : selectedOptionList) {
                if (optionPojoSelected.getOption().equalsIgnoreCase(optionPojo.getOption()) && !optionPojo.getOption().equalsIgnoreCase("")) {
                    index = customSpinnerAdapterDataOptions.size();
                    break;
                }
            }
            if (optionPojo.getOption() != null && !optionPojo.getOption().equalsIgnoreCase("")) {
                // Each row keeps the option's index as its id and the OptionPojo itself as its
                // object, which onItemSelected later unwraps.
                customSpinnerAdapterDataOptions.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData().withId(String.valueOf(optionPojo.getIndex())).withDisplayText(optionPojo.getOption()).withObject(optionPojo));
            }
        }
        ArrayList<IDetails> iDetailsList = new ArrayList<>();
        for (CustomSpinnerAdapter.CustomSpinnerAdapterData customSpinnerAdapterData : customSpinnerAdapterDataOptions){
            // Each row is wrapped in a DetailsBO2 with the same id and text, holding the row as
            // its pojo; onItemSelected undoes this nesting.
            iDetailsList.add(new DetailsBO2(customSpinnerAdapterData.getId(),customSpinnerAdapterData.getDisplayText(),customSpinnerAdapterData));
        }
        AdapterAutoComplete customSpinnerAdapter = new AdapterAutoComplete(getActivity(),R.layout.simple_list_item,id,iDetailsList);
        spOptions.setAdapter(customSpinnerAdapter);
        // index can never be 0, because position 0 is the placeholder, so this only tests for a
        // match; the matched name is written into the field and nothing is reported to the host.
        if(index > 0){
            customSpinnerAdapter.getCount();
            String selectedOption = ((IDetails) ((AdapterAutoComplete)spOptions.getAdapter()).getList().get(index)).getName();
            spOptions.setText(selectedOption);
            customSpinnerAdapter.getCount();
        }
    }

    @Override
    public List<OptionPojo> getOption() {
        return optionsList;
    }

    @Override
    public List<OptionPojo> getSelectedOption() {
        // Returns the fragment's own list; it changes only when the user picks an item.
        return selectedOptionList;
    }

    @Override
    public void setSelectedOption(List<OptionPojo> option) {
        // Rebuilds the rows from the option and selection lists the fragment already holds.
        setOption(optionsList, selectedOptionList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the listener is bound before any pick; a host without
        // the interface fails right here.
        if (!(context instanceof IOptionChangeListener)) {
            throw new RuntimeException(context.toString() + "must implement IOptionChangeListner");
        } else {
            iOptionChangeListener = (IOptionChangeListener) context;
        }
    }

    @Override
    public void onItemSelected(int position, View parent) {
        // The selection is replaced rather than added to, so after a pick it holds exactly one
        // entry.
        selectedOptionList.clear();
        // Unwraps the clicked item from IDetails to its CustomSpinnerAdapterData pojo, and then to
        // the OptionPojo stored as that row's object.
        selectedOptionList.add((OptionPojo)((CustomSpinnerAdapter.CustomSpinnerAdapterData)((IDetails) ((AdapterView)parent).getItemAtPosition(position)).getPojo()).getObject());
        String currentQuestion = "-1";
        // When the unwrapped option is null or has no question value, "-1" is sent as the
        // question.
        if(selectedOptionList != null  && selectedOptionList.get(0) != null){
            if(selectedOptionList.get(0).getCurrentQuestions() != null){
                currentQuestion = selectedOptionList.get(0).getCurrentQuestions();
            }
        }

        iOptionChangeListener.onOptionChange(selectedOptionList,currentQuestion,"DD");
    }
}

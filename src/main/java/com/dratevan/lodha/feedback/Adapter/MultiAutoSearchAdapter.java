/*
 * Backs a filterable multi-select dropdown in which each row shows a name with a checkbox, and
 * names are matched to codes by index in two parallel lists. Checked state lives in checkMap,
 * keyed by code, so it survives filtering, which only swaps the visible name and code lists.
 * getSelectionList reads checkMap to return every checked code in HashMap order, not list order.
 */
package com.dratevan.lodha.feedback.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiAutoSearchAdapter extends BaseAdapter implements Filterable {

    Context context;
    ArrayList<String> selectionList;
    ArrayList<String> originalList;
    LayoutInflater inflater;
    ArrayList<String> territoryCodes;
    HashMap<String,String> codeNameMap;
    ArrayList<String> selectedItems;
    ArrayList<String> filteredArrayListCodes;
    /**
     * Index of the row last built by getView; it is overwritten on every call.
     */
    int position;
    /**
     * Maps each code to whether its box is checked; it is filled once in the constructor and
     * updated by the checkbox listeners.
     */
    HashMap<String, Boolean> checkMap;


    public MultiAutoSearchAdapter(Context ctxt, ArrayList<String> objects, ArrayList<String> selectedItemList, ArrayList<String> codeList, HashMap<String,String> nameCodeMap) {
        context = ctxt;
        selectionList = objects;
        // Both name fields start as the same list. Only selectionList is replaced by filtering, so
        // originalList keeps every name to filter against.
        originalList = objects;

        selectedItems = selectedItemList;
        territoryCodes = codeList;
        codeNameMap = nameCodeMap;
        filteredArrayListCodes = codeList;

        inflater = (LayoutInflater) context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));


        checkMap = new HashMap<String, Boolean>();

        // Seeds a state for every code, true when the caller's selected list already holds it;
        // codes [A, B] with selected [B] give A=false, B=true.
        for(int i = 0; i< codeList.size(); i++){

            if(selectedItemList.contains(codeList.get(i))){
                checkMap.put(codeList.get(i), true);
            }else{
                checkMap.put(codeList.get(i), false);
            }

        }



    }

    @Override
    public int getCount() {
        return selectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        position = i;
        // A fresh row is inflated every time so stale check listeners are never triggered
        View view = inflater.inflate(R.layout.layout_multi_select, parent, false);

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_option);
        TextView txt_option = (TextView) view.findViewById(R.id.tvFilterBy);


        checkBox.setTag(filteredArrayListCodes.get(position));

        txt_option.setText(selectionList.get(i));

        checkBox.setChecked(false);

        // Unboxes the stored state, so every visible code must have a checkMap entry; visible
        // codes come from codeList, which the constructor seeded.
        boolean checkValue = checkMap.get(filteredArrayListCodes.get(i));
        checkBox.setChecked(checkValue);




        // The listener is attached after setChecked, so restoring the saved state does not write
        // back into checkMap.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String taskid = (String) buttonView.getTag();

                checkMap.put(taskid, isChecked);

            }
        });

        return view;
    }





    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Always filters the full original names, not the visible subset, so a shorter
                // query widens the results again.
                List<String> cntriesList = originalList;
                final ArrayList<String> filteredCodes = new ArrayList<>();

                int count = cntriesList.size();

                DratevanLogger.info("------------count : "+ count);

                final ArrayList<String> FilteredArrayNames = new ArrayList<>(count);

                String dataNames;

                CharSequence filterSeq = constraint.toString().toLowerCase();

                for (int i = 0; i < count; i++) {

                    dataNames = cntriesList.get(i);

                    if (dataNames.toLowerCase().contains(filterSeq.toString())) {

                        // Takes the code at the same index, so territoryCodes must match
                        // originalList in length and order. Names [North, South] with codes [N1,
                        // S1] and query "so" give names [South] and codes [S1].
                        filteredCodes.add(territoryCodes.get(i));

                        FilteredArrayNames.add(dataNames);

                    }
                }
                results.count = FilteredArrayNames.size();
                // Names and codes travel together in one array so publishResults can replace both
                // lists in step.
                results.values = new Object[]{FilteredArrayNames, filteredCodes};

                DratevanLogger.info("VALUES  "+ FilteredArrayNames.toString());

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                Object[] filtered = (Object[]) results.values;
                selectionList = (ArrayList<String>) filtered[0];
                filteredArrayListCodes = (ArrayList<String>) filtered[1];
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    /**
     * Returns checked codes, not names, for every code whether or not it is currently visible.
     */
    public ArrayList<String> getSelectionList() {

        ArrayList<String> temp = new ArrayList<>();

        for (String key: checkMap.keySet()){

            if(checkMap.get(key)){
                temp.add(key);
            }
        }

        return temp;
    }

}

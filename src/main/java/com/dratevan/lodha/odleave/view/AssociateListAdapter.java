/*
 * Feeds the associate list: each row shows a subordinate's display name with a checkbox, and
 * typing narrows the rows by case-insensitive substring match. It holds two lists from the caller,
 * raw JSON records and display names at the same index. Until getFilter() is first called it
 * serves the records, and from then on it serves the filtered names. Check marks live in a boolean
 * array indexed by unfiltered position, so rows rebuilt after filtering find their mark through
 * the name's index. Checkbox taps are forwarded to the CheckBoxInterface with the row's item and
 * view.
 */
package com.dratevan.lodha.odleave.view;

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
import java.util.List;

public class AssociateListAdapter extends BaseAdapter implements Filterable {
    Context context;
    ArrayList<String> dataList;
    LayoutInflater inflater;
    TextView items;
    CheckBox checkBox;
    String associateName = "";
    String firstName = "";
    String middleName = "";
    String lastName = "";
    CheckBoxInterface checkBoxInterface;
    /**
     * One flag per associate, indexed by position in the unfiltered names list; its length is
     * fixed in the constructor.
     */
    private boolean[] checked;
    /**
     * True from the first getFilter() call on and never reset, so an empty query still means
     * filter mode, showing every name.
     */
    boolean filterFalg = false;

    /**
     * Names matching the latest query; it stays empty until the first publishResults, so no rows
     * show in between.
     */
    private List<String> filteredData = new ArrayList<String>();
    private ItemFilter mFilter = new ItemFilter();

    /**
     * Set to the caller's names list object itself, not a copy.
     */
    private ArrayList<String> dataTobeFiltered = new ArrayList<String>();


    public AssociateListAdapter(Context applicationContext, ArrayList<String> subordinatesList, ArrayList<String> updateAssociateNameList, CheckBoxInterface checkBoxInterface) {
        DratevanLogger.debug("AssociateListAdapter", "constructor");
        this.context = applicationContext;
        this.dataList = subordinatesList;
        this.inflater = LayoutInflater.from(applicationContext);

        this.dataTobeFiltered = updateAssociateNameList;
        this.checked = new boolean[updateAssociateNameList.size()];

        this.checkBoxInterface = checkBoxInterface;


    }

    public int getCount() {
        DratevanLogger.debug("AssociateListAdapter", "geCount");
        // Count and items follow the mode: records without a filter, matching names with one.
        return filterFalg ? filteredData.size() : dataList.size();
    }

    public Object getItem(int position) {
        return filterFalg ? filteredData.get(position) : dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {

        DratevanLogger.debug("AssociateListAdapter", "getView");
        // A fresh row is inflated on every call; its check mark is set from checked below.
        View v = inflater.inflate(R.layout.viewrow_listview_associate, null);
        DratevanLogger.debug("AssociateListAdapter", "getView:itemsCasting");
        items = (TextView) v.findViewById(R.id.tv_item_selected);
        checkBox = (CheckBox) v.findViewById(R.id.cb_list);

        final View finalConvertView = v;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DratevanLogger.debug("AssociateListAdapter::chechbox click::" + ((CheckBox) view).isChecked());
                // Passes the item (JSON or name, depending on the mode), the state after the tap,
                // and the whole row.
                checkBoxInterface.checkBoxCallBack(getItem(position).toString(), ((CheckBox) view).isChecked(), finalConvertView);
            }
        });

        try {
            if (filterFalg) {
                if (filteredData.get(position) != null && !filteredData.get(position).toString().equals("")) {
                    associateName = filteredData.get(position);
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: associateName:: " + associateName);
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: filteredData:: " + filteredData);
                }

            } else {
                associateName = dataTobeFiltered.get(position);
                DratevanLogger.debug("SpinnerCustomAdapter:: getView():: dataTobeFiltered:: " + dataTobeFiltered);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        DratevanLogger.debug("AssociateListAdapter", "getView:getposition");

        items.setText(associateName);

        // The check mark is kept per associate, so a redrawn or filtered row shows it again.
        final int index = filterFalg ? dataTobeFiltered.indexOf(associateName) : position;
        // In filter mode the name's first index in the full list is used; for names ["A B", "C D"]
        // and query "c", "C D" sits at position 0 but index 1. The state is set before the
        // listener is attached so that restoring it does not write back into checked.
        checkBox.setChecked(index >= 0 && checked[index]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // indexOf gives -1 when the name is not in the full list, and then nothing is
                // stored.
                if (index >= 0) {
                    checked[index] = isChecked;
                }
            }
        });

        DratevanLogger.debug("AssociateListAdapter", "getView");
        return v;
    }

    public interface CheckBoxInterface {
        String checkBoxCallBack(String value, boolean isChecked, View view);
    }


    @Override
    public Filter getFilter() {
        // Asking for the filter switches the adapter into filter mode as a side effect.
        filterFalg = true;
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Query and names are both lower-cased so matching ignores case; an empty query
            // matches every name, since every string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Filtering always runs over the full names list, never over the previous result.
            final List<String> list = dataTobeFiltered;
            DratevanLogger.debug("AssociateListAdapter:: ItemFilter:: performFiltering():: dataTobeFiltered:: " + String.valueOf(dataTobeFiltered));

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                DratevanLogger.debug("AssociateListAdapter:: ItemFilter:: performFiltering():: filterString:: " + filterString);

                filterableString = list.get(i);
                DratevanLogger.debug("AssociateListAdapter:: ItemFilter:: performFiltering():: filterableString:: " + filterableString);
                DratevanLogger.debug("AssociateListAdapter:: ItemFilter:: performFiltering():: filterableString.toLowerCase().contains(filterString):: " + filterableString.toLowerCase().contains(filterString));
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            DratevanLogger.debug("AssociateListAdapter:: ItemFilter:: performFiltering():: nlist:: " + nlist);
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new matches and redraws; rows rebuilt in getView read their marks from
            // checked again.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}

/*
 * Shows strings in a list with the row checkbox hidden, and narrows them with a case-insensitive
 * substring search. The adapter keeps two lists: originalList, the full set passed in, and
 * selectionList, the one currently shown. The filter always searches originalList and its result
 * replaces selectionList, so each new query starts from the full set rather than from the previous
 * result.
 */
package com.dratevan.lodha.awards.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.List;

public class SpotAwardAssociateAdapter extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> selectionList;
    ArrayList<String> originalList;

    public SpotAwardAssociateAdapter(Context context, ArrayList<String> selectionList) {
        this.context = context;
        this.selectionList = selectionList;
        // Both fields start as the same reference; publishResults later points selectionList at a
        // new list and leaves originalList as given.
        originalList = this.selectionList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is the position in the currently shown list, so an item's id changes when a
        // filter narrows the list.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        // A new row is inflated on every call, and convertview is never reused.
        View view = inflater.inflate(R.layout.filter_by_row_layout, parent, false);

        TextView tvFilterBy = (TextView) view.findViewById(R.id.tvFilterBy);
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cbFilterBy);

        tvFilterBy.setText(selectionList.get(position));
        // The tag is the position in the filtered list, not in originalList.
        tvFilterBy.setTag(position);
        cb.setVisibility(View.GONE);
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Android delivers this on the main thread after performFiltering has run on a worker
            // thread; the cast matches the ArrayList stored in results.values.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                selectionList = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<String> FilteredArrayNames = originalList;
                int count = FilteredArrayNames.size();
                DratevanLogger.info("------------count : " + count);
                ArrayList<String> nlist = new ArrayList<String>(count);
                String filterableString;
                // Both sides are lowercased before contains, so the query "AN" keeps "Grant"
                // because "grant" contains "an". An empty query keeps every entry, since every
                // string contains "".
                CharSequence constraint = charSequence.toString().toLowerCase();

                for (int i = 0; i < count; i++) {
                    filterableString = FilteredArrayNames.get(i);
                    if (filterableString.toLowerCase().contains(constraint.toString())) {
                        nlist.add(filterableString);
                    }
                }
                results.count = nlist.size();
                results.values = nlist;
                DratevanLogger.info("VALUES  " + results.values.toString());
                return results;
            }
        };
        return filter;
    }
}

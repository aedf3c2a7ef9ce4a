/*
 * Adapts a list of IDetails for a filterable dropdown whose filter never narrows the choices.
 * getView inflates the given layout, or reuses a recycled row, and puts each item's name in its
 * text2 view; getDropDownView draws its rows the same way. The filter returns the whole list for
 * any typed text, and picking a row fills the field with that item's name.
 */
package com.dratevan.lodha.survey.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a dropdown question, all shown whatever is typed; each row is the layout given, its name in text2.
 */
public class AdapterAutoComplete extends ArrayAdapter<IDetails> {

    private final int resource;
    private final List<IDetails> list;

    /**
     * The layout resource must contain a TextView with id text2, or getView fails when it sets the
     * name.
     */
    public AdapterAutoComplete(Context context, int resource, int id, ArrayList<IDetails> list) {
        super(context, resource, list);
        this.resource = resource;
        this.list = list;
    }

    public List<IDetails> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its text is replaced.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(R.id.text2)).setText(list.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is ignored: typing "ab" against five choices still returns all
                // five.
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only redraws the rows; the adapter's data stays as it was.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The chosen item's name, not its toString, is written into the text field.
                return ((IDetails) resultValue).getName();
            }
        };
    }
}

/*
 * Turns a list of CustomSpinnerAdapterData rows into one-line text views for an
 * AutoCompleteTextView. It inflates simple_list_item and keeps its text view in a Holder stored as
 * the view's tag. Both getView and getDropDownView reuse a recycled convertView through that tag
 * and show the row's display text. Only getView also sets a row click listener, which passes the
 * position and the spinner given to the constructor to the OnItemSelectedListener. The data class
 * holds display text, an id and any payload, and its equals lets rows be matched by id or, failing
 * that, by display text.
 */
package com.dratevan.lodha.survey.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<CustomSpinnerAdapter.CustomSpinnerAdapterData> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Receives row clicks from getView; it is called with no null check, so a listener must be
     * supplied.
     */
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Passed back as the view argument of every click, in place of the clicked row.
     */
    private AutoCompleteTextView spinner;

    private List<CustomSpinnerAdapterData> objects;

    public CustomSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<CustomSpinnerAdapterData> objects, OnItemSelectedListener onItemSelectedListener, AutoCompleteTextView spinner) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        this.onItemSelectedListener = onItemSelectedListener;
        this.layoutInflater = LayoutInflater.from(context);
        this.spinner = spinner;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        /**
         * The child views in each row.
         */
        if (convertView != null) {
            // The Holder constructor tagged the view with itself, so a recycled view already
            // carries its cached TextView.
            holder = (Holder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.simple_list_item, parent, false);
            holder = new Holder(convertView);
        }
        // The listener is replaced on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemSelectedListener.onItemSelected(position, spinner);
            }
        });
        // Rows are read from the list given to the constructor, by the same position the adapter
        // draws.
        holder.bind(objects.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        /**
         * The child views in each row.
         */
        if (convertView != null) {
            // Drop-down rows reuse the same tag-based Holder lookup as getView but get no row
            // click listener.
            holder = (Holder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.simple_list_item, parent, false);
            holder = new Holder(convertView);
        }
        holder.bind(objects.get(position), position);
        return convertView;
    }

    public List<CustomSpinnerAdapterData> getList() {
        return objects;
    }


    private class Holder {

        private TextView textView;

        public Holder(View view) {
            textView = (TextView) view.findViewById(R.id.text2);
            view.setTag(this);
        }

        /**
         * Removes any click listener left on the text view before the new text is shown.
         */
        public void bind(final CustomSpinnerAdapterData data) {
            textView.setOnClickListener(null);
            textView.setText(data.displayText);
        }

        /**
         * Used for drop-down rows; it sets only the text and leaves any listener on the text view
         * as it is.
         */
        public void bind(final CustomSpinnerAdapterData data, final int position) {
            textView.setText(data.displayText);
        }

    }

    public static class CustomSpinnerAdapterData {

        private String displayText;
        private String id;
        private Object object;

        public CustomSpinnerAdapterData() {

        }

        public CustomSpinnerAdapterData(String displayText, String id, Object object) {
            this.displayText = displayText;
            this.id = id;
            this.object = object;
        }

        public String getDisplayText() {
            return displayText;
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public CustomSpinnerAdapterData withDisplayText(String displayText) {
            this.displayText = displayText;
            return this;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public CustomSpinnerAdapterData withId(String id) {
            this.id = id;
            return this;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public CustomSpinnerAdapterData withObject(Object object) {
            this.object = object;
            return this;
        }

        @Override
        public boolean equals(Object obj) {

            // The argument's fields pick the test. If its id is not blank, the ids are compared
            // ignoring case, so "A1" matches "a1". Otherwise, if its display text is not blank,
            // both texts are trimmed and lower-cased, so " Pune " matches "pune". If neither is
            // set, or the argument is another type, Object.equals decides by identity.
            if (obj instanceof CustomSpinnerAdapterData) {
                CustomSpinnerAdapterData localCustomSpinnerAdapterData = (CustomSpinnerAdapterData) obj;
                if (localCustomSpinnerAdapterData.getId() != null && !localCustomSpinnerAdapterData.getId().trim().isEmpty()) {
                    return localCustomSpinnerAdapterData.getId().equalsIgnoreCase(id);
                } else if (localCustomSpinnerAdapterData.getDisplayText() != null && !localCustomSpinnerAdapterData.getDisplayText().trim().isEmpty()) {
                    return displayText != null && displayText.toLowerCase().trim().equalsIgnoreCase(localCustomSpinnerAdapterData.getDisplayText().toLowerCase().trim());
                }
            }
            return super.equals(obj);
        }

    }

    public interface OnItemSelectedListener {

        /**
         * position is the index of the clicked row in the adapter's list; view is the
         * AutoCompleteTextView given to the adapter.
         */
        void onItemSelected(int position, View view);

    }

}

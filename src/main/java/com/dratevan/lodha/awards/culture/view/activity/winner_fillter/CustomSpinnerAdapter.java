/*
 * Adapts a list of CustomSpinnerAdapterData entries to a spinner, showing each entry's display
 * text in the text2 view of simple_list_item for both the closed spinner and its drop-down. Rows
 * are recycled: a Holder is created once per inflated row, stored as the row's tag, and fetched
 * back when the spinner passes that row in again. Each entry also carries an id and an arbitrary
 * object, and its equals lets callers find an entry by id or, failing that, by display text.
 */
package com.dratevan.lodha.awards.culture.view.activity.winner_fillter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<CustomSpinnerAdapter.CustomSpinnerAdapterData> {

    private Context context;
    /**
     * The list passed to the constructor, kept so both view methods can fetch the entry at a given
     * position.
     */
    private List<CustomSpinnerAdapterData> objects;
    private LayoutInflater layoutInflater;

    public CustomSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<CustomSpinnerAdapterData> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a new one is inflated and given a
        // Holder; a reused row already carries its Holder as its tag.
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.simple_list_item, parent, false);
            holder = new Holder(convertView);
        }
        holder.bind(objects.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Works the same as getView, so drop-down rows use the same layout and binding as the
        // selected row.
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.simple_list_item, parent, false);
            holder = new Holder(convertView);
        }
        holder.bind(objects.get(position));
        return convertView;
    }

    /**
     * Caches the TextView lookup so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class Holder {

        private TextView textView;

        public Holder(View view) {
            textView = (TextView) view.findViewById(R.id.text2);
            // The tag must be set here, because both view methods read the holder back from a
            // reused row's tag.
            view.setTag(this);
        }

        public void bind(CustomSpinnerAdapterData customSpinnerAdapterData) {
            textView.setText(customSpinnerAdapterData.displayText);
        }
    }

    /**
     * One spinner entry; the with methods set a field and return the same instance so calls can be
     * chained.
     */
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
            // Which field is compared depends on the argument: a non-blank id wins and is compared
            // ignoring case, so "ab" equals "AB"; otherwise a non-blank display text is compared
            // trimmed and ignoring case, so " Sales " equals "sales". If the argument has neither,
            // the result falls back to identity.
            if (obj instanceof CustomSpinnerAdapterData) {
                CustomSpinnerAdapterData customSpinnerAdapterData = (CustomSpinnerAdapterData) obj;
                if (customSpinnerAdapterData.getId() != null && !customSpinnerAdapterData.getId().trim().isEmpty()) {
                    return this.id.equalsIgnoreCase(customSpinnerAdapterData.getId());
                } else if (customSpinnerAdapterData.getDisplayText() != null && !customSpinnerAdapterData.getDisplayText().trim().isEmpty()) {
                    return this.displayText.toLowerCase().trim().equalsIgnoreCase(customSpinnerAdapterData.getDisplayText().toLowerCase().trim());
                }
            }
            return super.equals(obj);
        }
    }
}

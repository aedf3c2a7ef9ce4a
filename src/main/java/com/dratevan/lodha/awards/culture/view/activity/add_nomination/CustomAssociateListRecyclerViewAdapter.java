/*
 * Shows a list of associates, each with a check box, and keeps a shared set of selected associates
 * in step with each row's selected flag. Rows are drawn from a search list, a copy of the full
 * list that the filter rebuilds whenever the bound search field's text changes. Checking a row
 * writes the flag into the row object and adds or removes its associate in the caller's set, so
 * the caller reads the selection from that set. In single-selection mode every check first clears
 * all other flags and the set. When the adapter holds a dialog, tapping a row toggles it and
 * cancels the dialog.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CustomAssociateListRecyclerViewAdapter extends RecyclerView.Adapter<CustomAssociateListRecyclerViewAdapter.ViewHolder>  {

    private final Context context;
    /**
     * The full, unfiltered rows. The search list holds the same row objects, so a flag set through
     * a filtered row is seen here too.
     */
    private List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappingsFixed;
    private List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappingsSearch;
    /**
     * The caller's set of selected associates, changed in place on every check and emptied by
     * clear(); its size feeds the "N Selected" label.
     */
    private Set<AssociatePojo> associatePojos;
    private AutoCompleteTextView autoCompleteTextView;
    private TextView ftvSelectedCount;
    /**
     * When present, check boxes are hidden and a row tap toggles the selection and then cancels
     * this dialog.
     */
    private Dialog dialog;

    private boolean singleSelection = false;

    String selection = "";

    /**
     * selection must not be null: "true" in any case turns on single selection, "false" turns it
     * off, and any other value leaves the default false. The count label is set at once, e.g. a
     * set of 2 shows "2 Selected". The search list starts as a copy of all rows, and every text
     * change in the search field filters it again.
     */
    public CustomAssociateListRecyclerViewAdapter(Dialog dialog, Context context, List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappings, Set<AssociatePojo> associatePojos,
                                                  AutoCompleteTextView autoCompleteTextView, TextView ftvSelectedCount, String selection) {
        this.context = context;
        this.associatePojoAndStatusMappingsFixed = associatePojoAndStatusMappings;
        this.associatePojos = associatePojos;
        this.autoCompleteTextView = autoCompleteTextView;
        this.ftvSelectedCount = ftvSelectedCount;
        this.selection = selection;
        this.dialog = dialog;
        if (selection.equalsIgnoreCase("true")) {
            singleSelection = true;
        } else if (selection.equalsIgnoreCase("false")) {
            singleSelection = false;
        }
        ftvSelectedCount.setText(associatePojos.size() + " Selected");
        associatePojoAndStatusMappingsSearch = new ArrayList<>(associatePojoAndStatusMappings);
        this.autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), associatePojoAndStatusMappingsSearch);
            }
        });
    }

    /**
     * Builds an adapter with no search field, count label or dialog, so rows show check boxes, no
     * filtering runs and multi-selection stays on.
     */
    public CustomAssociateListRecyclerViewAdapter(Context context, List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappings, Set<AssociatePojo> associatePojos) {
        this.context = context;
        this.associatePojoAndStatusMappingsFixed = associatePojoAndStatusMappings;
        this.associatePojos = associatePojos;
        autoCompleteTextView = null;
        ftvSelectedCount = null;
        associatePojoAndStatusMappingsSearch = new ArrayList<>(associatePojoAndStatusMappings);
    }

    /**
     * Same setup as the dialog constructor, taking a search field and count label; selection must
     * not be null.
     */
    public CustomAssociateListRecyclerViewAdapter(Context context, List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappings, Set<AssociatePojo> associatePojos,
                                                  AutoCompleteTextView autoCompleteTextView, TextView ftvSelectedCount, String selection) {
        this.context = context;
        this.associatePojoAndStatusMappingsFixed = associatePojoAndStatusMappings;
        this.associatePojos = associatePojos;
        this.autoCompleteTextView = autoCompleteTextView;
        this.ftvSelectedCount = ftvSelectedCount;
        this.selection = selection;
        this.dialog = dialog;
        if (selection.equalsIgnoreCase("true")) {
            singleSelection = true;
        } else if (selection.equalsIgnoreCase("false")) {
            singleSelection = false;
        }
        ftvSelectedCount.setText(associatePojos.size() + " Selected");
        associatePojoAndStatusMappingsSearch = new ArrayList<>(associatePojoAndStatusMappings);
        this.autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), associatePojoAndStatusMappingsSearch);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiselect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions index the filtered list, not the full one.
        holder.bind(associatePojoAndStatusMappingsSearch.get(position));
    }

    @Override
    public int getItemCount() {
        return associatePojoAndStatusMappingsSearch.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ftvName;
        private CheckBox cbSelected;
        private LinearLayout llSelectitem;
        private View view;

        public ViewHolder(View view) {
            super(view);
            ftvName = (TextView) view.findViewById(R.id.ftvName);
            cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
            llSelectitem = (LinearLayout) view.findViewById(R.id.llSelectitem);
            this.view = view;

            // With a dialog the choice is made by tapping the whole row, so the box is hidden.
            if (dialog != null) {
                cbSelected.setVisibility(View.GONE);
            } else {
                cbSelected.setVisibility(View.VISIBLE);
            }
            view.setTag(this);
        }

        public TextView getFtvName() {
            return ftvName;
        }

        public CheckBox getCbSelected() {
            return cbSelected;
        }

        /**
         * Rebinds a recycled holder: shows "first last", then wires the tap and check handlers for
         * this row.
         */
        public void bind(final AssociatePojoAndStatusMapping associatePojoAndStatusMapping) {
            ftvName.setText(associatePojoAndStatusMapping.getAssociatePojo().getFirstName() + " " + associatePojoAndStatusMapping.getAssociatePojo().getLastName());
            llSelectitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        // performClick toggles the hidden box, which runs the check listener below
                        // before the dialog closes; cancel is used so that the dialog's cancel
                        // listener sees the new selection.
                        cbSelected.performClick();
                        dialog.cancel();
                    }
                }
            });
            // The old listener is removed first so that setChecked for this row does not fire the
            // previous row's handler and change its flag or the selected set.
            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setChecked(associatePojoAndStatusMapping.isSelected());
            cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Single mode clears every flag in the full list and the whole set before
                    // applying this change, so at most one associate stays selected; unchecking
                    // the only selected row leaves none.
                    if (singleSelection) {
                        // reset the list on selection
                        for (AssociatePojoAndStatusMapping associatePojoAndStatusMapping : associatePojoAndStatusMappingsFixed) {
                            if (associatePojoAndStatusMapping.isSelected()) {
                                associatePojoAndStatusMapping.setSelected(false);
                            }
                        }
                        associatePojos.clear();
                    }
                    associatePojoAndStatusMapping.setSelected(isChecked);
                    if (isChecked) {
                        associatePojos.add(associatePojoAndStatusMapping.associatePojo);
                    } else {
                        associatePojos.remove(associatePojoAndStatusMapping.associatePojo);
                    }
                    // The label is null for the constructor without a search field.
                    if (ftvSelectedCount != null) {
                        ftvSelectedCount.setText(associatePojos.size() + " Selected");
                    }
                    if (singleSelection) {
                        // Other visible boxes may have just been cleared, so all rows are rebound;
                        // in multi mode only this row changed and its box already shows the new
                        // state.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    // Filter on list
    private List<AssociatePojoAndStatusMapping> filter(String query, List<AssociatePojoAndStatusMapping> associatePojoAndStatusMappingsSearch) {
        // The parameter is the adapter's own search list, rebuilt in place. A non-blank query is
        // lowercased but not trimmed and matched as a substring of lowercase "first last", so "a
        // s" matches a first name ending in "a" and a last name starting with "s" through the
        // joining space. A blank or whitespace-only query restores every row, and either way the
        // view is refreshed.
        associatePojoAndStatusMappingsSearch.clear();
        if (query != null && !query.trim().equalsIgnoreCase("")) {
            String text = query.toLowerCase();
            for (AssociatePojoAndStatusMapping associatePojoAndStatusMapping : associatePojoAndStatusMappingsFixed) {
                String name = associatePojoAndStatusMapping.getAssociatePojo().getFirstName().toLowerCase() + " " + associatePojoAndStatusMapping.getAssociatePojo().getLastName().toLowerCase();
                if (name.contains(text)) {
                    associatePojoAndStatusMappingsSearch.add(associatePojoAndStatusMapping);
                }
            }
            notifyDataSetChanged();
        } else {
            associatePojoAndStatusMappingsSearch.addAll(associatePojoAndStatusMappingsFixed);
            notifyDataSetChanged();
        }

        // The returned list is the same object as the search list; the text watcher ignores it.
        return associatePojoAndStatusMappingsSearch;
    }

    /**
     * Drops every selection: empties the caller's set and unflags all rows in the full list, then
     * redraws. The current filter is kept.
     */
    public void clear() {
        // removing data here.
        associatePojos.clear();
        for (AssociatePojoAndStatusMapping associatePojoAndStatusMapping : associatePojoAndStatusMappingsFixed) {
            associatePojoAndStatusMapping.setSelected(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Pairs one associate with whether it is selected. The adapter flips the flag in place, so
     * anyone holding the same objects sees the change.
     */
    public static class AssociatePojoAndStatusMapping {
        private AssociatePojo associatePojo;
        private boolean isSelected;

        public AssociatePojoAndStatusMapping(AssociatePojo associatePojo, boolean isSelected) {
            this.associatePojo = associatePojo;
            this.isSelected = isSelected;
        }

        public AssociatePojo getAssociatePojo() {
            return associatePojo;
        }

        public void setAssociatePojo(AssociatePojo associatePojo) {
            this.associatePojo = associatePojo;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}

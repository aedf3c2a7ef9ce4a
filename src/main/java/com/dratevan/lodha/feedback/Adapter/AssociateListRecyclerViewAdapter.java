/*
 * Lists the entries of a name-to-value map as checkable rows inside a dialog, narrowed as the user
 * types into the given AutoCompleteTextView. Each row shows a key and tracks its value, and its
 * checked state is stored in DratevanSecurePreferences under that value and restored on bind.
 * Every check change updates listOfAssoId and hands it to the IFetchAssociate listener, which must
 * be set with setIAssociateListener before the first change.
 */
package com.dratevan.lodha.feedback.Adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.HashMap;

import dratevan.device.security.DratevanSecurePreferences;

public class AssociateListRecyclerViewAdapter extends RecyclerView.Adapter<AssociateListRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private TextView ftvSelectedCount;
    /**
     * Holds the values checked during this adapter's lifetime, in the order they were checked; the
     * same list instance is passed to the listener each time.
     */
    private ArrayList<String> listOfAssoId = new ArrayList<>();
    private boolean singleSelection = false;
    private HashMap<String, String> list;
    /**
     * Holds the visible subset of list; rows are read from it, and filter refills this same
     * instance in place.
     */
    HashMap<String, String> filterList;
    private Dialog dialog;
    private AutoCompleteTextView autoCompleteTextView;
    String selection = "";
    IFetchAssociate iFetchAssociate;


    public void setIAssociateListener(IFetchAssociate iAssociateListener) {
        iFetchAssociate = iAssociateListener;
    }

    public AssociateListRecyclerViewAdapter(Dialog dialog, Context context, HashMap<String, String> list, AutoCompleteTextView autoCompleteTextView, TextView ftvSelectedCount) {
        this.context = context;
        this.list = list;
        this.dialog = dialog;
        this.autoCompleteTextView = autoCompleteTextView;
        this.ftvSelectedCount = ftvSelectedCount;
        if (selection.equalsIgnoreCase("true")) {
            singleSelection = true;
        } else if (selection.equalsIgnoreCase("false")) {
            singleSelection = false;
        }
        // Starts with every entry visible, in a separate map so filtering never alters the
        // caller's map.
        filterList = new HashMap<String, String>();
        filterList.putAll(list);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters after each edit, so the row set follows the current text.
                filter(s.toString(), filterList);
            }
        });
    }

    private HashMap<String, String> filter(String query, HashMap<String, String> filterList) {
        filterList.clear();
        // A null, empty or whitespace-only query restores every entry.
        if (query == null || query.trim().equalsIgnoreCase("")) {
            filterList.putAll(list);
            //notify list
            notifyDataSetChanged();
        } else {
            // Otherwise keys are matched case-insensitively by substring: with keys "Jane Doe" and
            // "John Roe", the query "JO" keeps only "John Roe".
            query = query.toLowerCase();
            for (java.util.Map.Entry<String, String> entry : list.entrySet()) {
                if (entry.getKey().toLowerCase().contains(query)) {
                    filterList.put(entry.getKey(), entry.getValue());
                }
            }
            //notify list
            notifyDataSetChanged();
        }
        return filterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_by_row_layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Row order is the HashMap's key iteration order, rebuilt into an array on every bind; the
        // row is given the value, not the key.
        Object[] objects = filterList.keySet().toArray();
        holder.bind(filterList.get(objects[position]));
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * Creates a new preferences object on each call and stores the flag under the row's value.
     */
    private void saveCheckBoxState(String filterBy, boolean state) {
        DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "LODHA", "PREFERENCES_KEY_PLACEHOLDER", true);
        dratevanSecurePreferences.put(filterBy, state);
    }

    private boolean getCheckBoxState(String filterBy) {
        DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "LODHA", "PREFERENCES_KEY_PLACEHOLDER", true);
        return dratevanSecurePreferences.getBoolean(filterBy);
    }


    /**
     * Non-static, so rows can read the adapter's filterList and listOfAssoId directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ftvName;
        private CheckBox cbSelected;
        private RelativeLayout llSelectitem;
        private View view;

        public ViewHolder(View view) {
            super(view);
            ftvName = (TextView) view.findViewById(R.id.tvFilterBy);
            cbSelected = (CheckBox) view.findViewById(R.id.cbFilterBy);
            cbSelected.setVisibility(View.VISIBLE);
            llSelectitem = (RelativeLayout) view.findViewById(R.id.llSelectitem);
            this.view = view;
            view.setTag(this);
        }

        public void bind(String data) {
            String id = "";
            // Recovers the key to display by finding the first entry whose value equals data. If
            // two keys share a value, both rows show whichever key the map yields first.
            for (java.util.Map.Entry<String, String> entry : filterList.entrySet()) {
                if (entry.getValue().equals(data)) {
                    System.out.println(entry.getKey());
                    id = entry.getKey();
                    break;
                }
            }
            ftvName.setText(id);
            // Detaching the listener before setChecked stops the restored state from firing the
            // listener left over from the row's previous item.
            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setChecked(getCheckBoxState(data));
            // The tag carries the value to the check listener, which reads it from there.
            cbSelected.setTag(data);

            llSelectitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row acts only when a dialog was given: performClick toggles the
                    // checkbox, which runs the check listener, and then the dialog is cancelled.
                    if (dialog != null) {
                        cbSelected.performClick();
                        dialog.cancel();
                    }
                }
            });

            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = (String) cbSelected.getTag();

                    // Checking appends the value every time, so the list can hold duplicates.
                    // Unchecking removes one occurrence if the value is in the list, and always
                    // clears the stored flag.
                    if (isChecked) {
                        saveCheckBoxState(value, isChecked);
                        listOfAssoId.add(value);

                    } else {
                        DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "LODHA", "PREFERENCES_KEY_PLACEHOLDER", true);
                        dratevanSecurePreferences.removeValue(value);
                        if (listOfAssoId.contains(value)) {
                            listOfAssoId.remove(value);
                        }
                    }

                    // Called on both check and uncheck, so the listener gets the updated list
                    // after every change.
                    iFetchAssociate.getList(listOfAssoId);


                }
            });

        }

        public TextView getFtvName() {
            return ftvName;
        }

        public CheckBox getCbSelected() {
            return cbSelected;
        }
    }

    /**
     * Callback that receives the running list of checked values after each change.
     */
    public interface IFetchAssociate{
        void getList(ArrayList<String> listOfAssoId);

    }


}

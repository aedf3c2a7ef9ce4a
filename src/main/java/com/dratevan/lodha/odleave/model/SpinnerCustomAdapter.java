/*
 * Spinner adapter whose items are JSON strings describing people. Both the closed view and the
 * drop-down rows show "firstName middleName lastName", read from each item's JSON. Rows are
 * inflated from spinner_row through the context cast to Activity, so any other context type throws
 * ClassCastException. Rows are reused when Android passes a convertView. The count and items come
 * straight from the list given to the constructor, so changes made to that list show up here.
 */
package com.dratevan.lodha.odleave.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SpinnerCustomAdapter extends ArrayAdapter<String> {

    ArrayList<String> dataList;
    Context context;

    /**
     * The same list is also passed to ArrayAdapter, and this class keeps its own reference to it
     * in dataList.
     */
    public SpinnerCustomAdapter(Context context, ArrayList<String> data) {
        super(context, R.layout.spinner_row, R.id.spinnerText, data);
        dataList = data;
        this.context = context;
        DratevanLogger.debug("SpinnerCustomAdapter:: getView():: dataList:: " + dataList);
    }

    @Override
    public int getCount() {
        // Counts the stored list directly, so it always matches dataList.
        return dataList.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Despite its name, the variable holds the RelativeLayout root of spinner_row; casting to
        // RelativeLayout assumes that root type.
        RelativeLayout linearLayout = null;
        String associateName = "";
        String firstName = "";
        String middleName = "";
        String lastName = "";

        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            linearLayout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.spinner_row, null);
        } else {
            linearLayout = (RelativeLayout) convertView;
        }

        TextView textViewData = (TextView) linearLayout.findViewById(R.id.spinnerText);
        try {
            // A null or empty item is not parsed, leaving the name empty. Any other item must be a
            // JSON object string, or the exception goes to the catch.
            if (dataList.get(position) != null && !dataList.get(position).toString().equals("")) {
                // The item is parsed again for every check and read; each missing field stays an
                // empty string.
                if (new JSONObject(dataList.get(position).toString()).has("firstName")) {
                    firstName = new JSONObject(dataList.get(position).toString()).getString("firstName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"firstName\"):: " + new JSONObject(dataList.get(position).toString()).getString("firstName"));
                }
                if (new JSONObject(dataList.get(position).toString()).has("middleName")) {
                    middleName = new JSONObject(dataList.get(position).toString()).getString("middleName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"middleName\"):: " + new JSONObject(dataList.get(position).toString()).getString("middleName"));
                }
                if (new JSONObject(dataList.get(position).toString()).has("lastName")) {
                    lastName = new JSONObject(dataList.get(position).toString()).getString("lastName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"lastName\"):: " + new JSONObject(dataList.get(position).toString()).getString("lastName"));
                }
                // The three parts are always joined by single spaces. For example,
                // {"firstName":"A","lastName":"B"} gives "A  B", with two spaces because the
                // middle name is empty.
                associateName = firstName + " " + middleName + " " + lastName;
                DratevanLogger.debug("SpinnerCustomAdapter:: getView():: associateName:: " + associateName);
            }
            textViewData.setText(associateName);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return linearLayout;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        // Returns the raw JSON string, not the display name.
        return dataList.get(position);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Logs each drop-down row position under the "In" tag.
        Log.d("In", "in getDropDownView() for position" + position);

        RelativeLayout linearLayout = null;
        String associateName = "";
        String firstName = "";
        String middleName = "";
        String lastName = "";

        // Reuses or inflates a row exactly as getView does, with the same Activity cast.
        if (convertView == null) {
            linearLayout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.spinner_row, null);
        } else {
            linearLayout = (RelativeLayout) convertView;
        }

        TextView textViewData = (TextView) linearLayout.findViewById(R.id.spinnerText);
        try {
            // Builds the name with the same rules as getView: empty for null or blank items,
            // missing fields left empty, and parts joined by single spaces.
            if (dataList.get(position) != null && !dataList.get(position).toString().equals("")) {
                if (new JSONObject(dataList.get(position).toString()).has("firstName")) {
                    firstName = new JSONObject(dataList.get(position).toString()).getString("firstName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"firstName\"):: " + new JSONObject(dataList.get(position).toString()).getString("firstName"));
                }
                if (new JSONObject(dataList.get(position).toString()).has("middleName")) {
                    middleName = new JSONObject(dataList.get(position).toString()).getString("middleName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"middleName\"):: " + new JSONObject(dataList.get(position).toString()).getString("middleName"));
                }
                if (new JSONObject(dataList.get(position).toString()).has("lastName")) {
                    lastName = new JSONObject(dataList.get(position).toString()).getString("lastName");
                    DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"lastName\"):: " + new JSONObject(dataList.get(position).toString()).getString("lastName"));
                }
                associateName = firstName + " " + middleName + " " + lastName;
                DratevanLogger.debug("SpinnerCustomAdapter:: getView():: associateName:: " + associateName);
            }
            textViewData.setText(associateName);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Sets the text again after the try block, so a row whose item failed to parse still gets
        // the empty or partial name.
        textViewData.setText(associateName);
        return linearLayout;
    }
}

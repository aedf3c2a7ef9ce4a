/*
 * Supplies spinner rows for a list of strings. The closed spinner and its drop-down both use the
 * spinner_row layout and the same binding logic. When no recycled view is given, a row is inflated
 * through the hosting Activity's layout inflater; otherwise the recycled view is reused.
 */
package com.dratevan.lodha.awards.spot.view;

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

public class CustomSpinnerAdpter extends ArrayAdapter<String> {
	Context context;
	/**
	 * This is the same list reference handed to the superclass; getCount, getItem and both view
	 * methods read it directly, so the caller's edits to that list show up once the adapter is
	 * notified.
	 */
	ArrayList<String> dataList;

	public CustomSpinnerAdpter(final Context context, final ArrayList<String> itemList)
	{
		super(context, R.layout.spinner_row, R.id.spinnerText, itemList);
		this.dataList = itemList;
		this.context = context;
		DratevanLogger.debug("SpinnerCustomAdapter:: getView():: dataList:: " + dataList);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public @NonNull
	View getView(final int position, View convertView, final ViewGroup parent)
	{
		RelativeLayout layout = null ;
		if(convertView == null)
		{
			// The context must be an Activity, or this cast throws; the row is inflated with no
			// parent.
			layout = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.spinner_row, null);
		}
		else
		{
			// A recycled view is assumed to be a RelativeLayout from this same layout, still
			// holding the spinnerText view.
			layout =  (RelativeLayout) convertView;
		}

		TextView textViewData = (TextView) layout.findViewById(R.id.spinnerText);
		try
		{
			// Null or empty entries clear the text, so a recycled row does not keep the previous
			// entry's text.
			if(dataList.get(position) != null && !dataList.get(position).toString().equals(""))
			{
				textViewData.setText(dataList.get(position));
			}
			else
			{
				textViewData.setText("");
			}

		}
		catch (Exception e) {
			// A failure while reading the entry, such as a position past the end of the list, is
			// only printed; the row is still returned with whatever text it already held.
			e.printStackTrace();
		}
		return layout;

	}

	@Override
	public @Nullable
	String getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Builds each drop-down row exactly as getView builds the closed row.
	 */
	@Override
	public View getDropDownView(final int position, View convertView, final ViewGroup parent)
	{
		Log.d("In", "in getDropDownView() for position"+position);

		RelativeLayout layout = null ;
		if(convertView == null)
		{
			layout = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.spinner_row, null);
		}
		else
		{
			layout =	(RelativeLayout) convertView;
		}

		TextView textViewData = (TextView) layout.findViewById(R.id.spinnerText);
		try
		{
			if(dataList.get(position) != null && !dataList.get(position).toString().equals(""))
			{
				textViewData.setText(dataList.get(position));
			}
			else
			{
				textViewData.setText("");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return layout;

	}


}

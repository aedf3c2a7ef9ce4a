/*
 * Shows a list of dimensions from a map of DimensionObject records, each row with a colored dot, a
 * name and a count. The constructor walks the map once and saves one key per entry in
 * keyArrayList: the dimension type on "DefaultHomePage", or the dimension id on "FilterPage".
 * getView uses the row position to pick a key from that list and looks the record up in the map
 * again, so the map must be keyed by that same type or id. On "FilterPage" the name shown is
 * looked up by id through the persistence service.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService;
import com.dratevan.lodha.reporteeDashboard.model.DimensionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DimesionListAdapter extends BaseAdapter{


	/**
	 * Either "DefaultHomePage" or "FilterPage"; it decides both which value becomes a row key and
	 * how the row name is found.
	 */
	String fromWhere;
	private Context context;
	LayoutInflater inflater;
	private ArrayList<String> arrayList;
	DefaultReporteeDashboardPersistanceService defaultReporteeDashboardPersistanceService;
	private ImageView tvColor;
	private TextView tvDimensionName;
	private TextView tvCount;
	/**
	 * Row keys in the map's iteration order, where index i is the key for list position i; HashMap
	 * order is unspecified, so row order follows the map and not insertion.
	 */
	ArrayList<String> keyArrayList = new ArrayList<>();
	String confValue = "";
	private HashMap<String,DimensionObject> hashMap = new HashMap<String,DimensionObject>();



	public DimesionListAdapter(Context cxt, HashMap<String,DimensionObject> map,String fromWhere) {
		super();
		context = cxt;
		hashMap = map; 
		this.fromWhere = fromWhere;
		DratevanLogger.debug("DimesionListAdapter:: hashMap"+hashMap);

		defaultReporteeDashboardPersistanceService = new DefaultReporteeDashboardPersistanceService(context);
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only the two known fromWhere values add a key; any other value leaves keyArrayList
		// empty.
		for (Map.Entry<String, DimensionObject> entry : hashMap.entrySet())
		{
			DimensionObject	dimObj = entry.getValue();
			if(fromWhere.equals("DefaultHomePage")){
				keyArrayList.add(dimObj.getDimensionType());
			}else if(fromWhere.equals("FilterPage")){
				keyArrayList.add(dimObj.getDimensionId());
			}
			DratevanLogger.info("Key is:  " +entry.getKey(),  " value is: "+entry.getValue());
		}	  


		DratevanLogger.info("keyArrayList:  " +keyArrayList);

	}
	@Override
	public int getCount() {
		// Uses the map size, which equals keyArrayList's size when fromWhere is one of the two
		// known values.
		return hashMap.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi=inflater.inflate(R.layout.dimension_list_adpter_layout, null);

		tvColor = (ImageView) vi.findViewById(R.id.tvColor);
		tvDimensionName = (TextView) vi.findViewById(R.id.tvDimensionName);
		tvCount = (TextView) vi.findViewById(R.id.tvCount);


		// A key that is not in the map gives null, and the row is returned without its texts being
		// set.
		DimensionObject dimObj = hashMap.get(keyArrayList.get(position));


		if(dimObj!=null && !dimObj.equals("")){
			String count = String.valueOf(dimObj.getCount());
			tvCount.setText(count);
			if(fromWhere.equals("DefaultHomePage")){
				tvDimensionName.setText(keyArrayList.get(position));
			}else if(fromWhere.equals("FilterPage")){
				confValue =defaultReporteeDashboardPersistanceService.getDimentionName(dimObj.getDimensionId());
				tvDimensionName.setText(confValue);
				DratevanLogger.info("DimesionListAdapter : tvDimensionName " + dimObj.getDimensionType() + " name " + confValue);
			}

			// Only the exact spellings Green/GREEN, Blue/BLUE and Red/RED change the dot; any
			// other color leaves the background as the inflated or recycled view had it.
			if(dimObj.getColor().equals("Green") || dimObj.getColor().equals("GREEN")){
				// mutate() gives this view its own drawable state, so recoloring one row's dot
				// does not recolor other rows that share the background resource; the cast
				// requires tvColor's background to be a GradientDrawable.
				GradientDrawable myGrad = (GradientDrawable)tvColor.getBackground().mutate();
				// A 2-pixel stroke and a fill in the same opaque ARGB color, so the dot is solid.
				myGrad.setStroke(2, 0xFF00ff00);
				myGrad.setColor(0xFF00ff00);

			}else if(dimObj.getColor().equals("Blue") || dimObj.getColor().equals("BLUE")){
				GradientDrawable myGrad = (GradientDrawable)tvColor.getBackground().mutate();
				myGrad.setStroke(2, 0xFF0000ff);
				myGrad.setColor(0xFF0000ff);
			}else if(dimObj.getColor().equals("Red") || dimObj.getColor().equals("RED")){
				GradientDrawable myGrad = (GradientDrawable)tvColor.getBackground().mutate();
				myGrad.setStroke(2, 0xFFff0000);
				myGrad.setColor(0xFFff0000);
			}
			DratevanLogger.info("hashMap.get(arrayList.get(i)):  " +String.valueOf(hashMap.get(keyArrayList.get(position))));
		}


		return vi;
	}


}

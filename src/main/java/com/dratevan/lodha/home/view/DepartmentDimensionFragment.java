/*
 * Shows feedback of the host activity's type as a pie chart split by department, with a colour
 * legend beneath; a tap on a slice opens the feedback list for that department. onCreateView reads
 * the type from HomeActivity, then getDimentionType queries department ids and counts.
 * pieChartView turns those counts into percentages and fills the chart, and getPercentage leaves
 * the ids in xData and the percentages in yData. The legend and the slice click handler both read
 * xData, so it must be filled before either runs.
 */
package com.dratevan.lodha.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.view.PieChartUtility;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.view.FeedbackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DepartmentDimensionFragment extends Fragment {

	DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	View departmentView;
	TextView tvTitle;
	String feedbackType = "";
	String dimensionType = "";

	ArrayList<String> dimensionTypeArray;
	LinearLayout layoutColor;

	float dimensionCount = 0;

	/**
	 * The legend loop indexes this by slice position, wrapping round when departments outnumber colours.
	 */
	int[] colorArray = { Color.parseColor("#F3F781"), Color.parseColor("#04B486"), Color.parseColor("#BE81F7"),
			Color.parseColor("#80FF00"), Color.parseColor("#F78181"), Color.parseColor("#A9A9F5"),
			Color.parseColor("#81F7BE"), Color.parseColor("#4B610B"), Color.parseColor("#9FF781"),
			Color.parseColor("#01A9DB"), Color.parseColor("#D358F7"), Color.parseColor("#A5DF00"),
			Color.parseColor("#F5A9D0"), Color.parseColor("#848484"), Color.parseColor("#F6CEE3"),
			Color.parseColor("#0489B1"), Color.parseColor("#01DFD7"), Color.parseColor("#4B8A08"),
			Color.parseColor("#AEB404"), Color.parseColor("#FE642E"), Color.parseColor("#088A68"),
			Color.parseColor("#A9E2F3"), Color.parseColor("#F6E3CE"), Color.parseColor("#DDD671"),
			Color.parseColor("#83B29E") };

	/**
	 * Parallel arrays: yData[j] is the percentage for the department id in xData[j]; getPercentage
	 * rebuilds both.
	 */
	private String[] xData;
	private float[] yData;
	private int totalCount = 0;
	/**
	 * Department id of the last tapped slice, sent to FeedbackActivity.
	 */
	private String dimensionId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
		departmentView = inflater.inflate(R.layout.department_fragment_layout, container, false);
		DratevanLogger.debug("---departmentView -------onCreateView------");
		tvTitle = (TextView) departmentView.findViewById(R.id.tvTitle);
		tvTitle.setText("Department");
		layoutColor = (LinearLayout) departmentView.findViewById(R.id.layoutColor);

		// The host must be a HomeActivity; its feedbackType chooses which feedback is counted.
		feedbackType = ((HomeActivity) getActivity()).feedbackType;
		DratevanLogger.info("DepartmentDimensionFragment feedbackType : " + feedbackType);
		// Builds the chart and, through getPercentage, fills xData, which the legend loop below
		// needs.
		getDimentionType(feedbackType);

		for (int i = 0; i < xData.length; i++) {
			DratevanLogger.info("DepartmentDimensionFragment dimensionTypeArray : " + xData[i]);
			// Each legend row pairs a colour with the department name looked up from its id; with
			// 25 colours, the department at i = 25 reuses the first colour.
			addCreditLayout(colorArray[i % colorArray.length], defaultFeedbackPersistenceService.getDepartmentValueFromId(xData[i]));
		}

		return departmentView;
	}

	/**
	 * Inflates one legend row without a parent and appends it to layoutColor, so rows appear in
	 * call order.
	 */
	private void addCreditLayout(int iColor, String iText) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View addView = inflater.inflate(R.layout.legend_layout, null);
		View colorView = addView.findViewById(R.id.viewColor);
		TextView txtLegend = (TextView) addView.findViewById(R.id.txtLegend);
		colorView.setBackgroundColor(iColor);
		txtLegend.setText(iText);
		layoutColor.addView(addView);
	}

	public void pieChartView(HashMap<String, Integer> typeAndCnt, int totalCount, View departmentView) {
		// Must run first, because the dataset below is built from the xData and yData it fills.
		getPercentage(typeAndCnt, totalCount);
		try{
			PieChart pieChart = (PieChart) departmentView.findViewById(R.id.chart);
			PieChartUtility pieChartUtility = new PieChartUtility(getActivity(), pieChart);

			PieData pieData = pieChartUtility.addDataset(yData, xData, false,feedbackType);

			// A zero hole radius draws a full pie, and both axes animate over 2000 ms.
			pieChart.setHoleRadius(0);
			pieChart.setTransparentCircleColor(Color.TRANSPARENT);
			pieChart.setData(pieData);
			pieChart.animateXY(2000, 2000);
			pieChart.setDescription(null);
			PieChartUtility.setCenterText("", totalCount);
			pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

				@Override
				public void onValueSelected(Entry e, Highlight h) {
					try{
						// The entry's data holds its slice index; without it the tap falls back to
						// index 0, the first department in xData.
						int selectedPosition = 0;

						if (e.getData() != null) {
							selectedPosition = (Integer) e.getData();
						}
						DratevanLogger.debug("DepartmentDimensionFragment", "onValueSelected: Position" + selectedPosition);
						DratevanLogger.debug("DepartmentDimensionFragment", "onValueSelected: feedbackType " + feedbackType);
						// The index picks the department id from xData, which FeedbackActivity
						// receives along with the type and the source screen name.
						dimensionId = xData[selectedPosition];

						DratevanLogger.debug("DepartmentDimensionFragment", "onValueSelected: dimensionId " + dimensionId);
						Intent intent = new Intent(getActivity(), FeedbackActivity.class);
						intent.putExtra("feedbackType", feedbackType);
						intent.putExtra("from", "DepartmentDimentionFragment");
						intent.putExtra("dimensionId", dimensionId);
						startActivity(intent);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
					DratevanLogger.debug("Nothing selected");
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Two passes: the first maps each department id to Utility.percentageCal of its count and the
	 * total, and the second copies the map into xData and yData at the same index j. For counts
	 * {A:3, B:1} and total 4, both arrays get length 2, with yData[j] the value for xData[j]; the
	 * order follows HashMap iteration, not the query order.
	 */
	public void getPercentage(HashMap<String, Integer> typeAndCnt, int total) {
		try{
			Map<String, Float> countHashmap = new HashMap<String, Float>();

			for (Iterator<String> typeAndCntIterator = typeAndCnt.keySet().iterator(); typeAndCntIterator.hasNext();) {
				String type = typeAndCntIterator.next();
				int dimensionCount = typeAndCnt.get(type);
				countHashmap.put(type, Utility.percentageCal(dimensionCount, total));
			}

			xData = new String[countHashmap.size()];
			yData = new float[countHashmap.size()];
			int j = 0;
			for (Iterator<String> percentageHashmapIterator = countHashmap.keySet().iterator(); percentageHashmapIterator
					.hasNext();) {
				String dimension = percentageHashmapIterator.next();
				float dimensionCount = countHashmap.get(dimension);
				xData[j] = dimension;
				yData[j] = dimensionCount;
				System.out.println("-xData------------>" + xData[j]);
				System.out.println("-yData------------>" + yData[j]);
				j = j + 1;

			}

			System.out.println("-xData------------>" + xData.length);
			System.out.println("-yData------------>" + yData.length);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public void getDimentionType(String feedbackType) {
		// A null type does nothing, leaving the chart and both arrays unset.
		if (feedbackType != null) {
			dimensionTypeArray = new ArrayList<String>();
			HashMap<String, Integer> typeAndCnt = new HashMap<String, Integer>();

			// Creates the service when missing, so this method does not depend on onCreateView
			// having made it.
			if (defaultFeedbackPersistenceService == null)
				defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());

			dimensionTypeArray.addAll(
					defaultFeedbackPersistenceService.getAllTypeOfDepartment("deptId", feedbackType));
			// totalCount is queried separately from the per-department counts and is the
			// denominator for every percentage.
			totalCount = defaultFeedbackPersistenceService.getTotalCountOfDimension("deptId", feedbackType);

			// Each department id is passed twice to getCountOfDepartment along with the type; a
			// repeated id overwrites its earlier map entry, so it gives only one slice.
			for (int i = 0; i < dimensionTypeArray.size(); i++) {

				typeAndCnt.put(dimensionTypeArray.get(i),
						defaultFeedbackPersistenceService.getCountOfDepartment(dimensionTypeArray.get(i),
								dimensionTypeArray.get(i), feedbackType));

			}
			DratevanLogger.debug("---departmentView -------typeAndCnt------" + typeAndCnt);
			// departmentView must already be inflated here, since the chart is looked up inside
			// it.
			pieChartView(typeAndCnt, totalCount, departmentView);
		}

	}

}

/*
 * Shows a pie chart and a color legend that split feedback counts by dimension for AFD and STRN,
 * or by skill for ENDO, and opens the feedback list for a tapped slice. onCreateView creates the
 * persistence service and inflates the layout. When arguments are present, it calls
 * getDimentionType, which loads the types and counts and passes them to pieChartView. pieChartView
 * first has getPercentage fill the parallel xData and yData arrays, then builds the chart from
 * them. Back in onCreateView, one legend row is added per xData entry, so the legend, the chart
 * input and the tap handler's index all follow xData's order.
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

public class SkillDimentionFragment extends Fragment {

	/**
	 * Type ids from the latest getDimentionType call; the list is rebuilt from empty on each call.
	 */
	ArrayList<String> dimensionTypeArray;

	/**
	 * Legend row i takes colorArray[i % colorArray.length], so colors repeat after these 25 entries.
	 */
	int[] colorArray = { Color.parseColor("#F3F781"),
                         Color.parseColor("#04B486"), Color.parseColor("#BE81F7"),
			 			 Color.parseColor("#80FF00"), Color.parseColor("#F78181"),
                         Color.parseColor("#A9A9F5"),  Color.parseColor("#81F7BE"),
                         Color.parseColor("#4B610B"), Color.parseColor("#9FF781"),
                         Color.parseColor("#01A9DB")
                         ,	Color.parseColor("#D358F7"),
                             Color.parseColor("#A5DF00"), Color.parseColor("#F5A9D0"),Color.parseColor("#848484"),
                             Color.parseColor("#F6CEE3"), Color.parseColor("#0489B1"),
			 			 Color.parseColor("#01DFD7"),  Color.parseColor("#4B8A08"),
			 			 Color.parseColor("#AEB404"), Color.parseColor("#FE642E"),
			 			 Color.parseColor("#088A68"),
						 Color.parseColor("#A9E2F3"), Color.parseColor("#F6E3CE"), Color.parseColor("#DDD671"), Color.parseColor("#83B29E")


	};
	/**
	 * Type ids in the order getPercentage produced them; yData[j] is the percentage for xData[j],
	 * and a tapped entry's data index points back into this array. Stays null until data loads,
	 * which leaves the legend empty.
	 */
	private String[] xData ;
	private float[] yData ;
	View skillView;
	TextView tvTitle;
	LinearLayout layoutColor;

	/**
	 * Total for the current feedback type, passed with each type's count to Utility.percentageCal.
	 */
	private int totalCount = 0;

	private String dimension ="";
	DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	private String feedbackType ="";
    /**
     * Type id of the most recently tapped slice, sent on to FeedbackActivity.
     */
    private String dimensionId = "";
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Created before getDimentionType runs, which the ENDO branch there depends on.
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());

		DratevanLogger.info("Lodha onCreateView():  " + savedInstanceState);

		skillView = inflater
				.inflate(R.layout.skill_fragment_layout, container, false);

		tvTitle = (TextView) skillView.findViewById(R.id.tvTitle);
		layoutColor = (LinearLayout) skillView.findViewById(R.id.layoutColor);

		// The arguments only gate loading; the feedback type itself is read from the host activity
		// below.
		if (getArguments() != null) {

			// The cast requires the host to be HomeActivity; any other host throws
			// ClassCastException here.
			feedbackType = ((HomeActivity)getActivity()).feedbackType;
			System.out.println("FeedbackType:---SkillDimentionFragment"+feedbackType);
			getDimentionType(feedbackType);

		}

		// xData is only filled once the chart data has been loaded
		if (xData != null) {
			for (int i = 0; i <xData.length; i++) {
				DratevanLogger.info("SkillDimentionFragment dimensionTypeArray : "+xData[i]);
				// Labels come from the service's message lookup rather than the raw type id; with
				// 27 types, index 26 wraps to colorArray[1].
				addCreditLayout(colorArray[i % colorArray.length], defaultFeedbackPersistenceService.getMessageValueFromId(xData[i]));
			}
		}

		
		DratevanLogger.info("layoutColor add count : " + layoutColor.getChildCount());

		return skillView;
	}

	// Add color and legend to layoutColor

	private void addCreditLayout(int rgbColor, String strLegend) {
		// getContext() is available here because this method is only called from onCreateView,
		// while the fragment is attached.
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View addView = inflater.inflate(R.layout.legend_layout, null);
		View view = addView.findViewById(R.id.viewColor);
		TextView txtLegend = (TextView) addView.findViewById(R.id.txtLegend);
		view.setBackgroundColor(rgbColor);
		txtLegend.setText(strLegend);
		layoutColor.addView(addView);
	}

	public void pieChartView(HashMap<String, Integer> typeAndCnt,
			int totalCount, View view) {
		// Must run first: it replaces xData and yData, which addDataset and the tap listener below
		// both read.
		getPercentage(typeAndCnt, totalCount);
		try {
            PieChart pieChart = (PieChart) view.findViewById(R.id.chart);

			// Animates both axes over 2000 ms each.
			pieChart.animateXY(2000, 2000);
			PieChartUtility pieUtility = new PieChartUtility(
					getActivity(), pieChart);
			PieData pieData = pieUtility.addDataset(yData, xData , false , feedbackType);

			// Radii are percentages of the chart radius, so the translucent ring reaches 5 percent
			// beyond the hole; its alpha of 30 is out of 255.
			pieChart.setHoleRadius(50f);
			pieChart.setTransparentCircleRadius(55f);

			pieChart.setTransparentCircleAlpha(30);
			pieChart.setTransparentCircleColor(Color.BLACK);

			pieChart.setData(pieData);
			pieChart.setDescription(null);

			PieChartUtility.setCenterText("", totalCount);

			pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    try {
                        // An entry without attached data falls back to index 0 and opens the first
                        // type.
                        int position = 0;
                        if(e.getData()!=null)
                        {
                            position =(Integer) e.getData();
                        }
                        DratevanLogger.debug("SkillDimensionFragment", "onValueSelected: Position"+position );

                        // An index past the end of xData throws here; the catch below prints it,
                        // and no activity is started.
                        dimensionId = xData[position];

                        DratevanLogger.debug("SkillDimensionFragment", "onValueSelected: dimensionId "+ dimensionId );

                        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                        intent.putExtra("feedbackType", feedbackType);
                        intent.putExtra("from", "SkillDimensionFragment");
                        intent.putExtra("dimensionId", dimensionId);
                        startActivity(intent);
                    }
                    catch(Exception exp){
                        exp.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {
                    DratevanLogger.debug("Nothing selected");
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts each count with Utility.percentageCal, then writes each key and its percentage into
	 * xData and yData at the same index j. HashMap iteration order is not fixed, so the order of
	 * types can vary, but the two arrays stay paired because both are written from one key. For
	 * example, for a map with types A and B, xData may be [A, B] or [B, A], and yData follows it.
	 * An empty map gives zero-length arrays, which means no slices and no legend rows.
	 */
	public void getPercentage(HashMap<String, Integer> typeAndCnt, int totalCnt) {

		try {
			Map<String, Float> countHashmap = new HashMap<String, Float>();
			Iterator<String> typeAndCntIterator = typeAndCnt.keySet().iterator();
			while (typeAndCntIterator.hasNext()) {
				String key = typeAndCntIterator.next();
				float value = Utility.percentageCal(typeAndCnt.get(key), totalCnt);
				countHashmap.put(key, value);
			}
			xData = new String[countHashmap.size()];
			yData = new float[countHashmap.size()];
			Iterator<String> countHashmapIterator = countHashmap.keySet().iterator();
			int j=0;
			while (countHashmapIterator.hasNext()) {
				String key = countHashmapIterator.next();
				float value = countHashmap.get(key);
				xData[j] = key;
				yData[j] = (float)value;
				System.out.println("-xData------------>"+xData[j]);
				System.out.println("-yData------------>"+yData[j]);
				j++;
			}
			System.out.println("-xData length------------>"+xData.length);
			System.out.println("-yData length------------>"+yData.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param feedbackType
	 * Loads the dimension (AFD/STRN) or skill (ENDO) types with their counts and draws the pie chart
	 */
	public void getDimentionType(String feedbackType) {

		// Needs tvTitle and skillView from onCreateView. Feedback types other than AFD, STRN and
		// ENDO, matched ignoring case, load nothing and leave xData and the chart unchanged.
		dimensionTypeArray = new ArrayList<>();
		HashMap<String, Integer> typeAndCnt = new HashMap<>();

		// AFD and STRN are grouped by the dimensionId key; ENDO below is grouped by skillId
		// instead.
		if (feedbackType != null && (feedbackType.equalsIgnoreCase("AFD") || feedbackType.equalsIgnoreCase("STRN"))) {
			
			if(defaultFeedbackPersistenceService == null){
				defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
			}
			dimensionTypeArray.addAll(defaultFeedbackPersistenceService.getAllTypeOfDimensionAndSkill("dimensionId", feedbackType));

			totalCount = defaultFeedbackPersistenceService.getTotalCountOfDimension("dimensionId" , feedbackType);


			tvTitle.setText("Dimension");

			for (int i = 0; i < dimensionTypeArray.size(); i++) {
				// A type listed twice keeps only the count from its last put, because map keys are
				// unique.
				typeAndCnt.put(dimensionTypeArray.get(i), defaultFeedbackPersistenceService.getCountOfDimension("dimensionId" , dimensionTypeArray.get(i), feedbackType));

			}
			DratevanLogger.debug("getDimentionType --> "+typeAndCnt);
			pieChartView(typeAndCnt, totalCount, skillView);
		}
		else if(feedbackType !=null && feedbackType.equalsIgnoreCase("ENDO"))
		{
			dimensionTypeArray.addAll(defaultFeedbackPersistenceService.getAllTypeOfDimensionAndSkill("skillId" , feedbackType));

			totalCount = defaultFeedbackPersistenceService.getTotalCountOfDimension("skillId" , feedbackType);


			tvTitle.setText("Skill");
			for (int i = 0; i < dimensionTypeArray.size(); i++) {
				typeAndCnt.put(dimensionTypeArray.get(i), defaultFeedbackPersistenceService.getCountOfDimension("skillId" , dimensionTypeArray.get(i), feedbackType));

			}
	// typeAndCnt maps each skill type to its count
			DratevanLogger.debug("abcd "+typeAndCnt);
			pieChartView(typeAndCnt, totalCount, skillView);

		}
	}
}

/*
 * Sets up an MPAndroidChart pie chart for attendance counts in the same way as PieChartUtility,
 * but its slices show plain numbers instead of percentages. The constructor stores the chart in a
 * static field, which setCenterText and addDataset both use, so an instance must be built first.
 * addDataset builds slices from a value list and a label list. It colors them by label position
 * only for the two attendance types, then sets the data on the chart and returns it, or returns
 * null on failure.
 */
package com.dratevan.lodha.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratevan.lodha.common.ColorGenerator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PieChartUtilityForAttendance {

    Context context;
    /**
     * Static and replaced by each constructor call, so every instance draws on the chart passed
     * last.
     */
    static PieChart pieChart;
    Typeface face45;
    private static String TAG = "Utility";

    public PieChartUtilityForAttendance(Context context, PieChart pieChart) {

        this.context = context;
        PieChartUtilityForAttendance.pieChart = pieChart;



        Typeface face55 = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Bold.otf");
        face45 = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Thin.otf");


        Log.d(TAG, "onCreate: start to create chart");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pieChart.setDragDecelerationFrictionCoef(0f);
        pieChart.setRotationEnabled(false);

        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setCenterTextColor(Color.WHITE);
        // Overridden by the size 23 set at the end of the constructor.
        pieChart.setCenterTextSize(10);
        pieChart.setDrawEntryLabels(true);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setDescription(null);
        pieChart.animateY(2000);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setCenterTextTypeface(face55);
        pieChart.setCenterTextSize(23);

    }


    public static void setCenterText(int centerText) {
        // Shows only the number, e.g. 18 shows "18".
        pieChart.setCenterText(""+centerText);
    }


    /**
     * type is compared ignoring case. A null type throws at the first comparison, and the method
     * returns null.
     */
    public PieData addDataset(ArrayList<Float> yData, ArrayList<String> xData, String type) {

        PieData data = null;

        try {
            Log.d(TAG, "addDataset: started");
            ArrayList<PieEntry> yEntry = new ArrayList<>();
            ArrayList<String> xEntry = new ArrayList<>();

            // Creates one slice per yData value, in list order.
            for (int i = 0; i < yData.size(); i++) {
                PieEntry pieEntry = new PieEntry(yData.get(i), i);
                yEntry.add(pieEntry);

            }

            for (int i = 0; i < xData.size(); i++) {
                xEntry.add(xData.get(i));

            }

            PieDataSet pieDataSet = new PieDataSet(yEntry, "");

            pieDataSet.setValueTextSize(12);

            if (type.equalsIgnoreCase("MonthlyAttendance")){
                // Monthly charts get no selection shift, so a tapped slice stays in place instead
                // of moving outward.
                pieDataSet.setSelectionShift(0);
            }

            pieDataSet.setValueFormatter(new IValueFormatter() {


                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Zero values get no text. Other values are truncated counts, e.g. 7.9 shows
                    // "7".
                    return value == 0 ? "" : ((int) value) + "";
                }
            });


            ColorGenerator generator = ColorGenerator.MATERIAL;

            LinkedHashMap<String,Integer> colorHashMap = new LinkedHashMap<>();

            LinkedHashMap<String,Integer> colorHashMapForDimenSkill = new LinkedHashMap<>();

            System.out.println("PieChartUtility type : " + type);

            ArrayList<Integer> xValueColor = new ArrayList<>();

            // Only these two types get colors. For any other type, the color list stays empty when
            // it is passed to setColors.
            if (type.equalsIgnoreCase("MonthlyAttendance") || type.equalsIgnoreCase("DailyAttendance")){


                // Holds 25 colors assigned by label position. A 26th label throws at
                // colorArray[i], and the method returns null.
                int[] colorArray = new int[]{Color.parseColor("#e9803f"),Color.parseColor("#84b849"),Color.parseColor("#8f8f8f"),Color.parseColor("#00bff3"),
                        Color.parseColor("#fbdb4a"), Color.parseColor("#c32728"),Color.parseColor("#81F7BE"),
                        Color.parseColor("#4B610B"), Color.parseColor("#9FF781"), Color.parseColor("#01A9DB"), Color.parseColor("#D358F7"), Color.parseColor("#A5DF00"), Color.parseColor("#F5A9D0"),
                        Color.parseColor("#848484"), Color.parseColor("#F6CEE3"), Color.parseColor("#0489B1"), Color.parseColor("#01DFD7"), Color.parseColor("#4B8A08"), Color.parseColor("#AEB404"),
                        Color.parseColor("#FE642E"), Color.parseColor("#088A68"), Color.parseColor("#A9E2F3"), Color.parseColor("#F6E3CE"), Color.parseColor("#DDD671"), Color.parseColor("#83B29E"),
                };
                for (int i = 0; i < xData.size(); i++) {

                    // Duplicate labels both take the color of the later position, because put
                    // overwrites the earlier one.
                    colorHashMapForDimenSkill.put(xData.get(i), colorArray[i]);

                }

                for (int i = 0; i < xData.size(); i++) {
                    System.out.println("PieChartUtility xData[i] : " + xData.get(i));

                    // Always true here, because every label was just added to the map, so there is
                    // one color per label in label order.
                    if (colorHashMapForDimenSkill.containsKey(xData.get(i))) {
                        xValueColor.add(colorHashMapForDimenSkill.get(xData.get(i)));
                        System.out.println("colorHashMapForDimenSkill Color key--->"+colorHashMap.keySet());
                        System.out.println("colorHashMapForDimenSkill Color val--->"+ colorHashMap.get(xData.get(i)));

                    }

                }



            }
            // Colors match slices by index, so xData must list labels in the same order as yData.
            pieDataSet.setColors(xValueColor);


            //region legend

            Legend l = pieChart.getLegend();
            l.setForm(Legend.LegendForm.SQUARE);
            l.setXEntrySpace(4f);
            l.setYEntrySpace(5f);
            l.setTextColor(Color.RED);

            // Sets an empty custom legend; the constructor has already disabled the legend.
            l.setCustom(new LegendEntry[0]);
            //endregion

            data = new PieData(pieDataSet);
            // setData followed by invalidate redraws the chart with the new slices.
            pieChart.setData(data);
            pieChart.invalidate();


        } catch (Exception e) {
            // When the failure happens before setData, the chart keeps its previous data and null
            // is returned.
            e.printStackTrace();
            data = null;
        }

        return data;
    }

}

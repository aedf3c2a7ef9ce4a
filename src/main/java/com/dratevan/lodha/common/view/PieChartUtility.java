/*
 * Configures an MPAndroidChart pie chart and fills it with percentage slices. The constructor
 * stores the chart in a static field, so the static center-text methods and addDataset all act on
 * the chart of the latest instance, and an instance must be built before either static method is
 * called. addDataset turns value and label arrays into slices and picks slice colors either from a
 * fixed label-to-color map or by label position. It then puts the data on the chart.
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

public class PieChartUtility {


    Context context;
    /**
     * Static and replaced by each constructor call, so all instances share the chart passed last.
     */
    static PieChart pieChart;
    Typeface face45;
    private static String TAG = "Utility";

    public PieChartUtility(Context context, PieChart pieChart) {

        this.context = context;
        PieChartUtility.pieChart = pieChart;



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
        // Starts a 2-second vertical build-up animation.
        pieChart.animateY(2000);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setCenterTextTypeface(face55);
        pieChart.setCenterTextSize(23);

    }


    public static void setCenterText(String centerText, int centerCount) {
        // Shows two lines, caption then count, e.g. ("Total", 12) shows Total above 12. This
        // throws if no instance has been built, because pieChart is then null.
        pieChart.setCenterText(centerText + "\n" + centerCount);
    }

    public static void setCenterTextColor(int textColor) {

        pieChart.setCenterTextColor(textColor);
        // Also sets the size to 18, replacing the 23 set by the constructor.
        pieChart.setCenterTextSize(18);
    }

    /**
     * Returns the PieData placed on the chart, or null if any step throws.
     */
    public PieData addDataset(float[] yData, String[] xData, boolean isTypeChange, String type) {

        PieData data = null;

        try {
            Log.d(TAG, "addDataset: started");
            ArrayList<PieEntry> yEntry = new ArrayList<>();
            ArrayList<String> xEntry = new ArrayList<>();

            // Creates one slice per yData value, in order. xData does not label the entries; it is
            // used only for colors and the legend.
            for (int i = 0; i < yData.length; i++) {
                PieEntry pieEntry = new PieEntry(yData[i], i);
                yEntry.add(pieEntry);

            }

            for (int i = 0; i < xData.length; i++) {
                xEntry.add(xData[i]);

            }

            PieDataSet pieDataSet = new PieDataSet(yEntry, "");

            pieDataSet.setValueTextSize(12);

            pieDataSet.setValueFormatter(new IValueFormatter() {


                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Zero slices get no text. Other values are truncated, not rounded, e.g. 42.7
                    // shows "42%".
                    return value == 0 ? "" : ((int) value) + "%";
                }
            });


            ColorGenerator generator = ColorGenerator.MATERIAL;

            LinkedHashMap<String,Integer> colorHashMap = new LinkedHashMap<>();
            // Fixed colors for four known labels, used only when isTypeChange is true.
            colorHashMap.put("AFD", Color.parseColor("#f24f5c"));
            colorHashMap.put("CONG", Color.parseColor("#dfac11"));
            colorHashMap.put("STRN", Color.parseColor("#87c982"));
            colorHashMap.put("ENDO", Color.parseColor("#0084f3"));

            LinkedHashMap<String,Integer> colorHashMapForDimenSkill = new LinkedHashMap<>();

            System.out.println("PieChartUtility type : " + type);



            ArrayList<Integer> xValueColor = new ArrayList<>();

            if (isTypeChange) {

                for(int i=0;i<xData.length ;i++) {

                    colorHashMap.get(xData[i]);


                    System.out.println("xData[i] : " +xData[i]+" | "+ colorHashMap.get(xData[i]));

                    // Labels that are not in the map add no color, so the color list can be
                    // shorter than the slices. For example, ["AFD","X","ENDO"] gives two colors
                    // for three slices.
                    if (colorHashMap.containsKey(xData[i])) {
                        xValueColor.add(colorHashMap.get(xData[i]));
                        System.out.println("Color key--->"+colorHashMap.keySet());
                        System.out.println("Color val--->"+  colorHashMap.get(xData[i]));

                    }

                }
            } else {

                // Holds 25 colors assigned by label position. A 26th label throws at
                // colorArray[i], the catch logs it, and null is returned.
                int[] colorArray = new int[]{Color.parseColor("#F3F781"), Color.parseColor("#04B486"), Color.parseColor("#BE81F7"), Color.parseColor("#80FF00"), Color.parseColor("#F78181"), Color.parseColor("#A9A9F5"), Color.parseColor("#81F7BE"),
                        Color.parseColor("#4B610B"), Color.parseColor("#9FF781"), Color.parseColor("#01A9DB"), Color.parseColor("#D358F7"), Color.parseColor("#A5DF00"), Color.parseColor("#F5A9D0"),
                        Color.parseColor("#848484"), Color.parseColor("#F6CEE3"), Color.parseColor("#0489B1"), Color.parseColor("#01DFD7"), Color.parseColor("#4B8A08"), Color.parseColor("#AEB404"),
                        Color.parseColor("#FE642E"), Color.parseColor("#088A68"), Color.parseColor("#A9E2F3"), Color.parseColor("#F6E3CE"), Color.parseColor("#DDD671"), Color.parseColor("#83B29E"),
                };
                for (int i = 0; i < xData.length; i++) {

                    // A repeated label keeps the color of its last position. For example,
                    // ["A","B","A"] gives colors [c2, c1, c2], where cN is colorArray[N].
                    colorHashMapForDimenSkill.put(xData[i], colorArray[i]);

                }

                for (int i = 0; i < xData.length; i++) {
                    System.out.println("PieChartUtility xData[i] : " + xData[i]);

                    if (colorHashMapForDimenSkill.containsKey(xData[i])) {
                        xValueColor.add(colorHashMapForDimenSkill.get(xData[i]));
                        System.out.println("colorHashMapForDimenSkill Color key--->"+colorHashMap.keySet());
                        System.out.println("colorHashMapForDimenSkill Color val--->"+ colorHashMap.get(xData[i]));

                    }

                }


            }

            // Colors match slices by index, and MPAndroidChart wraps around when the color list is
            // shorter than the slices.
            pieDataSet.setColors(xValueColor);


            //region legend

            Legend l = pieChart.getLegend();
            l.setForm(Legend.LegendForm.SQUARE);
            l.setXEntrySpace(4f);
            l.setYEntrySpace(5f);
            l.setTextColor(Color.RED);

            // Pairs four fixed legend colors with the xData labels.
            l.setExtra(new int[]{ Color.parseColor("#0084f3") , Color.parseColor("#87c982"),Color.parseColor("#f24f5c") ,
                    Color.parseColor("#3366f5")}, xData );
            l.setCustom(new LegendEntry[0]);
            //endregion

            data = new PieData(pieDataSet);
            // invalidate() redraws the chart with the new data.
            pieChart.setData(data);
            pieChart.invalidate();


        } catch (Exception e) {
            // Any failure, such as a null array or more than 25 labels in the positional case,
            // leaves data as null.
            e.printStackTrace();
            data = null;
        }

        return data;
    }
}

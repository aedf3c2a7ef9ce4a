/*
 * Lists the feedback records passed in as a JSON array string under the "dimObjArray" extra.
 * onCreate parses that string and then calls init, which sets up the toolbar, makes the ivMenu
 * icon close the screen, and hands the parsed array to ReporteeDetailsDataAdapter.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;

import org.json.JSONArray;

public class ReporteeDetailsDataActivity extends BaseActivity {
	Context context;
	JSONArray dimObjArray;
	private ListView lv_details;
	private ImageView ivMenu;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportee_data_details_activity_layout);

		// init runs inside the same try, so a string that is not a valid JSON array skips init
		// entirely, and the screen keeps only its inflated layout.
		try {
			String stringArray = getIntent().getStringExtra("dimObjArray");
			if(stringArray !=null){
				dimObjArray = new JSONArray(stringArray);
			}
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Init method is called from onCreate()
	 */
	private void init() {
		setToolBar();
		setBackArrow(true);
		setTitle("Reportee Dashboard");

		ivMenu=(ImageView) findViewById(R.id.ivMenu);
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		lv_details = (ListView) findViewById(R.id.lv_details);
		lv_details.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Without the extra, dimObjArray is still null here, and the adapter receives null.
		ReporteeDetailsDataAdapter reporteeDetailsDataAdapter = new ReporteeDetailsDataAdapter(this,dimObjArray);

		lv_details.setAdapter(reporteeDetailsDataAdapter);

	}

}

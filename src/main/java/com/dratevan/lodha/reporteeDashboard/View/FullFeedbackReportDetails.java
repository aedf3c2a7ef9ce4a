/*
 * Shows one feedback record in full. onCreate reads the record as a JSON string from the
 * "dataJsonObject" intent extra and takes the two remarks from it. It resolves the giver's
 * username through the persistence service, then gets their full name from the spot-award facade.
 * Only after that does it call init, which needs those fields already set and binds the name, the
 * remarks and the initials to the layout. Parse or lookup failures are caught and printed, and any
 * field not yet reached keeps its empty-string default.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService;

import org.json.JSONObject;

public class FullFeedbackReportDetails extends AppCompatActivity {

	private TextView tvName,ivProfileHeader;
	private TextView tvWioRemark,tvWcbdbRemark,tvWhatCouldBeDoneBetter;
	Context context;
	private ISpotAwardFacade spotAwardFacade;
	/**
	 * These empty-string defaults are what init shows when parsing stops early.
	 */
	private String name ="",wioRemark="",feedbackCategory="",dataJson="";
	private JSONObject dataJsonObject;
	DefaultReporteeDashboardPersistanceService defaultReporteeDashboardPersistanceService;
	private String wcbdRemark = "",feedbackByFullName="",feedbackTo = "",feedbackByUserName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_feedback_report_details);
		context =this;
		spotAwardFacade  = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);
		defaultReporteeDashboardPersistanceService = new DefaultReporteeDashboardPersistanceService(context);

		DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() : ");
		if (getIntent().getExtras().get("dataJsonObject") != null) {
			dataJson = getIntent().getExtras().get("dataJsonObject").toString();
			DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :dataJson " + dataJson);
		}
		// An empty dataJson (no extra) makes the JSONObject constructor throw, and a missing key
		// makes getString throw; either way the later lookups are skipped.
		try {
			dataJsonObject = new JSONObject(dataJson);
			DratevanLogger.debug("FullFeedbackDetailsActivity onCreateView() :dataJsonObject " + dataJsonObject);
			wioRemark=dataJsonObject.getString("wioRemark");
			wcbdRemark =dataJsonObject.getString("wcbdbRemark");
			feedbackTo=defaultReporteeDashboardPersistanceService.getFeedbackToAssociate(dataJsonObject.
					get("feedbackTo").toString());
			feedbackByUserName = defaultReporteeDashboardPersistanceService.getFeedbackToAssociate(dataJsonObject.
					get("feedbackBy").toString());
			feedbackByFullName =spotAwardFacade.getAssociateName(feedbackByUserName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		init();

	}

	private void init() {

		tvName = (TextView) findViewById(R.id.tvName);
		ivProfileHeader = (TextView) findViewById(R.id.ivProfileHeader);
		tvWioRemark = (TextView) findViewById(R.id.tvWioRemark);
		tvWcbdbRemark = (TextView) findViewById(R.id.tvWcbdbRemark);
		tvWhatCouldBeDoneBetter = (TextView) findViewById(R.id.tvWhatCouldBeDoneBetter);

		tvWioRemark.setText(wioRemark);
		tvName.setText(feedbackByFullName);

		// The heading and the remark are made visible only when the remark has non-blank text.
		if (wcbdRemark != null && !wcbdRemark.trim().toString().equalsIgnoreCase("")) {
			tvWhatCouldBeDoneBetter.setVisibility(View.VISIBLE);
			tvWcbdbRemark.setVisibility(View.VISIBLE);
			tvWcbdbRemark.setText(wcbdRemark);
		}

		// Initials are the first letter plus the letter after the first space: "Asha Rao" has its
		// space at 4, giving "A" + substring(5, 6) "R" = "AR", and a name without a space gives
		// one letter. An empty name, or one whose only space is its last character, makes
		// substring throw, and the header text is left unset.
		try {
			String profileHeader = "";
			int index = feedbackByFullName.
					indexOf(" ");
			if (index == -1) {
				profileHeader = feedbackByFullName.substring(0, 1);
			}else {
				profileHeader = feedbackByFullName.substring(0, 1) + feedbackByFullName.substring(index+1, index+2);
			}

			ivProfileHeader.setText(profileHeader);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
}

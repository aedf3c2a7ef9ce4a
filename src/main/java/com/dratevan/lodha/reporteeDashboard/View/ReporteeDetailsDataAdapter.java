/*
 * Binds one list row to each JSON record in dimObjArray. Each row shows the dimension name, the
 * what-I-observed remark, the feedback-to text, and the giver's full name with initials. For each
 * row, getView resolves usernames through the persistence service, the giver's full name through
 * the facade, and the dimension name from dimensionId, then writes them into the row. Tapping a
 * row starts FullFeedbackReportDetails with that record's JSON string, which the details screen
 * parses again to show the full feedback.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ReporteeDetailsDataAdapter
 * extends BaseAdapter created from ReporteeDetailsDataActivity
 *
 */
public class ReporteeDetailsDataAdapter extends BaseAdapter {

	ArrayList<String> feedbackAssociatesArrayList;
	Context context;
	JSONArray dimObjArray;
	DefaultReporteeDashboardPersistanceService defaultReporteeDashboardPersistanceService;
	LayoutInflater inflater;
	/**
	 * Overwritten with the current row's record on every getView call, so it holds only the last
	 * row bound.
	 */
	JSONObject dataJson=new JSONObject();
	private ISpotAwardFacade spotAwardFacade;
	TextView tv_senderName,tv_category_name,tv_message;
	/**
	 * Like the other view fields, these point at the views of whichever row getView bound last.
	 */
	TextView tvName,tvProductivity,tvDeptName,tvFeedbackCategory,tvTime,tvWhatiObserved,ivImageView;
	RelativeLayout rlFeedbackRow;


	public ReporteeDetailsDataAdapter(Context cxt,JSONArray dimObjArray) {
		super();
		context = cxt;
		defaultReporteeDashboardPersistanceService = new DefaultReporteeDashboardPersistanceService(context);
		this.dimObjArray = dimObjArray;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * getCount() returns the length of dimObjArray
	 */
	public int getCount() {
		// One row per array element of the array given to the constructor.
		return dimObjArray.length();
	}

	/**
	 * getItem() returns position
	 */
	public Object getItem(int position) {
		return position;
	}

	/**
	 * getItemId() returns long value to find the position
	 */
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Create a new View for each item referenced by the Adapter
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {


		View vi = convertView;
		if (convertView == null){
			vi=inflater.inflate(R.layout.reportee_details_data_adapter_layout, null);
		}
		// A recycled row is bound again to this position's record.
			// The facade comes from the IOC container and resolves a username to a full name.
			spotAwardFacade= (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);
			// These lookups run on every call, for recycled and new rows alike, because the fields
			// are shared and must point at this row's views.
			tvProductivity = (TextView) vi.findViewById(R.id.tvProductivity);
			tvTime = (TextView) vi.findViewById(R.id.tvTime);
			tvWhatiObserved = (TextView) vi.findViewById(R.id.tvWhatiObserved);
			ivImageView = (TextView) vi.findViewById(R.id.ivImageView);
			tvName = (TextView) vi.findViewById(R.id.tvName);
			tvDeptName = (TextView) vi.findViewById(R.id.tvDeptName);
			tvFeedbackCategory = (TextView) vi.findViewById(R.id.tvFeedbackCategory);
			rlFeedbackRow=(RelativeLayout)vi.findViewById(R.id.rlFeedbackRow);
			
			getItem(position);
			try {
				DratevanLogger.debug("ReporteeDetailsDataAdapter::getView :: dimObjArray ::"+dimObjArray);

				// getJSONObject and get throw JSONException when the element is not an object or a
				// key is missing; the outer catch then skips the rest of the binding, and the row
				// keeps any text left from its earlier use.
				dataJson =dimObjArray.getJSONObject(position);
				DratevanLogger.debug("ReporteeDetailsDataAdapter:: dataJson"+dataJson);

				String feedbackTo=defaultReporteeDashboardPersistanceService.getFeedbackToAssociate(dataJson.
						get("feedbackTo").toString());
				String feedbackByUserName = defaultReporteeDashboardPersistanceService.getFeedbackToAssociate(dataJson.
						get("feedbackBy").toString());
				String feedbackByFullName =spotAwardFacade.getAssociateName(feedbackByUserName);

				String dimensionName=defaultReporteeDashboardPersistanceService.getDimentionName(dataJson.
						get("dimensionId").toString());
				DratevanLogger.debug("ReporteeDetailsDataAdapter::getView::dimensionName");

				// A null result still shows the view, with a single space, so a recycled row never
				// keeps the previous record's text here.
				if(feedbackTo!= null ){
					tvFeedbackCategory.setVisibility(View.VISIBLE);
					tvFeedbackCategory.setText(feedbackTo);
				}else{
					tvFeedbackCategory.setVisibility(View.VISIBLE);
					tvFeedbackCategory.setText(" ");
				}


				tvProductivity.setText(dimensionName);
				tvWhatiObserved.setText(dataJson.get("wioRemark").toString());
				tvName.setText(feedbackByFullName);

				// Initials are built as in FullFeedbackReportDetails, the first letter plus the
				// letter after the first space, so "Ravi Kumar" gives "RK"; this inner catch
				// limits a failure to the initials view.
				try {
					String profileHeader = "";
					int index = feedbackByFullName.
							indexOf(" ");
					if (index == -1) {
						profileHeader = feedbackByFullName.substring(0, 1);
					}else {
						profileHeader = feedbackByFullName.substring(0, 1) + feedbackByFullName.substring(index+1, index+2);
					}

					ivImageView.setText(profileHeader);
				}catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {e.printStackTrace();}

			// Final copies tie the click handler to this row's views, because by the time the row
			// is tapped the fields may point at a later row.
			final TextView rowName = tvName, rowFeedbackCategory = tvFeedbackCategory;
			rlFeedbackRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DratevanLogger.debug(" rlFeedbackRow::onclick Listener::");
					try {
						new Bundle();

						Intent i = new Intent(context, FullFeedbackReportDetails.class);
						i.putExtra("name", rowName.getText()).toString();
						// The record is read from dimObjArray at tap time using the captured
						// position, not from the shared dataJson field, which by then may hold
						// another row.
						i.putExtra("wioRemark", dimObjArray.getJSONObject(position).get("wioRemark").toString());
						i.putExtra("feedbackCategory",rowFeedbackCategory.getText().toString());
						// Of these extras, FullFeedbackReportDetails reads only dataJsonObject and
						// rebuilds everything else from it.
						i.putExtra("dataJsonObject",dimObjArray.getJSONObject(position).toString());

						context.startActivity(i);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});

		return vi;
	}
}

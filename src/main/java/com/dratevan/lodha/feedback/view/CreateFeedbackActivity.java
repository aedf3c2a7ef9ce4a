/*
 * Lets the user write one or more feedback entries for an associate, a department or a general
 * audience, keeps them in an in-memory list shown in a sliding panel, and submits that list on a
 * background task. onCreate works out the category from the intent extras, then initialization
 * binds the views, picks which fields are visible from category and type, loads the dimension or
 * skill options and the abusive-word set, and looks up the HOD id. The submit and "more" buttons
 * both go through addFeedbackInList, which runs the validators and may ask for confirmation before
 * processFeedbackSubmission copies the form into currentFeedback. currentFeedback is the shared
 * edit cursor: null means the next save appends a new entry, while a tapped list row makes the
 * next save overwrite that entry.
 */
package com.dratevan.lodha.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.SortByMaxValue;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.configuration.IConfiguration;
import com.dratevan.lodha.feedback.Adapter.RecyclerTouchListener;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.FeedbackBO;
import com.dratevan.lodha.feedback.model.IFeedback;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.home.view.HomeActivity;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.lodha.user.User;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.dratevan.network.communication.Response;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the strength and AFD rows, their checkboxes and the menu icon;
 * the other buttons get anonymous listeners in initialization.
 */
public class CreateFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivSubmit;
	private ImageView ivReset;
	private ImageView ivMenu;
	private LinearLayout llAFD;
	private LinearLayout llStrength;
	private LinearLayout llStrengthAndAFD;
	private LinearLayout llDragView;
	private CheckBox cbSTRN;
	private CheckBox cbAFD;
	private TextInputLayout tilObserveRemark;
	private TextInputLayout tilDoneBetter;
	private CheckBox cbAnonymous;
	private EditText etWIORemark, etWCBDRemark;
	private RelativeLayout rlDoneBetter, rlIObserved, rlAnonymous;
	/**
	 * Caches of typed text kept across mode switches: strength holds the single remark, while ard
	 * and doneBetter hold the AFD pair, and onClick writes them back when the user returns to that
	 * mode.
	 */
	String strength = "", ard = "", doneBetter = "";
	ScrollView scrollView;
	private View vView;
	private SlidingUpPanelLayout mLayout;
	private TextView tvTooltip;
	private TextView tvFeedbackCount;
	private ImageView ivMore;
	private TextView tvGeneralLabel;
	private AlertDialogBox alertDialogBox;
	/**
	 * Set by validateInformation and copied into the entry's abusive flag by
	 * processFeedbackSubmission, so it reflects the last validation that ran before a save.
	 */
	private boolean isAbusiveWordUsed = false;
	/**
	 * Decides whether processFeedbackSubmission writes the form into currentFeedback; when false,
	 * only the entries already in the list are used.
	 */
	private boolean isCurrentResponseFilled = false;

	private Spinner sSelectDimension;
	private DefaultConfigurationPersistanceService configurationPersistanceService;
	private DefaultFeedbackPersistanceService feedbackPersistanceService;
	private List<IConfiguration> configurationList = new ArrayList<>();
	/**
	 * Holds a prompt at index 0 followed by the names in configurationList order, so spinner
	 * position p matches configurationList index p - 1; for example position 3 maps to index 2.
	 */
	private List<String> configurationNameList = new ArrayList<>();
	private List<IFeedback> feedbackList = new ArrayList<>();
	/**
	 * Null means the next save creates and appends a new entry; setDataOnUi points it at an
	 * existing entry so the next save edits that one in place.
	 */
	private IFeedback currentFeedback = null;
	private String feedbackType = "";
	private RecyclerView rvFeedbackRecyclerView;
	private FeedbackAdapter mAdapter;
	/**
	 * Both ids default to 0 when the extra is missing, and 0 is what onCreate treats as absent
	 * when choosing the category.
	 */
	private int associateId = 0;
	private int deptId = 0;
	private String feedbackCategory = "";
	/**
	 * Filled by setSizeToEditText; index 0 is used as the maximum remark length and index 1 as the
	 * minimum that the validators enforce.
	 */
	private ArrayList<String> sizeArrayList;
	private String strSize = "";
	private String AssosiateNameandDeptName = "";
	private HashSet<String> abusiveList = new HashSet<>();
	/**
	 * Stays 0 when no HOD is found, which blocks submission for DEPARTMENT feedback.
	 */
	private int hodId = 0;
    private SyncBackgroundService isyncService;

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_feedback);
		setToolBar();
		setTitle("Create feedback");

		Intent intent = getIntent();
		associateId = intent.getIntExtra("associateId", 0);
		deptId = intent.getIntExtra("deptId", 0);
		DratevanLogger.info("CreateFeedbackActivity onCreate() : deptId : " + deptId);
		if (intent.hasExtra("name")) {
			AssosiateNameandDeptName = intent.getStringExtra("name");
		}
		if (intent.hasExtra("feedbackType")) {
			feedbackType = intent.getStringExtra("feedbackType");
		}

		// The associate id wins over the department id: associateId 5 with deptId 3 gives
		// ASSOCIATE, and only when both are 0 is the category GENERAL.
		if (associateId != 0) {
			feedbackCategory = "ASSOCIATE";
		} else if (deptId != 0) {
			feedbackCategory = "DEPARTMENT";
		} else {
			feedbackCategory = "GENERAL";
		}

		// initialization must come first because slideUp uses mLayout and the recycler view bound
		// there.
		initialization();
		slideUp();
	}

	public void initialization() {
		configurationPersistanceService = new DefaultConfigurationPersistanceService(this);
		feedbackPersistanceService = new DefaultFeedbackPersistanceService(this);
		tvTooltip = (TextView) findViewById(R.id.tvTooltip);
		tvFeedbackCount = (TextView) findViewById(R.id.tvFeedbackCount);
		ivSubmit = (ImageView) findViewById(R.id.ivSubmit);
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ivSubmit.setVisibility(View.VISIBLE);
		ivReset = (ImageView) findViewById(R.id.ivReset);
		ivReset.setVisibility(View.VISIBLE);
		llAFD = (LinearLayout) findViewById(R.id.llAFD);
		llStrength = (LinearLayout) findViewById(R.id.llStrength);
		llDragView = (LinearLayout) findViewById(R.id.dragView);
		llAFD.setOnClickListener(this);
		llStrength.setOnClickListener(this);
		ivMenu.setOnClickListener(this);
		cbSTRN = (CheckBox) findViewById(R.id.cbSTRN);
		cbAFD = (CheckBox) findViewById(R.id.cbAFD);
		tilObserveRemark = (TextInputLayout) findViewById(R.id.tilObserveRemark);
		tilDoneBetter = (TextInputLayout) findViewById(R.id.tilDoneBetter);
		cbAnonymous = (CheckBox) findViewById(R.id.cbAnonymous);
		etWIORemark = (EditText) findViewById(R.id.etWIORemark);
		etWCBDRemark = (EditText) findViewById(R.id.etWCBDRemark);
		rlDoneBetter = (RelativeLayout) findViewById(R.id.rlDoneBetter);
		rlIObserved = (RelativeLayout) findViewById(R.id.rlIObserved);
		rlAnonymous = (RelativeLayout) findViewById(R.id.rlAnonymous);
		llStrengthAndAFD = (LinearLayout) findViewById(R.id.llStrengthAndAFD);
		if (!strength.equals("")) {
			if (rlIObserved.getVisibility() == View.VISIBLE) {
				etWIORemark.setText(strength);
			}
		}
		// Holding the disallow flag while the finger is down lets the multiline field scroll its
		// own text instead of the outer ScrollView; returning false still lets the EditText handle
		// the touch for cursor and focus.
		etWIORemark.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Handles the scrollview scrolling for multiline in the edittext
				if (v.getId() == R.id.etWIORemark) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});

		etWCBDRemark.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Handles the scrollview scrolling for multiline in the edittext
				if (v.getId() == R.id.etWCBDRemark) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});

		cbSTRN.setOnClickListener(this);
		cbAFD.setOnClickListener(this);
		vView = (View) findViewById(R.id.vView);
		rvFeedbackRecyclerView = (RecyclerView) findViewById(R.id.rvFeedbackRecyclerView);
		mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		mLayout.setDragView(findViewById(R.id.dragView));
		mLayout.setScrollableView(findViewById(R.id.rvFeedbackRecyclerView));
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		rvFeedbackRecyclerView.setLayoutManager(mLayoutManager);
		rvFeedbackRecyclerView.setItemAnimator(new DefaultItemAnimator());
		rvFeedbackRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		ivMore = (ImageView) findViewById(R.id.ivMore);
		tvGeneralLabel = (TextView) findViewById(R.id.tvGeneralLabel);
		sSelectDimension = (Spinner) findViewById(R.id.sSelectDimension);
		// Needs configurationPersistanceService and the text input layouts assigned above, and
		// must run before any validator, since each of them reads sizeArrayList.
		setSizeToEditText();

		// Non-general AFD and STRN reuse the row click handlers through performClick; general
		// STRN, non-general ENDO and every other general type get explicit visibility. General AFD
		// or ENDO falls through to the last branch, which hides the spinner, and a non-general
		// call with no type matches no branch at all.
		if (!feedbackCategory.equalsIgnoreCase("GENERAL") && feedbackType.equalsIgnoreCase("AFD")) {
            llAFD.performClick();
        } else if (!feedbackCategory.equalsIgnoreCase("GENERAL") && feedbackType.equalsIgnoreCase("STRN")) {
            llStrength.performClick();
        } else if (feedbackCategory.equalsIgnoreCase("GENERAL") && feedbackType.equalsIgnoreCase("STRN")) {
            cbAnonymous.setVisibility(View.GONE);
            rlIObserved.setVisibility(View.VISIBLE);
            tvGeneralLabel.setVisibility(View.VISIBLE);
            sSelectDimension.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else if (!feedbackCategory.equalsIgnoreCase("GENERAL") && feedbackType.equalsIgnoreCase("ENDO")) {
			rlDoneBetter.setVisibility(View.GONE);
			rlIObserved.setVisibility(View.VISIBLE);
			tvGeneralLabel.setVisibility(View.GONE);
			rlAnonymous.setVisibility(View.VISIBLE);
			cbAnonymous.setVisibility(View.GONE);
			ivMore.setVisibility(View.VISIBLE);
			llStrengthAndAFD.setVisibility(View.GONE);
			vView.setVisibility(View.GONE);
			llDragView.setVisibility(View.VISIBLE);
			tilObserveRemark.setHint("Remark");
		} else if (feedbackCategory.equalsIgnoreCase("GENERAL")) {
			rlDoneBetter.setVisibility(View.GONE);
			cbAnonymous.setVisibility(View.VISIBLE);
			rlIObserved.setVisibility(View.VISIBLE);
			llStrengthAndAFD.setVisibility(View.GONE);
			vView.setVisibility(View.GONE);
			sSelectDimension.setVisibility(View.GONE);
			ivMore.setVisibility(View.GONE);
			llDragView.setVisibility(View.GONE);
			tvGeneralLabel.setVisibility(View.VISIBLE);
		}

		configurationPersistanceService = new DefaultConfigurationPersistanceService(this);
		// AFD and STRN read the "Dimension" options and ENDO reads the "Skill" options; any other
		// type leaves both lists empty, so the spinner gets no items at all.
		if (feedbackType.equalsIgnoreCase("AFD") || feedbackType.equalsIgnoreCase("STRN")) {
			configurationList = configurationPersistanceService.getDimensionsList("Dimension");
			configurationNameList.add("Select Dimensions");
		} else if (feedbackType.equalsIgnoreCase("ENDO")) {
			configurationList = configurationPersistanceService.getDimensionsList("Skill");
			configurationNameList.add("Select Skill");
		}

		for (IConfiguration configurationBO : configurationList) {
			configurationNameList.add(configurationBO.getConfigurationValue());
		}
		// validateInformation compares lowercased, punctuation-stripped words against this set
		// exactly, so an entry only matches when it is in that same form.
		abusiveList = configurationPersistanceService.getAbusiveWordList();
		ArrayAdapter<String> dimensionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, configurationNameList);
		sSelectDimension.setAdapter(dimensionAdapter);

		sSelectDimension.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is the prompt, so the tooltip is cleared; any other position is
				// shifted down by one to read the matching description.
				if (position > 0) {
					String dimensionDesc = configurationList.get(position - 1).getConfigurationDesc();
					tvTooltip.setText(dimensionDesc);
				} else {
					tvTooltip.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Passes true, so after validation the whole list is submitted, whereas the "more" button
		// below passes false to save the entry into the list and clear the form.
		ivSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addFeedbackInList(true);
			}
		});

		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFeedbackInList(false);
			}
		});

		ivReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});

		// The HOD lookup runs for every category; the resulting id is used only as the recipient
		// of department feedback and as the gate in addFeedbackInList.
		String hodCode = feedbackPersistanceService.getHodCode(deptId);
		DratevanLogger.info("CreateFeedbackActivity initialization() : hodCode : " + hodCode);
		hodId = feedbackPersistanceService.getHodId(hodCode);
		DratevanLogger.info("CreateFeedbackActivity initialization() : hodId : " + hodId);
	}

	/**
	 * Resetting currentFeedback means the next save appends rather than overwrites; returning the
	 * spinner to index 0 puts it back on the prompt, which validateDimension rejects while the
	 * spinner is visible.
	 */
	private void clearFields() {
		currentFeedback = null;
		tvFeedbackCount.setText("( " + feedbackList.size() + " )");
		etWCBDRemark.setText("");
		etWIORemark.setText("");
		cbAnonymous.setChecked(false);
		tvTooltip.setText("");
		sSelectDimension.setSelection(0);
	}

	/**
	 * Replaces the list reference and then collapses the panel when the list is empty or expands
	 * it when it has entries, finishing with a form reset.
	 */
	public void updateFeedbackCount(List<IFeedback> feedbackList) {
		this.feedbackList = feedbackList;
		tvFeedbackCount.setText("( " + feedbackList.size() + " )");
		if (feedbackList != null && feedbackList.size() == 0) {
			if (mLayout != null && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		} else {
			if (mLayout != null && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
				mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			}
		}
		clearFields();
	}

	/**
	 * In GENERAL mode ENDO is checked only by validateDimension and other types only by
	 * validateWIORemark, and a pass always calls processFeedbackSubmission with true, so either
	 * button submits. This path never calls validateInformation, so neither the abusive-word scan
	 * nor the flag update happens here.
	 */
	public void addFeedbackInList(final boolean isSubmitted) {
		try {
			if ("GENERAL".equalsIgnoreCase(feedbackCategory)) {
				Response response = feedbackType.equalsIgnoreCase("ENDO") ? validateDimension() : validateWIORemark();
				if (response != null) {
					if (response.isSuccess()) {
						isCurrentResponseFilled = true;
						processFeedbackSubmission(isCurrentResponseFilled, true);
					} else {
						Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Status codes from validateInformation: 200 means the form is valid, 300 means
				// valid but abusive words were found, and 400 means no visible field held valid
				// input. For example, with two saved entries and a blank form, submit gives 400,
				// the list is not empty, filled stays false, and only the two existing entries are
				// sent.
				final Response validDataResponse = validateInformation();
				isCurrentResponseFilled = false;
				if (!validDataResponse.isSuccess()) {
					Toast.makeText(this, validDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
				} else if (validDataResponse.isSuccess() && validDataResponse.getStatusCode() == 400 && feedbackList.size() < 1) {
					Toast.makeText(this, " Please add at lease one feedback to Submit.", Toast.LENGTH_SHORT).show();
				} else if ("DEPARTMENT".equalsIgnoreCase(feedbackCategory) && hodId == 0) {
					Toast.makeText(this, " Cannot submit feedback as there is no HOD for this department.", Toast.LENGTH_LONG).show();
				} else {
					// A 400 leaves filled false, so an empty form never adds a blank entry.
					if (validDataResponse.isSuccess() && validDataResponse.getStatusCode() != 400) {
						isCurrentResponseFilled = true;
					}
					if (validDataResponse.isSuccess() && validDataResponse.getStatusCode() == 300) {
						// Yes saves with the filled value from before the dialog and continues
						// with the chosen action; No leaves the form untouched so the user can
						// edit the remarks.
						alertDialogBox = new AlertDialogBox(this, new AlertCallBack() {
							@Override
							public void yes() {
								processFeedbackSubmission(isCurrentResponseFilled, isSubmitted);
								alertDialogBox.dismiss();
							}

							@Override
							public void no() {
								alertDialogBox.dismiss();
							}
						});
						alertDialogBox.show();
						alertDialogBox.setCancelable(false);
						alertDialogBox.setMsg(validDataResponse.getMessage(), true, true, "Yes", "No");
					} else {
						processFeedbackSubmission(isCurrentResponseFilled, isSubmitted);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When filled, a FeedbackBO is created and appended only if currentFeedback is null, and then
	 * every field is overwritten from the form, which is how editing a tapped row replaces it in
	 * place. Both productivity and skill name get the spinner's display text.
	 */
	private void processFeedbackSubmission(boolean isCurrentResponseFilled, boolean isSubmitted) {
		if (isCurrentResponseFilled) {
			if (currentFeedback == null) {
				currentFeedback = new FeedbackBO();
				feedbackList.add(currentFeedback);
			}
			currentFeedback.setName(AssosiateNameandDeptName);
			currentFeedback.setProductivity(sSelectDimension.getSelectedItem().toString());
			currentFeedback.setSkillName(sSelectDimension.getSelectedItem().toString());
			currentFeedback.setType(feedbackType);
			currentFeedback.setFeedbackCategory(feedbackCategory);
			// For GENERAL the associate id is always 0, because onCreate only picks GENERAL when
			// associateId is 0; DEPARTMENT feedback goes to the HOD id.
			if ("GENERAL".equalsIgnoreCase(feedbackCategory)
					|| "ASSOCIATE".equalsIgnoreCase(feedbackCategory)) {
				currentFeedback.setFeedbackTo(associateId);
			} else {
				currentFeedback.setFeedbackTo(hodId);
			}
			currentFeedback.setDeptId(deptId);
			currentFeedback.setIsAnonymous(cbAnonymous.isChecked());
			currentFeedback.setAbusiveFlag(isAbusiveWordUsed);
			currentFeedback.setWioRemark(etWIORemark.getText().toString().trim());
			currentFeedback.setWcbdbRemark(etWCBDRemark.getText().toString().trim());
			// The id is read only while the spinner is visible, and the minus one skips the
			// prompt; on the non-general path validateDimension has already rejected the prompt in
			// that state.
			if ((feedbackType.equalsIgnoreCase("AFD") || feedbackType.equalsIgnoreCase("STRN"))
					&& sSelectDimension.getVisibility() == View.VISIBLE) {
				currentFeedback.setDimensionId(configurationList.get(sSelectDimension.getSelectedItemPosition() - 1).getConfigurationId());
				DratevanLogger.info("CreateFeedbackActivity : dimention id" + configurationList.get(sSelectDimension.getSelectedItemPosition() - 1).getConfigurationId());
			} else if (feedbackType.equalsIgnoreCase("ENDO") && sSelectDimension.getVisibility() == View.VISIBLE) {
				currentFeedback.setSkillId(configurationList.get(sSelectDimension.getSelectedItemPosition() - 1).getConfigurationId());
			}

			// ENDO entries copy the observed remark into the endo remark as well; every other type
			// clears it, and the congo remark is always blank.
			if (feedbackType.equalsIgnoreCase("ENDO")) {
				currentFeedback.setEndoRemark(etWIORemark.getText().toString().trim());
			} else {
				currentFeedback.setEndoRemark("");
			}
			currentFeedback.setCongoRemark("");
		}

		// true runs the submit task on the whole list, including the entry just saved, under a
		// processing dialog. false rebuilds the adapter over the list so the new entry shows, and
		// clearFields refreshes the count.
		if (isSubmitted) {
			new SubmitFeedbackTask(CreateFeedbackActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, feedbackList).execute();
		} else {
			mAdapter = new FeedbackAdapter(CreateFeedbackActivity.this, feedbackList, false, "", "");
			rvFeedbackRecyclerView.setAdapter(mAdapter);
			clearFields();
		}
	}


	/**
	 * The abusive-word scan runs only when feedbackValidation succeeds, and a 400 counts as
	 * success. Each character that is not a letter, digit or space is removed everywhere it
	 * appears; the backslash makes characters such as '.' literal in the regex. For example "Great
	 * work, team!" becomes "great work team", giving the words great, work and team; any overlap
	 * with abusiveList yields a 300 response that still reports success.
	 */
	private Response validateInformation() {
		try {
			Response feedbackValidationResponse = feedbackValidation();
			if (feedbackValidationResponse.isSuccess()) {
				// Both remarks are lowercased before matching. Words are split on single spaces
				// only.
				String wioRemark = etWIORemark.getText().toString().trim().toLowerCase();
				String wcbdRemark = etWCBDRemark.getText().toString().trim().toLowerCase();
				Pattern pt = Pattern.compile("[^a-zA-Z0-9 ]");
				Matcher match = pt.matcher(wioRemark);
				while (match.find()) {
					String s = match.group();
					wioRemark = wioRemark.replaceAll("\\" + s, "");
				}
				match = pt.matcher(wcbdRemark);
				while (match.find()) {
					String s = match.group();
					wcbdRemark = wcbdRemark.replaceAll("\\" + s, "");
				}

				Set<String> remarkList = new HashSet<>();
				// An empty remark is skipped because splitting an empty string would add a single
				// empty-string word to the set.
				if (etWIORemark.getText().toString().trim().isEmpty()) {
					remarkList = new HashSet<>();
				} else {
					remarkList = new HashSet<>(Arrays.asList(wioRemark.split(" ")));
				}
				DratevanLogger.info("CreateFeedbackActivity validateInformation(): abusiveList  : " + abusiveList.toString());
				if (!etWCBDRemark.getText().toString().trim().isEmpty()) {
					remarkList.addAll(new HashSet<>(Arrays.asList(wcbdRemark.split(" "))));
				}

				// Matching runs on a copy so retainAll does not shrink the abusive set loaded in
				// initialization.
				List<String> abusiveRetainList = new ArrayList<>();
				abusiveRetainList.addAll(abusiveList);
				abusiveRetainList.retainAll(remarkList);
				if (abusiveRetainList.size() > 0) {
					isAbusiveWordUsed = true;
					feedbackValidationResponse = new Response("", "You have used abusive words in your remarks, Do you still want to proceed with this feedback?", true, null, 300);
				} else {
					isAbusiveWordUsed = false;
				}
			}
			return feedbackValidationResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
		}
	}


	/**
	 * The outer test asks whether at least one visible field currently passes; if none does, 400
	 * reports that nothing usable was entered. Otherwise the first failure wins in the order
	 * dimension, observed, done-better. For example, AFD with a dimension chosen and the observed
	 * remark filled but done-better empty returns the done-better message.
	 */
	public Response feedbackValidation() {
		Response isDimensionValid = validateDimension();
		Response isWIOValid = validateWIORemark();
		Response isWCBDValid = validateWCBDRemark();

		if ((sSelectDimension.getVisibility() != View.GONE && isDimensionValid.isSuccess())
				|| (rlIObserved.getVisibility() != View.GONE && isWIOValid.isSuccess())
				|| (rlDoneBetter.getVisibility() != View.GONE && isWCBDValid.isSuccess())) {


			if (isDimensionValid.isSuccess()) {
				Response isWIORemarkValid = validateWIORemark();
				if (isWIORemarkValid.isSuccess()) {
					if (isWCBDValid.isSuccess()) {
						return new Response("", "", true, null, 200);
					} else {
						return isWCBDValid;
					}
				} else {
					return isWIOValid;
				}
			} else {
				return isDimensionValid;
			}
		} else {
			// For example, STRN with the prompt still selected and an empty remark fails both
			// visible checks while done-better is hidden, so it lands here.
			return new Response("", "", true, null, 400);
		}

	}


	/**
	 * A hidden spinner skips the prompt checks, and matching is on the prompt's display text. For
	 * ENDO the remark must also be non-empty when trimmed and at least the minimum length. If
	 * sizeArrayList has fewer than two items, get(1) throws and the catch returns the 500 failure.
	 */
	public Response validateDimension() {
		try {
			int etLength = etWIORemark.getText().toString().length();
			int minEditTextLength = Integer.parseInt(sizeArrayList.get(1));
			if (sSelectDimension.getVisibility() == View.VISIBLE && sSelectDimension.getSelectedItem().toString().equals("Select Dimensions")) {
				return new Response("", "Please select a Dimension.", false, null, 200);
			} else if (sSelectDimension.getVisibility() == View.VISIBLE && sSelectDimension.getSelectedItem().toString().equals("Select Skill")) {
				return new Response("", "Please select a Skill.", false, null, 200);
			} else if (feedbackType.equalsIgnoreCase("ENDO") && etWIORemark.getText().toString().trim().isEmpty()) {
				return new Response("", "Please Enter a Remark.", false, null, 200);
			} else if (feedbackType.equalsIgnoreCase("ENDO") && !etWIORemark.getText().toString().trim().isEmpty() && etLength < minEditTextLength) {
				return new Response("", "Please enter minimum " + minEditTextLength + " characters.", false, null, 200);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
		}
		return new Response("", "", true, null, 200);
	}

	/**
	 * Applies only outside ENDO and while the observed field is visible. Emptiness is tested on
	 * trimmed text but length on the raw text, so with a minimum of 10 the input "   hello  "
	 * passes even though "hello" has 5 characters. The empty check runs before the minimum is
	 * parsed, so an empty field gets its own message even when the size setting is missing.
	 */
	public Response validateWIORemark() {
		try {
			if (!feedbackType.equalsIgnoreCase("ENDO") && rlIObserved.getVisibility() == View.VISIBLE) {
				if (etWIORemark.getText().toString().trim().isEmpty()) {
					return new Response("", "Please enter field What I Observed.", false, null, 200);
				}
			}
			int etLength = etWIORemark.getText().toString().length();
			int minEditTextLength = Integer.parseInt(sizeArrayList.get(1));

			if (!feedbackType.equalsIgnoreCase("ENDO") && rlIObserved.getVisibility() == View.VISIBLE && !etWIORemark.getText().toString().trim().isEmpty() && etLength < minEditTextLength) {
				return new Response("", "Please enter minimum " + minEditTextLength + " characters.", false, null, 200);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
		}
		return new Response("", "", true, null, 200);
	}

	/**
	 * Only enforced while the done-better field is visible, which happens in AFD mode; otherwise
	 * it follows the same trimmed-empty and raw-length rules as the observed remark.
	 */
	public Response validateWCBDRemark() {
		try {
			if (rlDoneBetter.getVisibility() == View.VISIBLE) {
				if (etWCBDRemark.getText().toString().trim().isEmpty()) {
					return new Response("", "Please enter field What could be done better.", false, null, 200);
				}
			}
			int etLength = etWCBDRemark.getText().toString().length();
			int minEditTextLength = Integer.parseInt(sizeArrayList.get(1));

			if (rlDoneBetter.getVisibility() == View.VISIBLE && !etWCBDRemark.getText().toString().trim().isEmpty() && etLength < minEditTextLength) {
				return new Response("", "Please enter minimum " + minEditTextLength + " characters.", false, null, 200);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
		}
		return new Response("", "", true, null, 200);
	}


	/**
	 * Each mode switch stashes the current text, changes the visibility, clears the form and
	 * restores the text cached for the new mode. clearFields also sets currentFeedback to null, so
	 * switching modes stops any in-place edit.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llStrength:
				DratevanLogger.debug("Inside llStrength");
				// Both fields showing means AFD mode was active, so the pair goes to ard and
				// doneBetter; otherwise the single remark is kept as strength.
				if (rlIObserved.getVisibility() == View.VISIBLE && rlDoneBetter.getVisibility() == View.VISIBLE) {
					ard = etWIORemark.getText().toString();
					doneBetter = etWCBDRemark.getText().toString();
				} else {
					strength = etWIORemark.getText().toString();
				}
				feedbackType = "STRN";
				cbSTRN.setChecked(true);
				cbAFD.setChecked(false);
				rlDoneBetter.setVisibility(View.GONE);
				rlIObserved.setVisibility(View.VISIBLE);
				llStrengthAndAFD.setVisibility(View.VISIBLE);
				vView.setVisibility(View.VISIBLE);
				if (feedbackCategory.equalsIgnoreCase("GENERAL")) {
					ivMore.setVisibility(View.GONE);
					cbAnonymous.setVisibility(View.VISIBLE);
					tvGeneralLabel.setVisibility(View.VISIBLE);
				} else {
					ivMore.setVisibility(View.VISIBLE);
					cbAnonymous.setVisibility(View.GONE);
					tvGeneralLabel.setVisibility(View.GONE);
				}
				clearFields();
				etWIORemark.setText(strength);
				break;

			// Routing the checkbox through the row keeps both controls on one code path and keeps
			// the two checkboxes mutually exclusive.
			case R.id.cbSTRN:
				llStrength.performClick();
				break;

			case R.id.llAFD:
				if (rlIObserved.getVisibility() == View.VISIBLE && rlDoneBetter.getVisibility() == View.VISIBLE) {
					ard = etWIORemark.getText().toString();
					doneBetter = etWCBDRemark.getText().toString();
				} else {
					strength = etWIORemark.getText().toString();
				}
				feedbackType = "AFD";
				cbAFD.setChecked(true);
				cbSTRN.setChecked(false);
				rlDoneBetter.setVisibility(View.VISIBLE);
				rlAnonymous.setVisibility(View.VISIBLE);
				rlIObserved.setVisibility(View.VISIBLE);
				llStrengthAndAFD.setVisibility(View.VISIBLE);
				vView.setVisibility(View.VISIBLE);
				cbAnonymous.setVisibility(View.VISIBLE);
				llDragView.setVisibility(View.VISIBLE);
				if (feedbackCategory.equalsIgnoreCase("GENERAL")) {
					ivMore.setVisibility(View.GONE);
					tvGeneralLabel.setVisibility(View.VISIBLE);
				} else {
					tvGeneralLabel.setVisibility(View.GONE);
					ivMore.setVisibility(View.VISIBLE);
				}
				clearFields();
				etWIORemark.setText(ard);
				etWCBDRemark.setText(doneBetter);
				break;

			case R.id.cbAFD:
				llAFD.performClick();
				break;

			// The menu icon shares the back-button logic, including the collapse step and the
			// unsaved-entries prompt.
			case R.id.ivMenu:
				onBackPressed();
				break;

		}
	}

	/**
	 * Utility.getMinMaxVal parses the size setting and SortByMaxValue orders it; index 0 then sets
	 * the counter limit and the input maximum on both remark fields. With an empty list no limits
	 * are applied, and the validators later fall into their catch when they read index 1.
	 */
	public void setSizeToEditText() {
		strSize = configurationPersistanceService.getConfValRemarkSize();
		sizeArrayList = Utility.getMinMaxVal(strSize);
		Collections.sort(sizeArrayList, new SortByMaxValue());

		if (sizeArrayList.size() != 0) {
			tilObserveRemark.setCounterEnabled(true);
			tilObserveRemark.setCounterMaxLength(Integer.parseInt(sizeArrayList.get(0)));
			Utility.setEditTextMaxLength(etWIORemark, Integer.parseInt(sizeArrayList.get(0)));

			tilDoneBetter.setErrorEnabled(true);
			tilDoneBetter.setCounterEnabled(true);
			tilDoneBetter.setCounterMaxLength(Integer.parseInt(sizeArrayList.get(0)));
			Utility.setEditTextMaxLength(etWCBDRemark, Integer.parseInt(sizeArrayList.get(0)));

			tilDoneBetter.setErrorEnabled(true);
		}
	}

	/**
	 * Back first collapses an expanded panel, then asks for confirmation while unsubmitted entries
	 * exist, and only otherwise closes with the slide animation.
	 */
	@Override
	public void onBackPressed() {
		if (mLayout != null && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if (feedbackList != null && feedbackList.size() > 0) {
			alertDialogBox = new AlertDialogBox(this, new AlertCallBack() {
				@Override
				public void yes() {
					alertDialogBox.dismiss();
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}

				@Override
				public void no() {
					alertDialogBox.dismiss();
				}
			});
			alertDialogBox.show();
			alertDialogBox.setCancelable(false);
			alertDialogBox.setMsg("You have feedbacks to submit, Are you sure you want to Exit?", true, true, "Yes", "No");
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * The adapter is built over feedbackList, and tapping the faded area collapses the panel.
	 */
	public void slideUp() {
		mAdapter = new FeedbackAdapter(CreateFeedbackActivity.this, feedbackList, false, "", "");
		rvFeedbackRecyclerView.setAdapter(mAdapter);


		mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

			}
		});
		mLayout.setFadeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});
		// A row tap collapses the panel and loads that entry into the form for editing.
		rvFeedbackRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rvFeedbackRecyclerView, new RecyclerTouchListener.ClickListener() {
			@Override
			public void onClick(View view, int position) {
				if (mLayout != null && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
					mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				}
				if (position >= 0 && feedbackList != null && position <= feedbackList.size()) {
					setDataOnUi(feedbackList.get(position), position);
				}
			}

			@Override
			public void onLongClick(View view, int position) {
			}
		}));
	}

	/**
	 * Switching mode through performClick runs clearFields, which nulls currentFeedback, so
	 * currentFeedback has to be assigned afterwards or the next save would append a duplicate
	 * instead of editing. ENDO has no row to click, so its visibility is set here directly.
	 */
	private void setDataOnUi(IFeedback feedback, int position) {
		if (feedback != null) {
			if ("STRN".equalsIgnoreCase(feedback.getType())) {
				llStrength.performClick();
			} else if ("AFD".equalsIgnoreCase(feedback.getType())) {
				llAFD.performClick();
			} else if ("ENDO".equalsIgnoreCase(feedback.getType())) {
				rlDoneBetter.setVisibility(View.GONE);
				rlIObserved.setVisibility(View.VISIBLE);
				llStrengthAndAFD.setVisibility(View.GONE);
				vView.setVisibility(View.GONE);
				if (!"GENERAL".equalsIgnoreCase(feedback.getFeedbackCategory())) {
					llDragView.setVisibility(View.VISIBLE);
					tilObserveRemark.setHint("Remark");
					ivMore.setVisibility(View.VISIBLE);
					tvGeneralLabel.setVisibility(View.GONE);
					cbAnonymous.setVisibility(View.GONE);
				} else if ("GENERAL".equalsIgnoreCase(feedback.getFeedbackCategory())) {
					cbAnonymous.setVisibility(View.VISIBLE);
					sSelectDimension.setVisibility(View.GONE);
					ivMore.setVisibility(View.GONE);
					llDragView.setVisibility(View.GONE);
					tvGeneralLabel.setVisibility(View.VISIBLE);
				}

			}
			currentFeedback = feedbackList.get(position);
			// The spinner is restored by looking up the stored display text in the name list; if
			// no name matches, the spinner stays on the prompt left by clearFields.
			if (configurationNameList != null && configurationNameList.contains(feedback.getProductivity())) {
				sSelectDimension.setSelection(configurationNameList.indexOf(feedback.getProductivity()));
			}
			if ("STRN".equalsIgnoreCase(feedback.getType()) || "ENDO".equalsIgnoreCase(feedback.getType())) {
				etWIORemark.setText(feedback.getWioRemark());
			} else if ("AFD".equalsIgnoreCase(feedback.getType())) {
				etWIORemark.setText(feedback.getWioRemark());
				etWCBDRemark.setText(feedback.getWcbdbRemark());
			}
			// The box is ticked only when the getter returns "Y".
			cbAnonymous.setChecked("Y".equals(feedback.getIsAnonymous()));
		}
	}

	/**
	 * Runs the submission off the main thread with the progress dialog BaseTask provides; it keeps
	 * the same list object the activity edits.
	 */
	public class SubmitFeedbackTask extends BaseTask {

		private Context context;
		private List<IFeedback> feedbackList;

		public SubmitFeedbackTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, List<IFeedback> feedbackList) {
			super(context, shouldShowProgressDialog, dialogType);
			this.context = context;
			this.feedbackList = feedbackList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response doInBackground(Void... voids) {
			super.doInBackground(voids);

			// The facade is built from the persistence service, communication service and user
			// singletons, and submit runs on the background thread.
			IFeedbackFacade feedbackFacade = new DefaultFeedbackFacade(context, DefaultFeedbackPersistanceService.getInstance(context), DefaultFeedbackCommunicationService.getInstance(context), User.getInstance(context));

			return feedbackFacade.submit(feedbackList);
		}

		@Override
		protected void onPostExecute(Response response) {
			if (response == null) {
				super.onPostExecute(response);
			} else {
				if (response.isSuccess()) {
                    try {
                        Constants.FROM_SYNC_FLAG = "true";
                        ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                        synConfigurationManager.setSyncLogsEnabled(true);
                        isyncService = new SyncBackgroundService(CreateFeedbackActivity.this, CreateFeedbackActivity.this, getString(R.string.entity_feedbacks));
                        synConfigurationManager.setIsyncService(isyncService);
                        isyncService.doSync();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
					Toast.makeText(context, "Feedback submitted successfully.", Toast.LENGTH_SHORT).show();
					// moving to next screen
					Intent intent = new Intent(CreateFeedbackActivity.this, HomeActivity.class);
					// NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot
					// return to this form and its submitted entries.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// The base class runs its post-execute handling only after this activity's own
				// result handling.
				super.onPostExecute(response);
			}
		}
	}


}

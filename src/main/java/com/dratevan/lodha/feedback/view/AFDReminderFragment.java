/*
 * Shows sent feedbacks of one type that were created more than thirty days ago, loaded from a
 * local persistence service, with sort, filter, reset and pull-to-refresh. Every reload follows
 * the same path: query getSentFeedbacks, prune with reArrangeList (which replaces the feedbackList
 * field), build a new FeedbackAdapter, then call setFeedbackAdapter to swap between the list and
 * the empty view. The filter dialogs keep the chosen department, dimension and associate ids in
 * fields, and store each checkbox's state in secure preferences keyed by id, so checks come back
 * when a dialog is rebuilt. A refresh starts a background sync whose completion callback reloads
 * the list if anything changed and stops the spinner; onCreateView starts one such refresh itself.
 */
package com.dratevan.lodha.feedback.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.feedback.Adapter.MultiAutoSearchAdapter;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedback;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

public class AFDReminderFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,SyncCompletionCallBack {

	private RecyclerView rvFeedbackRecyclerView;
	private FeedbackAdapter feedbackAdapter;
	/**
	 * The list currently on screen; each load replaces it, and reArrangeList assigns its pruned
	 * result back to this field.
	 */
	private ArrayList<IFeedback> feedbackList = new ArrayList<IFeedback>();
	private ArrayList<String> feedbackList1 = new ArrayList<String>();
	private TextView tvEmptyView,tvDept,tvDimension,tvAssociate;
	private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	private ImageView ivFilter,ivSort;
	private LinearLayout llSort,llFilter;
	private LayoutInflater layoutInflater;
	private LinearLayout llContainerLayout;
	private RelativeLayout rlDeptLayout,rlDimenLayout,rlAssoLayout;
	/**
	 * Passed as the third argument of getFilterByData so the filter choices come from sent
	 * feedbacks.
	 */
	private static String SENT = "Sent";
	private ImageButton ibCancel;
	private TextView tvDate, tvSender;
	private ImageView ivDeptCheck,ivDimenCheck,ivAssoCheck;
	/**
	 * Feedback type used in every query; onCreateView overwrites it from the arguments, and the
	 * value "CONG" hides the dimension filter row.
	 */
	private String dimension="AFD";
	/**
	 * Chosen ids per filter kind; they live for the fragment's lifetime and are passed by
	 * reference to showDialogForFilterData, so Apply sees checks made while that dialog is open.
	 */
	private ArrayList<String> listOfDeptId = new ArrayList<String>();
	private ArrayList<String> listOfDimenId = new ArrayList<String>();
	private ArrayList<String> listOfAssoId = new ArrayList<String>();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Gate for onRefresh: only when true does a refresh start a sync; it is cleared when the sync
	 * starts and set again by the completion callback.
	 */
	private boolean isSwiped=false;
	/**
	 * Kept so onDestroy can cancel the sync this fragment started.
	 */
	private SyncBackgroundService isyncService;
	private HashMap territoryList;
	/**
	 * Associates chosen in the search dialog; handed to MultiAutoSearchAdapter and replaced by its
	 * getSelectionList when OK is pressed.
	 */
	ArrayList<String> selection;
	/**
	 * Display values and codes of the inverted associate map, filled in matching order for the
	 * adapter.
	 */
	private ArrayList<String> teritories,teritoryCodes;
	MultiAutoSearchAdapter clad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Kept because the filter dialogs inflate their rows later, outside this method.
		this.layoutInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_feedback_layout,null);

		rvFeedbackRecyclerView = (RecyclerView) view.findViewById(R.id.rvFeedbackRecyclerView);
		tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);
		ivSort = (ImageView) view.findViewById(R.id.ivSort);
		ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
		llSort = (LinearLayout) view.findViewById(R.id.llSort);
		llFilter = (LinearLayout) view.findViewById(R.id.llFilter);
		// This runs outside the try block, so the fragment must be created with an arguments
		// Bundle.
		dimension=getArguments().getString("feedbackType");
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
		selection = new ArrayList<String>();
		getActivity().getSharedPreferences("lodhaPreference", Context.MODE_PRIVATE);
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
		// A failure while loading is printed and the view is still returned, possibly with an
		// empty list.
		try {
			if (dimension != null) {

				// Reminders are the sent AFDs that reArrangeList keeps. onRefresh below then
				// reloads using dimension.
				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks("AFD",null,null,null);
				reArrangeList(feedbackList);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			// The adapter field is built before setFeedbackAdapter because that method attaches
			// the field, not the list argument.
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
			setFeedbackAdapter(feedbackList);
			feedbackAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		llSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialogForSortBy(getActivity());

			}
		});

		llFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialogForFilterBy(getActivity());

			}
		});


		swipeRefreshLayout.setOnRefreshListener(this);

		// Setting the gate makes the following onRefresh show the spinner and start a sync, then
		// reload the list using dimension.
		isSwiped=true;
		onRefresh();


		return view;
	}

	// Keeps only feedbacks created more than 30 days ago
	private void reArrangeList(ArrayList<IFeedback> feedbackList) {

		// Builds a new list instead of removing in place, so the argument itself is not changed.
		ArrayList<IFeedback> iFeedbacks = new ArrayList<IFeedback>();
		for (IFeedback iFeedback : feedbackList) {
			try {
				Date currentDate = new Date();
				// 86400000 is the milliseconds in a day, and integer division truncates: an item
				// 30 days 23 hours old gives 30, which is not over 30, so it is dropped; at 31
				// days it is kept. A creation time in the future gives a negative result and is
				// dropped. The subtraction treats getCreatedOn as epoch milliseconds.
				if(((currentDate.getTime()-iFeedback.getCreatedOn())/86400000L)>30L) {
					iFeedbacks.add(iFeedback);

				}
			}catch(Exception e){
				// Only the item that threw is skipped; the rest are still checked.
				e.printStackTrace();
			}
		}

		// Callers pass the field itself, so after this call the field holds the pruned list.
		this.feedbackList=iFeedbacks;
	}

	/**
	 * Offers two sort keys, "Date" and "Dept"; each reloads all sent feedbacks of this type in
	 * that order, prunes them and rebuilds the adapter.
	 */
	public void showDialogForSortBy(final Context context){

		try	{

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_for_sort_by);
			// Not cancelable, so the dialog closes only through a sort choice or the cancel
			// button.
			dialog.setCancelable(false);

			tvDate = (TextView) dialog.findViewById(R.id.tvDate);
			tvDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,"Date",null,null);
					reArrangeList(feedbackList);
					feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
					setFeedbackAdapter(feedbackList);
					feedbackAdapter.notifyDataSetChanged();
					dialog.dismiss();
				}
			});
			tvSender = (TextView) dialog.findViewById(R.id.tvSender);
			// The sender sort option from the shared layout is not offered here.
			tvSender.setVisibility(View.GONE);
			tvDept = (TextView) dialog.findViewById(R.id.tvDept);
			tvDept.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,"Dept",null,null);
					reArrangeList(feedbackList);
					feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
					setFeedbackAdapter(feedbackList);
					feedbackAdapter.notifyDataSetChanged();
					dialog.dismiss();
				}
			});
			ibCancel = (ImageButton) dialog.findViewById(R.id.ibCancel);
			ibCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					dialog.dismiss();
				}
			});

			if (dialog != null && context != null){

				dialog.show();
			}

		}catch(Exception ex){

			ex.printStackTrace();
		}
	}

	/**
	 * Opens a chooser of three filter kinds; picking one closes it and opens a second dialog
	 * listing that kind's values.
	 */
	public void showDialogForFilterBy(final Context context) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_for_filter);
			dialog.setCancelable(false);
			rlDeptLayout = (RelativeLayout) dialog.findViewById(R.id.rlDeptLayout);
			rlDimenLayout = (RelativeLayout) dialog.findViewById(R.id.rlDimenLayout);
			rlAssoLayout = (RelativeLayout) dialog.findViewById(R.id.rlAssoLayout);
			tvDept = (TextView) dialog.findViewById(R.id.tvDept);
			ivDeptCheck = (ImageView) dialog.findViewById(R.id.ivDeptCheck);
			ivDimenCheck = (ImageView) dialog.findViewById(R.id.ivDimenCheck);
			ivAssoCheck = (ImageView) dialog.findViewById(R.id.ivAssoCheck);
			tvAssociate = (TextView) dialog.findViewById(R.id.tvAssociate);
			ibCancel = (ImageButton) dialog.findViewById(R.id.ibCancel);
			// This listener is replaced further down by one that calls cancel instead of dismiss.
			ibCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			if (dialog != null && context != null){

				dialog.show();
			}
			// Needs a non-null dimension; an exception here is caught by the handler at the end.
			if(dimension.equalsIgnoreCase("CONG")){

				rlDimenLayout.setVisibility(View.GONE);
			}else{

				rlDimenLayout.setVisibility(View.VISIBLE);
			}
			rlDeptLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					DratevanLogger.info("SentFragment onCreateView() :rlDeptLayout onClick() ");
					ivDeptCheck.setImageResource(R.drawable.selected_check);
					String filterType = "Dept";
					// A new persistence service is made for this lookup rather than using the
					// field.
					DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(getActivity());
					// Maps each department's display text to its id; rows follow the HashMap's
					// iteration order, not a sorted one.
					HashMap<String, String> filterDataMap = defaultFeedbackPersistanceService.getFilterByData(filterType,null,SENT);
					DratevanLogger.info("SentFragment onCreateView() : Dept filterDataMap "+filterDataMap.toString());
					View containerLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
					llContainerLayout = (LinearLayout) containerLayout.findViewById(R.id.llContainerLayout);
					ScrollView svScrollView = (ScrollView) containerLayout.findViewById(R.id.svScrollView);
					for (String key : filterDataMap.keySet()) {
						DratevanLogger.info("SentFragment onCreateView() :key " + key);
						String id = filterDataMap.get(key);
						View filterRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);
						TextView tvFilterBy = (TextView) filterRowLayout.findViewById(R.id.tvFilterBy);
						tvFilterBy.setText(key);
						final CheckBox cbFilterBy = (CheckBox) filterRowLayout.findViewById(R.id.cbFilterBy);
						// The row starts in the state stored in secure preferences under this id
						// from an earlier dialog.
						cbFilterBy.setChecked(getCheckBoxState(id));
						// A restored check counts as chosen.
						if (cbFilterBy.isChecked() && !listOfDeptId.contains(id)) {
						    listOfDeptId.add(id);
						}
						// The tag carries the id into the listener below.
						cbFilterBy.setTag(id);
						cbFilterBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

								String id = (String) cbFilterBy.getTag();
								// Checking stores true under the id and adds the id; unchecking
								// removes both the stored key and the id, and does so only when
								// the id is listed.
								if (isChecked) {

									saveCheckBoxState(id, isChecked);
									listOfDeptId.add(id);
								} else {

									if (listOfDeptId.contains(id)) {

										DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFS_PASSWORD>", true);
										securePreferences.removeValue(id);
										listOfDeptId.remove(id);
									}
								}
							}
						});

						llContainerLayout.addView(filterRowLayout);
					}
					// The Apply and Reset buttons are built in code and added as the container's
					// last child, which the Reset handler relies on when it skips the last child.
					LinearLayout llButtonLayout = new LinearLayout(context);
					llButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
					llButtonLayout.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Margins and the button widths below are raw pixel values.
					layoutParams.setMargins(20, 0, 30, 0);
					llButtonLayout.setLayoutParams(layoutParams);
					Button bFilter = new Button(context);
					bFilter.setText("Apply");
					bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));
					Button bReset = new Button(context);
					bReset.setText("Reset");
					bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));
					llButtonLayout.addView(bFilter);
					llButtonLayout.addView(bReset);
					llContainerLayout.addView(llButtonLayout);
					// Hands over the shared id list and the buttons; showDialogForFilterData sets
					// their click listeners.
					showDialogForFilterData(context, svScrollView,listOfDeptId,"Dept",bFilter,bReset);
					dialog.dismiss();
				}
			});


			rlDimenLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					String filterType = "Dimension";
					ivDimenCheck.setImageResource(R.drawable.selected_check);
					DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(getActivity());
					// Unlike the department filter, the dimension lookup is narrowed by the
					// current dimension.
					HashMap<String,String> filterDataMap = defaultFeedbackPersistanceService.getFilterByData(filterType,dimension,SENT);
					DratevanLogger.info("ReceivedFragment onCreateView() : Dept filterDataMap "+filterDataMap.toString());
					View containerLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
					llContainerLayout = (LinearLayout) containerLayout.findViewById(R.id.llContainerLayout);
					ScrollView svScrollView = (ScrollView) containerLayout.findViewById(R.id.svScrollView);
					for (String key : filterDataMap.keySet()) {
						DratevanLogger.info("ReceivedFragment onCreateView() :key " + key);
						String id = filterDataMap.get(key);
						View filterRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);
						TextView tvFilterBy = (TextView) filterRowLayout.findViewById(R.id.tvFilterBy);
						tvFilterBy.setText(key);
						final CheckBox cbFilterBy = (CheckBox) filterRowLayout.findViewById(R.id.cbFilterBy);
						// The dimension rows read and write the same secure preference keys, by
						// id, as the department rows.
						cbFilterBy.setChecked(getCheckBoxState(id));
						// A restored check counts as chosen.
						if (cbFilterBy.isChecked() && !listOfDimenId.contains(id)) {
						    listOfDimenId.add(id);
						}
						cbFilterBy.setTag(id);
						cbFilterBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

								String id = (String) cbFilterBy.getTag();
								if (isChecked) {
									// Same rules as the department rows: checking stores and adds
									// the id, unchecking removes it from both.
									saveCheckBoxState(id, isChecked);
									listOfDimenId.add(id);
								} else {
									if (listOfDimenId.contains(id)) {

										DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFS_PASSWORD>", true);
										securePreferences.removeValue(id);
										listOfDimenId.remove(id);
									}
								}
							}
						});

						llContainerLayout.addView(filterRowLayout);
					}
					LinearLayout llButtonLayout = new LinearLayout(context);
					llButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
					llButtonLayout.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(20, 0, 30, 0);
					llButtonLayout.setLayoutParams(layoutParams);
					Button bFilter = new Button(context);
					bFilter.setText("Apply");
					bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));
					Button bReset = new Button(context);
					bReset.setText("Reset");
					bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));
					llButtonLayout.addView(bFilter);
					llButtonLayout.addView(bReset);
					llContainerLayout.addView(llButtonLayout);
					// The shared list passed here is listOfDimenId, and "Dimension" becomes both
					// the toast wording and the filter type in the query.
					showDialogForFilterData(context, svScrollView, listOfDimenId,"Dimension",bFilter,bReset);
					dialog.dismiss();
				}
			});

			rlAssoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(getActivity());
					HashMap<String,String> dataMap = defaultFeedbackPersistanceService.getFilterByData("Associate",null,SENT);
					// Swaps keys and values: an entry ("A", "x") becomes ("x", "A"). If two
					// entries share a value, only the one iterated last survives.
					HashMap<String, String> filterDataMap = new HashMap<String, String>();
					for (Map.Entry<String, String> entry : dataMap.entrySet()) {
						filterDataMap.put(entry.getValue(),entry.getKey());
					}
					final Dialog dialogFilter = new Dialog(context);
					View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_list,null);
					dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogFilter.setContentView(view1);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialogFilter.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dialogFilter.setTitle("Associate");
					dialogFilter.getWindow().setAttributes(lp);
					EditText et=(EditText)view1.findViewById(R.id.edtTextSearch);
					et.setSingleLine();
					ListView lv=(ListView)view1.findViewById(R.id.lvCheckOptions);
					Button okButton=(Button)view1.findViewById(R.id.buttonOk);
					teritories = new ArrayList<String>();
					// values() and keySet() of one unchanged HashMap iterate in the same order, so
					// each code lines up with its display value.
					teritories.addAll(filterDataMap.values());
					teritoryCodes = new ArrayList<String>();
					teritoryCodes.addAll(filterDataMap.keySet());

					// The previous selection list is passed in, so earlier associate picks carry
					// over into this dialog.
					clad=new MultiAutoSearchAdapter(context, teritories,selection,teritoryCodes,filterDataMap);
					lv.setAdapter(clad);
					et.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
													  int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
												  int before, int count) {
							// Each keystroke re-runs the adapter's filter on the typed text.
							clad.getFilter().filter(s);
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							StringBuilder stringBuilder = new StringBuilder("");
							// The selection field is replaced by the adapter's list; when that
							// list is empty, a toast is shown and both dialogs stay open.
							selection=clad.getSelectionList();
							if(selection.size()==0){

								String valString="Please Select atleast one Associate";
								Toast.makeText(getActivity(),valString,Toast.LENGTH_SHORT).show();
							}else{

								// An empty sort key, the "Associate" filter type and the chosen
								// codes narrow the query before pruning.
								feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,"","Associate",selection);
								reArrangeList(feedbackList);
								feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
								setFeedbackAdapter(feedbackList);
								feedbackAdapter.notifyDataSetChanged();
								dialog.dismiss();
								dialogFilter.dismiss();
							}

						}
					});
					// The search dialog is shown before the chooser is dismissed.
					dialogFilter.show();
					dialog.dismiss();
				}
			});

			ibCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					dialog.cancel();
				}
			});
			if (dialog != null && context != null){

				dialog.show();
			}
		}catch(Exception ex){

			ex.printStackTrace();
		}

	}
	/**
	 * Hosts the inflated filter container in its own dialog; the Apply and Reset buttons live
	 * inside that container, so their listeners are set here after it is shown.
	 */
	private void showDialogForFilterData(Context context, View llFilterDataLayout, final ArrayList<String> idList, final String filterType, Button bFilter, Button bReset){

		try{

			final	Dialog	dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_for_filter_data);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			final LinearLayout llFilterLayout = (LinearLayout) dialog.findViewById(R.id.llFilterLayout);
			// The container was inflated with a null root, so it has no parent and can be added
			// here.
			llFilterLayout.addView(llFilterDataLayout);
			dialog.show();
			bFilter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// idList is the caller's field, so it reflects the checks made in this dialog;
					// if it is empty, a toast asks for a choice and the dialog stays open.
					if(idList.size()==0){

						String valString="Please Select atleast one "+filterType;
						Toast.makeText(getActivity(),valString,Toast.LENGTH_SHORT).show();
					}else{

						DratevanLogger.info("SentFragment onCreateView() : Dept idList "+idList.toString());
						// An empty sort key with this filter type and the chosen ids narrows the
						// query before pruning.
						feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,"",filterType,idList);
						reArrangeList(feedbackList);
						feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
						setFeedbackAdapter(feedbackList);
						feedbackAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}

				}
			});

			bReset.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Each child of llFilterLayout is an inflated container, searched for its
					// inner row layout.
					for(int i = 0; i < llFilterLayout.getChildCount(); i++){
						DratevanLogger.info("inside for");
						LinearLayout linearLayout = (LinearLayout) llFilterLayout.getChildAt(i).findViewById(R.id.llContainerLayout);
						// Uncheck every row except the last child, which holds the buttons
						for (int j = 0; j < linearLayout.getChildCount(); j++) {
							if (j != linearLayout.getChildCount() - 1) {
								RelativeLayout rLayoutChildren = (RelativeLayout) linearLayout.getChildAt(j);
								CheckBox cbChoices = (CheckBox) rLayoutChildren.findViewById(R.id.cbFilterBy);
								// Unchecking fires each row's listener, which removes the id from
								// the shared list and from secure preferences, so Reset also
								// clears the stored selection.
								cbChoices.setChecked(false);

							}
						}
						int totalRowInLinearLayout = linearLayout.getChildCount();
						DratevanLogger.info("get Child Count : "+totalRowInLinearLayout);

					}
					// Reset loads the sent feedbacks of this type again and keeps the reminders among them.
					feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,null,null,null);
					reArrangeList(feedbackList);
					feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
					setFeedbackAdapter(feedbackList);
					dialog.dismiss();
				}
			});

			// Widens the dialog to the screen after it has been shown.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}catch(Exception ex){

			ex.printStackTrace();
		}
	}
	/**
	 * The argument only decides visibility; the adapter attached is the feedbackAdapter field, so
	 * callers must assign it first. An empty list hides the recycler, shows the empty text and
	 * leaves the adapter unattached.
	 */
	public void setFeedbackAdapter(ArrayList<IFeedback> feedbackList){

		try{

			// A new layout manager and animator are set on every call, replacing the previous
			// ones.
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			rvFeedbackRecyclerView.setLayoutManager(mLayoutManager);
			rvFeedbackRecyclerView.setItemAnimator(new DefaultItemAnimator());
			if(feedbackList.size() == 0) {
				rvFeedbackRecyclerView.setVisibility(View.GONE);
				tvEmptyView.setVisibility(View.VISIBLE);

			} else {
				rvFeedbackRecyclerView.setVisibility(View.VISIBLE);
				rvFeedbackRecyclerView.setAdapter(feedbackAdapter);
				feedbackAdapter.notifyDataSetChanged();
				tvEmptyView.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void saveCheckBoxState(String key, boolean value) {

		// Save Last checked Record in Prefs Storage - Secure Prefs here
		DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFS_PASSWORD>", true);
		securePreferences.put(key, value);
	}
	/**
	 * Reads the flag that saveCheckBoxState stored under the same preference name, using the same
	 * arguments.
	 */
	private boolean getCheckBoxState(String key) {

		DratevanSecurePreferences preferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFS_PASSWORD>", true);
		return preferences.getBoolean(key);
	}
	@Override
	public void onResume() {

		super.onResume();
		DratevanLogger.info("SentFragment onResume() : ");
		try {
			// If onCreateView failed before the adapter was built, the field is null and the
			// exception is printed.
			feedbackAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the swipe layout and once from onCreateView; the reload below runs on every call,
	 * but a sync starts only when the gate allows it.
	 */
	@Override
	public void onRefresh() {

		try {
			if(isSwiped){
				// The gate is cleared before the sync starts, so refreshes during the sync only
				// reload local data.
				isSwiped=false;
				swipeRefreshLayout.setRefreshing(true);
				startSyncForFeedback();
				DratevanLogger.info("SentFragment onRefresh() : ");
			}

			if (dimension != null) {

				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,null,null,null);
				reArrangeList(feedbackList);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
			setFeedbackAdapter(feedbackList);
			feedbackAdapter.notifyDataSetChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets the shared sync flag to the string "true", registers this fragment as the completion
	 * callback, and starts a sync of the feedback entity named in resources.
	 */
	private void startSyncForFeedback() {
		try {
			Constants.FROM_SYNC_FLAG="true";
			ISyncConfig synConfigurationManager = SyncConfigurationManager
					.getInstance();
			synConfigurationManager.setSyncLogsEnabled(true);
			isyncService = new SyncBackgroundService(getActivity(),	this,getString(R.string.entity_feedbacks));
			// The sync service is registered with the configuration singleton before doSync runs.
			synConfigurationManager.setIsyncService(isyncService);
			isyncService.doSync();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This variant only clears the shared flag; it neither reloads the list nor stops the spinner.
	 */
	@Override
	public void isSyncCompletionCallBack() {
		Constants.FROM_SYNC_FLAG="false";	}
	/**
	 * Repeats the reload part of onRefresh without starting a sync.
	 */
	private void setFirstTimeFeedbackData(){
		try {

			if (dimension != null) {
				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension,null,null,null);
				reArrangeList(feedbackList);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList,false,AFDReminderFragment.class.getSimpleName(),dimension);
			setFeedbackAdapter(feedbackList);
			feedbackAdapter.notifyDataSetChanged();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reloads only when the sync reports an added, modified or deleted feedback. The spinner is
	 * then stopped and the gate re-armed, and the host activity must be a FeedbackActivity, since
	 * it is cast to one to update its count.
	 */
	@Override
	public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified,boolean isFeedbackDeleted) {

		Constants.FROM_SYNC_FLAG="false";
		if(isFeedbackAdded || isFeedbackDeleted || isFeedbackModified) {
			try {
				setFirstTimeFeedbackData();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// setRefreshing(false) normally ends the loop after one pass, and each pass sets the gate
		// so the next swipe starts a sync again.
		while(swipeRefreshLayout.isRefreshing()) {
			DratevanLogger.info("SentFragment isSyncCompletionCallBack() isRefreshing : ");
			swipeRefreshLayout.setRefreshing(false);
			isSwiped=true;

		}
		((FeedbackActivity)getActivity()).setCount();
	}
	/**
	 * stop the sync for background service
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// isyncService is set only by startSyncForFeedback; if no sync was started it is null
			// and the exception is printed.
			isyncService.cancelSync();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}

}

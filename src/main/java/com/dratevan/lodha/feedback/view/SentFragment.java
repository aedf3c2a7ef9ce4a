/*
 * Shows the feedback the user has sent for one feedback type, taken from the "feedbackType"
 * argument, as a list with sort and filter dialogs and swipe-to-refresh sync. Each load asks
 * DefaultFeedbackPersistanceService.getSentFeedbacks for a new list, builds a fresh
 * FeedbackAdapter around it, hands it to setFeedbackAdapter and sets the filter marker through
 * filterApply. Department and dimension filter choices live in per-fragment id lists and in secure
 * preferences keyed by id, so their check boxes come back checked the next time they open.
 * Associate choices go through a MultiAutoSearchAdapter picker instead. Swiping starts a
 * SyncBackgroundService whose completion callback reloads the list when anything changed, stops
 * the spinner and re-arms the next sync.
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
import java.util.HashMap;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * The fragment is its own refresh listener and its own sync callback: startSyncForFeedback passes
 * this to SyncBackgroundService, and one of the two isSyncCompletionCallBack methods runs when a
 * sync ends.
 */
public class SentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SyncCompletionCallBack {

	private TextView tvSender, tvDate, tvDept, tvAssociate, tvDimension;
	private ImageButton ibCancel;
	/**
	 * Rows currently shown. Each load replaces this list with the one returned by getSentFeedbacks
	 * rather than changing it in place, and a new adapter is built around the new list.
	 */
	private ArrayList<IFeedback> feedbackList = new ArrayList<>();
	private RecyclerView rvFeedbackRecyclerView;
	private FeedbackAdapter feedbackAdapter;
	private ImageView ivDeptCheck, ivDimenCheck, ivAssoCheck, ivSort, ivFilter;
	private LinearLayout llContainerLayout, llFilter, llSort;
	private LayoutInflater layoutInflater;
	private RelativeLayout rlDeptLayout, rlDimenLayout, rlAssoLayout;
	private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	/**
	 * Mailbox name passed as the third argument of getFilterByData, so filter choices are drawn
	 * only from sent feedback.
	 */
	private static String SENT = "Sent";
	/**
	 * Passed to every query and adapter; the value "CONG" hides the dimension filter row.
	 */
	private String dimension = "";
	private View vFilter;
	private TextView tvEmptyView;
	// multi auto complete
	private ArrayList<String> teritories;
	private ArrayList<String> teritoryCodes;
	private HashMap territoryList;
	/**
	 * Adapter of the associate picker. The search box filters it, and the OK button reads its
	 * selection list.
	 */
	MultiAutoSearchAdapter clad;
	/**
	 * Associate ids chosen last time. They are handed to each new picker adapter, and the field is
	 * replaced by the adapter's selection list on OK.
	 */
	ArrayList<String> selection;
	/**
	 * Ids checked in the department and dimension filters. They are kept for the fragment's life,
	 * filled by restored and new checks, and read by the Apply button only at click time, because
	 * showDialogForFilterData receives these same list objects.
	 */
	private ArrayList<String> listOfDeptId = new ArrayList<>();
	private ArrayList<String> listOfDimenId = new ArrayList<>();
	private ArrayList<String> listOfAssoId = new ArrayList<>();
	private ArrayList<IFeedback> feedbackListGeneral = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Kept so onDestroy can cancel a sync that is still running.
	 */
	private SyncBackgroundService isyncService;

	/**
	 * Gate for onRefresh: true means the next refresh may start a sync. onCreateView sets it just
	 * before its own onRefresh call, and the full completion callback sets it again, so swipes
	 * during a running sync only reload local data.
	 */
	private boolean isSwiped = false;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;

		final View rootView = inflater.inflate(R.layout.fragment_feedback_layout, null);
		rvFeedbackRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvFeedbackRecyclerView);
		tvEmptyView = (TextView) rootView.findViewById(R.id.tvEmptyView);

		ivSort = (ImageView) rootView.findViewById(R.id.ivSort);
		ivFilter = (ImageView) rootView.findViewById(R.id.ivFilter);
		vFilter = rootView.findViewById(R.id.vFilter);
		llSort = (LinearLayout) rootView.findViewById(R.id.llSort);
		llFilter = (LinearLayout) rootView.findViewById(R.id.llFilter);
		// This runs outside the try block, so a fragment created without arguments fails here. A
		// bundle without the key leaves dimension null, which skips the load below.
		dimension = getArguments().getString("feedbackType");
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);

		getActivity().getSharedPreferences("LODHA_APP", Context.MODE_PRIVATE);

		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());

		selection = new ArrayList<String>();

		try {

			// When dimension is null, feedbackList stays the empty list it started as, so
			// setFeedbackAdapter shows the empty view.
			if (dimension != null) {
				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, null, null, null);
				filterApply(false);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			DratevanLogger.info("SentFragment onCreateView() :feedbackList with General " + feedbackList.toString());
			// The adapter field must be assigned before setFeedbackAdapter, which attaches the
			// field and not its argument.
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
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
		// Arms the gate and calls onRefresh directly, so the first display starts a sync and shows
		// the spinner without a swipe. onRefresh also reloads the list loaded just above.
		isSwiped = true;
		onRefresh();
		return rootView;
	}

	// Show sort by dialog
	public void showDialogForSortBy(Context context) {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_for_sort_by);
			dialog.setCancelable(false);

			tvDate = (TextView) dialog.findViewById(R.id.tvDate);
			tvDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "Date" goes in as the sort argument with a null filter type and null ids, so
					// the whole list for this dimension is shown again and the marker is cleared.
					feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, "Date", null, null);
					filterApply(false);
					feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
					setFeedbackAdapter(feedbackList);
					feedbackAdapter.notifyDataSetChanged();

					dialog.dismiss();
				}
			});

			tvSender = (TextView) dialog.findViewById(R.id.tvSender);
			// The sender sort row from the dialog layout is hidden, which leaves only the date and
			// department sorts.
			tvSender.setVisibility(View.GONE);
			tvDept = (TextView) dialog.findViewById(R.id.tvDept);
			tvDept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Like the date sort, this reloads with no filter arguments, so any active
					// filter is dropped and the marker is hidden.
					feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, "Dept", null, null);
					filterApply(false);
					feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
					setFeedbackAdapter(feedbackList);
					feedbackAdapter.notifyDataSetChanged();

					dialog.dismiss();
				}
			});

			ibCancel = (ImageButton) dialog.findViewById(R.id.ibCancel);
			ibCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			if (dialog != null && context != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Show filter by dialog
	public void showDialogForFilterBy(final Context context) {
		try {
			// Offers three filter kinds. Each row opens its own follow-up dialog and dismisses
			// this chooser.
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
			ibCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			if (dialog != null && context != null) {
				dialog.show();
			}

			// For the "CONG" type, compared in any letter case, the dimension filter row is
			// hidden.
			if (dimension.equalsIgnoreCase("CONG")) {
				rlDimenLayout.setVisibility(View.GONE);
			} else {
				rlDimenLayout.setVisibility(View.VISIBLE);
			}

			rlDeptLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DratevanLogger.info("SentFragment onCreateView() :rlDeptLayout onClick() ");
					ImageView tvCheck = ivDeptCheck;
					tvCheck.setImageResource(R.drawable.selected_check);
					String filterType = "Dept";
					DefaultFeedbackPersistanceService defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
					// The map goes from label to id. The key becomes the row text, and the value
					// is used as the check box tag, the preference key and the list entry.
					HashMap<String, String> filterDataMap = defaultFeedbackPersistenceService.getFilterByData(filterType, null, SENT);
					DratevanLogger.info("SentFragment onCreateView() : Dept filterDataMap " + filterDataMap.toString());
					View llFilterDataLayout = null;

					// Rows go into a freshly inflated container each time. Only the id list and
					// the saved check states carry over from an earlier opening.
					llFilterDataLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
					llContainerLayout = (LinearLayout) llFilterDataLayout.findViewById(R.id.llContainerLayout);
					ScrollView svScrollView = (ScrollView) llFilterDataLayout.findViewById(R.id.svScrollView);

					for (final String key : filterDataMap.keySet()) {
						DratevanLogger.info("SentFragment onCreateView() :key " + key);
						String id = filterDataMap.get(key);

						final View llRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);

						TextView tvFilterBy = (TextView) llRowLayout.findViewById(R.id.tvFilterBy);
						tvFilterBy.setText(key);

						final CheckBox cbFilterBy = (CheckBox) llRowLayout.findViewById(R.id.cbFilterBy);
						// setChecked runs before the listener is attached, so restoring a saved
						// check does not fire it. That is why the block below adds the id itself.
						cbFilterBy.setChecked(getCheckBoxState(id));
						// A restored check counts as chosen.
						if (cbFilterBy.isChecked() && !listOfDeptId.contains(id)) {
						    listOfDeptId.add(id);
						}
						// The listener reads the id back from the tag rather than from the loop
						// variable.
						cbFilterBy.setTag(id);

						cbFilterBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								String id = (String) cbFilterBy.getTag();
								// Checking saves true under the id and adds the id. Unchecking
								// deletes the saved entry and removes the id only when the list
								// holds it, so only checked ids keep a saved entry.
								if (isChecked) {
									saveCheckBoxState(id, isChecked);
									listOfDeptId.add(id);
								} else {
									if (listOfDeptId.contains(id)) {
										// A new secure preferences object is opened for each
										// change, with the same store name and key as
										// saveCheckBoxState and getCheckBoxState, so all three
										// reach the same entries.
										DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP",
												"<SECURE_PREFERENCES_KEY>", true);
										securePreferences.removeValue(id);
										listOfDeptId.remove(id);
									}
								}
							}
						});
						llContainerLayout.addView(llRowLayout);
					}
					// Apply and Reset are built in code and appended as the container's last
					// child, and the reset loop in showDialogForFilterData relies on that position
					// to skip them. Sizes are raw pixels: margins of 20 and 30, widths of 270 and
					// 260.
					LinearLayout buttonLayout = new LinearLayout(context);
					buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
					buttonLayout.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 0, 30, 0);
					buttonLayout.setLayoutParams(params);

					Button bFilter = new Button(context);
					bFilter.setText("Apply");
					bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));

					Button bReset = new Button(context);
					bReset.setText("Reset");
					bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));

					buttonLayout.addView(bFilter);
					buttonLayout.addView(bReset);
					llContainerLayout.addView(buttonLayout);

					// Only the scroll view is passed on; it holds the container with the rows and
					// the button row. The buttons get their listeners there, bound to
					// listOfDeptId.
					showDialogForFilterData(context, svScrollView, listOfDeptId, "Dept", bFilter, bReset);

					dialog.dismiss();
				}
			});

			rlDimenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String filterType = "Dimension";
					ImageView tvCheck = ivDimenCheck;
					tvCheck.setImageResource(R.drawable.selected_check);
					DefaultFeedbackPersistanceService defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
					// Unlike the department query, this one passes the current dimension, so the
					// offered choices depend on the feedback type.
					HashMap<String, String> filterDataMap = defaultFeedbackPersistenceService.getFilterByData(filterType, dimension, SENT);
					DratevanLogger.info("ReceivedFragment onCreateView() : Dept filterDataMap " + filterDataMap.toString());
					View llFilterDataLayout = null;

					llFilterDataLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
					llContainerLayout = (LinearLayout) llFilterDataLayout.findViewById(R.id.llContainerLayout);
					ScrollView svScrollView = (ScrollView) llFilterDataLayout.findViewById(R.id.svScrollView);

					for (final String key : filterDataMap.keySet()) {
						DratevanLogger.info("ReceivedFragment onCreateView() :key " + key);
						String id = filterDataMap.get(key);

						final View llRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);

						TextView tvFilterBy = (TextView) llRowLayout.findViewById(R.id.tvFilterBy);
						tvFilterBy.setText(key);

						final CheckBox cbFilterBy = (CheckBox) llRowLayout.findViewById(R.id.cbFilterBy);
						// Uses the same restore-then-listen order as the department rows, which
						// keeps listOfDimenId in step with the saved states.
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
									saveCheckBoxState(id, isChecked);
									listOfDimenId.add(id);
								} else {
									if (listOfDimenId.contains(id)) {
										DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP",
												"<SECURE_PREFERENCES_KEY>", true);
										securePreferences.removeValue(id);
										listOfDimenId.remove(id);
									}
								}
							}
						});
						llContainerLayout.addView(llRowLayout);
					}
					LinearLayout buttonLayout = new LinearLayout(context);
					buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
					buttonLayout.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 0, 30, 0);
					buttonLayout.setLayoutParams(params);

					Button bFilter = new Button(context);
					bFilter.setText("Apply");
					bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));

					Button bReset = new Button(context);
					bReset.setText("Reset");
					bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));

					buttonLayout.addView(bFilter);
					buttonLayout.addView(bReset);
					llContainerLayout.addView(buttonLayout);

					// "Dimension" becomes both the filter type sent to getSentFeedbacks and the
					// word shown in the empty-selection message.
					showDialogForFilterData(context, svScrollView, listOfDimenId, "Dimension", bFilter, bReset);
					dialog.dismiss();
				}
			});

			rlAssoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(getActivity());
					// Associate choices are not stored in preferences; the picker works from the
					// fragment's selection list instead.
					HashMap<String, String> dataMap = defaultFeedbackPersistanceService.getFilterByData("Associate", null, SENT);
					HashMap<String, String> filterDataMap = new HashMap<String, String>();

					// Swap keys and values so that the associate ids become the keys
					for (Map.Entry<String, String> entry : dataMap.entrySet()) {
						// If two labels carry the same id, the later one in iteration order
						// replaces the earlier, so the picker shows one label per id.
						filterDataMap.put(entry.getValue(), entry.getKey());
					}

					final Dialog dialogFilter = new Dialog(context);
					View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_list, null);
					dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogFilter.setContentView(view);
					// Copies the window attributes, then widens the picker to the screen width
					// with its height fitted to the content.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialogFilter.getWindow().getAttributes());

					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

					dialogFilter.setTitle("Associate");

					dialogFilter.getWindow().setAttributes(lp);

					EditText et = (EditText) view.findViewById(R.id.edtTextSearch);
					et.setSingleLine();
					ListView lv = (ListView) view.findViewById(R.id.lvCheckOptions);
					Button okButton = (Button) view.findViewById(R.id.buttonOk);
					// values() and keySet() of one unchanged HashMap iterate in the same order, so
					// each name lines up with its code. For example, entries id1→name1 and
					// id2→name2 give names and codes at matching positions.
					teritories = new ArrayList<String>();
					teritories.addAll(filterDataMap.values());
					teritoryCodes = new ArrayList<String>();
					teritoryCodes.addAll(filterDataMap.keySet());

					clad = new MultiAutoSearchAdapter(context, teritories, selection, teritoryCodes, filterDataMap);
					lv.setAdapter(clad);

					et.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
							// Each keystroke re-runs the adapter's filter on the full typed text.
							clad.getFilter().filter(charSequence);
						}

						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

						}
					});

					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							StringBuilder displayText = new StringBuilder("");
							// Replaces the field with the adapter's list, so the next picker opens
							// with these ids passed in.
							selection = clad.getSelectionList();
							if (selection.size() == 0) {
								String valString = "Please Select atleast one " + "Associate";
								Toast.makeText(getActivity(), valString, Toast.LENGTH_SHORT).show();
							} else {
								// Filters by the chosen associate ids with no sort. The picker and
								// the chooser close only on this path, so after the
								// empty-selection message the picker stays open.
								feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, null, "Associate", selection);
								filterApply(true);
								feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
								setFeedbackAdapter(feedbackList);
								feedbackAdapter.notifyDataSetChanged();
								dialog.dismiss();
								dialogFilter.dismiss();
							}
						} // End of onClick() method

					});
					dialogFilter.show();
					dialog.dismiss();
				}
			});
			// This replaces the listener set earlier on the same button, since a view keeps one
			// click listener. cancel closes the dialog as dismiss would and also notifies any
			// cancel listener.
			ibCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			if (dialog != null && context != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Show filter data by dialog
	private void showDialogForFilterData(Context context, View llFilterDataLayout, final ArrayList<String> idList, final String filterType,
			Button bFilter, Button bReset) {
		try {
			// Hosts a prepared filter list in a cancelable dialog and wires its Apply and Reset
			// buttons. idList is the fragment's own list, so checks made after this call are seen
			// when Apply is clicked.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_for_filter_data);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			final LinearLayout llFilterLayout = (LinearLayout) dialog.findViewById(R.id.llFilterLayout);
			// The parameter holds the caller's scroll view. It is added under llFilterLayout as
			// its only child, which is what the reset loop walks.
			llFilterLayout.addView(llFilterDataLayout);
			dialog.show();

			bFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With nothing checked, a message such as "Please Select atleast one Dept"
					// appears and the dialog stays open.
					if (idList.size() == 0) {
						String valString = "Please Select atleast one " + filterType;
						Toast.makeText(getActivity(), valString, Toast.LENGTH_SHORT).show();
					} else {
						DratevanLogger.info("SentFragment onCreateView() : Dept idList " + idList.toString());
						// The filter type goes in with a null sort. The result replaces the whole
						// list, and the marker is shown.
						feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, null, filterType, idList);

						filterApply(true);
						feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
						setFeedbackAdapter(feedbackList);
						feedbackAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}

				}
			});

			bReset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Example: a container with three rows plus the button row has four children,
					// so j = 0..2 are unchecked and j = 3 is skipped. Unchecking fires each row's
					// listener, which deletes the saved state and drops the id, so after Reset the
					// list is empty and Apply shows the message. Reset itself does not reload the
					// list.
					for (int i = 0; i < llFilterLayout.getChildCount(); i++) {
						LinearLayout llContainerLayout = (LinearLayout) llFilterLayout.getChildAt(i).findViewById(R.id.llContainerLayout);

						// The last child is the button row, so it has no check box
						for (int j = 0; j < llContainerLayout.getChildCount(); j++) {
							if (j != llContainerLayout.getChildCount() - 1) {
								CheckBox cbChoices = (CheckBox) ((RelativeLayout) llContainerLayout.getChildAt(j)).findViewById(R.id.cbFilterBy);
								cbChoices.setChecked(false);
							}
						}
						DratevanLogger.info("get Child Count : " + llContainerLayout.getChildCount());
					}
				}
			});

			// Set after show, so the dialog window takes the full width with its height fitted to
			// the content.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// send feeedback to the adapter
	public void setFeedbackAdapter(ArrayList<IFeedback> feedbackList) {
		try {
			// A new layout manager and animator are set on every call. The argument only decides
			// between the list and the empty view.
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			rvFeedbackRecyclerView.setLayoutManager(mLayoutManager);
			rvFeedbackRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// On an empty list the recycler is hidden and the newly built adapter is not attached.
			if (feedbackList.size() == 0) {
				rvFeedbackRecyclerView.setVisibility(View.GONE);
				tvEmptyView.setVisibility(View.VISIBLE);
			} else {
				rvFeedbackRecyclerView.setVisibility(View.VISIBLE);
				rvFeedbackRecyclerView.setAdapter(feedbackAdapter);
				feedbackAdapter.notifyDataSetChanged();
				tvEmptyView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Save Check box state
	private void saveCheckBoxState(String id, boolean isChecked) {
		// Only true is ever written here; unchecking removes the entry instead, so saved entries
		// exist just for checked ids.
		DratevanSecurePreferences preferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFERENCES_KEY>", true);
		preferences.put(id, isChecked);
	}

	// get Check box state
	private boolean getCheckBoxState(String id) {
		DratevanSecurePreferences preferences = new DratevanSecurePreferences(getActivity(), "LODHA_APP", "<SECURE_PREFERENCES_KEY>", true);
		// Read while rows are built, so each row opens in the state last saved for its id.
		return preferences.getBoolean(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		DratevanLogger.info("SentFragment onResume() : ");
		try {
			// feedbackAdapter is null if onCreateView failed before building it, and the catch
			// absorbs the resulting exception.
			feedbackAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {

		try {
			// Only the first call after arming starts a sync. The flag drops at once, so further
			// swipes before completion skip the sync.
			if (isSwiped) {
				isSwiped = false;
				swipeRefreshLayout.setRefreshing(true);
				startSyncForFeedback();
				DratevanLogger.info("SentFragment onRefresh() : ");
			}

			// Every refresh reloads the unfiltered list, clearing any active filter and its
			// marker, whether or not a sync started.
			if (dimension != null) {
				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, null, null, null);
				filterApply(false);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			DratevanLogger.info("SentFragment onCreateView() :feedbackList with  general " + feedbackList.toString());
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
			setFeedbackAdapter(feedbackList);
			feedbackAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void startSyncForFeedback() {
		try {
			// Global string flag that stays "true" while a sync started here runs; both completion
			// callbacks set it back to "false".
			Constants.FROM_SYNC_FLAG = "true";
			ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
			synConfigurationManager.setSyncLogsEnabled(true);
			// The entity name comes from resources, and this fragment receives the completion
			// calls.
			isyncService = new SyncBackgroundService(getActivity(), this, getString(R.string.entity_feedbacks));
			// Registered with the shared configuration manager before the sync starts.
			synConfigurationManager.setIsyncService(isyncService);
			isyncService.doSync();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void isSyncCompletionCallBack() {
		// Resets only the flag. The list, the spinner and isSwiped are left as they are.
		Constants.FROM_SYNC_FLAG = "false";
	}

	/**
	 * Same reload as onCreateView: the unfiltered list with the marker cleared.
	 */
	private void setFirstTimeFeedbackData() {

		try {

			if (dimension != null) {
				feedbackList = defaultFeedbackPersistenceService.getSentFeedbacks(dimension, null, null, null);
				filterApply(false);
			}
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			DratevanLogger.info("SentFragment onCreateView() :feedbackList " + feedbackList.toString());
			feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, false, SentFragment.class.getSimpleName(), dimension);
			setFeedbackAdapter(feedbackList);
			feedbackAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified, boolean isFeedbackDeleted) {
		Constants.FROM_SYNC_FLAG = "false";
		// Reloads only when the sync added, changed or deleted feedback; otherwise the current
		// list, including any filter, stays.
		if (isFeedbackAdded || isFeedbackDeleted || isFeedbackModified) {
			try {
				setFirstTimeFeedbackData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// setRefreshing(false) makes isRefreshing false, so the body runs at most once, and
		// isSwiped is re-armed only when the spinner was showing.
		while (swipeRefreshLayout.isRefreshing()) {
			DratevanLogger.info("SentFragment isSyncCompletionCallBack() isRefreshing : ");
			swipeRefreshLayout.setRefreshing(false);
			isSwiped = true;
		}
		((FeedbackActivity) getActivity()).setCount();
	}

	/**
	 * INVISIBLE rather than GONE keeps the marker's space in the layout, so the header does not
	 * shift when a filter is applied or cleared.
	 */
	public void filterApply(boolean apply) {
		if (apply) {
			vFilter.setVisibility(View.VISIBLE);
		} else {
			vFilter.setVisibility(View.INVISIBLE);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Null when no sync was started from this fragment.
		if (isyncService != null) {
			isyncService.cancelSync();
		}
	}
}

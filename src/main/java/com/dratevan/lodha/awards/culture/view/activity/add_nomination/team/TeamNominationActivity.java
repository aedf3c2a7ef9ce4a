/*
 * Lets the user build one or more teams of associates for a single nomination category and submit
 * them together. onCreate reads the category Data from the intent, init wires the views and loads
 * the associate list and earlier nominated teams, and startTimer shows the time left before the
 * category expires. Rows live in teamAdditionPojos, which the adapter edits and submitNomination
 * reads. submitNomination checks every row and rejects member sets already nominated or repeated,
 * then asks for confirmation. BackgroundTask posts the request, then broadcasts a refresh and
 * closes the screen.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.CulturePersistenceService;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Nominee;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.SetNomineePojo;
import com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate.ComparatorAssociateByName;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dratevan.device.security.DratevanSecurePreferences;

public class TeamNominationActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the caller must put the category Data parcelable; onCreate,
     * init and startTimer all dereference it.
     */
    public final static String KEY_NOMINATION_POJO = "NOMINATION_POJO";
    private RecyclerView rlvAddNomination;
    private TextView tvTitle;
    /**
     * Shared with TeamAdditionAdapter: the adapter fills in team names, citations and members
     * here, and submitNomination reads the same objects back.
     */
    private List<TeamAdditionAdapter.TeamAdditionPojo> teamAdditionPojos = new ArrayList<>();
    private Data dataNominetion;
    private ImageView ivMenu;
    private TextView txtTime;
    private TextView ftvSubmit;
    private ImageView ivAddMore;
    private LayoutInflater layoutInflater;
    private Activity activity;
    private ILoginFacade loginFacade;
    DratevanSecurePreferences securePreferences;
    private AlertDialogBox alertDialogBox;
    private Gson gson;
    private Type type;
    private List<AssociatePojo> associatePojos;
    private TeamAdditionAdapter teamAdditionAdapter;
    /**
     * One member set per team already nominated in this category, built in init; submitNomination
     * copies it before each check so a rejected attempt leaves it unchanged.
     */
    private List<Set<Nominee>> setListPrevious = new ArrayList<>();
    /**
     * Only created when less than a day remains; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_nomination);
        dataNominetion = getIntent().getParcelableExtra(KEY_NOMINATION_POJO);
        // init must run first, since startTimer writes to txtTime and the listeners below use
        // views and the adapter it creates.
        init();
        startTimer(dataNominetion);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvTitle.setText(dataNominetion.getConfValue());
        // Starts the list with one empty team row so the user has something to fill in.
        teamAdditionAdapter.addItem();
        ivAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamNominationActivity.this.teamAdditionAdapter.addItem();
            }
        });
        ftvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNomination();
            }
        });
    }

    private void init() {
        activity = this;
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        txtTime = (TextView) findViewById(R.id.txtTime);
        ftvSubmit = (TextView) findViewById(R.id.ftvSubmit);
        ivAddMore = (ImageView) findViewById(R.id.ivAddMore);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlvAddNomination = (RecyclerView) findViewById(R.id.rlvAddNomination);
        // Vertical, non-reversed list of team rows.
        rlvAddNomination.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Returning true lets change animations reuse the existing view holder for an updated row
        // instead of animating a separate copy.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        rlvAddNomination.setItemAnimator(animator);
        associatePojos = CulturePersistenceService.getCulturePersistenceService(this).getAssociate();
        AssociatePojo associatePojo1 = CulturePersistenceService.getCulturePersistenceService(this).getUserDeatils();
        // The logged-in user's own details are added to the pickable associates; the sort below
        // then places them in name order with the rest.
        associatePojos.add(0,associatePojo1);
        // Opened here so submitNomination can read the submitter's userTableId from it.
        securePreferences =   new DratevanSecurePreferences(getApplicationContext(), "lodhaPreference", "PREFERENCES_SECRET_PLACEHOLDER", true);
        // Teams nominated earlier, used to reject duplicate submissions
        if (dataNominetion.getNiminatedDetails() != null) {
            for (com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.NiminatedDetail niminatedDetail : dataNominetion.getNiminatedDetails()) {
                List<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.UserDetail> userDetails = niminatedDetail.getUserDetails();
                Set<Nominee> nominees = new HashSet<Nominee>();
                for (com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.UserDetail userDetail : userDetails) {
                    // Only the user table id is copied, so later comparisons look at team
                    // membership alone, not at team names or citations.
                    nominees.add(new Nominee().withUserTableId(String.valueOf(userDetail.getUserTableId())));
                }
                setListPrevious.add(nominees);
            }
        }
        // Sorted after the insert above, so the final order comes from ComparatorAssociateByName
        // alone.
        Collections.sort(associatePojos,new ComparatorAssociateByName());
        teamAdditionAdapter = new TeamAdditionAdapter(this, teamAdditionPojos, associatePojos);
        rlvAddNomination.setAdapter(teamAdditionAdapter);
        gson = new Gson();
    }


    @Override
    protected void onDestroy() {
        // Stops further ticks so the timer no longer updates views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void startTimer(Data data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Drops everything after the first dot, such as a fractional-seconds suffix, so the
            // string matches the pattern. If parsing fails, one of the catches below logs it and
            // txtTime keeps its layout text.
            Date eventDate = dateFormat.parse(data.getExpiryDate().split("\\.")[0]);
            final Date finalEventDate = eventDate;
            Date currentDate = new Date();
            // Integer division truncates whole days: an expiry 2.5 days away gives 216,000,000 /
            // 86,400,000 = 2, showing " 2 Days left"; 1 day 23 hours gives 1 and the singular
            // text. Anything under a day, or already past, gives 0 or less and goes to the
            // countdown branch.
            long Days = (eventDate.getTime() - currentDate.getTime()) / (24 * 60 * 60 * 1000);
            if (Days > 0) {
                if (Days == 1) {
                    txtTime.setText(String.format("%2d", Days) + " Day left");
                } else {
                    txtTime.setText(String.format("%2d", Days) + " Days\t left");
                }

            } else {
                // Less than a day left: show hours and minutes until expiry, then disable adding and submitting
                countDownTimer = new CountDownTimer(finalEventDate.getTime(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        Date currentDate = new Date();
                        // Recomputed from the clock on each tick rather than taken from
                        // millisUntilFinished.
                        long diff = finalEventDate.getTime() - currentDate.getTime();
                        if (diff > 0) {
                            long Days = diff / (24 * 60 * 60 * 1000);
                            // Example: diff = 5,400,000 ms gives Hours = 5,400,000 / 3,600,000 %
                            // 24 = 1 and Minutes = 5,400,000 / 60,000 % 60 = 90 % 60 = 30, shown
                            // as " 1 hrs 30 mins Left ".
                            long Hours = diff / (60 * 60 * 1000) % 24;
                            long Minutes = diff / (60 * 1000) % 60;
                            long seconds = diff / 1000 % 60;
                            txtTime.setText(String.format("%2d", Hours) + " hrs " + String.format("%02d", Minutes) + " mins Left ");
                        } else {
                            txtTime.setText(activity.getResources().getString(R.string.Expired));
                            // Once expired, adding rows only shows a toast, ticks stop, and the
                            // submit listener is removed so nothing more can be sent from this
                            // screen.
                            ivAddMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(activity, Message.Nomination_Expired, Toast.LENGTH_SHORT).show();
                                }
                            });
                            cancel();
                            TeamNominationActivity.this.ftvSubmit.setOnClickListener(null);
                        }
                    }

                    public void onFinish() {

                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

    }

    private void submitNomination() {
        // Starts from the earlier nominations, and each accepted row is appended, so a row is
        // checked both against earlier teams and against rows above it in this same submission.
        List<Set<Nominee>> setListUnique = new ArrayList<>();
        setListUnique.addAll(setListPrevious);

        SetNomineePojo setNomineePojo = new SetNomineePojo();
        setNomineePojo.setAction(Constants.add);
        setNomineePojo.setEntity(Constants.nominationSubmission);
        setNomineePojo.setType(Constants.transaction);
        setNomineePojo.setQueryParameterMap(new QueryParameterMap());
        User user = com.dratevan.lodha.user.User.getInstance(this);
        type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.User>() {
        }.getType();
        // Converts the app's User into the request's User type by serialising it to JSON and
        // parsing it back with Gson, using the TypeToken's type.
        com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.User userNw = gson.fromJson(user.createUserJSON().toString(), type);
        // A fixed version string is sent with the user block.
        userNw.setVersion("4.0.0");
        setNomineePojo.setUser(userNw);
        List<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data> dataList = new ArrayList<>();
        // Rows are checked in list order and the first failing row stops the whole submission: its
        // error code is set, a toast is shown, and notifyDataSetChanged redraws the rows so the
        // adapter can show it. Nothing is sent unless every row passes.
        if (teamAdditionPojos != null && teamAdditionPojos.size() > 0) {
            for (TeamAdditionAdapter.TeamAdditionPojo teamAdditionPojo : teamAdditionPojos) {
                // A name made only of whitespace counts as empty because of the trim.
                if (teamAdditionPojo.getTeamName() != null && !teamAdditionPojo.getTeamName().trim().isEmpty()) {
                    if (teamAdditionPojo.getAssociatePojos() != null && teamAdditionPojo.getAssociatePojos().size() > 0) {
                        com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data data = new com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request.Data();
                        data.setCategoryCode(dataNominetion.getCategoryCode());
                        data.setCategoryId(String.valueOf(dataNominetion.getCategoryId()));
                        data.setType(dataNominetion.getSubType());
                        data.setTeamName(teamAdditionPojo.getTeamName());
                        data.setCitation(teamAdditionPojo.getCitation());
                        // The submitter id is read from secure preferences for every row, not from
                        // the User object converted above.
                        String loginUserId = securePreferences.getString("userTableId");
                        data.setSubmittedBy(loginUserId);
                        Set<Nominee> nominees = new HashSet<>();
                        for (AssociatePojo associatePojo : teamAdditionPojo.getAssociatePojos()) {
                            Nominee nominee = new Nominee();
                            nominee.setUserTableId(String.valueOf(associatePojo.getId()));
                            nominees.add(nominee);

                        }

                        int alreadyAddedDataSize = setListUnique.size();
                        boolean isDuplicate = false;
                        // Example: if an earlier nomination is {12, 40} and this row picks 40 then
                        // 12, setEquals returns true, the row is marked DUPLICATE and the method
                        // returns.
                        for (int i = 0; i < alreadyAddedDataSize; i++) {
                            Set<Nominee> nomineesTemp = setListUnique.get(i);
                            isDuplicate = setEquals(nomineesTemp, nominees);
                            if (isDuplicate) {
                                Toast.makeText(activity, Message.Duplicate_team_not_allowed, Toast.LENGTH_LONG).show();
                                teamAdditionPojo.setErrorMsg("DUPLICATE");
                                teamAdditionAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        setListUnique.add(nominees);
                        // The list order follows the HashSet's iteration, not the order the
                        // members were picked in the row.
                        data.setNominee(new ArrayList<>(nominees));
                        dataList.add(data);
                    } else {
                        teamAdditionPojo.setErrorMsg("ASSOCIATE NAME EMPTY");
                        Toast.makeText(activity, Message.Associate_name_is_empty, Toast.LENGTH_SHORT).show();
                        teamAdditionAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    teamAdditionPojo.setErrorMsg("TEAM NAME EMPTY");
                    Toast.makeText(activity, Message.Team_name_is_empty, Toast.LENGTH_SHORT).show();
                    teamAdditionAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // Reached only after every row passed, so dataList has one entry per row.
            setNomineePojo.setData(dataList);
            showConfirmationDialog(setNomineePojo);
        } else {
            // Shown when the adapter list has no rows at all.
            Toast.makeText(activity, Message.No_data_to_submit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order-insensitive comparison of two member sets: false if either is null or the sizes
     * differ, otherwise true only when every member of set1 is found in set2 by Nominee.equals.
     * Equal sizes plus containment mean equal sets, e.g. {1,2} vs {2,1} is true and {1,2} vs {1,3}
     * is false.
     */
    private boolean setEquals(Set<Nominee> set1, Set<Nominee> set2) {
        boolean result = false;
        List<Nominee> nomineesOne;
        if (set1 != null && set2 != null && set1.size() == set2.size()) {
            nomineesOne = new ArrayList<>(set1);
            List<Nominee> nomineesTwo = new ArrayList<>(set2);
            for (Nominee nominee : nomineesOne) {
                if (!nomineesTwo.contains(nominee)) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }


    /**
     * Sending happens only on Yes; No just closes the dialog and keeps the rows for editing.
     */
    private void showConfirmationDialog(final SetNomineePojo setNomineePojo) {
        alertDialogBox = new AlertDialogBox(this, new AlertCallBack() {
            @Override
            public void yes() {
                // Starts the upload with a processing dialog, then dismisses the confirmation.
                new BackgroundTask(TeamNominationActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.SUBMIT_NOMINATION, setNomineePojo).execute();
                alertDialogBox.dismiss();
            }

            @Override
            public void no() {
                alertDialogBox.dismiss();
            }
        });
        alertDialogBox.show();
        // Not cancelable, so the dialog can only be left through Yes or No.
        alertDialogBox.setCancelable(false);
        alertDialogBox.setMsg(getResources().getString(R.string.nomination_submit_confirmation), true, true, "Yes", "No");
    }

    /**
     * Inner class so it can use the activity's gson for serialising and activity for finishing the
     * screen.
     */
    private class BackgroundTask extends BaseTask {
        private Tasks tasks;
        private Context context;
        private Object object;

        /**
         * object is the request body for the chosen task; for SUBMIT_NOMINATION it is the
         * SetNomineePojo.
         */
        public BackgroundTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, final Tasks tasks, final Object object) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.tasks = tasks;
            this.object = object;
        }

        /**
         * SUBMIT_NOMINATION serialises the request with gson and sends it with the current user's
         * auth value; any other task falls back to BaseTask's implementation.
         */
        protected Response doInBackground(final Void... params) {
            Response data;
            switch (tasks) {
                case SUBMIT_NOMINATION:
                    data = DefaultCultureCommunicationService.getInstance(context).getData(gson.toJson(object), User.getInstance(context).getAuthValue());
                    break;
                default:
                    return super.doInBackground(params);
            }
            return data;
        }

        @Override
        protected void onPostExecute(Response data) {
            super.onPostExecute(data);
            if (data != null) {
                switch (tasks) {
                    case SUBMIT_NOMINATION:
                        Intent intent = new Intent("com.dratevan.lodha.awards.culture.view.fragment.nomination_Refresh");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        activity.finish();
                        break;
                }

            } else {
                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Selects which branch BackgroundTask runs; SUBMIT_NOMINATION is the only value.
     */
    private enum Tasks {
        SUBMIT_NOMINATION
    }
}

/*
 * Shows a list of spot awards in a RecyclerView, one row per SpotAwardFragmentPojo, and lets the
 * logged-in user open a congratulation screen for someone else's award. The adapter reads the
 * logged-in user's JSON once, when it is constructed. In bind, each row holder fills the name,
 * citation, department and initials, then sets the congratulate icon's state and click action.
 * Clicking an icon for a congratulation not yet sent launches CongratulatoryMessageActivity
 * through the hosting fragment, so the result returns to that fragment.
 */
package com.dratevan.lodha.awards.spot.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.awards.spot.pojo.SpotAwardFragmentPojo;
import com.dratevan.lodha.awards.spot.pojo.network_pojo.SpotAwrdGetPojo;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.feedback.view.CongratulatoryMessageActivity;
import com.dratevan.lodha.login.model.ILoginFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpotAwardRecyclerAdapter extends RecyclerView.Adapter<SpotAwardRecyclerAdapter.SpotViewHolder> {

    /**
     * Written by a congratulate click just before the activity is launched; it is an adapter
     * field, so every row shares it.
     */
    private int spotAwardId;
    private String associateId = "";
    /**
     * Request code passed to the fragment's startActivityForResult, so the fragment can recognise
     * the return from the congratulation screen.
     */
    public static final int RESULT_CODE_REFRESH_SPOT = 101;

    private Context context;

    private List<SpotAwardFragmentPojo> spotAwardFragmentPojos;

    private ILoginFacade loginFacade;
    JSONObject userObject;

    Fragment fragment;

    public SpotAwardRecyclerAdapter(Context context, List<SpotAwardFragmentPojo> spotAwardFragmentPojos, Fragment fragment) {
        this.context = context;
        this.spotAwardFragmentPojos = spotAwardFragmentPojos;
        this.fragment = fragment;

        // The user data is fetched once per adapter here, and every row's bind reads it to find
        // the logged-in user name.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        userObject = loginFacade.getUserData();
    }

    @Override
    public SpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_spot_award_list_item, parent, false);
        SpotAwardRecyclerAdapter.SpotViewHolder vh = new SpotAwardRecyclerAdapter.SpotViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SpotViewHolder holder, int position) {
        holder.bind(spotAwardFragmentPojos.get(position));
    }

    @Override
    public int getItemCount() {
        return spotAwardFragmentPojos.size();
    }

    public class SpotViewHolder extends RecyclerView.ViewHolder {
        public TextView ftvName;
        public TextView ftvCitation;
        public ImageView ivCongratulate;
        public TextView ftvMemberName;
        LinearLayout icon;
        public TextView ftvSpotInitials;
        public TextView deptName;
        /**
         * These holder fields persist while the holder is recycled. Bind overwrites deptName1 and
         * profileHeader each time, but loginUserName keeps its last value when the user JSON has
         * no userName.
         */
        String deptName1 = "";
        String dept = "";
        String selfDept = "";
        String profileHeader = "";
        private String loginUserName = "";


        public SpotViewHolder(View itemView) {
            super(itemView);

            ftvName = (TextView) itemView.findViewById(R.id.ftvName);
            ftvCitation = (TextView) itemView.findViewById(R.id.ftvCitation);
            ivCongratulate = (ImageView) itemView.findViewById(R.id.ivCongratulate);
            ftvMemberName = (TextView) itemView.findViewById(R.id.ftvMemberName);
            icon = (LinearLayout) itemView.findViewById(R.id.icon);
            ftvSpotInitials = (TextView) itemView.findViewById(R.id.ftvInitials);
            deptName = (TextView) itemView.findViewById(R.id.deptName);

            // Width 0 with weight 1.2 makes the parent LinearLayout size the icon from its share
            // of the free width, while the height fills the row.
            LinearLayout.LayoutParams  param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.2f);
            icon.setLayoutParams(param);

            // Each holder looks up its own spot award facade by bean name; clicks use it to turn a
            // department name into an id.
            iSpotAwardFacade=(ISpotAwardFacade)IOCContainer.getInstance().getBean("spotAwardFacade", context);
        }

        private ISpotAwardFacade iSpotAwardFacade;

        public void bind(final SpotAwardFragmentPojo spotAwardFragmentPojos) {

            // Visible state is reset first because holders are reused for other positions; without
            // this, a recycled row could keep the previous award's name or a hidden department
            // view.
            ftvMemberName.setVisibility(View.GONE);
            ftvName.setText("");
            deptName.setText("");
            deptName.setVisibility(View.VISIBLE);

            if (spotAwardFragmentPojos.getName() != null && !spotAwardFragmentPojos.getName().equalsIgnoreCase("")) {
                ftvName.setText(spotAwardFragmentPojos.getName());
            }
            if (spotAwardFragmentPojos.getCitation() != null) {
                ftvCitation.setText(spotAwardFragmentPojos.getCitation());
            } else {
                ftvCitation.setText("");
            }

            // for dept name

            deptName1 = spotAwardFragmentPojos.getDeptName();
            // An empty or null department falls back to the self department. When both are
            // missing, the view is hidden, and the reset above shows it again on the next bind.
            if (deptName1 != null && deptName1.length() > 0) {
                deptName.setText(deptName1);

            } else {


                selfDept = spotAwardFragmentPojos.getSelfDeptName();
                if(selfDept != null && selfDept.length() > 0) {
                    if (deptName.getText().toString().trim().equals("")) {
                        deptName.setText(selfDept);
                    }
                }
                else {
                    deptName.setVisibility(View.GONE);
                }

            }



            StringBuilder stringBuilder = new StringBuilder();
            try {
                if (spotAwardFragmentPojos.getName() != null && !spotAwardFragmentPojos.getName().equalsIgnoreCase("")) {
                    // Spaces are trimmed and collapsed before splitting, so the name "alpha   beta
                    // gamma" gives the words alpha, beta and gamma, and the initials "AB".
                    String[] teamNameSplited = spotAwardFragmentPojos.getName().trim().replaceAll("\\s+", " ").split(" ");
                    // The loop reads at most two words: one word gives one letter, and two or more
                    // give two. An empty name leaves the builder empty, so the initials become "".
                    for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++) {
                        stringBuilder.append(teamNameSplited[i].charAt(0));
                    }
                }
                profileHeader = stringBuilder.toString().toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ftvSpotInitials.setText(profileHeader.toUpperCase());



            // code to get logged in user data.
            try {
                // Without a userName key, loginUserName keeps its earlier value; that value starts
                // as "".
                if (userObject != null && userObject.has("userName")) {
                    loginUserName = userObject.getString("userName");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Users cannot congratulate their own award. The check compares user names, ignoring
            // case.
            if (spotAwardFragmentPojos.getUserName().equalsIgnoreCase(loginUserName)) {
                ivCongratulate.setVisibility(View.GONE);
            } else {

                // A congratulation already sent shows the selected icon, and clicking it only
                // shows a toast.
                if (spotAwardFragmentPojos.isCongratulate()) {
                    ivCongratulate.setVisibility(View.VISIBLE);
                    ivCongratulate.setImageDrawable(context.getResources().getDrawable(R.drawable.congratulatory_selected));
                    ivCongratulate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toast.makeText(context, "Congratulate Message is already sended.", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    ivCongratulate.setVisibility(View.VISIBLE);
                    ivCongratulate.setImageDrawable(context.getResources().getDrawable(R.drawable.congratulatory));
                    ivCongratulate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                ArrayList<String> deptIdList = new ArrayList<>();
                                // The award's own department name is used to look up the id, not
                                // the self-department fallback.
                                deptIdList.add(iSpotAwardFacade.getDeptId(deptName1));

                                // Both ids come from the wrapped SpotAwrdGetPojo. A failed cast or
                                // a non-numeric user table id in parseInt lands in the catch
                                // below, which shows a toast instead of opening the screen.
                                spotAwardId = ((SpotAwrdGetPojo)spotAwardFragmentPojos.getObject()).getSpotAwardId();
                                associateId = ((SpotAwrdGetPojo)spotAwardFragmentPojos.getObject()).getUserTableId();
                                Intent feedbackCongo = new Intent(context, CongratulatoryMessageActivity.class);
                                feedbackCongo.putExtra("associateId", Integer.parseInt(associateId));
                                feedbackCongo.putExtra("spotAwardId", String.valueOf(spotAwardId));
                                feedbackCongo.putExtra("departmentId", deptIdList);
                                // The activity is started through the fragment rather than the
                                // context, so the result is delivered to the fragment's
                                // onActivityResult with this request code.
                                fragment.startActivityForResult(feedbackCongo, RESULT_CODE_REFRESH_SPOT);
                            }catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Only the list reference is replaced. Rows change on screen after the adapter is notified,
     * for example through notifyDataSetChanged.
     */
    public void setPojoList(List<SpotAwardFragmentPojo> spotAwardFragmentPojos) {
        this.spotAwardFragmentPojos = spotAwardFragmentPojos;
    }
}

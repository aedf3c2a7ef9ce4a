/*
 * Shows how many of the user's OD requests in the current period have each status. onCreateView
 * starts one background task; it builds the period from the LHV configuration and today's date,
 * sends an OD history request for the logged-in user's id and employee code, and on the main
 * thread counts the returned rows by their status field. The counts are written one status per
 * line into the summary TextView. An empty or failed result shows the no-matching-record text
 * instead.
 */
package com.dratevan.lodha.odleave.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveHistoryRequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.TreeMap;

/**
 * The OD overview: how many of the user's OD requests in the period the OD history shows are sent, approved,
 * rejected and withdrawn. It asks the server for them itself, as the OD history does for its list.
 */
public class OdOverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_od_overview, container, false);
        // A new task starts every time the view is created, with the activity as its context.
        new CountOdTask(getActivity(), (TextView) view.findViewById(R.id.tvOdSummary)).execute();
        return view;
    }

    /** The OD history's default period: a half year when the LHV configuration is 6, else the year from April. */
    private static String[] period(String leaveHistoryViewCount, Calendar today) {
        int year = today.get(Calendar.YEAR);
        boolean januaryToMarch = today.get(Calendar.MONTH) < Calendar.APRIL;
        // With "6", October to December gives October of this year to March of the next, January
        // to March gives the previous October to this March, and April to September gives April to
        // September of this year.
        if ("6".equalsIgnoreCase(leaveHistoryViewCount)) {
            if (today.get(Calendar.MONTH) >= Calendar.OCTOBER) {
                return new String[] {"01.10." + year, "31.03." + (year + 1)};
            }
            return januaryToMarch ? new String[] {"01.10." + (year - 1), "31.03." + year} : new String[] {"01.04." + year, "30.09." + year};
        }
        // Any other value, null included (equalsIgnoreCase(null) is false), gives an
        // April-to-March year: in February of year Y it runs 01.04.Y-1 to 31.03.Y, and in May it
        // runs 01.04.Y to 31.03.Y+1.
        return januaryToMarch ? new String[] {"01.04." + (year - 1), "31.03." + year} : new String[] {"01.04." + year, "31.03." + (year + 1)};
    }

    private static class CountOdTask extends BaseTask {

        private final Context context;
        private final TextView summary;

        CountOdTask(Context context, TextView summary) {
            super(context, false, SyncDialogType.PROCESSING_DIALOG);
            this.context = context;
            this.summary = summary;
        }

        @Override
        protected Response doInBackground(Void... voids) {
            try {
                // optString yields "" when the user data lacks id or employeeCode. A null user
                // object throws here and ends in a null response.
                JSONObject user = ((ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context)).getUserData();
                JSONObject client = new JSONObject();
                client.put("client", "android");
                client.put("checkVersion", "true");
                client.put("version", DratevanUtilityManager.getApplicationVersion(context));
                String[] period = period(new DefaultConfigurationPersistanceService(context).getLeaveHistoryViewCount(), Calendar.getInstance());
                // period[0] is the start and period[1] the end of the range; "OD" and the literal
                // "null" strings are sent as they stand.
                return ((ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context)).getLeaveHistoryData(
                        new LeaveHistoryRequestHeader(client, "getLeaveHistory", new JSONArray(), period[0], period[1],
                                new JSONArray().put(user.optString("id")), "OD", "null", "null", "get",
                                new JSONArray().put(user.optString("employeeCode"))).build());
            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes onPostExecute show the no-matching-record text.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // A TreeMap lists statuses in alphabetical order of their text, not in the order the
            // rows came back.
            TreeMap<String, Integer> counts = new TreeMap<>();
            try {
                // A null, unsuccessful or data-less response becomes an empty array, which leads
                // to the no-matching-record text.
                JSONArray requests = response != null && response.isSuccess() && response.getData() != null
                        ? new JSONArray(response.getData().toString()) : new JSONArray();
                for (int i = 0; i < requests.length(); i++) {
                    // A row with no status field is counted under the empty string.
                    String status = requests.getJSONObject(i).optString("status");
                    // Rows with statuses Approved, Sent and Approved give Approved: 2 and Sent: 1.
                    counts.put(status, counts.containsKey(status) ? counts.get(status) + 1 : 1);
                }
            } catch (Exception e) {
                // If a row fails to parse partway through, the counts made before it are still
                // shown.
                e.printStackTrace();
            }
            StringBuilder text = new StringBuilder();
            for (String status : counts.keySet()) {
                text.append(status).append(": ").append(counts.get(status)).append('\n');
            }
            // No counted statuses means no text, and then the string resource is shown instead.
            summary.setText(text.length() == 0 ? context.getString(R.string.no_matching_record) : text);
        }
    }
}

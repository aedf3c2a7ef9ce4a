package com.dratevan.lodha.awards;

import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AwardsActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        waitFor(() -> "false".equals(com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG));
        server.stop();
    }

    private static Activity awards(String user, String password) throws Exception {
        return open(AppTestSupport.home(user, password), R.id.llAwardsLayout);
    }

    /** Gives Asha a spot award in the Projects department through the give-away dialog. */
    private static void giveSpotAward(Activity awards, String citation) throws Exception {
        awards.findViewById(R.id.iv_add_spot).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        Spinner departments = give.findViewById(R.id.spinner_dept);
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() > 1);
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            if ("Projects".equals(departments.getAdapter().getItem(i).toString())) {
                departments.setSelection(i);
            }
        }
        waitFor(() -> true);
        give.findViewById(R.id.btnAssociate).performClick();
        ListView associates = ShadowDialog.getLatestDialog().findViewById(R.id.lvCheckOptions);
        for (int i = 0; i < associates.getAdapter().getCount(); i++) {
            if (associates.getAdapter().getItem(i).toString().startsWith("Asha")) {
                associates.performItemClick(associates.getAdapter().getView(i, null, associates), i, i);
            }
        }
        ((TextView) give.findViewById(R.id.etCitation)).setText(citation);
        give.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void spotAwardIsGivenWithinTheDepartmentsLimitAndListed() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        ((android.support.design.widget.TabLayout) awards.findViewById(R.id.tlAward)).getTabAt(1).select();
        waitFor(() -> awards.findViewById(R.id.iv_add_spot) != null && awards.findViewById(R.id.iv_add_spot).isShown());
        giveSpotAward(awards, "Closed the monsoon snag list");
        waitFor(() -> server.data.getAsJsonArray("spotAwards").size() == 1);
        assertEquals("100", server.data.getAsJsonArray("spotAwards").get(0).getAsJsonObject().get("submittedBy").getAsString());
        RecyclerView list = ((android.view.View) awards.findViewById(R.id.iv_add_spot).getParent()).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Projects allows one spot award.
        giveSpotAward(awards, "Ran the safety week");
        assertEquals("You have reached to max limit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data.getAsJsonArray("spotAwards").size());
    }

    /** The list of the shown award tab's page that holds a view, once it has the given number of rows. */
    private static RecyclerView rows(android.view.View page, int count) throws Exception {
        RecyclerView list = page.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        AppTestSupport.layOut(list);
        return list;
    }

    /** Congratulates from a row of an award list, on the congratulatory screen the row opens, and returns to the list. */
    private static void congratulate(Activity awards, RecyclerView list) throws Exception {
        list.getChildAt(0).findViewById(R.id.ivCongratulate).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(awards).getNextStartedActivityForResult();
        Activity congratulate = org.robolectric.Robolectric.buildActivity(com.dratevan.lodha.feedback.view.CongratulatoryMessageActivity.class, started.intent).setup().get();
        RecyclerView templates = congratulate.findViewById(R.id.reCyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(templates);
        templates.getChildAt(0).findViewById(R.id.card_view).performClick();
        congratulate.findViewById(R.id.ivSubmit).performClick();
        waitFor(congratulate::isFinishing);
        org.robolectric.Shadows.shadowOf(awards).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    private static String field(JsonObject record, String key) {
        return record.has(key) ? record.get(key).getAsString() : "";
    }

    @Test
    public void cultureWinnerIsListedAndCongratulatedOnce() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        RecyclerView winners = rows(awards.findViewById(R.id.vpCulture), 1);
        assertEquals(true, ((TextView) winners.getChildAt(0).findViewById(R.id.ftvMemberName)).getText().toString().startsWith("Asha Rao"));
        congratulate(awards, winners);
        JsonObject sent = null;
        for (JsonObject record : server.sync.records("feedbacks")) {
            sent = "2".equals(field(record, "awaredWinnerId")) ? record : sent;
        }
        assertEquals("CONG 101", field(sent, "type") + " " + field(sent, "feedbackTo"));
        // The list comes back with the winner congratulated: a second tap only says so.
        waitFor(() -> {
            RecyclerView list = rows(awards.findViewById(R.id.vpCulture), 1);
            list.getChildAt(0).findViewById(R.id.ivCongratulate).performClick();
            return "Congratulate Message is already sended.".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void associateOfTheMonthIsListedWithTheAssociatesDepartment() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        ((android.support.design.widget.TabLayout) awards.findViewById(R.id.tlAward)).getTabAt(2).select();
        waitFor(() -> awards.findViewById(R.id.rlftvInitials) != null);
        android.view.View row = awards.findViewById(R.id.rlftvInitials).getRootView().findViewById(R.id.ftvDepartment);
        assertEquals("Projects", ((TextView) row).getText().toString());
    }
}

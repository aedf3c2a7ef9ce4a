/*
 * Robolectric tests drive the awards screen against a test server: giving spot awards within a
 * department's limit, congratulating winners of the culture, spot and associate-of-the-month
 * lists, voting for a team, nominating associates and teams, stopping a category's countdown, and
 * filtering each list by month or category. Helpers open a tab or sub-tab, wait until a list has
 * the expected rows, lay it out so its children exist, and then tap views in them. Results are
 * read from the server's kept data, its sync records or the latest toast. A few tests call model
 * classes directly: a facade fetched from the IOC container and the nomination data's ordering.
 */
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
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder;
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
        // Stops the server through AppTestSupport.stopAfterSyncs rather than server.stop(), unlike
        // the other test classes here.
        AppTestSupport.stopAfterSyncs(server);
    }

    private static Activity awards(String user, String password) throws Exception {
        // Logs in, opens the home screen and taps the awards tile.
        return open(AppTestSupport.home(user, password), R.id.llAwardsLayout);
    }

    /** Gives Asha a spot award in the Projects department through the give-away dialog. */
    private static void giveSpotAward(Activity awards, String citation) throws Exception {
        awards.findViewById(R.id.iv_add_spot).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        Spinner departments = give.findViewById(R.id.spinner_dept);
        // Waits for more than one department to load before searching the list for Projects.
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() > 1);
        // Selects the position whose label is "Projects"; if none matches, the spinner keeps its
        // current choice.
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            if ("Projects".equals(departments.getAdapter().getItem(i).toString())) {
                departments.setSelection(i);
            }
        }
        // The department's associates load in the background; the picker lists them once they have.
        waitFor(() -> {
            give.findViewById(R.id.btnAssociate).performClick();
            ListView shown = ShadowDialog.getLatestDialog().findViewById(R.id.lvCheckOptions);
            return shown != null && shown.getAdapter().getCount() > 0;
        });
        ListView associates = ShadowDialog.getLatestDialog().findViewById(R.id.lvCheckOptions);
        // Taps every associate whose label starts with the employee's first name.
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
        // The kept award names its giver by user id 100, the manager logged in here.
        assertEquals("100", server.data.getAsJsonArray("spotAwards").get(0).getAsJsonObject().get("submittedBy").getAsString());
        // Looked up from the add icon's parent so the list found is the spot page's, not another
        // tab's.
        RecyclerView list = ((android.view.View) awards.findViewById(R.id.iv_add_spot).getParent()).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Projects allows one spot award.
        giveSpotAward(awards, "Ran the safety week");
        // Projects allows one spot award, so the second attempt is refused with a toast and the
        // server still holds one.
        assertEquals("You have reached to max limit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data.getAsJsonArray("spotAwards").size());
    }

    /** The list of the shown award tab's page that holds a view, once it has the given number of rows. */
    private static RecyclerView rows(android.view.View page, int count) throws Exception {
        RecyclerView list = page.findViewById(R.id.list);
        // Waits for the exact row count, then lays the list out, since a RecyclerView has no
        // children to tap until it is laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        AppTestSupport.layOut(list);
        return list;
    }

    /** Congratulates from a row of an award list, on the congratulatory screen the row opens, and returns to the list. */
    private static void congratulate(Activity awards, RecyclerView list) throws Exception {
        list.getChildAt(0).findViewById(R.id.ivCongratulate).performClick();
        // The congratulate icon starts the message screen for a result; the intent is taken from
        // the awards screen's shadow.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(awards).getNextStartedActivityForResult();
        Activity congratulate = org.robolectric.Robolectric.buildActivity(com.dratevan.lodha.feedback.view.CongratulatoryMessageActivity.class, started.intent).setup().get();
        RecyclerView templates = congratulate.findViewById(R.id.reCyclerView);
        // A single message template is expected; it is laid out, picked and submitted.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(templates);
        templates.getChildAt(0).findViewById(R.id.card_view).performClick();
        congratulate.findViewById(R.id.ivSubmit).performClick();
        // The screen finishes once the message is sent, and only then is its result passed back.
        waitFor(congratulate::isFinishing);
        // Hands RESULT_OK back to the awards screen by hand, which is what makes it reload its
        // list.
        org.robolectric.Shadows.shadowOf(awards).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    private static String field(JsonObject record, String key) {
        // Missing keys read as an empty string, so several fields can be joined into one string
        // and compared at once.
        return record.has(key) ? record.get(key).getAsString() : "";
    }

    @Test
    public void cultureWinnerIsListedAndCongratulatedOnce() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        // The culture winners' page must hold one winner, the employee, before congratulating.
        RecyclerView winners = rows(awards.findViewById(R.id.vpCulture), 1);
        assertEquals(true, ((TextView) winners.getChildAt(0).findViewById(R.id.ftvMemberName)).getText().toString().startsWith("Asha Rao"));
        congratulate(awards, winners);
        JsonObject sent = null;
        // Keeps the last feedback whose awaredWinnerId is "2", the culture winner's id.
        for (JsonObject record : server.sync.records("feedbacks")) {
            sent = "2".equals(field(record, "awaredWinnerId")) ? record : sent;
        }
        // The feedback must be a congratulation sent to user 101.
        assertEquals("CONG 101", field(sent, "type") + " " + field(sent, "feedbackTo"));
        // The list comes back with the winner congratulated: a second tap only says so.
        waitFor(() -> congratulated(rows(awards.findViewById(R.id.vpCulture), 1), "Congratulate Message is already sended."));
    }

    /** Whether a second tap on a list's first congratulate icon only says it was sent. */
    private static boolean congratulated(RecyclerView list, String alreadySent) {
        // Taps the first row's icon again; an already-congratulated row only shows a toast with
        // the given text.
        list.getChildAt(0).findViewById(R.id.ivCongratulate).performClick();
        return alreadySent.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The page of an awards tab, once a view of it shows. */
    private static android.view.View page(Activity awards, int tab, int viewOnPage) throws Exception {
        ((android.support.design.widget.TabLayout) awards.findViewById(R.id.tlAward)).getTabAt(tab).select();
        android.support.v4.view.ViewPager pages = awards.findViewById(R.id.vpAward);
        // instantiateItem is used to reach the fragment behind the selected tab's position.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, tab);
        // Waits until the page's view exists and the given view on it is shown, which marks the
        // tab as loaded.
        waitFor(() -> page.getView() != null && page.getView().findViewById(viewOnPage).isShown());
        return page.getView();
    }

    @Test
    public void associateOfTheMonthIsListedWithTheAssociatesDepartmentAndCongratulated() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        // Tab 2 is the associate-of-the-month page, recognised by its filter icon.
        android.view.View month = page(awards, 2, R.id.ivFilterRedIcon);
        RecyclerView list = rows(month, 1);
        // The row shows the associate's department.
        assertEquals("Projects", ((TextView) list.getChildAt(0).findViewById(R.id.ftvDepartment)).getText().toString());
        congratulate(awards, list);
        waitFor(() -> congratulated(rows(month, 1), "Congratulatory Message is already sent!"));
    }

    @Test
    public void spotAwardIsCongratulated() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        android.view.View spot = page(awards, 1, R.id.iv_add_spot);
        giveSpotAward(awards, "Closed the monsoon snag list");
        RecyclerView list = rows(spot, 1);
        congratulate(awards, list);
        waitFor(() -> congratulated(rows(spot, 1), "Congratulate Message is already sended."));
    }

    /** The culture tab's list of a sub-tab (nomination or voting), once it shows the given number of categories. */
    private static android.widget.ExpandableListView categories(Activity awards, int tab, int groups) throws Exception {
        // Clicks the sub-tab label, then waits until the culture pager's current page shows that
        // many categories.
        awards.findViewById(tab).performClick();
        waitFor(() -> {
            android.widget.ExpandableListView shown = shownList(awards);
            return shown != null && shown.getExpandableListAdapter() != null && shown.getExpandableListAdapter().getGroupCount() == groups;
        });
        return shownList(awards);
    }

    /** The expandable list of the culture tab's current page. */
    private static android.widget.ExpandableListView shownList(Activity awards) {
        android.support.v4.view.ViewPager pages = awards.findViewById(R.id.vpCulture);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        // Null while the current fragment has no view yet, which keeps the wait in categories
        // retrying.
        return page.getView() == null ? null : page.getView().findViewById(R.id.elvList);
    }

    @Test
    public void voteForATeamShowsItsMembersAndIsKeptOnce() throws Exception {
        Activity awards = awards("asha.rao", "Asha@123");
        // The voting sub-tab lists one category.
        android.widget.ExpandableListView voting = categories(awards, R.id.tvVoting, 1);
        android.view.View team = voting.getExpandableListAdapter().getChildView(0, 0, true, null, voting);
        String members = ((TextView) team.findViewById(R.id.ftvTeamMemberName)).getText().toString();
        assertEquals(true, members.contains("Vikram Shah") && members.contains("Asha Rao"));
        team.findViewById(R.id.ftvVote).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtApply).performClick();
        // The server's votes must reach two entries after this vote is confirmed.
        waitFor(() -> server.data.getAsJsonObject("culture").getAsJsonArray("votes").size() == 2);
        // After the reload the team's vote label reads Voted.
        waitFor(() -> "Voted".equals(((TextView) shownList(awards).getExpandableListAdapter()
                .getChildView(0, 0, true, null, shownList(awards)).findViewById(R.id.ftvVote)).getText().toString()));
    }

    /** The group of a culture list whose title starts with a category's name. */
    private static int group(android.widget.ExpandableListView list, String name) {
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            android.view.View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            if (((TextView) row.findViewById(R.id.ftvNominationCategoryName)).getText().toString().startsWith(name)) {
                return i;
            }
        }
        // Thrown when no group title matches; the team-nomination wait catches it while the list
        // is still rebuilding.
        throw new AssertionError("no category " + name);
    }

    /** Picks associates by name on a nomination row's picker and closes it. */
    private static void pick(android.view.View row, String... names) throws Exception {
        row.findViewById(R.id.factvAssociate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView associates = picker.findViewById(R.id.list);
        // Laid out first so the picker's rows exist as children and can be matched by name.
        AppTestSupport.layOut(associates);
        for (String name : names) {
            // Each requested name is matched against every shown row, so names not shown are
            // skipped silently.
            for (int i = 0; i < associates.getChildCount(); i++) {
                if (name.equals(((TextView) associates.getChildAt(i).findViewById(R.id.ftvName)).getText().toString())) {
                    android.view.View box = associates.getChildAt(i).findViewById(R.id.cbSelected);
                    // A team's picker ticks each member's box; an individual's takes a tap on the row.
                    (box.getVisibility() == android.view.View.VISIBLE ? box : associates.getChildAt(i).findViewById(R.id.llSelectitem)).performClick();
                }
            }
        }
        // Done closes the picker and hands the choice back to the row.
        picker.findViewById(R.id.fbDone).performClick();
    }

    /** Opens, from its add button, the nomination screen of a culture category, once its first row shows. */
    private static Activity nominationScreen(Activity awards, String category) throws Exception {
        // The nomination sub-tab lists two categories; the named one's add button opens its
        // screen.
        android.widget.ExpandableListView nominations = categories(awards, R.id.tvNomination, 2);
        nominations.getExpandableListAdapter().getGroupView(group(nominations, category), false, null, nominations).findViewById(R.id.ivAdd).performClick();
        Activity nominate = AppTestSupport.openStarted(awards);
        RecyclerView rows = nominate.findViewById(R.id.rlvAddNomination);
        // A new nomination screen starts with one empty row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(rows);
        return nominate;
    }

    /** Submits a nomination screen's rows, confirms, and waits for the server to keep the third nomination. */
    private void submitNomination(Activity nominate) throws Exception {
        nominate.findViewById(R.id.ftvSubmit).performClick();
        // Submitting asks for confirmation; Yes sends the nomination.
        AppTestSupport.shownDialog(com.dratevan.lodha.common.view.AlertDialogBox.class).findViewById(R.id.bYes).performClick();
        // The server already holds two nominations, so the new one makes three and sits at index
        // 2.
        waitFor(() -> server.data.getAsJsonObject("culture").getAsJsonArray("nominations").size() == 3);
    }

    @Test
    public void associateIsNominatedWithACitation() throws Exception {
        Activity awards = awards("asha.rao", "Asha@123");
        Activity nominate = nominationScreen(awards, "Team Player");
        RecyclerView rows = nominate.findViewById(R.id.rlvAddNomination);
        pick(rows.getChildAt(0), "Vikram Shah");
        ((TextView) rows.getChildAt(0).findViewById(R.id.fetCitation)).setText("Steadies every site handover");
        submitNomination(nominate);
        JsonObject kept = server.data.getAsJsonObject("culture").getAsJsonArray("nominations").get(2).getAsJsonObject();
        // The kept nomination must carry category 301, the manager's id 100 as its first nominee,
        // and the citation typed.
        assertEquals("301 100 Steadies every site handover", field(kept, "categoryId") + " "
                + kept.getAsJsonArray("nominee").get(0).getAsString() + " " + field(kept, "citation"));
    }

    @Test
    public void teamNominationIsKeptAndListedWithItsMembersNames() throws Exception {
        Activity awards = awards("asha.rao", "Asha@123");
        Activity nominate = nominationScreen(awards, "Best Support Team");
        RecyclerView rows = nominate.findViewById(R.id.rlvAddNomination);
        ((TextView) rows.getChildAt(0).findViewById(R.id.fetTeamName)).setText("Stores crew");
        pick(rows.getChildAt(0), "Vikram Shah", "Asha Rao");
        ((TextView) rows.getChildAt(0).findViewById(R.id.fetCitation)).setText("Kept every site stocked");
        submitNomination(nominate);
        // The list reloads on the nomination's broadcast, rebuilding its categories in the background.
        waitFor(() -> {
          try {
            android.widget.ExpandableListView list = shownList(awards);
            if (list.getExpandableListAdapter().getGroupCount() != 2) {
                return false;
            }
            int team = group(list, "Best Support Team");
            if (list.getExpandableListAdapter().getChildrenCount(team) != 1) {
                return false;
            }
            String members = ((TextView) list.getExpandableListAdapter().getChildView(team, 0, true, null, list)
                    .findViewById(R.id.deptName)).getText().toString();
            return members.contains("Vikram Shah\nProjects") && members.contains("Asha Rao\nProjects");
          } catch (IndexOutOfBoundsException | AssertionError rebuilding) {
            return false;
          }
        });
    }

    @Test
    public void closingTheScreenStopsTheCountdownOfACategoryWithUnderADayLeft() throws Exception {
        // The categories stay in the process between screens; emptied, the list shows only this screen's fetch.
        NominationAwardBuilder.ITEMS.clear();
        android.app.Activity home = AppTestSupport.home("asha.rao", "Asha@123");
        home.findViewById(R.id.llAwardsLayout).performClick();
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        org.robolectric.android.controller.ActivityController<AwardsActivity> screen =
                org.robolectric.Robolectric.buildActivity(AwardsActivity.class, AppTestSupport.nextStarted(home)).setup();
        android.widget.ExpandableListView list = categories(screen.get(), R.id.tvNomination, 2);
        ((NominationAwardBuilder.NominationAwardPatentPojo) list.getExpandableListAdapter()
                .getGroup(0)).getDateExpire().setTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000);
        ((android.widget.BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        AppTestSupport.layOut(list);
        TextView time = list.getChildAt(0).findViewById(R.id.ftvTime);
        waitFor(() -> time.getText().toString().endsWith("mins Left"));
        // After the screen is destroyed, the label is cleared and the clock run for two seconds; a
        // countdown still running would write to it again.
        screen.pause().stop().destroy();
        time.setText("");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("", time.getText().toString());
    }

    /** Opens the culture winners' filter from their list, lets the choice be made on it and applies it. */
    private static android.view.View filterWinners(java.util.function.Consumer<Activity> choose) throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        android.view.View winners = awards.findViewById(R.id.vpCulture);
        rows(winners, 1);
        winners.findViewById(R.id.llFilter).performClick();
        android.content.Intent toFilter = org.robolectric.Shadows.shadowOf(awards).getNextStartedActivityForResult().intent;
        Activity filter = org.robolectric.Robolectric.buildActivity(
                com.dratevan.lodha.awards.culture.view.activity.winner_fillter.WinnerFiltterActivity.class, toFilter).setup().get();
        choose.accept(filter);
        filter.findViewById(R.id.btnApply).performClick();
        org.robolectric.Shadows.shadowOf(awards).receiveResult(toFilter, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(filter).getResultIntent());
        return winners;
    }

    @Test
    public void winnerFilterAsksForTheChosenMonth() throws Exception {
        // A month other than this one, when the winner was chosen.
        android.view.View winners = filterWinners(filter -> ((Spinner) filter.findViewById(R.id.spMonth))
                .setSelection(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) == 0 ? 2 : 1));
        // The filtered list is empty, and the vFilter marker shows that a filter is in force.
        rows(winners, 0);
        assertEquals(android.view.View.VISIBLE, winners.findViewById(R.id.vFilter).getVisibility());
    }

    @Test
    public void winnerFilterListsTheCultureCategoriesAndNarrowsToOne() throws Exception {
        android.view.View winners = filterWinners(filter -> {
            Spinner category = filter.findViewById(R.id.spCategory);
            // The category spinner offers five entries.
            assertEquals(5, category.getAdapter().getCount());
            // Team Player is still taking nominations: it has no winner yet.
            for (int i = 0; i < category.getAdapter().getCount(); i++) {
                if ("Team Player".equals(((com.dratevan.lodha.awards.culture.view.activity.winner_fillter.CustomSpinnerAdapter.CustomSpinnerAdapterData)
                        category.getAdapter().getItem(i)).getDisplayText())) {
                    category.setSelection(i);
                }
            }
            // A position above 0 shows that Team Player was found and selected.
            assertEquals(true, category.getSelectedItemPosition() > 0);
        });
        // Team Player has no winner yet, so narrowing to it leaves no rows.
        rows(winners, 0);
    }

    /** Filters an awards tab's list to a month other than this one on its filter dialog. */
    private static void filterToAnotherMonth(android.view.View page) throws Exception {
        page.findViewById(R.id.tvFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner month = filter.findViewById(R.id.spinner_Month);
        // Waits for the month spinner to fill to its 13 entries before choosing.
        waitFor(() -> month.getAdapter() != null && month.getAdapter().getCount() == 13);
        // Same rule as the winners' filter: position 2 in January, otherwise position 1.
        month.setSelection(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) == 0 ? 2 : 1);
        filter.findViewById(R.id.btnApply).performClick();
    }

    @Test
    public void spotAndMonthFiltersAskForTheChosenMonth() throws Exception {
        Activity awards = awards("vikram.shah", "Vikram@123");
        android.view.View spot = page(awards, 1, R.id.iv_add_spot);
        giveSpotAward(awards, "Closed the monsoon snag list");
        rows(spot, 1);
        filterToAnotherMonth(spot);
        // The spot list empties under the other month's filter and shows its red filter icon.
        rows(spot, 0);
        assertEquals(android.view.View.VISIBLE, spot.findViewById(R.id.ivFilterRedIcon).getVisibility());

        android.view.View month = page(awards, 2, R.id.ivFilterRedIcon);
        rows(month, 1);
        filterToAnotherMonth(month);
        // The associate-of-the-month list keeps its rows and says the filter found none.
        waitFor(() -> "No data found for the selected filter".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.VISIBLE, month.findViewById(R.id.ivFilterRedIcon).getVisibility());
    }

    @Test
    public void teamMembersOwnNamesAreReadForEveryMember() throws Exception {
        Activity awards = awards("asha.rao", "Asha@123");
        com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade names = (com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade)
                com.dratevan.lodha.common.model.IOCContainer.getInstance().getBean("topfivefacade", awards);
        // Given both users' logins, selfName returns a list holding only the logged-in user's
        // display name.
        assertEquals("[Asha Rao]", names.selfName(new java.util.ArrayList<String>(java.util.Arrays.asList("asha.rao@corp.example", "vikram.shah@corp.example"))).toString());
    }

    @Test
    public void nominationsWithoutAReadableExpiryDateSortFirstAndEqual() {
        com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data none =
                new com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data();
        com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data dated =
                new com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data();
        // Only the dated record has an expiry date; the other has none set.
        dated.setExpiryDate("2027-01-31 18:00:00.0");
        // An undated record compares equal to itself and sorts before a dated one: compareTo gives
        // 0, -1 and 1.
        assertEquals("0 -1 1", none.compareTo(none) + " " + none.compareTo(dated) + " " + dated.compareTo(none));
    }
}

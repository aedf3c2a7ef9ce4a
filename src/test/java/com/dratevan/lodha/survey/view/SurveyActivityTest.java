/*
 * Runs the survey screens against a stub server: a live survey that refuses to go on without an
 * answer, moves to a follow-up question once a given option is picked, takes several options on
 * one question and submits every answer together; a preview that ends with its closing dialog and
 * submits nothing; and drafts kept on the device. Answers land in the server's "surveyAnswers"
 * array, whose presence each test checks. The draft test stores an expired live draft and an
 * expired preview draft, then starts the home screen twice to show that only the live draft is
 * submitted, and only once.
 */
package com.dratevan.lodha.survey.view;

import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.survey.model.SurveyPersistenceService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainHomeScreenActivity home() throws Exception {
        return AppTestSupport.home("asha.rao", "Asha@123");
    }

    /** The option (or, with no text, the answer box) shown on the screen's pages. */
    private static View option(View root, String text) {
        // Searches depth first from root; an empty text matches the first EditText
        // (AutoCompleteTextView included), any other text matches a TextView showing exactly that
        // text, and null means no match anywhere.
        if (root instanceof TextView && (text.isEmpty() ? root instanceof EditText : text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = option(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String question(Activity survey) {
        return ((TextView) survey.findViewById(R.id.ftvQName)).getText().toString();
    }

    @Test
    public void liveSurveyEnforcesTheMandatoryQuestionFollowsChildQuestionsAndSubmitsOnce() throws Exception {
        Activity survey = open(open(home(), R.id.llSurveyLayout), R.id.llSurveyLiveLayout);
        waitFor(() -> question(survey).equals("How do you rate the canteen?"));
        // Next without an answer on the mandatory first question shows a toast and stays on that
        // question.
        survey.findViewById(R.id.btnNext).performClick();
        assertEquals("Kindly provide the answer", ShadowToast.getTextOfLatestToast());

        // Choosing "Poor" leads to a follow-up question.
        option(survey.getWindow().getDecorView(), "Poor").performClick();
        waitFor(() -> question(survey).equals("What should improve?"));
        ((EditText) option(survey.getWindow().getDecorView(), "")).setText("More seats");
        survey.findViewById(R.id.btnNext).performClick();
        waitFor(() -> question(survey).equals("Which facilities do you use?"));
        option(survey.getWindow().getDecorView(), "Gym").performClick();
        option(survey.getWindow().getDecorView(), "Library").performClick();
        // Next on the last question submits all the answers.
        survey.findViewById(R.id.btnNext).performClick();

        waitFor(() -> server.data.has("surveyAnswers"));
        JsonArray answers = server.data.getAsJsonArray("surveyAnswers");
        assertEquals(3, answers.size());
        for (int i = 0; i < answers.size(); i++) {
            JsonObject answer = answers.get(i).getAsJsonObject();
            // Each answer is matched by its template id: 701 holds "Poor", 703 the typed text, and
            // any other the two picked facilities.
            String expected = "701".equals(answer.get("surveyTemplateId").getAsString()) ? "[\"Poor\"]"
                    : "703".equals(answer.get("surveyTemplateId").getAsString()) ? "[\"More seats\"]" : "[\"Gym\",\"Library\"]";
            // The answer is compared as serialised JSON, so order and quoting count:
            // ["Gym","Library"].
            assertEquals(expected, answer.get("answer").toString());
        }
    }

    @Test
    public void previewShowsItsQuestionsAndEndsWithoutSubmitting() throws Exception {
        Activity landing = open(home(), R.id.llSurveyLayout);
        Activity survey = open(landing, R.id.llSurveyPreviewLayout);
        waitFor(() -> question(survey).equals("Is the shuttle on time?"));
        // The preview's answer box is an AutoCompleteTextView, found as the first EditText.
        android.widget.AutoCompleteTextView choices = (android.widget.AutoCompleteTextView) option(survey.getWindow().getDecorView(), "");
        // The dropdown's list hands the picked row to the box's listener.
        android.widget.ListView dropdown = new android.widget.ListView(survey);
        // Sharing the box's adapter makes position 1 refer to the box's second choice.
        dropdown.setAdapter(choices.getAdapter());
        choices.getOnItemClickListener().onItemClick(dropdown, null, 1, 1);
        survey.findViewById(R.id.btnNext).performClick();
        // The preview ends once a dialog holding ivOverlapImage is showing.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ivOverlapImage) != null);
        assertEquals(false, server.data.has("surveyAnswers"));

        // A live survey already answered is not offered again.
        JsonObject answered = new JsonObject();
        answered.addProperty("surveyCode", "SRV1");
        answered.addProperty("submittedBy", "asha.rao@corp.example");
        server.data.add("surveyAnswers", new JsonArray());
        server.data.getAsJsonArray("surveyAnswers").add(answered);
        landing.findViewById(R.id.llSurveyLiveLayout).performClick();
        waitFor(() -> "No survey available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeSubmitsAnExpiredLiveDraftOnceAndNeverAPreviewDraft() throws Exception {
        SurveyPersistenceService drafts = SurveyPersistenceService.getSurveyPersistenceService(RuntimeEnvironment.getApplication());
        // One answer in the draft format; the preview draft is the same with SRV2 in place of
        // SRV1.
        String answers = "{\"data\":[{\"associateId\":\"101\",\"surveyCode\":\"SRV1\",\"surveyTemplateId\":\"701\",\"answer\":[\"Good\"]}]}";
        // The flag suffix on the code keeps preview and live drafts apart; both carry an expiry
        // that has long passed.
        drafts.setDraftSurvey("SRV2" + SurveyPreviewLiveActivity.surveyPreviewFlag, answers.replace("SRV1", "SRV2"), "{}", "2000-01-01 00:00:00");
        drafts.setDraftSurvey("SRV1" + SurveyPreviewLiveActivity.surveyLiveFlag, answers, "{}", "2000-01-01 00:00:00");
        // Starting the home screen submits expired live drafts.
        home();
        waitFor(() -> server.data.has("surveyAnswers"));
        DratevanDBManager db = new DratevanDBManager(RuntimeEnvironment.getApplication());
        // One of the two draft rows remains on the device after the submission.
        waitFor(() -> db.executeQuery("select * from Draft_Survey").size() == 1);
        // A second home start must not submit anything again.
        Robolectric.buildActivity(MainHomeScreenActivity.class).setup();
        waitFor(() -> true);
        assertEquals(1, server.data.getAsJsonArray("surveyAnswers").size());
        // The single answer on the server comes from the live draft.
        assertEquals("SRV1", server.data.getAsJsonArray("surveyAnswers").get(0).getAsJsonObject().get("surveyCode").getAsString());
    }
}

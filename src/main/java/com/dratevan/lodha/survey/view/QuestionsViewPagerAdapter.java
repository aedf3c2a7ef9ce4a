/*
 * Drives a survey's question pager: each page pairs one question with an answer fragment chosen by
 * the question's option type, and the page list grows as questions are answered. On construction
 * the questions are sorted, and any saved draft answers are replayed into pre-selected pages;
 * without a draft, only the first question gets a page. Callers append pages with
 * setQuestionAtIndex or addFragment and trim them with removeFrom. getCurrentDraftList reads the
 * selections back out of every page's fragment and rebuilds the draft's answer list in page order.
 */
package com.dratevan.lodha.survey.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.survey.pojo.OptionPojo;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.Option;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.QuestionDetail;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.DraftSurvey;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.QueryParameterMap;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.User;
import com.dratevan.lodha.survey.view.custom_fragments.CheckBoxFragment;
import com.dratevan.lodha.survey.view.custom_fragments.IOptionHandler;
import com.dratevan.lodha.survey.view.custom_fragments.RadioButtonFragment;
import com.dratevan.lodha.survey.view.custom_fragments.SpinnerFragment;
import com.dratevan.lodha.survey.view.custom_fragments.TextViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class QuestionsViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One entry per pager page; the list index is the pager position used by getItem,
     * getPageTitle, getCount and getItemPosition.
     */
    private final List<FragmentsQuestionsMapping> fragmentsQuestionsMappings = new ArrayList<>();
    /**
     * Sorted in place by addQuestionDetail, so indexes given to getMandatory and
     * setQuestionAtIndex refer to the sorted order.
     */
    private List<QuestionDetail> questionDetails;
    /**
     * Stamped onto every OptionPojo built for a page and onto restored answers.
     */
    private String surveyCode;
    private DraftSurvey draftSurvey;
    private FragmentManager fragmentManager;
    private Activity activity;



    /**
     * The draft and survey code are stored before addQuestionDetail runs, because that call reads
     * both to decide which pages to create.
     */
    public QuestionsViewPagerAdapter(Activity activity, FragmentManager fm, List<QuestionDetail> questionDetails, DraftSurvey draftSurvey, String surveyCode) {
        super(fm);
        this.fragmentManager = fm;
        this.questionDetails = questionDetails;
        this.draftSurvey = draftSurvey;
        this.surveyCode = surveyCode;
        this.activity = activity;
        addQuestionDetail(questionDetails);
    }

    public List<QuestionDetail> getQuestionDetails() {
        return questionDetails;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentsQuestionsMappings.get(position).getFragment();
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentsQuestionsMappings.get(position).getQuestions();
    }

    @Override
    public int getCount() {
        return fragmentsQuestionsMappings.size();
    }

    public boolean getSkipVisibility(int position) {
        return fragmentsQuestionsMappings.get(position).isSkipQuestionVisibility();
    }

    /**
     * Indexes the sorted question list rather than the page list, so it agrees with the page at
     * the same position only while the pages follow the sorted order.
     */
    public boolean getMandatory(int position) {
        return questionDetails.get(position).getMandatory().equalsIgnoreCase("Y") ? true : false;
    }

    /**
     * Returning the page index for a live fragment and POSITION_NONE for anything no longer in the
     * list lets notifyDataSetChanged make the pager drop pages removed by remove or removeFrom.
     * The match is by reference, not equals.
     */
    @Override
    public int getItemPosition(Object object) {
        int  index = POSITION_NONE;
        for (int i = 0; i < fragmentsQuestionsMappings.size(); i++) {
            FragmentsQuestionsMapping fragmentsQuestionsMapping = fragmentsQuestionsMappings.get(i);
            if(fragmentsQuestionsMapping.getFragment() == object){
                index = i;
                break;
            }

        }

        return index;
    }

    public void addFragment(FragmentsQuestionsMapping fragmentsQuestionsMapping) {
        fragmentsQuestionsMappings.add(fragmentsQuestionsMapping);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        fragmentsQuestionsMappings.remove(index);
        notifyDataSetChanged();
    }
    /**
     * Truncates the page list so that only positions below index remain; for example, with five
     * pages removeFrom(2) keeps pages 0 and 1. An index at or beyond the size leaves the pages
     * untouched and does not notify. An exception from the notify is printed rather than thrown.
     */
    public void removeFrom(int index) {
        if (fragmentsQuestionsMappings.size() > index) {
            fragmentsQuestionsMappings.subList(index, fragmentsQuestionsMappings.size()).clear();
            try {
                notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only replaces the stored draft; existing pages are not rebuilt, so the new answers take
     * effect in later addQuestionDetail or getCurrentDraftList() calls.
     */
    public void addAnswerList(DraftSurvey draftList) {
        this.draftSurvey = draftList;
    }


    /**
     * Collections.sort reorders the caller's list itself, and needs QuestionDetail to be
     * comparable.
     */
    public void addQuestionDetail(List<QuestionDetail> questionDetails) {
        Collections.sort(questionDetails);
        this.questionDetails = questionDetails;
        if (draftSurvey != null) {
            List<Data> dataList = draftSurvey.getData();
            // Pages are added in the order of the draft's entries, not question order. Each entry
            // whose question number matches a question, ignoring case, adds one page, with its
            // saved answer strings as the pre-selected options. Entries matching no question add
            // nothing.
            if (dataList.size() > 0) {
                for (Data data : dataList) {
                    for (QuestionDetail questionDetail : questionDetails) {
                        if (questionDetail.getQuestionNo().equalsIgnoreCase(data.getQuestionNo())) {
                            List<String> answer = data.getAnswer();
                            ArrayList<OptionPojo> optionPojos = new ArrayList<>();
                            for (String ans : answer) {
                                optionPojos.add(new OptionPojo()
                                        .setWithChildQuestions(data.getNextQuestion())
                                        .setWithOption(ans)
                                        .setWithCurrentQuestions(data.getQuestionNo())
                                        .setWithSurveyCode(surveyCode)
                                        .setWithObject(questionDetail));

                            }
                            addOptionPojo(questionDetail, optionPojos, surveyCode);
                        }
                    }
                }
            } else {
                // An empty draft, like a missing one, starts the survey with a blank page for the
                // first sorted question; an empty question list yields no pages.
                if (questionDetails.size() > 0) {
                    addOptionPojo(questionDetails.get(0), new ArrayList<OptionPojo>(), surveyCode);
                }
            }
        } else {
            if (questionDetails.size() > 0) {
                addOptionPojo(questionDetails.get(0), new ArrayList<OptionPojo>(), surveyCode);
            }
        }

    }


    /**
     * Appends a blank page for the sorted question at index. An index out of range, or any other
     * failure in building the page, is printed and shown to the user as a short toast instead of
     * propagating.
     */
    public void setQuestionAtIndex(int index) {
        try {
            addOptionPojo(questionDetails.get(index), new ArrayList<OptionPojo>(), surveyCode);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, Message.Survey_some_error_occured,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts each of the question's options into an OptionPojo carrying its number, child
     * question, text, question number, survey code and the question itself, then wraps them in the
     * fragment for the option type. selectedOption marks which of them start selected.
     */
    private void addOptionPojo(QuestionDetail questionDetail, ArrayList<OptionPojo> selectedOption, String surveyCode) {
        ArrayList<OptionPojo> optionPojos = new ArrayList<>();
        List<Option> options = questionDetail.getOptions();
        for (Option option : options) {
            optionPojos.add(new OptionPojo()
                    .setWithIndex(option.getOptionNo())
                    .setWithChildQuestions(option.getChildQuestion())
                    .setWithOption(option.getOption())
                    .setWithCurrentQuestions(questionDetail.getQuestionNo())
                    .setWithSurveyCode(surveyCode)
                    .setWithObject(questionDetail));
        }



        // A mandatory question ("Y" in any case) never shows skip. Otherwise skip shows only when
        // a skip target is set; for example, mandatory "N" with skip question "Q5" gives true, and
        // an empty or null skip question gives false.
        boolean skipVisibility = false;

        if (questionDetail.getMandatory().equalsIgnoreCase(Constants.Y)) {
            skipVisibility = false;
        } else if (questionDetail.getSkipQuestionNo() != null && !questionDetail.getSkipQuestionNo().equalsIgnoreCase("")) {
            skipVisibility = true;
        }

        // Matching is on the upper-cased type, so "cb" and "CB" both give a checkbox page. A type
        // outside these four adds no page at all.
        switch (questionDetail.getOptionType().toUpperCase()) {
            case "CB":
                CheckBoxFragment checkBoxFragment = CheckBoxFragment.newInstance(optionPojos, selectedOption);

                addFragment(new FragmentsQuestionsMapping(questionDetail.getQuestionDesc(), checkBoxFragment, skipVisibility, questionDetail));

                break;

            case "DD":
                SpinnerFragment spinnerFragment = SpinnerFragment.newInstance(optionPojos, selectedOption);
                addFragment(new FragmentsQuestionsMapping(questionDetail.getQuestionDesc(), spinnerFragment, skipVisibility, questionDetail));

                break;

            case "RB":
                RadioButtonFragment radioButtonFragment = RadioButtonFragment.newInstance(optionPojos, selectedOption);
                addFragment(new FragmentsQuestionsMapping(questionDetail.getQuestionDesc(), radioButtonFragment, skipVisibility, questionDetail));
                break;

            case "TB":
                TextViewFragment textViewFragment = TextViewFragment.newInstance(optionPojos, selectedOption);
                addFragment(new FragmentsQuestionsMapping(questionDetail.getQuestionDesc(), textViewFragment, skipVisibility, questionDetail));
                break;
        }

    }

    /**
     * Creates a default, empty draft on first use so the rebuild below always has a target, and
     * keeps it for later calls.
     */
    public DraftSurvey getCurrentDraftList() {

        if (draftSurvey == null) {
            draftSurvey = new DraftSurvey(Constants.transaction, Constants.surveyDetailsSubmission, Constants.add, new User(), new QueryParameterMap(), new ArrayList<Data>());
        }
        return getCurrentDraftList(draftSurvey);
    }

    /**
     * Discards the draft's existing answers and rebuilds one entry per page, in page order. Every
     * page fragment must implement IOptionHandler, since each is cast to it.
     */
    public DraftSurvey getCurrentDraftList(DraftSurvey draftSurvey) {

        List<Data> dataList = draftSurvey.getData();
        if (dataList == null) {
            dataList = new ArrayList<>();
            draftSurvey.setData(dataList);
        }
        dataList.clear();
        // The user id comes from the "id" field of the login facade's user data; when there is no
        // data, no such field, or reading it fails, an empty string is used.
        JSONObject userObject = ((ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", activity)).getUserData();
        String loginUserId = "";
        if (userObject != null) {
            try {
                if (userObject.has("id")) {
                    loginUserId = userObject.getString("id");
                    DratevanLogger.debug("NominationListFragment::defaultListValue()::loginUserId::" + loginUserId);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (FragmentsQuestionsMapping fragmentsQuestionsMapping : fragmentsQuestionsMappings) {
            Fragment fragment = fragmentsQuestionsMapping.getFragment();

            List<OptionPojo> optionPojos = ((IOptionHandler) fragment).getSelectedOption();

            List<String> listOfAnswer = new ArrayList<>();
            // A selection counts only when the list is non-empty and its first item is non-null.
            // Blank or null option texts are left out of the answer strings, so a text page with
            // an empty entry records no answers.
            if (optionPojos != null && optionPojos.size() > 0 && optionPojos.get(0) != null) {
                for (OptionPojo optionPojo : optionPojos) {
                    if (optionPojo != null && optionPojo.getOption() != null && !optionPojo.getOption().equalsIgnoreCase("")) {
                        listOfAnswer.add(optionPojo.getOption());
                    }
                }

                // Removes an entry already added in this rebuild whose survey template id matches,
                // ignoring case, the template id of this page's question.
                for (int k = 0; k < dataList.size(); k++) {
                    if (optionPojos.size() > 0 && dataList.get(k).getSurveyTemplateId() != null && dataList.get(k).getSurveyTemplateId().equalsIgnoreCase(((QuestionDetail) optionPojos.get(0).getObject()).getSurveyTemplateId())) {
                        dataList.remove(k);
                    }
                }

                // The question number, survey code, template id and next question are all taken
                // from the first selected option; for a checkbox page with several ticks, the next
                // question is that of the first tick only.
                dataList.add(new Data(optionPojos.get(0).getCurrentQuestions(), String.valueOf(loginUserId), optionPojos.get(0).getSurveyCode(),((QuestionDetail) optionPojos.get(0).getObject()).getSurveyTemplateId(), listOfAnswer, optionPojos.get(0).getChildQuestions()));


            }else {
                // Nothing selected: record the question with an empty answer list
                List<OptionPojo> allOptionPojo = ((IOptionHandler) fragment).getOption();


                // Any exception here, such as from a null selection list, is printed and the
                // rebuild goes on to the next page.
                try {
                    for (int k = 0; k < dataList.size(); k++) {
                        if (optionPojos.size() > 0 && dataList.get(k).getSurveyTemplateId() != null && dataList.get(k).getSurveyTemplateId().equalsIgnoreCase(((QuestionDetail) optionPojos.get(0).getObject()).getSurveyTemplateId())) {
                            dataList.remove(k);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no selection, the next question recorded is the question's own next
                // question number, read through the first of all options; a page whose question
                // has no options adds no entry.
                if (allOptionPojo != null && allOptionPojo.size() > 0) {
                    dataList.add(new Data(allOptionPojo.get(0).getCurrentQuestions(), String.valueOf(loginUserId), allOptionPojo.get(0).getSurveyCode(), ((QuestionDetail) allOptionPojo.get(0).getObject()).getSurveyTemplateId(), listOfAnswer, ((QuestionDetail) allOptionPojo.get(0).getObject()).getNextQuestionNo()));
                }
            }
        }

        return draftSurvey;
    }

    /**
     * Holds a page's title text, its answer fragment and whether its skip control is shown.
     */
    public static class FragmentsQuestionsMapping {
        public String skipQuestionNo = "";
        private String questions;
        private Fragment fragment;
        private boolean skipQuestionVisibility;
        /**
         * Static, so it is shared by every instance and holds the question passed to whichever
         * mapping was constructed most recently.
         */
        private static QuestionDetail questionDetail;

        public FragmentsQuestionsMapping() {

        }

        /**
         * Despite its name, nextQuestion is the page's own question; passing it overwrites the
         * shared static for all mappings.
         */
        public FragmentsQuestionsMapping(String questions, Fragment fragment, boolean skipQuestionVisibility, QuestionDetail nextQuestion) {
            this.questions = questions;
            this.fragment = fragment;
            this.skipQuestionVisibility = skipQuestionVisibility;
            FragmentsQuestionsMapping.questionDetail = nextQuestion;
        }

        /**
         * Reads the shared static, so it returns the question of the most recently created
         * mapping, not necessarily the one a caller holds.
         */
        public static QuestionDetail getQuestionDetail() {
            return questionDetail;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public boolean isSkipQuestionVisibility() {
            return skipQuestionVisibility;
        }

        public void setSkipQuestionVisibility(boolean skipQuestionVisibility) {
            this.skipQuestionVisibility = skipQuestionVisibility;
        }
    }


}

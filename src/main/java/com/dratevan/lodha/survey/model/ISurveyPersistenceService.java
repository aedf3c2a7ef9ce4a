/*
 * Contract for saving, listing and deleting survey drafts keyed by survey code, and for counting
 * and clearing unread survey notifications of the preview and live kinds.
 */
package com.dratevan.lodha.survey.model;

import java.util.HashMap;
import java.util.List;

public interface ISurveyPersistenceService {

    boolean setDraftSurvey(String surveyCode, String json, String surveyJson, String isExpiration);

    List<HashMap<String, Object>> getDraft();

    void deleteDraftRow(String surveyId);

    String getNotificationCountForSurveyPreview();

    String getNotificationCountForSurveyLive();

    void resetCountOfNotificationForSurveyPreview();

    void resetCountOfNotificationForSurveyLive();
}

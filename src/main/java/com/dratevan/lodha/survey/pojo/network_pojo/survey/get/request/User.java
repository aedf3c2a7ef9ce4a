package com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request;

/**
 * The "user" block of this request, as the survey submission's.
 */
public class User extends com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.User {
}

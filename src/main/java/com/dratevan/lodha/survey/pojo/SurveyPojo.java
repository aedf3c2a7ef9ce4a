/*
 * Declares four private fields and nothing else: no accessors or declared constructors.
 */
package com.dratevan.lodha.survey.pojo;

import java.util.Date;

public class SurveyPojo {
    private String questionName;
    private String mandatory;
    private Date dateExpire;
    private Object object;
}

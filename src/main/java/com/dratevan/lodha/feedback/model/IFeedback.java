/*
 * Describes one feedback record as plain properties: sender and recipient, category, dimension,
 * department and skill, and acceptance, agreement, read and report states. It also holds remarks,
 * abuse marking, an image, timestamps and audit fields. toJSON(context) is the only member the
 * facade uses, to put each record into a submitFeedback request, so a new property reaches the
 * server only if it is added there.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

public interface IFeedback {

    public int getId();

    public void setId(int id);

    public int getFeedbackTo();

    public void setFeedbackTo(int feedbackTo);

    public String getName();

    public void setName(String name);

    public String getType();

    public void setType(String type);

    /**
     * The anonymous flag is set as a boolean but read back as a String, so readers compare against
     * the implementation's text form, not a boolean.
     */
    public String getIsAnonymous();

    public void setIsAnonymous(boolean isAnonymous);

    public String getWhatIObserved();

    public void setWhatIObserved(String whatIObserved);

    public String getScale();

    public void setScale(String scale);

    public String getProductivity();

    public void setProductivity(String productivity);

    public String getFeedbackCategory();

    public void setFeedbackCategory(String feedbackCategory);

    public void setTime(long time);

    public long getTime();

    /**
     * The image is held as an Android Bitmap in memory alongside the other fields.
     */
    public void setImage(Bitmap image);

    public Bitmap getImage();

    public String getIsRead();

    public void setIsRead(String isRead);

    public int getDimensionId();

    public void setDimensionId(int dimensionId);

    public String getDimensionName();

    public void setDimensionName(String dimensionName);

    public int getDeptId();

    public void setDeptId(int deptId);

    public String getDeptName();

    public void setDeptName(String deptName);

    public int getSkillId();

    public void setSkillId(int skillId);

    public String getSkillName();

    public void setSkillName(String skillName);

    public String getAcceptanceStatus();

    public void setAcceptanceStatus(String acceptanceStatus);

    public int getCreatedBy();

    public void setCreatedBy(int createdBy);

    public long getCreatedOn();

    public void setCreatedOn(long createdOn);

    public long getModifiedBy();

    public void setModifiedBy(long modifiedBy);

    public long getModifiedOn();

    public void setModifiedOn(long modifiedOn);

    public String getDeleteFlag();

    public void setDeleteFlag(String deleteFlag);

    public String getDeletedBy();

    public void setDeletedBy(String deletedBy);

    public String getSpotAwardId();

    public void setSpotAwardId(String spotAwardId);

    public String getAwaredWinnerId();

    public void setAwaredWinnerId(String awaredWinnerId);


    public int getAcceptanceBy();

    public void setAcceptanceBy(int acceptanceBy);

    public String getIsAgree();

    public void setIsAgree(String isAgree);


    public String getWioRemark();

    public void setWioRemark(String WioRemark);

    public String getWcbdbRemark();

    public void setWcbdbRemark(String WcbdbRemark);

    public String getEndoRemark();

    public void setEndoRemark(String EndoRemark);

    public String getCongoRemark();

    public void setCongoRemark(String CongoRemark);


    // AFD ABUSIVE FIELD
    public String getAbusiveFlag();

    /**
     * Like the anonymous flag, the abusive flag is set as a boolean and returned as a String.
     */
    public void setAbusiveFlag(boolean AbusiveFlag);

    public String getAbusiveBy();

    public void setAbusiveBy(String AbusiveBy);

    public String getAbusiveDate();

    public void setAbusiveDate(String AbusiveDate);

    //ASS OF MONTH
    public String getAssOfMonthTableId();

    public void setAssOfMonthTableId(String assOfMonth);


    public String getIsReported();

    public void setIsReported(String isReported);

    /**
     * The request id can be set, but the interface declares no getter for it.
     */
    public void setReqId(long request_Id);


    /**
     * Takes a Context; the facade passes its own Context once for each record in the list it
     * submits.
     */
    public JSONObject toJSON(Context context);


}

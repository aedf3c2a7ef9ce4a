/*
 * Holds one feedback entry as plain fields behind the IFeedback getters and setters, and builds
 * the JSON element that a submission sends. The anonymous and abusive flags are stored as "Y"/"N"
 * strings but are set from booleans. toJSON writes only part of the fields and adds the signed-in
 * user's id, which it reads at call time. The nested Name comparator sorts entries by name.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratevan.lodha.user.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;

/**
 * One feedback: who it is for, its type, category, dimension, skill and department, its remarks and flags.
 */
public class FeedbackBO implements IFeedback {

    /**
     * toJSON never writes these fields: id, name, time, image, the dimension, department and skill
     * names, and the read, acceptance, creation, modification, deletion, agreement,
     * abusive-by/date and reported fields. They move only through the getters and setters.
     */
    private int id;
    private int feedbackTo;
    private String name;
    private String type;
    /**
     * Starts as "N", so an entry whose setter was never called is sent as not anonymous.
     */
    private String isAnonymous = "N";
    private String whatIObserved;
    private String scale;
    private String productivity;
    private String feedbackCategory;
    /**
     * Kept as a long in whatever unit the caller uses; nothing here converts it.
     */
    private long time;
    /**
     * The bitmap is held in memory with the entry and is not part of toJSON's output.
     */
    private Bitmap image;
    private String isRead;
    /**
     * Of the dimension, department and skill, only the ids are sent. The names stored beside them
     * stay local.
     */
    private int dimensionId;
    private String dimensionName;
    private int deptId;
    private String deptName;
    private int skillId;
    private String skillName;
    private String acceptanceStatus;
    private int createdBy;
    private long createdOn;
    private long modifiedBy;
    private long modifiedOn;
    private String deleteFlag;
    private String deletedBy;
    /**
     * The spot award, winner and month-table ids are strings sent as given. A null one is left out
     * of the JSON, because JSONObject.put with a null value drops the key.
     */
    private String spotAwardId;
    private String awaredWinnerId;
    private int acceptanceBy;
    private String isAgree;
    private String wioRemark;
    /**
     * The four remarks are sent under their field names in toJSON.
     */
    private String wcbdbRemark;
    private String endoRemark;
    private String congoRemark;
    /**
     * Starts as "N" like isAnonymous, and toJSON writes it on every call.
     */
    private String abusiveFlag = "N";
    private String abusiveBy;
    private String abusiveDate;
    private String assOfMonthTableId;
    private String isReported;
    /**
     * Has a setter but no getter. Its value leaves the object only through toJSON, and it is 0
     * until setReqId is called.
     */
    private long reqId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getFeedbackTo() {
        return feedbackTo;
    }

    @Override
    public void setFeedbackTo(int feedbackTo) {
        this.feedbackTo = feedbackTo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Always "Y" or "N": the field starts as "N" and its setter only ever writes one of those two
     * values.
     */
    @Override
    public String getIsAnonymous() {
        return isAnonymous;
    }

    @Override
    public void setIsAnonymous(boolean isAnonymous) {
        // Maps true to "Y" and false to "N", the form toJSON sends.
        this.isAnonymous = isAnonymous ? "Y" : "N";
    }

    @Override
    public String getWhatIObserved() {
        return whatIObserved;
    }

    @Override
    public void setWhatIObserved(String whatIObserved) {
        this.whatIObserved = whatIObserved;
    }

    @Override
    public String getScale() {
        return scale;
    }

    @Override
    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public String getProductivity() {
        return productivity;
    }

    @Override
    public void setProductivity(String productivity) {
        this.productivity = productivity;
    }

    @Override
    public String getFeedbackCategory() {
        return feedbackCategory;
    }

    @Override
    public void setFeedbackCategory(String feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }

    @Override
    public String getIsRead() {
        return isRead;
    }

    @Override
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    @Override
    public int getDimensionId() {
        return dimensionId;
    }

    @Override
    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    @Override
    public String getDimensionName() {
        return dimensionName;
    }

    @Override
    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    @Override
    public int getDeptId() {
        return deptId;
    }

    @Override
    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    @Override
    public String getDeptName() {
        return deptName;
    }

    @Override
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public int getSkillId() {
        return skillId;
    }

    @Override
    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    @Override
    public String getSkillName() {
        return skillName;
    }

    @Override
    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    @Override
    public String getAcceptanceStatus() {
        return acceptanceStatus;
    }

    @Override
    public void setAcceptanceStatus(String acceptanceStatus) {
        this.acceptanceStatus = acceptanceStatus;
    }

    @Override
    public int getCreatedBy() {
        return createdBy;
    }

    @Override
    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public long getCreatedOn() {
        return createdOn;
    }

    @Override
    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public long getModifiedBy() {
        return modifiedBy;
    }

    @Override
    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    @Override
    public long getModifiedOn() {
        return modifiedOn;
    }

    @Override
    public void setModifiedOn(long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    @Override
    public String getDeleteFlag() {
        return deleteFlag;
    }

    @Override
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Override
    public String getDeletedBy() {
        return deletedBy;
    }

    @Override
    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    @Override
    public String getSpotAwardId() {
        return spotAwardId;
    }

    @Override
    public void setSpotAwardId(String spotAwardId) {
        this.spotAwardId = spotAwardId;
    }

    @Override
    public String getAwaredWinnerId() {
        return awaredWinnerId;
    }

    @Override
    public void setAwaredWinnerId(String awaredWinnerId) {
        this.awaredWinnerId = awaredWinnerId;
    }

    @Override
    public int getAcceptanceBy() {
        return acceptanceBy;
    }

    @Override
    public void setAcceptanceBy(int acceptanceBy) {
        this.acceptanceBy = acceptanceBy;
    }

    @Override
    public String getIsAgree() {
        return isAgree;
    }

    @Override
    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    @Override
    public String getWioRemark() {
        return wioRemark;
    }

    @Override
    public void setWioRemark(String WioRemark) {
        this.wioRemark = WioRemark;
    }

    @Override
    public String getWcbdbRemark() {
        return wcbdbRemark;
    }

    @Override
    public void setWcbdbRemark(String WcbdbRemark) {
        this.wcbdbRemark = WcbdbRemark;
    }

    @Override
    public String getEndoRemark() {
        return endoRemark;
    }

    @Override
    public void setEndoRemark(String EndoRemark) {
        this.endoRemark = EndoRemark;
    }

    @Override
    public String getCongoRemark() {
        return congoRemark;
    }

    @Override
    public void setCongoRemark(String CongoRemark) {
        this.congoRemark = CongoRemark;
    }

    @Override
    public String getAbusiveFlag() {
        return abusiveFlag;
    }

    @Override
    public void setAbusiveFlag(boolean AbusiveFlag) {
        // Same "Y"/"N" mapping as setIsAnonymous. For example, setAbusiveFlag(true) makes toJSON
        // write abusiveFlag as "Y".
        this.abusiveFlag = AbusiveFlag ? "Y" : "N";
    }

    @Override
    public String getAbusiveBy() {
        return abusiveBy;
    }

    @Override
    public void setAbusiveBy(String AbusiveBy) {
        this.abusiveBy = AbusiveBy;
    }

    @Override
    public String getAbusiveDate() {
        return abusiveDate;
    }

    @Override
    public void setAbusiveDate(String AbusiveDate) {
        this.abusiveDate = AbusiveDate;
    }

    @Override
    public String getAssOfMonthTableId() {
        return assOfMonthTableId;
    }

    /**
     * Stores the argument in assOfMonthTableId, which toJSON sends under that key.
     */
    @Override
    public void setAssOfMonthTableId(String assOfMonth) {
        this.assOfMonthTableId = assOfMonth;
    }

    @Override
    public String getIsReported() {
        return isReported;
    }

    @Override
    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    /**
     * The only way to set reqId; this class has no getter for it.
     */
    @Override
    public void setReqId(long request_Id) {
        this.reqId = request_Id;
    }

    /** The element of a submitFeedback request's data: the feedback, given by the signed-in user. */
    @Override
    public JSONObject toJSON(Context context) {
        // Each call builds a new object, so later setter calls do not change a JSON object already
        // returned.
        JSONObject json = new JSONObject();
        try {
            // Null string fields are left out, since JSONObject.put with a null value removes the
            // key instead of writing null. The int and long fields are always written, as 0 when
            // unset.
            json.put("type", type);
            json.put("feedbackTo", feedbackTo);
            // feedbackBy is not a field. It is the user id of the User instance for this context
            // at the moment of the call, so callers must pass a usable Context.
            json.put("feedbackBy", User.getInstance(context).getUserId());
            json.put("feedbackCategory", feedbackCategory);
            json.put("deptId", deptId);
            json.put("dimensionId", dimensionId);
            json.put("skillId", skillId);
            json.put("productivity", productivity);
            json.put("scale", scale);
            json.put("isAnonymous", isAnonymous);
            json.put("abusiveFlag", abusiveFlag);
            json.put("wioRemark", wioRemark);
            json.put("wcbdbRemark", wcbdbRemark);
            json.put("endoRemark", endoRemark);
            json.put("congoRemark", congoRemark);
            json.put("spotAwardId", spotAwardId);
            json.put("awaredWinnerId", awaredWinnerId);
            json.put("assOfMonthTableId", assOfMonthTableId);
            json.put("reqId", reqId);
        } catch (JSONException e) {
            // The JSON calls declare the checked JSONException. It is rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Orders feedback by name, ignoring case. */
    public static class Name implements Comparator<IFeedback> {

        @Override
        public int compare(IFeedback first, IFeedback second) {
            // String.valueOf turns a null name into the text "null", so null names are compared
            // instead of throwing. For example, null against "Amit" compares "null" with "amit",
            // and the null entry sorts later. Case is ignored, so "amit" and "Amit" compare equal.
            return String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));
        }
    }
}

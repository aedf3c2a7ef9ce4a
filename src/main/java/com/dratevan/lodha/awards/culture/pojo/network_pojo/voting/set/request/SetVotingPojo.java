/*
 * Top-level Gson body of a voting submission: string type, entity and action fields, a
 * QueryParameterMap, the list of vote Data elements and the user block, each written under its
 * @SerializedName key.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A votingSubmission request.
 */
public class SetVotingPojo {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * The voting QueryParameterMap declares no fields, so once set it serializes as an empty JSON
     * object; left unset it stays null.
     */
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    /**
     * One entry per vote; it starts empty so the array exists before any vote is added to the list
     * getData returns.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();
    @SerializedName("user")
    @Expose
    private User user;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public QueryParameterMap getQueryParameterMap() {
        return queryParameterMap;
    }

    public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}

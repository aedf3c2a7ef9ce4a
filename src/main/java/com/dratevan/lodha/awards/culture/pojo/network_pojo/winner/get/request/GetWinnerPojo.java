/*
 * Top-level Gson body of a winner query: string entity, identifier, action and type fields, the
 * user block, a QueryParameterMap carrying the filters, and a list of field-less Data elements,
 * each under its @SerializedName key.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A getWinner request.
 */
public class GetWinnerPojo {

    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * Holds the filter values; unlike the voting request's map, this one has fields, so it
     * serializes as a populated object.
     */
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    /**
     * This Data declares no fields, so each entry added serializes as an empty object; the list
     * starts empty, so the key appears as an empty array by default.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<Data>();

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

}

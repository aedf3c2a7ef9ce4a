/*
 * Holds one selectable choice: an id, the display name and an attached object, plus optional type
 * and parent fields that are set afterwards. The constructor sets only id, name and pojo, so type,
 * parentId, parentName and jsonString stay null until their setters run. toJson writes the five
 * string fields but not jsonString or pojo, and toString returns the name so that default adapters
 * display it.
 */
package com.dratevan.lodha.survey.custom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dropdown choice: its id, the name shown and the data it stands for.
 */
public class DetailsBO2 implements IDetails {

    private String name;
    private String id;
    private String type;
    private String parentId;
    private String parentName;
    private String jsonString;
    /**
     * Any object; it is carried along but never written by toJson.
     */
    private Object pojo;

    public DetailsBO2(String id, String name, Object pojo) {
        this.id = id;
        this.name = name;
        this.pojo = pojo;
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
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getParentName() {
        return parentName;
    }

    @Override
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    @Override
    public String getJsonString() {
        return jsonString;
    }

    @Override
    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public Object getPojo() {
        return pojo;
    }

    @Override
    public void setPojo(Object object) {
        this.pojo = object;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields such as type are
            // left out of the result rather than stored as null.
            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("parentId", parentId);
            json.put("parentName", parentName);
        } catch (JSONException e) {
            // With a non-null key and string values, put cannot fail, so the checked exception is
            // rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        // Returns null when the choice was built with a null name.
        return name;
    }
}

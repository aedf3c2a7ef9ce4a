/*
 * Declares accessors for a named item with an id, a type, its parent's id and name, a raw JSON
 * string and an attached object, plus toJson to render it as a JSONObject.
 */
package com.dratevan.lodha.survey.custom;

import org.json.JSONObject;

public interface IDetails {

    void setName(String name);

    String getName();

    void setId(String id);

    String getId();

    void setType(String type);

    String getType();

    void setParentId(String parentId);

    String getParentId();

    void setParentName(String parentName);

    String getParentName();

    void setJsonString(String jsonString);

    String getJsonString();

    void setPojo(Object object);

    Object getPojo();

    JSONObject toJson();
}

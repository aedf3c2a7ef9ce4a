/*
 * Models a draft survey request: type, entity and action strings, a User, a QueryParameterMap and
 * a list of Data records. Because the imports bring in no other Data or QueryParameterMap, those
 * names resolve to the classes in this same package. That means each list item carries a question
 * number and a next question, and the query parameter map is the field-less type that Gson writes
 * as {}. An instance is filled in with the six-argument constructor or with chained with-methods.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order.
 */
package com.dratevan.lodha.survey.pojo.pojo_builder.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DraftSurvey implements Parcelable
    {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("entity")
        @Expose
        private String entity;
        @SerializedName("action")
        @Expose
        private String action;
        @SerializedName("user")
        @Expose
        private User user;
        /**
         * Left null by default, so Gson omits the key; once set, it serializes as an empty JSON
         * object, because the class in this package has no fields.
         */
        @SerializedName("queryParameterMap")
        @Expose
        private QueryParameterMap queryParameterMap;
        /**
         * Defaults to an empty list so the Parcel constructor can append into it and Gson writes
         * "data" as [] rather than dropping it.
         */
        @SerializedName("data")
        @Expose
        private List<Data> data = new ArrayList<Data>();
        /**
         * Android calls this static CREATOR to rebuild instances from a Parcel; newArray only
         * allocates an array of nulls of the given size.
         */
        public final static Creator<DraftSurvey> CREATOR = new Creator<DraftSurvey>() {


            @SuppressWarnings({
                    "unchecked"
            })
            public DraftSurvey createFromParcel(Parcel in) {
                return new DraftSurvey(in);
            }

            public DraftSurvey[] newArray(int size) {
                return (new DraftSurvey[size]);
            }

        };

        /**
         * Reads type, entity, action, user, queryParameterMap and data in the same sequence as
         * writeToParcel. The class loaders let readValue and readList locate the nested classes,
         * and readList appends each Data into the list already created by the field initializer.
         */
        protected DraftSurvey(Parcel in) {
            this.type = ((String) in.readValue((String.class.getClassLoader())));
            this.entity = ((String) in.readValue((String.class.getClassLoader())));
            this.action = ((String) in.readValue((String.class.getClassLoader())));
            this.user = ((User) in.readValue((User.class.getClassLoader())));
            this.queryParameterMap = ((QueryParameterMap) in.readValue((QueryParameterMap.class.getClassLoader())));
            in.readList(this.data, (Data.class.getClassLoader()));
        }

        /**
         * No args constructor for use in serialization
         * 
         */
        public DraftSurvey() {
        }

        /**
         * Stores every argument by reference with no copy; a null data argument replaces the
         * default empty list with null.
         */
        public DraftSurvey(String type, String entity, String action, User user, QueryParameterMap queryParameterMap, List<Data> data) {
            this.type = type;
            this.entity = entity;
            this.action = action;
            this.user = user;
            this.queryParameterMap = queryParameterMap;
            this.data = data;
        }

        /**
         * 
         * @return
         *     The type
         */
        public String getType() {
            return type;
        }

        /**
         * 
         * @param type
         *     The type
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Sets type and returns this, e.g. new
         * DraftSurvey().withType(t).withEntity(e).withAction(a).withData(list).
         */
        public DraftSurvey withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * 
         * @return
         *     The entity
         */
        public String getEntity() {
            return entity;
        }

        /**
         * 
         * @param entity
         *     The entity
         */
        public void setEntity(String entity) {
            this.entity = entity;
        }

        public DraftSurvey withEntity(String entity) {
            this.entity = entity;
            return this;
        }

        /**
         * 
         * @return
         *     The action
         */
        public String getAction() {
            return action;
        }

        /**
         * 
         * @param action
         *     The action
         */
        public void setAction(String action) {
            this.action = action;
        }

        public DraftSurvey withAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * 
         * @return
         *     The user
         */
        public User getUser() {
            return user;
        }

        /**
         * 
         * @param user
         *     The user
         */
        public void setUser(User user) {
            this.user = user;
        }

        public DraftSurvey withUser(User user) {
            this.user = user;
            return this;
        }

        /**
         * 
         * @return
         *     The queryParameterMap
         */
        public QueryParameterMap getQueryParameterMap() {
            return queryParameterMap;
        }

        /**
         * 
         * @param queryParameterMap
         *     The queryParameterMap
         */
        public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
            this.queryParameterMap = queryParameterMap;
        }

        public DraftSurvey withQueryParameterMap(QueryParameterMap queryParameterMap) {
            this.queryParameterMap = queryParameterMap;
            return this;
        }

        /**
         * 
         * @return
         *     The data
         */
        public List<Data> getData() {
            // Returns the live list, so adding a Data item to it changes this draft directly.
            return data;
        }

        /**
         * 
         * @param data
         *     The data
         */
        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * Replaces the list reference as a whole instead of adding to the current items.
         */
        public DraftSurvey withData(List<Data> data) {
            this.data = data;
            return this;
        }

        /**
         * Writes the six values in the order the Parcel constructor reads them back. Inserting or
         * reordering a write without the matching read shifts every later value into the wrong
         * field.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(entity);
            dest.writeValue(action);
            dest.writeValue(user);
            dest.writeValue(queryParameterMap);
            dest.writeList(data);
        }

        /**
         * Returns 0 because none of the fields hold special Parcel contents such as file
         * descriptors.
         */
        public int describeContents() {
            return 0;
        }

    }

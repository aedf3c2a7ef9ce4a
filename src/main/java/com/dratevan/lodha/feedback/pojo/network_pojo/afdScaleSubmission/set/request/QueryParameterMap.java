/*
 * Stands for an empty query-parameter object in the submission request: it has no fields, so Gson
 * writes it as {}, and its own writeToParcel and Parcel constructor both do nothing.
 */
package com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryParameterMap implements Parcelable {


    public final static Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>() {


        public QueryParameterMap createFromParcel(Parcel in) {
            return new QueryParameterMap(in);
        }

        public QueryParameterMap[] newArray(int size) {
            return (new QueryParameterMap[size]);
        }

    }
            ;

    protected QueryParameterMap(Parcel in) {
    }

    public QueryParameterMap() {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }

}

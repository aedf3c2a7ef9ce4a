/*
 * A Parcelable type with no fields: Gson serializes an instance as an empty JSON object, and
 * writeToParcel and the Parcel constructor both do nothing.
 */
package com.dratevan.lodha.survey.pojo.pojo_builder.draft;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryParameterMap implements Parcelable
{


    /**
     * No args constructor for use in serialization
     * 
     */
    public QueryParameterMap() {
    }

    public final static Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QueryParameterMap createFromParcel(android.os.Parcel in) {
            return new QueryParameterMap(in);
        }

        public QueryParameterMap[] newArray(int size) {
            return (new QueryParameterMap[size]);
        }

    };

    /**
     * Reads nothing because writeToParcel writes nothing; a field added later needs a matching
     * write and read in the same order.
     */
    protected QueryParameterMap(Parcel in) {
    }


    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }

}

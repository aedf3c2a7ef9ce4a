/*
 * An empty request part with no fields, so Gson writes it as an empty JSON object and parceling
 * writes and reads nothing.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryParameterMap implements Parcelable
{


    public final static Parcelable.Creator<QueryParameterMap> CREATOR = new Creator<QueryParameterMap>()
    {


        @SuppressWarnings({"unchecked"})
        public QueryParameterMap createFromParcel(Parcel in)
        {
            return new QueryParameterMap(in);
        }

        public QueryParameterMap[] newArray(int size)
        {
            return (new QueryParameterMap[size]);
        }

    }
            ;

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; any field added later must be
     * written and read in the same order in both.
     */
    public QueryParameterMap(Parcel in)
    {
    }

    public QueryParameterMap()
    {
    }


    public void writeToParcel(Parcel dest, int flags)
    {
    }

    public int describeContents()
    {
        return 0;
    }

}

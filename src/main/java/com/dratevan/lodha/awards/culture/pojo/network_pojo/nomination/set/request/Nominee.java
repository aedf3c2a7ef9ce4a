/*
 * Wraps one user table id so it can be sent as JSON through Gson and passed between Android
 * components as a Parcelable. Equality and hashing both ignore letter case, so lists or sets of
 * nominees treat ids that differ only in case as the same entry.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.set.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nominee implements Parcelable
{

    @SerializedName("userTableId")
    @Expose
    private String userTableId;
    /**
     * Rebuilds instances from a Parcel through the protected constructor, which reads back the
     * single value that writeToParcel writes.
     */
    public final static Parcelable.Creator<Nominee> CREATOR = new Creator<Nominee>()
    {


        @SuppressWarnings({"unchecked"})
        public Nominee createFromParcel(Parcel in)
        {
            return new Nominee(in);
        }

        public Nominee[] newArray(int size)
        {
            return (new Nominee[size]);
        }

    }
            ;

    protected Nominee(Parcel in)
    {
        // The id is read with readValue, so a null written by writeToParcel comes back as null.
        this.userTableId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Nominee()
    {
    }

    public Nominee(String userTableId)
    {
        super();
        this.userTableId = userTableId;
    }

    public String getUserTableId()
    {
        return userTableId;
    }

    public void setUserTableId(String userTableId)
    {
        this.userTableId = userTableId;
    }

    /**
     * Sets the id and returns this same instance, so the call can be chained.
     */
    public Nominee withUserTableId(String userTableId)
    {
        this.userTableId = userTableId;
        return this;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(userTableId);
    }

    public int describeContents()
    {
        return 0;
    }


    /* Nominees are equal when their user table ids match, ignoring case */
    @Override
    public boolean equals(Object obj) {

        // A null id equals only another null id, and comparing with any object that is not a
        // Nominee falls back to identity from Object.
        return (obj instanceof Nominee)? (this.userTableId == null ? ((Nominee) obj).getUserTableId() == null : this.userTableId.equalsIgnoreCase(((Nominee) obj).getUserTableId())) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds each character to a case-independent form with the usual 31 multiplier, so "ab"
        // and "AB" both give 31*97+98 = 3105, in step with the case-insensitive equals; a null id
        // gives 0.
        int h = 0;
        if (userTableId != null) {
            for (int i = 0; i < userTableId.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(userTableId.charAt(i)));
            }
        }
        return h;
    }
}

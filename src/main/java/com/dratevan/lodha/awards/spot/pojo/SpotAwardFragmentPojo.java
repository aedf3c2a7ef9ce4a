/*
 * Holds the values for one element of the spot-award list that SpotAwardFragment hands to its
 * recycler adapter, as a mutable bean. The constructor fills every field, and each can be replaced
 * later either by a setter or by a with* method that changes this same instance and returns it, so
 * calls can be chained.
 */
package com.dratevan.lodha.awards.spot.pojo;

public class SpotAwardFragmentPojo {
    /**
     * The empty default never survives construction, because the only constructor always assigns
     * userName from its argument, which may be null.
     */
    private String userName = "";
    private String name;
    private String citation;
    private String deptName;
    private String selfDeptName;

    private boolean congratulate;
    /**
     * Untyped payload: readers must cast it back to whatever type was stored, and nothing here
     * checks that type.
     */
    private Object object;

    /**
     * Arguments come in a different order from the fields: the user name and both department names
     * come last, after the object, and deptname and selfdeptName are stored into deptName and
     * selfDeptName without checks.
     */
    public SpotAwardFragmentPojo(String name, String citation,
                                 boolean congratulate, Object object, String userName, String deptname, String selfdeptName) {
        super();
        this.name = name;
        this.citation = citation;
        this.congratulate = congratulate;
        this.object = object;
        this.userName = userName;
        this.deptName = deptname;
        this.selfDeptName = selfdeptName;

    }


    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSelfDeptName() {
        return selfDeptName;
    }

    public void setSelfDeptName(String selfDeptName) {
        this.selfDeptName = selfDeptName;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    /**
     * Changes this instance instead of building a copy, so every holder of the reference sees the
     * new citation.
     */
    public SpotAwardFragmentPojo withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SpotAwardFragmentPojo withName(String name) {
        this.name = name;
        return this;
    }

    public boolean isCongratulate() {
        return congratulate;
    }

    public void setCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
    }

    public SpotAwardFragmentPojo withCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
        return this;
    }




    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public SpotAwardFragmentPojo withObject(Object object) {
        this.object = object;
        return this;
    }

    public SpotAwardFragmentPojo withUserName(String userName) {
        this.userName = userName;
        return this;
    }
}

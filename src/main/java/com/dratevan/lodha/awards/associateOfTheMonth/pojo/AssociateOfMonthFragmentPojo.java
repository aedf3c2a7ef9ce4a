/*
 * Plain, mutable holder for one associate-of-the-month entry as a page displays it. It has no JSON
 * or Parcel support. It can be filled with setters after the no-arg constructor, all at once
 * through the nine-argument constructor, or through chained with* calls.
 */
package com.dratevan.lodha.awards.associateOfTheMonth.pojo;

public class AssociateOfMonthFragmentPojo {
    /**
     * The Self fields sit beside the associate's own name and department; all of them start as
     * null.
     */
    private String name, citation, designation, deptName,associateName, deptSelf, nameSelf;
    private boolean congratulate;
    /**
     * Untyped payload: a caller must cast what getObject returns to the type it stored.
     */
    private Object object;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public String getNameSelf() {
        return nameSelf;
    }

    public void setNameSelf(String nameSelf) {
        this.nameSelf = nameSelf;
    }

    public String getDeptSelf() {
        return deptSelf;
    }

    public void setDeptSelf(String deptSelf) {
        this.deptSelf = deptSelf;
    }

    public AssociateOfMonthFragmentPojo() {
    }

    /**
     * The parameter order differs from the field order: congratulate and object come before
     * deptName, and nameSelf comes before deptSelf, so callers must pass them in exactly this
     * order.
     */
    public AssociateOfMonthFragmentPojo(String name, String citation, String designation, boolean congratulate, Object object, String deptName,String associateName, String nameSelf, String deptSelf) {
        this.name = name;
        this.citation = citation;
        this.designation = designation;
        this.congratulate = congratulate;
        this.object = object;
        this.deptName = deptName;
        this.deptSelf=deptSelf;
        this.associateName=associateName;
        this.nameSelf=nameSelf;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    /**
     * Changes this same instance and returns it for chaining. For example, new
     * AssociateOfMonthFragmentPojo().withName("A").withCitation("B") gives one object with name
     * "A" and citation "B"; every other string is null and congratulate is false.
     */
    public AssociateOfMonthFragmentPojo withCitation(String citation) {
        this.citation = citation;
        return this;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public AssociateOfMonthFragmentPojo withDesignation(String designation) {
        this.designation = designation;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AssociateOfMonthFragmentPojo withName(String name) {
        this.name = name;
        return this;
    }


    /**
     * The getter for congratulate is named getCongratulateStatus rather than isCongratulate, and
     * its setter matches that name.
     */
    public boolean getCongratulateStatus() {
        return congratulate;
    }

    public void setCongratulateStatus(boolean congratulate) {
        this.congratulate = congratulate;
    }

    public AssociateOfMonthFragmentPojo withCongratulate(boolean congratulate) {
        this.congratulate = congratulate;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public AssociateOfMonthFragmentPojo withObject(Object object) {
        this.object = object;
        return this;
    }
}

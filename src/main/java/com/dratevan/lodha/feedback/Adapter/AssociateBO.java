/*
 * Plain record of an associate's name, department, site and numeric id, sorted by department
 * alone, so associates of one department compare as equal.
 */
package com.dratevan.lodha.feedback.Adapter;

/**
 * An associate (or, in department mode, only a department) to whom feedback can be given; ordered by department name.
 */
public class AssociateBO implements Comparable<AssociateBO> {

    private String associateName;
    private String departmentName;
    private String site;
    private int associateId;

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getAssociateId() {
        return associateId;
    }

    public void setAssociateId(int associateId) {
        this.associateId = associateId;
    }

    @Override
    public int compareTo(AssociateBO other) {
        // String.valueOf turns a null department into "null", which then sorts as that text
        // instead of throwing; case is ignored, so "Sales" and "sales" tie.
        return String.valueOf(departmentName).compareToIgnoreCase(String.valueOf(other.departmentName));
    }

    @Override
    public String toString() {
        // For logs only: prints the id first, then the name, department and site.
        return "AssociateBO{" + associateId + ", " + associateName + ", " + departmentName + ", " + site + "}";
    }
}

/*
 * Holds one feedback count for a dimension, with the dimension's id and type and the colour string
 * it is drawn in. The count is 0 and the strings are null until set.
 */
package com.dratevan.lodha.reporteeDashboard.model;

/**
 * A dimension's feedback count of one type, and the colour it is shown in.
 */
public class DimensionObject {

    private String color;
    private int count;
    private String dimensionType;
    private String dimensionId;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(String dimensionType) {
        this.dimensionType = dimensionType;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    @Override
    public String toString() {
        // Prints the id first and the count last, and a field never set shows as "null".
        return "DimensionObject{" + dimensionId + ", " + dimensionType + ", " + color + ", " + count + "}";
    }
}

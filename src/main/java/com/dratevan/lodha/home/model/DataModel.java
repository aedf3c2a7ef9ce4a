package com.dratevan.lodha.home.model;

/**
 * A drawer item: its icon and its label.
 */
public class DataModel {

    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}

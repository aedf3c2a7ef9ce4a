/*
 * Holds one office location's settings as read-only values taken from the constructor. Nothing is
 * checked or parsed here.
 */
package com.dratevan.lodha.home.model;

import java.util.ArrayList;

/**
 * One office location: its position, address, radius in metres, name and the MAC addresses of its access points.
 */
public class LatLongModel {

    /**
     * Latitude and longitude stay strings; turning them into numbers is left to the reader.
     */
    private final String latitude;
    private final String longitude;
    private final String address;
    private final int radius;
    private final String locationName;
    private final ArrayList<String> macAddrList;

    public LatLongModel(String latitude, String longitude, String address, int radius, String locationName,
            ArrayList<String> macAddrList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.radius = radius;
        this.locationName = locationName;
        // A null list becomes an empty one, so callers can iterate the access point list without a
        // null check.
        this.macAddrList = macAddrList != null ? macAddrList : new ArrayList<String>();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public int getRadius() {
        return radius;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this model.
     */
    public ArrayList<String> getmacAddrList() {
        return macAddrList;
    }
}

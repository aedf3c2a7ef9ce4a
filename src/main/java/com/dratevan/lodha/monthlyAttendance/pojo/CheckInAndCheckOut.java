/*
 * Holds one check-in/check-out pair for a day. Each punch time is a Long that SimpleDateFormat
 * treats as epoch milliseconds, with -1 marking a missing punch. The string getters render these
 * times as HH:mm for display and fall back to "--:--". AttendanceRecord reads the raw Long getters
 * instead to build its own summary. The setters return this, so a pair can be built in one chained
 * expression.
 */
package com.dratevan.lodha.monthlyAttendance.pojo;

import java.text.SimpleDateFormat;

public class CheckInAndCheckOut {
    private String checkInPlace;
    private String checkOutPlace;
    private Long checkInTime;
    private Long checkOutTime;
    private String nonLodhaLocation;
    /**
     * Uses the default time zone, so the same millis can show different clock times on devices set
     * to different zones.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

    /**
     * Returns "--:--" for the -1 sentinel and also for null, because comparing a null Long with -1
     * throws on unboxing and the catch handles it.
     */
    public String getCheckInTimeString(){
        String checkIn;
        try {
            if (checkInTime != -1) {
                checkIn = formatter.format(checkInTime);
            } else {
                checkIn="--:--";
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkIn="--:--";
        }
        return checkIn;
    }

    /**
     * Follows the same rules as the check-in string, applied to checkOutTime.
     */
    public String getCheckOutTimeString(){
        String checkOut;
        try {
            if(checkOutTime!=-1){
                checkOut = formatter.format(checkOutTime);
            }else{
                checkOut="--:--";
            }

        } catch (Exception e) {
            e.printStackTrace();
            checkOut="--:--";
        }
        return checkOut;
    }

    public Long getCheckInTime() {
        return checkInTime;
    }

    /**
     * No check is made, so any Long, including null or -1, is stored as given.
     */
    public CheckInAndCheckOut setCheckInTime(Long checkInTime) {
        this.checkInTime = checkInTime;
        return this;
    }

    public Long getCheckOutTime() {
        return checkOutTime;
    }

    public CheckInAndCheckOut setCheckOutTime(Long checkOutTime) {
        this.checkOutTime = checkOutTime;
        return this;
    }

    public String getCheckInPlace() {
        return checkInPlace;
    }

    public CheckInAndCheckOut setCheckInPlace(String checkInPlace) {
        this.checkInPlace = checkInPlace;
        return this;
    }

    public String getCheckOutPlace() {
        return checkOutPlace;
    }

    public CheckInAndCheckOut setCheckOutPlace(String checkOutPlace) {
        this.checkOutPlace = checkOutPlace;
        return this;
    }

    public String getNonLodhaLocation() {
        return nonLodhaLocation;
    }

    public CheckInAndCheckOut setNonLodhaLocation(String nonLodhaLocation) {
        this.nonLodhaLocation = nonLodhaLocation;
        return this;
    }

    /**
     * Leaves out nonLodhaLocation.
     */
    @Override
    public String toString() {
        return "CheckInAndCheckOut{" +
                "checkInTime=" + checkInTime +
                ", checkOutTime=" + checkOutTime +
                ", checkInPlace='" + checkInPlace + '\'' +
                ", checkOutPlace='" + checkOutPlace + '\'' +
                '}';
    }
}

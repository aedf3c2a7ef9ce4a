/*
 * Holds one check-in/check-out pair: the two display strings, their long time values and a short
 * address. AttendanceModel keeps a list of these in its childList.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

public class ChildModelForAdapter {
    String checkIn = "";
    String checkOut = "";
    String shrtAddress = "";

    /**
     * Both times stay 0 until set, and nothing here checks that the out time follows the in time.
     */
    long actualTimeInTime;
    long actualTimeOutTime;

    /**
     * The address is the last argument, after both times, even though its field is declared with
     * the strings. Null arguments replace the empty-string defaults.
     */
    public ChildModelForAdapter(String checkIn, String checkOut, long actualTimeInTime, long actualTimeOutTime, String shrtAddress) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;

        this.actualTimeInTime = actualTimeInTime;
        this.actualTimeOutTime = actualTimeOutTime;
        this.shrtAddress = shrtAddress;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getShrtAddress() {
        return shrtAddress;
    }

    public void setShrtAddress(String shrtAddress) {
        this.shrtAddress = shrtAddress;
    }

    public long getActualTimeInTime() {
        return actualTimeInTime;
    }

    public void setActualTimeInTime(long actualTimeInTime) {
        this.actualTimeInTime = actualTimeInTime;
    }

    public long getActualTimeOutTime() {
        return actualTimeOutTime;
    }

    public void setActualTimeOutTime(long actualTimeOutTime) {
        this.actualTimeOutTime = actualTimeOutTime;
    }

    @Override
    public String toString() {
        return "ChildModelForAdapter{" +
                "checkIn='" + checkIn + '\'' +
                ", checkOut='" + checkOut + '\'' +
                ", actualTimeInTime=" + actualTimeInTime +
                ", actualTimeOutTime=" + actualTimeOutTime +
                ", shrtAddress='" + shrtAddress + '\'' +
                '}';
    }
}

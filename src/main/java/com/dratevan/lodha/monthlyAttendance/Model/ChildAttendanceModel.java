/*
 * Holds one check event: its check type, a long time value and two location strings, stored and
 * returned as given with no conversion.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

public class ChildAttendanceModel {
       String checkType = "";
       String shrtAddress = "";
       String nonLodhaLocation = "";
       /**
        * Zero until the constructor or setter sets it; no unit conversion is applied here.
        */
       long actualTime;

        /**
         * Argument order is checkType, actualTime, shrtAddress, then the second location string,
         * which differs from the field declaration order. Null arguments replace the empty-string
         * defaults.
         */
        public ChildAttendanceModel(String checkType, long actualTime, String shrtAddress, String nonLodhaLocation) {
            this.checkType = checkType;
            this.actualTime = actualTime;
            this.shrtAddress = shrtAddress;
            this.nonLodhaLocation = nonLodhaLocation;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public long getActualTime() {
            return actualTime;
        }

        public void setActualTime(long actualTime) {
            this.actualTime = actualTime;
        }

        public String getShrtAddress() {
            return shrtAddress;
        }

        public void setShrtAddress(String shrtAddress) {
            this.shrtAddress = shrtAddress;
        }

    public String getNonLodhaLocation() {
        return nonLodhaLocation;
    }

    public void setNonLodhaLocation(String nonLodhaLocation) {
        this.nonLodhaLocation = nonLodhaLocation;
    }

    @Override
        public String toString() {
            return "ChildAttendanceModel{" +
                    "checkType='" + checkType + '\'' +
                    ", actualTime=" + actualTime +
                    ", shrtAddress='" + shrtAddress + '\'' +
                    '}';
        }
}

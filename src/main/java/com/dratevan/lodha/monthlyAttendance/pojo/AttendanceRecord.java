/*
 * Holds one day's attendance row for display and turns raw inputs into ready-to-show strings.
 * setDate parses a dd.MM.yyyy string and derives the short weekday, the day of the month and the
 * month name. setCheckInAndCheckOuts takes the day's punch pairs and picks the first check-in and
 * the last check-out. It formats both as HH:mm and, when both exist, builds the "Total Time"
 * label. Only these two setters fill the derived fields, and both share the two per-record
 * formatters.
 */
package com.dratevan.lodha.monthlyAttendance.pojo;

import android.text.format.DateFormat;

import com.dratevan.android.component.logging.DratevanLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendanceRecord{
    /**
     * Starts empty rather than null, so getMonth gives "" until a successful setDate.
     */
    private String month = "";
    private String dayOfTheWeek;
    private String dateOfweek;
    private String Date;
    private String checkIn;
    private String checkOut;
    private String attendanceType;
    private String totalTime;
    /**
     * Set only by the two-argument constructor; nothing in this class derives anything from it.
     */
    private String deficitTime;
    private List<CheckInAndCheckOut> checkInAndCheckOuts;
    /**
     * formatterDate reads the incoming date string, while formatterTime formats punch millis and
     * later re-parses the HH:mm strings to compute totalTime.
     */
    private SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");

    public AttendanceRecord() {
    }

    /**
     * Stores the date string without deriving the weekday, day or month, so those stay null or ""
     * until setDate is called.
     */
    public AttendanceRecord(String Date, String deficitTime) {
        this.Date = Date;
        this.deficitTime = deficitTime;
    }

    public String getDate() {
        return Date;
    }

    /**
     * The raw string is stored before parsing, so it is kept even when parsing fails; on a
     * ParseException the weekday, day and month keep their previous values.
     */
    public void setDate(String date) {
        Date = date;

        try {
            Date dateTmp = formatterDate.parse(date);
            // EEE yields the short weekday name, dd the two-digit day and MMM the short month
            // name.
            dayOfTheWeek = (String) DateFormat.format("EEE", dateTmp);
            DratevanLogger.info("dayOfTheWeek",dayOfTheWeek);
            dateOfweek = (String) DateFormat.format("dd", dateTmp);
            DratevanLogger.info("dateOfweek",dateOfweek);
            month = (String)DateFormat.format("MMM", dateTmp);
            DratevanLogger.info("#Month",month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getDateOfweek() {
        return dateOfweek;
    }

    public String getDayOfTheWeek() {
        return dayOfTheWeek;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getDeficitTime() {
        return deficitTime;
    }

    public List<CheckInAndCheckOut> getCheckInAndCheckOuts() {
        return checkInAndCheckOuts;
    }

    /**
     * The list must not be null, since size() is read first. An empty list gives "--:--" for both
     * ends, and a single pair gives its own times. With more pairs the record takes the first
     * pair's check-in and the last pair's check-out, so gaps between pairs are not taken off
     * totalTime.
     */
    public void setCheckInAndCheckOuts(List<CheckInAndCheckOut> checkInAndCheckOuts) {
        this.checkInAndCheckOuts = checkInAndCheckOuts;

        if(checkInAndCheckOuts.size()==0){
            checkIn="--:--";
            checkOut="--:--";
        }else if(checkInAndCheckOuts.size()==1){


            try {
                // -1 marks a missing punch. A null time throws on unboxing and falls into the
                // catch, which also yields "--:--".
                if (checkInAndCheckOuts.get(0).getCheckInTime() != -1) {
                    checkIn = formatterTime.format(checkInAndCheckOuts.get(0).getCheckInTime());
                } else {
                    checkIn="--:--";
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkIn = "--:--";
            }
            try {
                if (checkInAndCheckOuts.get(0).getCheckOutTime() != -1) {
                    checkOut = formatterTime.format(checkInAndCheckOuts.get(0).getCheckOutTime());
                } else {
                    checkOut="--:--";
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkOut = "--:--";
            }
        }else{
            try {
                if (checkInAndCheckOuts.get(0).getCheckInTime() != -1) {
                    checkIn = formatterTime.format(checkInAndCheckOuts.get(0).getCheckInTime());
                } else {
                    checkIn="--:--";
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkIn="--:--";
            }


            try {
                if (
                        checkInAndCheckOuts.get(checkInAndCheckOuts.size() - 1).getCheckOutTime() != -1) {
                    checkOut = formatterTime.format(checkInAndCheckOuts.get(checkInAndCheckOuts.size() - 1).getCheckOutTime());
                } else {
                    checkOut="--:--";
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkOut="--:--";
            }
        }

        // totalTime changes only when both ends are real times; otherwise it keeps its earlier
        // value, which is null on a new record.
        if(!checkIn.equalsIgnoreCase("--:--") && !checkOut.equalsIgnoreCase("--:--")){
            Date d1 = null;
            Date d2 = null;

            try {

                // Re-parsing the HH:mm strings places both on the same epoch day, so only the time
                // of day counts and diff stays under 24 hours in either direction.
                d1 = formatterTime.parse(checkIn);
                d2 = formatterTime.parse(checkOut);

                //in milliseconds
                long diff = d2.getTime() - d1.getTime();
                // Check-in 22:30 and check-out 06:15 give a diff of -16h15m; adding one day turns
                // it into 7h45m.
                if (diff < 0) {
                    // Check-out falls on the next day.
                    diff += 24L * 60 * 60 * 1000;
                }

                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                // After the adjustment diff is below one day, so this is at most 23.
                long diffHours = diff / (60 * 60 * 1000);

                // Passing "H:m" through the HH:mm formatter zero-pads it: 7 hours and 5 minutes
                // give "7:5", which prints as "07:05".
                Date j = formatterTime.parse(diffHours + ":" + diffMinutes);

                totalTime = "Total Time "+formatterTime.format(j.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
                // Keeps the same prefix and puts the placeholder in place of the time.
                totalTime = "Total Time "+"--:--";
            }
        }
    }

    public String getMonth() {
        return month;
    }
    /**
     * Prints dateOfweek under the key "day".
     */
    @Override
    public String toString() {
        return "AttendanceRecord{" +
                "day='" + dateOfweek + '\'' +
                ", Date='" + Date + '\'' +
                ", checkIn='" + checkIn + '\'' +
                ", checkOut='" + checkOut + '\'' +
                ", attendanceType='" + attendanceType + '\'' +
                ", totalTime='" + totalTime + '\'' +
                ", deficitTime='" + deficitTime + '\'' +
                ", checkInAndCheckOuts=" + checkInAndCheckOuts +
                '}';
    }
}

/*
 * Part of the stand-in server (see StubServer): attendance days, built from the check-ins it keeps and from its own
 * attendance records ("attendance" in server-data.json: employeeCode, date, type, for leave and holidays). A day with
 * check-ins is OD when one is away from an office, Present when its first check-in and last check-out are a work day
 * apart, Late /Early when less, and Single / No Check In without a check-out; a past working day without check-ins is
 * Single / No Check In, a weekend Off. Each Sunday carries its week's deficit: the hours short of a work day, summed.
 */
package server;

import static server.StubServer.text;
import static server.StubServer.DAY;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Attendance {

    private static final long WORK_DAY = 9 * 3600000L;
    private static final DateTimeFormatter ANY_DAY = DateTimeFormatter.ofPattern("d.M.uuuu");

    private final JsonObject data;

    Attendance(JsonObject data) {
        this.data = data;
    }

    /** Answers getTimeMgmntData, getAttendanceRecords (whose off days are OFF-PH) and getTeamAttendance (the reports'). */
    JsonObject answer(String entity, JsonObject employee, JsonObject query) {
        String code = query.has("employeeCode") ? query.get("employeeCode").getAsString()
                : employee.getAsJsonObject("user").get("employeeCode").getAsString();
        LocalDate from = day(query, "startDate", LocalDate.now().withDayOfMonth(1));
        LocalDate to = day(query, "endDate", LocalDate.now());
        JsonArray reply = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("employees")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            boolean wanted = "getTeamAttendance".equals(entity) ? code.equals(text(user, "managerCode")) : code.equals(text(user, "employeeCode"));
            if (!wanted) {
                continue;
            }
            for (LocalDate date = from; !date.isAfter(to) && !date.isAfter(LocalDate.now()); date = date.plusDays(1)) {
                JsonObject record = record(e.getAsJsonObject(), date);
                if ("getAttendanceRecords".equals(entity) && ("Off".equals(text(record, "type")) || "PH".equals(text(record, "type")))) {
                    record.addProperty("type", "OFF-PH");
                }
                reply.add(record);
            }
        }
        return StubServer.success("", reply);
    }

    private static LocalDate day(JsonObject query, String key, LocalDate otherwise) {
        String text = query.has(key) ? query.get(key).getAsString() : "";
        return text.isEmpty() ? otherwise : LocalDate.parse(text, ANY_DAY);
    }

    /** One day of an employee: its type, check-ins and, on a Sunday, the deficit of the week it starts. */
    JsonObject record(JsonObject employee, LocalDate date) {
        JsonObject record = new JsonObject();
        record.addProperty("date", date.format(DAY));
        record.addProperty("employeeCode", text(employee.getAsJsonObject("user"), "employeeCode"));
        record.addProperty("type", type(employee, date));
        JsonArray checkinData = new JsonArray();
        for (JsonObject checkin : checkins(employee, date)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("checkType", text(checkin, "checkinType"));
            entry.addProperty("ActualTime", checkin.get("actualDateTime").getAsLong());
            entry.addProperty("shortAddress", text(checkin, "shortAddress"));
            entry.addProperty("NonLodhaLocation", text(checkin, "nonLodhaLocation"));
            checkinData.add(entry);
        }
        record.add("checkinData", checkinData);
        if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
            long deficit = 0;
            for (LocalDate day = date; day.isBefore(date.plusDays(7)) && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                deficit += deficit(employee, day);
            }
            record.addProperty("workHrDeficit", String.format("%02d:%02d:%02d", deficit / 3600000, deficit / 60000 % 60, deficit / 1000 % 60));
        } else {
            record.addProperty("workHrDeficit", "");
        }
        return record;
    }

    private List<JsonObject> checkins(JsonObject employee, LocalDate date) {
        List<JsonObject> found = new ArrayList<>();
        if (data.has("checkins")) {
            for (JsonElement e : data.getAsJsonArray("checkins")) {
                JsonObject checkin = e.getAsJsonObject();
                if (text(checkin, "submittedBy").equalsIgnoreCase(text(employee, "login")) && date.format(DAY).equals(text(checkin, "date"))) {
                    found.add(checkin);
                }
            }
        }
        found.sort((a, b) -> Long.compare(a.get("actualDateTime").getAsLong(), b.get("actualDateTime").getAsLong()));
        return found;
    }

    /** The time from the day's first check-in to its last check-out, 0 without both. */
    private long worked(List<JsonObject> checkins) {
        long in = -1;
        long out = -1;
        for (JsonObject checkin : checkins) {
            if ("in".equals(text(checkin, "checkinType")) && in < 0) {
                in = checkin.get("actualDateTime").getAsLong();
            }
            if ("out".equals(text(checkin, "checkinType"))) {
                out = checkin.get("actualDateTime").getAsLong();
            }
        }
        return in >= 0 && out > in ? out - in : 0;
    }

    String type(JsonObject employee, LocalDate date) {
        if (data.has("attendance")) {
            for (JsonElement e : data.getAsJsonArray("attendance")) {
                JsonObject kept = e.getAsJsonObject();
                if (text(kept, "employeeCode").equals(text(employee.getAsJsonObject("user"), "employeeCode")) && date.format(DAY).equals(text(kept, "date"))) {
                    return text(kept, "type");
                }
            }
        }
        List<JsonObject> checkins = checkins(employee, date);
        if (checkins.isEmpty()) {
            return date.getDayOfWeek().getValue() > 5 ? "Off" : "Single / No Check In";
        }
        for (JsonObject checkin : checkins) {
            if ("Y".equals(text(checkin, "nonLodhaLocation"))) {
                return "OD";
            }
        }
        long worked = worked(checkins);
        return worked == 0 ? "Single / No Check In" : worked >= WORK_DAY ? "Present" : "Late /Early";
    }

    /** How far a working day falls short of a work day; leave, holidays, OD and weekends fall short of nothing. */
    private long deficit(JsonObject employee, LocalDate date) {
        String type = type(employee, date);
        if (date.getDayOfWeek().getValue() > 5 || !type.equals("Present") && !type.equals("Late /Early") && !type.equals("Single / No Check In")) {
            return 0;
        }
        return Math.max(0, WORK_DAY - worked(checkins(employee, date)));
    }
}

/*
 * Part of the stand-in server (see StubServer): leave and OD requests, kept per employee as the internal entity
 * leaveRequests (one record per requestId), and the balances the leave overview shows: each employee's opening
 * balance, monthly accrual and other leave quotas come from server-data.json ("leave" on the employee), what is used
 * from the approved leave requests.
 */
package server;

import static server.StubServer.text;
import static server.StubServer.DAY;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class Leave {

    private final StubServer server;

    Leave(StubServer server) {
        this.server = server;
    }

    private static LocalDate day(String text) {
        return LocalDate.parse(text, DAY);
    }

    /** The days a request covers, both ends counted. */
    private static long days(JsonObject request) {
        return ChronoUnit.DAYS.between(day(text(request, "startDate")), day(text(request, "endDate"))) + 1;
    }

    /** getAPL: opening balance, what accrued by the end of the window (or today, if sooner) and what approved leave used. */
    JsonObject balance(JsonObject query) {
        JsonObject employee = server.employeeWhose("employeeCode", text(query, "employeeCode"));
        JsonObject leave = employee == null ? new JsonObject() : employee.getAsJsonObject("leave");
        LocalDate from = day(text(query, "startDate"));
        LocalDate to = day(text(query, "endDate"));
        LocalDate until = to.isBefore(LocalDate.now()) ? to : LocalDate.now();
        long months = until.isBefore(from) ? 0 : ChronoUnit.MONTHS.between(from.withDayOfMonth(1), until.withDayOfMonth(1)) + 1;
        float used = 0;
        for (JsonObject request : server.sync.records("leaveRequests")) {
            LocalDate start = day(text(request, "startDate"));
            if (text(request, "employeeCode").equals(text(query, "employeeCode")) && "Leave".equalsIgnoreCase(text(request, "type"))
                    && "APPROVED".equals(text(request, "status")) && !start.isBefore(from) && !start.isAfter(to)) {
                used += days(request);
            }
        }
        JsonObject apl = new JsonObject();
        apl.addProperty("openingBalance", text(leave, "openingBalance"));
        apl.addProperty("earned", String.valueOf(months * Float.parseFloat(text(leave, "monthlyAccrual"))));
        apl.addProperty("used", String.valueOf(used));
        JsonArray reply = new JsonArray();
        reply.add(apl);
        return StubServer.success("", reply);
    }

    /** getOtherLeaves: the employee's other quotas that overlap the window. */
    JsonObject otherLeaves(JsonObject query) {
        JsonObject employee = server.employeeWhose("employeeCode", text(query, "employeeCode"));
        JsonArray reply = new JsonArray();
        if (employee != null && employee.has("leave")) {
            LocalDate from = day(text(query, "startDate"));
            LocalDate to = day(text(query, "endDate"));
            for (JsonElement e : employee.getAsJsonObject("leave").getAsJsonArray("otherLeaves")) {
                JsonObject quota = e.getAsJsonObject();
                if (!day(text(quota, "endDate")).isBefore(from) && !day(text(quota, "startDate")).isAfter(to)) {
                    reply.add(quota);
                }
            }
        }
        return StubServer.success("", reply);
    }

    private static boolean listed(JsonObject query, String key, String value) {
        if (!query.has(key) || !query.get(key).isJsonArray()) {
            return false;
        }
        for (JsonElement e : query.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** getLeaveHistory: the requests of the listed employees of a type ("Leave", "OD" or "Leave-OD") starting in the window, with the filters asked for. */
    JsonObject history(JsonObject query) {
        JsonArray reply = new JsonArray();
        LocalDate from = day(text(query, "startDate"));
        LocalDate to = day(text(query, "endDate"));
        String type = text(query, "type");
        for (JsonObject request : server.sync.records("leaveRequests")) {
            LocalDate start = day(text(request, "startDate"));
            boolean whose = listed(query, "userTableId", text(request, "userTableId")) || listed(query, "employeeCode", text(request, "employeeCode"));
            boolean ofType = "Leave-OD".equals(type) || type.equalsIgnoreCase(text(request, "type"));
            boolean subType = "null".equals(text(query, "subType")) || text(query, "subType").isEmpty() || text(query, "subType").equals(text(request, "subType"));
            boolean status = "null".equals(text(query, "statusCode")) || text(query, "statusCode").isEmpty() || text(query, "statusCode").equals(text(request, "status"));
            if (whose && ofType && subType && status && !start.isBefore(from) && !start.isAfter(to)) {
                JsonObject row = request.deepCopy();
                row.remove("id");
                row.addProperty("days", String.valueOf(days(request)));
                JsonObject employee = server.employeeWhose("employeeCode", text(request, "employeeCode"));
                row.addProperty("firstName", employee == null ? "" : text(employee.getAsJsonObject("user"), "firstName"));
                row.addProperty("lastName", employee == null ? "" : text(employee.getAsJsonObject("user"), "lastName"));
                row.addProperty("version", text(request, "version").isEmpty() ? "1" : text(request, "version"));
                reply.add(row);
            }
        }
        return StubServer.success("", reply);
    }

    /**
     * getTeamCalendar: each day of the window for the user's team (those with the user's manager, and the user's
     * reports): WOF on a weekend, FDL on approved leave, Present otherwise.
     */
    JsonObject teamCalendar(JsonObject query) {
        JsonObject self = server.employeeWhose("employeeCode", text(query, "employeeCode"));
        String manager = self == null ? "" : text(self.getAsJsonObject("user"), "managerCode");
        JsonArray reply = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("employees")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            String code = text(user, "employeeCode");
            if (!manager.equals(text(user, "managerCode")) && !text(query, "employeeCode").equals(text(user, "managerCode"))) {
                continue;
            }
            for (LocalDate date = day(text(query, "startDate")); !date.isAfter(day(text(query, "endDate"))); date = date.plusDays(1)) {
                String type = date.getDayOfWeek().getValue() > 5 ? "WOF" : "Present";
                for (JsonObject request : server.sync.records("leaveRequests")) {
                    if (code.equals(text(request, "employeeCode")) && "Leave".equalsIgnoreCase(text(request, "type"))
                            && "APPROVED".equals(text(request, "status"))
                            && !date.isBefore(day(text(request, "startDate"))) && !date.isAfter(day(text(request, "endDate")))) {
                        type = "FDL";
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("employeeCode", code);
                row.addProperty("employeeName", text(user, "firstName") + " " + text(user, "lastName"));
                row.addProperty("designation", text(user, "designation"));
                row.addProperty("date", date.format(DAY));
                row.addProperty("type", type);
                reply.add(row);
            }
        }
        return StubServer.success("", reply);
    }

    /** applyLeave: keeps each request sent under its requestId, with the status the sender gives it; DELETED removes it. */
    JsonObject apply(String action, JsonArray requests) {
        for (JsonElement e : requests) {
            JsonObject request = e.getAsJsonObject().deepCopy();
            request.addProperty("id", text(request, "requestId"));
            if ("DELETED".equals(text(request, "status"))) {
                server.sync.delete("leaveRequests", text(request, "requestId"));
            } else {
                server.sync.put("leaveRequests", request);
            }
        }
        String message = "delete".equals(action) ? "Request withdrawn successfully"
                : "modify".equals(action) ? "Request updated successfully" : "Request submitted successfully";
        return StubServer.success(message, new JsonArray());
    }
}

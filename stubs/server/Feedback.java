/*
 * Part of the stand-in server (see StubServer): feedback. Each feedback is served through the feedbacks sync entity
 * as two records, one per side: the receiver's ("Recieved", under the feedback's id) and the giver's ("Sent", under the
 * id plus SENT_OFFSET), each visible to its owner only. Submitted feedback, consent, reports and AFD ratings change both.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Feedback {

    static final long SENT_OFFSET = 1000000;

    private final StubServer server;

    Feedback(StubServer server) {
        this.server = server;
    }

    private JsonObject record(long id) {
        for (JsonObject record : server.sync.records("feedbacks")) {
            if (record.get("id").getAsLong() == id) {
                return record;
            }
        }
        return null;
    }

    /** submitFeedback: each entry becomes a feedback the receiver sees as received and the giver as sent. */
    JsonObject submit(JsonObject giver, JsonArray entries) {
        long next = 1;
        for (JsonObject record : server.sync.records("feedbacks")) {
            next = Math.max(next, record.get("id").getAsLong() % SENT_OFFSET + 1);
        }
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject receiver = server.employeeWhose("id", text(entry, "feedbackTo"));
            JsonObject received = entry.deepCopy();
            received.addProperty("id", next);
            received.addProperty("createdBy", text(giver.getAsJsonObject("user"), "id"));
            received.addProperty("createdOn", System.currentTimeMillis());
            received.addProperty("deptId", text(entry, "deptId"));
            received.addProperty("isAgree", "");
            received.addProperty("isReported", "");
            JsonObject sent = received.deepCopy();
            received.addProperty("fbBifurcation", "Recieved");
            received.addProperty("owner", receiver == null ? "" : text(receiver, "login"));
            sent.addProperty("id", next + SENT_OFFSET);
            sent.addProperty("fbBifurcation", "Sent");
            sent.addProperty("isRead", "T");
            sent.addProperty("owner", text(giver, "login"));
            server.sync.put("feedbacks", received);
            server.sync.put("feedbacks", sent);
            next++;
        }
        return StubServer.success("Feedback submitted successfully.", new JsonArray());
    }

    /** Changes the fields given on both sides' records of a feedback (id of either side). */
    private void change(long id, JsonObject fields) {
        for (long copy : new long[] {id % SENT_OFFSET, id % SENT_OFFSET + SENT_OFFSET}) {
            if (record(copy) != null) {
                JsonObject change = fields.deepCopy();
                change.addProperty("id", copy);
                server.sync.put("feedbacks", change);
            }
        }
    }

    /** feedbackConsent: an agreement ("isAgree") or a report ("isReported"); the reply holds the updated received record. */
    JsonObject consent(JsonArray entries) {
        JsonObject updated = null;
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject fields = new JsonObject();
            for (String key : new String[] {"isAgree", "isReported"}) {
                if (entry.has(key)) {
                    fields.add(key, entry.get(key));
                }
            }
            change(entry.get("id").getAsLong(), fields);
            updated = record(entry.get("id").getAsLong() % SENT_OFFSET);
        }
        if (updated == null) {
            return StubServer.failure("No such feedback");
        }
        return StubServer.success("Feedback submitted successfully.", updated);
    }

    /** afdScaleSubmission: the giver's rating of an overdue AFD. */
    JsonObject rate(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject fields = new JsonObject();
            fields.addProperty("scale", text(entry, "scale"));
            change(Long.parseLong(text(entry, "feedbackTableId")), fields);
        }
        return StubServer.success("Rating submitted successfully.", new JsonArray());
    }

    /** The received side of every feedback of a category ("All" or a type) given in a month ("All" or "01".."12") of a year ("All" or yyyy). */
    private java.util.List<JsonObject> given(String category, String month, String year) {
        java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
        for (JsonObject record : server.sync.records("feedbacks")) {
            java.time.LocalDate day = java.time.Instant.ofEpochMilli(record.get("createdOn").getAsLong())
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            if (record.get("id").getAsLong() < SENT_OFFSET
                    && ("All".equals(category) || category.equals(text(record, "type")))
                    && ("All".equals(month) || Integer.parseInt(month) == day.getMonthValue())
                    && ("All".equals(year) || Integer.parseInt(year) == day.getYear())) {
                found.add(record);
            }
        }
        return found;
    }

    /** leaderBoardTopFive: the five who gave (getTopFiveGiver) or received (getTopFiveReceiver) the most, in a department or all. */
    JsonObject topFive(String identifier, JsonObject filter) {
        boolean giver = "getTopFiveGiver".equals(identifier);
        String category = text(filter, "category");
        final java.util.Map<String, Integer> counts = new java.util.HashMap<String, Integer>();
        for (JsonObject record : given(category, text(filter, "month"), text(filter, "year"))) {
            JsonObject person = server.employeeWhose("id", text(record, giver ? "createdBy" : "feedbackTo"));
            String dimension = "STRN".equals(category) ? text(filter, "dimentionId") : "All";
            String skill = "ENDO".equals(category) ? text(filter, "skillId") : "";
            if (person != null
                    && ("All".equals(text(filter, "department")) || text(filter, "department").equals(text(person.getAsJsonObject("user"), "deptId")))
                    && ("All".equals(dimension) || "".equals(dimension) || dimension.equals(text(record, "dimensionId")))
                    && ("".equals(skill) || "All".equals(skill) || skill.equals(text(record, "skillId")))) {
                String userName = text(person.getAsJsonObject("user"), "userName");
                counts.put(userName, counts.containsKey(userName) ? counts.get(userName) + 1 : 1);
            }
        }
        java.util.List<String> names = new java.util.ArrayList<String>(counts.keySet());
        java.util.Collections.sort(names, (a, b) -> counts.get(b) - counts.get(a));
        JsonArray rows = new JsonArray();
        for (String name : names.subList(0, Math.min(5, names.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("assocateName", name);
            row.addProperty("count", counts.get(name));
            rows.add(row);
        }
        return StubServer.success("", rows);
    }

    /** leaderBoardOrg: per department of the givers (getOrgGiver) or receivers (getOrgReceiver), the count in each of the two months before this one. */
    JsonObject organisation(String identifier, JsonObject filter) {
        boolean giver = "getOrgGiver".equals(identifier);
        JsonArray rows = new JsonArray();
        for (int ago = 2; ago >= 1; ago--) {
            java.time.LocalDate month = java.time.LocalDate.now().minusMonths(ago);
            java.util.Map<String, Integer> counts = new java.util.TreeMap<String, Integer>();
            for (JsonObject record : given(text(filter, "category"), String.valueOf(month.getMonthValue()), String.valueOf(month.getYear()))) {
                JsonObject person = server.employeeWhose("id", text(record, giver ? "createdBy" : "feedbackTo"));
                if (person != null) {
                    String department = text(person.getAsJsonObject("user"), "deptName");
                    counts.put(department, counts.containsKey(department) ? counts.get(department) + 1 : 1);
                }
            }
            for (java.util.Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("departmentName", count.getKey());
                row.addProperty("month", month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH));
                row.addProperty("count", String.valueOf(count.getValue()));
                rows.add(row);
            }
        }
        return StubServer.success("", rows);
    }

    /** A feedback as the reports read it: receiver and giver by associate id. */
    private static JsonObject report(JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"id", "type", "dimensionId", "skillId", "feedbackTo", "feedbackCategory", "deptId",
                "wioRemark", "wcbdbRemark", "endoRemark", "congoRemark", "createdOn"}) {
            row.addProperty(key, text(record, key));
        }
        row.addProperty("feedbackBy", text(record, "createdBy"));
        return row;
    }

    private String department(String userId) {
        JsonObject person = server.employeeWhose("id", userId);
        return person == null ? "" : text(person.getAsJsonObject("user"), "deptId");
    }

    /** SCDepartmentScoreCard: the feedback received in a department ("All": any), given from within it, from others or both. */
    JsonObject scoreCard(JsonObject filter) {
        JsonArray rows = new JsonArray();
        String origin = text(filter, "dataOrigin").toLowerCase();
        for (JsonObject record : given(text(filter, "category"), text(filter, "month"), text(filter, "year"))) {
            String to = department(text(record, "feedbackTo"));
            boolean within = to.equals(department(text(record, "createdBy")));
            if (("All".equals(text(filter, "department")) || text(filter, "department").equals(to))
                    && (!origin.startsWith("within") || within) && (!origin.startsWith("cross") || !within)) {
                rows.add(report(record));
            }
        }
        return StubServer.success("", rows);
    }

    /** Whether an employee's manager chain reaches the employee with the given code. */
    private boolean reportsTo(JsonObject user, String managerCode) {
        for (int level = 0; user != null && level < 20; level++) {
            if (managerCode.equals(text(user, "reportingManagerCode"))) {
                return true;
            }
            JsonObject manager = server.employeeWhose("employeeCode", text(user, "reportingManagerCode"));
            user = manager == null ? null : manager.getAsJsonObject("user");
        }
        return false;
    }

    /** feedBackReport: the feedback received or sent by an associate (team "N") or by everyone under the associate. */
    JsonObject reporteeReport(JsonObject filter) {
        JsonObject associate = server.employeeWhose("id", text(filter, "associateId"));
        String code = associate == null ? "" : text(associate.getAsJsonObject("user"), "employeeCode");
        boolean received = !"Sent".equalsIgnoreCase(text(filter, "type"));
        JsonArray rows = new JsonArray();
        for (JsonObject record : given(text(filter, "category"), text(filter, "month"), text(filter, "year"))) {
            JsonObject person = server.employeeWhose("id", text(record, received ? "feedbackTo" : "createdBy"));
            JsonObject user = person == null ? null : person.getAsJsonObject("user");
            if (user != null && ("N".equals(text(filter, "team")) ? text(filter, "associateId").equals(text(user, "id")) : reportsTo(user, code))) {
                rows.add(report(record));
            }
        }
        return StubServer.success("", rows);
    }
}

/*
 * Part of the stand-in server (see StubServer): awards. Spot awards given through spotAwardSubmission are kept in the
 * data file's "spotAwards" list and answered by getSpotAward for a department, month and year; an award counts as
 * congratulated by a user once that user has sent a congratulatory feedback naming it. Culture award categories
 * ("culture" in the data file) take nominations until their nomination days from the server's start have passed, then
 * votes until their voting days have; after that the nomination with the most votes is the winner. Associates of the
 * month are the data file's "associatesOfMonth", each for the month a number of months before the server's start.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each handler reads and changes the shared server.data object: the spotAwards list and the
 * culture lists are added empty on first use, and a new spot award or nomination takes its list's
 * size plus one as its id, so the third nomination gets "3". Congratulation flags come from the
 * "feedbacks" records of server.sync. Category stages count days from server.started: with
 * nominationDays 2 and votingDays 5, a category takes nominations for two days, then votes until
 * day five, and getWinner lists it after that, a tie going to the earliest nomination.
 */
final class Awards {

    private final StubServer server;

    Awards(StubServer server) {
        this.server = server;
    }

    private JsonArray spotAwards() {
        if (!server.data.has("spotAwards")) {
            server.data.add("spotAwards", new JsonArray());
        }
        return server.data.getAsJsonArray("spotAwards");
    }

    /** Whether a user has sent a congratulatory feedback naming an award (its key, e.g. spotAwardId, and id). */
    private boolean congratulated(String userId, String key, String awardId) {
        for (JsonObject record : server.sync.records("feedbacks")) {
            if (userId.equals(text(record, "createdBy")) && awardId.equals(text(record, key))) {
                return true;
            }
        }
        return false;
    }

    /** spotAwardSubmission: each entry becomes a spot award to the associate, for the month it names. */
    JsonObject giveSpot(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject winner = server.employeeWhose("id", text(entry, "associateId"));
            if (winner == null) {
                return StubServer.failure("Unknown associate");
            }
            JsonObject user = winner.getAsJsonObject("user");
            JsonObject award = new JsonObject();
            award.addProperty("spotAwardId", spotAwards().size() + 1);
            for (String key : new String[] {"citation", "deptId", "month", "year", "submittedBy"}) {
                award.addProperty(key, text(entry, key));
            }
            for (String key : new String[] {"firstName", "lastName", "userName"}) {
                award.addProperty(key, text(user, key));
            }
            award.addProperty("userTableId", text(user, "id"));
            spotAwards().add(award);
        }
        return StubServer.success("Spot award given successfully.", new JsonArray());
    }

    /** getSpotAward: the spot awards of a department, month and year ("All": any), flagged "Y" where the asking associate congratulated. */
    JsonObject spot(JsonObject filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : spotAwards()) {
            JsonObject award = e.getAsJsonObject();
            boolean matches = true;
            for (String key : new String[] {"deptId", "month", "year"}) {
                matches &= "All".equals(text(filter, key)) || text(filter, key).equals(text(award, key));
            }
            if (matches) {
                JsonObject row = award.deepCopy();
                row.addProperty("flag", congratulated(text(filter, "associateId"), "spotAwardId", text(award, "spotAwardId")) ? "Y" : "N");
                rows.add(row);
            }
        }
        return StubServer.success(rows.size() == 0 ? "No data found" : "", rows);
    }

    private static final java.time.format.DateTimeFormatter TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JsonArray culture(String list) {
        JsonObject culture = server.data.getAsJsonObject("culture");
        if (!culture.has(list)) {
            culture.add(list, new JsonArray());
        }
        return culture.getAsJsonArray(list);
    }

    /** The end of a category's nomination ("nominationDays") or voting ("votingDays") stage, counted from the server's start. */
    private java.time.LocalDateTime end(JsonObject category, String stage) {
        return server.started.plusDays(category.get(stage).getAsLong());
    }

    /** The user details of a nomination's nominees, as the culture lists read them. */
    private JsonArray nominees(JsonObject nomination, String askingUser, String awardKey) {
        JsonArray users = new JsonArray();
        for (JsonElement id : nomination.getAsJsonArray("nominee")) {
            JsonObject employee = server.employeeWhose("id", id.getAsString());
            if (employee != null) {
                JsonObject user = employee.getAsJsonObject("user");
                JsonObject row = new JsonObject();
                row.addProperty("userTableId", text(user, "id"));
                row.addProperty("userName", text(user, "userName"));
                row.addProperty("citation", text(nomination, "citation"));
                for (String key : new String[] {"firstName", "lastName", "designation"}) {
                    row.addProperty(key, text(user, key));
                }
                row.addProperty("department", text(user, "deptName"));
                row.addProperty("departmenId", text(user, "deptId"));
                row.addProperty("associateName", text(user, "userName"));
                row.addProperty("flag", awardKey != null && congratulated(askingUser, awardKey, text(nomination, "id")) ? "Y" : "N");
                users.add(row);
            }
        }
        return users;
    }

    private java.util.List<JsonObject> nominations(String categoryId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : culture("nominations")) {
            if (categoryId.equals(text(e.getAsJsonObject(), "categoryId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private int votes(String nominationId) {
        int count = 0;
        for (JsonElement e : culture("votes")) {
            count += nominationId.equals(text(e.getAsJsonObject(), "teamId")) ? 1 : 0;
        }
        return count;
    }

    /** nominationCategory (categories still taking nominations) or votingCategory (those taking votes), with their entries. */
    JsonObject categories(boolean voting, String userTableId) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        JsonArray rows = new JsonArray();
        for (JsonElement e : culture("categories")) {
            JsonObject category = e.getAsJsonObject();
            boolean open = voting ? !now.isBefore(end(category, "nominationDays")) && now.isBefore(end(category, "votingDays"))
                    : now.isBefore(end(category, "nominationDays"));
            if (!open) {
                continue;
            }
            JsonObject row = new JsonObject();
            String id = text(category, "categoryId");
            row.add("categoryId", voting ? new com.google.gson.JsonPrimitive(id) : new com.google.gson.JsonPrimitive(Long.parseLong(id)));
            for (String key : new String[] {"categoryCode", "subType", "type", "confName", "confDesc", "confValue"}) {
                row.addProperty(key, text(category, key));
            }
            row.addProperty("status", "ACTIVE");
            row.addProperty("citation", "");
            row.addProperty("expiryDate", end(category, voting ? "votingDays" : "nominationDays").format(TIME));
            JsonArray entries = new JsonArray();
            boolean voted = false;
            for (JsonObject nomination : nominations(id)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("teamId", text(nomination, "id"));
                entry.addProperty("teamName", text(nomination, "teamName"));
                entry.addProperty("citation", text(nomination, "citation"));
                entry.add("userDetails", nominees(nomination, userTableId, null));
                boolean mine = false;
                for (JsonElement vote : culture("votes")) {
                    mine |= text(nomination, "id").equals(text(vote.getAsJsonObject(), "teamId"))
                            && userTableId.equals(text(vote.getAsJsonObject(), "submittedBy"));
                }
                entry.addProperty("isVoted", mine ? "Y" : "N");
                voted |= mine;
                entries.add(entry);
            }
            row.add(voting ? "associates" : "niminatedDetails", entries);
            row.addProperty("voted", voted ? "Y" : "N");
            rows.add(row);
        }
        return StubServer.success(rows.size() == 0 ? "No Nominations Found" : "", rows);
    }

    /** nominationSubmission: each entry is kept as a nomination (a team, or one associate) of its category. */
    JsonObject nominate(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject nomination = e.getAsJsonObject().deepCopy();
            JsonArray ids = new JsonArray();
            for (JsonElement nominee : nomination.getAsJsonArray("nominee")) {
                ids.add(text(nominee.getAsJsonObject(), "userTableId"));
            }
            nomination.add("nominee", ids);
            nomination.addProperty("id", String.valueOf(culture("nominations").size() + 1));
            culture("nominations").add(nomination);
        }
        return StubServer.success("Nomination submitted successfully.", new JsonArray());
    }

    /** votingSubmission: one vote per user and category. */
    JsonObject vote(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement vote : culture("votes")) {
                if (text(entry, "categoryId").equals(text(vote.getAsJsonObject(), "categoryId"))
                        && text(entry, "submittedBy").equals(text(vote.getAsJsonObject(), "submittedBy"))) {
                    return StubServer.failure("Already voted in this category");
                }
            }
            JsonObject vote = new JsonObject();
            for (String key : new String[] {"categoryId", "teamId", "submittedBy"}) {
                vote.addProperty(key, text(entry, key));
            }
            culture("votes").add(vote);
        }
        return StubServer.success("Vote submitted successfully.", new JsonArray());
    }

    /** getWinner: for each category whose voting has ended, the nomination with the most votes, in a month, year, category and department (none: any). */
    JsonObject winners(JsonObject filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : culture("categories")) {
            JsonObject category = e.getAsJsonObject();
            java.time.LocalDateTime allotted = end(category, "votingDays");
            JsonObject winner = null;
            for (JsonObject nomination : nominations(text(category, "categoryId"))) {
                winner = winner == null || votes(text(nomination, "id")) > votes(text(winner, "id")) ? nomination : winner;
            }
            String month = text(filter, "month");
            String categoryId = text(filter, "categoryId");
            if (winner == null || !allotted.isBefore(java.time.LocalDateTime.now())
                    || !("All".equals(month) || Integer.parseInt(month) == allotted.getMonthValue())
                    || !("All".equals(text(filter, "year")) || text(filter, "year").equals(String.valueOf(allotted.getYear())))
                    || !("All".equalsIgnoreCase(categoryId) || categoryId.equals(text(category, "categoryId")))) {
                continue;
            }
            JsonArray users = nominees(winner, text(filter, "userTableId"), "awaredWinnerId");
            boolean inDepartment = "All".equals(text(filter, "department")) || "".equals(text(filter, "department"));
            for (JsonElement user : users) {
                inDepartment |= text(filter, "department").equals(text(user.getAsJsonObject(), "department"));
            }
            if (inDepartment) {
                JsonObject row = new JsonObject();
                row.addProperty("awardWinnerId", Integer.parseInt(text(winner, "id")));
                row.addProperty("teamName", text(winner, "teamName"));
                row.addProperty("teamFlag", "Team".equalsIgnoreCase(text(category, "subType")) ? "Y" : "N");
                row.addProperty("citation", text(winner, "citation"));
                row.addProperty("categoryName", text(category, "confValue"));
                row.addProperty("category", Long.parseLong(text(category, "categoryId")));
                row.addProperty("allotmentDate", allotted.format(TIME));
                row.add("userDetails", users);
                rows.add(row);
            }
        }
        return StubServer.success(rows.size() == 0 ? "No data found" : "", rows);
    }

    /** getAssociateOfMonth: the associates of the month in a department (name), month and year ("All": any). */
    JsonObject associatesOfMonth(JsonObject filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("associatesOfMonth")) {
            JsonObject award = e.getAsJsonObject();
            JsonObject employee = server.employeeWhose("id", text(award, "userTableId"));
            JsonObject user = employee == null ? new JsonObject() : employee.getAsJsonObject("user");
            java.time.LocalDate month = server.started.toLocalDate().minusMonths(award.get("monthsAgo").getAsLong());
            JsonObject row = award.deepCopy();
            row.remove("monthsAgo");
            row.addProperty("month", String.format("%02d", month.getMonthValue()));
            row.addProperty("year", String.valueOf(month.getYear()));
            boolean matches = "All".equals(text(filter, "department")) || text(filter, "department").equals(text(user, "deptName"));
            for (String key : new String[] {"month", "year"}) {
                matches &= "All".equals(text(filter, key)) || text(filter, key).equals(text(row, key));
            }
            if (matches && employee != null) {
                row.addProperty("associateName", text(user, "userName"));
                row.addProperty("designation", text(user, "designation"));
                row.addProperty("flag", congratulated(text(filter, "userTableId"), "assOfMonthTableId", text(award, "assOfMonthTableId")) ? "Y" : "N");
                rows.add(row);
            }
        }
        return StubServer.success(rows.size() == 0 ? "No data found" : "", rows);
    }
}

/*
 * Part of the stand-in server (see StubServer): awards. Spot awards given through spotAwardSubmission are kept in the
 * data file's "spotAwards" list and answered by getSpotAward for a department, month and year; an award counts as
 * congratulated by a user once that user has sent a congratulatory feedback naming it.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
}

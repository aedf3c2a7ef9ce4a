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
            received.addProperty("isRead", "F");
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
}

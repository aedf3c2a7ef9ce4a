/*
 * Part of the stand-in server (see StubServer): the records it serves through the app's sync protocol. Every record of
 * an entity carries the clock value of its last change; a sync asks, from its last sync date (a clock value), for the
 * pages of records added, modified and deleted since, and its completion gets the clock value to sync from next time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncStore {

    /** One record and the clock values of its creation, last change and deletion (0: not deleted). */
    private static final class Entry {
        final JsonObject record;
        long created;
        long changed;
        long deleted;

        Entry(JsonObject record, long clock) {
            this.record = record;
            this.created = clock;
            this.changed = clock;
        }
    }

    private final JsonObject entities;
    private final java.util.HashMap<String, List<Entry>> entries = new java.util.HashMap<String, List<Entry>>();
    private long clock = 1;

    /** entities: name to {"records": [...], "filter": {queryKey: recordKey}, "uniqueColumns": [...]}. */
    SyncStore(JsonObject entities) {
        this.entities = entities;
        for (Map.Entry<String, JsonElement> entity : entities.entrySet()) {
            List<Entry> list = new ArrayList<Entry>();
            for (JsonElement record : entity.getValue().getAsJsonObject().getAsJsonArray("records")) {
                list.add(new Entry(record.getAsJsonObject(), clock));
            }
            entries.put(entity.getKey(), list);
        }
        entries.put("appconfig", new ArrayList<Entry>());
        for (String name : entities.keySet()) {
            if (!internal(name)) {
                entries.get("appconfig").add(new Entry(syncConfig(name), clock));
            }
        }
    }

    /** Whether the app syncs the entity; internal ones are the server's own records. */
    boolean knows(String entity) {
        return entries.containsKey(entity) && !internal(entity);
    }

    private boolean internal(String entity) {
        return entities.has(entity) && entities.getAsJsonObject(entity).has("internal");
    }

    /** The appconfig record that gives an entity's table the columns of its records and its unique key. */
    private JsonObject syncConfig(String entity) {
        JsonArray columns = new JsonArray();
        java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<String>();
        JsonObject definition = entities.getAsJsonObject(entity);
        for (JsonElement record : definition.getAsJsonArray("records")) {
            for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("data") && field.getValue().isJsonPrimitive()) {
                    names.add(field.getKey());
                }
            }
        }
        for (String name : names) {
            JsonObject column = new JsonObject();
            column.addProperty("name", name);
            column.addProperty("type", name.equals("id") ? "integer" : "text");
            columns.add(column);
        }
        JsonObject value = new JsonObject();
        value.addProperty("requiredColumns", columns.toString());
        value.addProperty("uniqueColumns", (definition.has("uniqueColumns") ? definition.getAsJsonArray("uniqueColumns") : idOnly()).toString());
        JsonObject config = new JsonObject();
        config.addProperty("id", entity.hashCode() & 0x7fffffff);
        config.addProperty("entityKey", entity + "-sync-config");
        config.addProperty("value", value.toString());
        return config;
    }

    private static JsonArray idOnly() {
        JsonArray unique = new JsonArray();
        unique.add("id");
        return unique;
    }

    private boolean visible(String entity, JsonObject record, JsonObject query) {
        JsonObject definition = entities.has(entity) ? entities.getAsJsonObject(entity) : new JsonObject();
        if (!definition.has("filter") || query == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> filter : definition.getAsJsonObject("filter").entrySet()) {
            if (query.has(filter.getKey())) {
                String wanted = query.get(filter.getKey()).getAsString();
                JsonElement actual = record.get(filter.getValue().getAsString());
                if (actual == null || !actual.getAsString().equalsIgnoreCase(wanted)) {
                    return false;
                }
            }
        }
        return true;
    }

    private List<JsonObject> changes(String entity, String action, long since, JsonObject query) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Entry entry : entries.get(entity)) {
            boolean match;
            if ("delete".equals(action)) {
                match = entry.deleted > since && entry.created <= since;
            } else if ("add".equals(action)) {
                match = entry.deleted == 0 && entry.created > since;
            } else {
                match = entry.deleted == 0 && entry.created <= since && entry.changed > since;
            }
            if (match && visible(entity, entry.record, query)) {
                found.add(entry.record);
            }
        }
        return found;
    }

    JsonObject answer(JsonObject request) {
        String entity = request.get("entity").getAsString();
        String action = request.get("action").getAsString();
        JsonObject page = request.getAsJsonArray("data").get(0).getAsJsonObject();
        long since = Long.parseLong(page.get("lastSyncDate").getAsString());
        JsonObject query = request.has("queryParameterMap") && request.get("queryParameterMap").isJsonObject()
                ? request.getAsJsonObject("queryParameterMap") : null;
        if ("completion".equals(action)) {
            return StubServer.success(String.valueOf(clock), new JsonArray());
        }
        int pageSize = page.has("pageSize") ? page.get("pageSize").getAsInt() : 2000;
        if ("init".equals(action)) {
            JsonObject counts = new JsonObject();
            for (String stage : new String[] {"add", "modify", "delete"}) {
                counts.addProperty(stage, (changes(entity, stage, since, query).size() + pageSize - 1) / pageSize);
            }
            JsonArray data = new JsonArray();
            data.add(counts);
            return StubServer.success("", data);
        }
        List<JsonObject> records = changes(entity, action, since, query);
        int from = page.get("pageNumber").getAsInt() * pageSize;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(records.size(), from + pageSize); i++) {
            data.add(records.get(i));
        }
        return StubServer.success("", data);
    }

    /** Adds a record, or replaces the one with the same id. */
    public void put(String entity, JsonObject record) {
        clock++;
        for (Entry entry : entries.get(entity)) {
            if (entry.deleted == 0 && entry.record.has("id") && entry.record.get("id").equals(record.get("id"))) {
                for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                    entry.record.add(field.getKey(), field.getValue());
                }
                entry.changed = clock;
                return;
            }
        }
        entries.get(entity).add(new Entry(record, clock));
    }

    public void delete(String entity, String id) {
        clock++;
        for (Entry entry : entries.get(entity)) {
            if (entry.deleted == 0 && entry.record.has("id") && entry.record.get("id").getAsString().equals(id)) {
                entry.deleted = clock;
            }
        }
    }

    public List<JsonObject> records(String entity) {
        List<JsonObject> live = new ArrayList<JsonObject>();
        for (Entry entry : entries.get(entity)) {
            if (entry.deleted == 0) {
                live.add(entry.record);
            }
        }
        return live;
    }
}

// Stand-in for the app's REST server: an in-memory table of JSON rows keyed by a generated id.
package glubuddy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Table {
    private final Map<String, JsonObject> rows = new LinkedHashMap<>();
    private int next = 1;

    /** Stores the row under a new id (set as its "id") and returns it. */
    public synchronized JsonObject add(JsonObject row) {
        String id = String.valueOf(next++);
        row.addProperty("id", id);
        rows.put(id, row);
        return row;
    }

    public synchronized JsonObject get(String id) {
        return id == null ? null : rows.get(id);
    }

    public synchronized JsonObject remove(String id) {
        return id == null ? null : rows.remove(id);
    }

    public synchronized List<JsonObject> find(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows.values()) if (test.test(row)) out.add(row);
        return out;
    }

    /** Rows whose field holds the value (compared as text). */
    public List<JsonObject> where(String field, String value) {
        return find(r -> value != null && value.equals(text(r, field)));
    }

    public JsonObject first(String field, String value) {
        List<JsonObject> found = where(field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized int size() {
        return rows.size();
    }

    /** The field of a row as text, or null when it is absent or null. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** {"list": [page of rows], "total": n, "pageNum": p, "pageSize": s}; pages count from 1, size 0 = all. */
    public static JsonObject page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        int from = pageSize <= 0 ? 0 : (Math.max(pageNum, 1) - 1) * pageSize;
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        for (int i = from; i < to; i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        page.addProperty("pageNum", Math.max(pageNum, 1));
        page.addProperty("pageSize", pageSize);
        return page;
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}

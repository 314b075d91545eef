// Stand-in for the app's REST server: the account area's own paths (medication records, physician visits, feedback).
package glubuddy.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static glubuddy.server.GluServer.Ok;
import static glubuddy.server.GluServer.Refusal;
import static glubuddy.server.Table.text;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(GluServer s) {
        s.route("/medication/list", req -> page(s.medications, s, req));
        s.route("/visit/add", req -> {
            JsonObject v = fields(s, req, "visitTime", "hospital", "doctor");
            if (text(v, "hospital") == null) throw new Refusal(400, "Please enter the hospital");
            return new Ok("Saved", s.visits.add(v));
        });
        s.route("/visit/list", req -> page(s.visits, s, req));
        s.route("/feedback/add", req -> {
            JsonObject f = fields(s, req, "type", "content");
            if (text(f, "content") == null) throw new Refusal(400, "Please describe the problem or suggestion");
            f.addProperty("status", "submit");
            f.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            return new Ok("Thank you for your feedback", s.feedbacks.add(f));
        });
        s.route("/feedback/list", req -> page(s.feedbacks, s, req));
    }

    /** A new row of the user's with the given fields, each trimmed and left out when empty. */
    private static JsonObject fields(GluServer s, GluServer.Req req, String... names) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", text(s.user(req.str("userId")), "id"));
        for (String n : names) {
            String v = req.str(n);
            if (v != null && !v.trim().isEmpty()) row.addProperty(n, v.trim());
        }
        return row;
    }

    /** The user's rows, newest first, paged. */
    private static JsonObject page(Table t, GluServer s, GluServer.Req req) {
        String userId = text(s.user(req.str("userId")), "id");
        List<JsonObject> list = t.where("userId", userId);
        Collections.reverse(list);
        return Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0));
    }
}

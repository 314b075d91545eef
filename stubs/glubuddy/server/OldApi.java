// Stand-in for the app's REST server: the older version's paths (/ehealth/<module>/<action>), answered with its envelope (code "200").
package glubuddy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static glubuddy.server.GluServer.Refusal;
import static glubuddy.server.Table.text;

public final class OldApi {
    static final String BASE = "/ehealth/";
    private static final Map<GluServer, OldApi> ALL = Collections.synchronizedMap(new WeakHashMap<GluServer, OldApi>());

    /** The older app's readings (type, subtype, value, symbol, recordDate "yyyy-MM-dd HH:mm", note), reminders and feedback. */
    public final Table readings = new Table();
    public final Table notices = new Table();
    public final Table feedbacks = new Table();
    public final Table replies = new Table();
    /** What bg/app/getLastVersion and app/getLastVersion answer; a test may raise versionName to offer an update. */
    public final JsonObject bgVersion = new JsonObject();
    public final JsonObject bpVersion = new JsonObject();

    private OldApi() {
        version(bgVersion, "1", "1.0", "bg");
        version(bpVersion, "2", "1.0", "bp");
    }

    /** The older paths' state on this server. */
    public static OldApi of(GluServer s) {
        return ALL.get(s);
    }

    /** Registers the older paths; users are the server's own, shared with the newer app's paths. */
    static void register(GluServer s) {
        OldApi api = new OldApi();
        ALL.put(s, api);
        api.registerUser(s);
        api.registerData(s);
    }

    private static void version(JsonObject v, String id, String name, String type) {
        v.addProperty("id", id);
        v.addProperty("versionName", name);
        v.addProperty("appType", type);
        v.addProperty("appPath", "app/" + type + ".apk");
        v.addProperty("appMainPath", "");
    }

    private void registerUser(GluServer s) {
        old(s, "user/sendSmsCode", req -> {
            String phone = required(req, "mobilePhone", "Please enter the mobile number");
            s.sendCode(phone);
            return null;
        });
        old(s, "user/login", req -> {
            String phone = required(req, "mobilePhone", "Please enter the mobile number");
            s.useCode(phone, req.str("smsCode"));
            return stamp(s.userFor(phone), req);
        });
        old(s, "user/wxLogin", req -> {
            String unionId = required(req, "unionId", "WeChat authorisation failed");
            JsonObject u = s.users.first("unionId", unionId);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("unionId", unionId);
                u.addProperty("openId", req.str("openId"));
                u.addProperty("userName", req.str("userName"));
                s.users.add(u);
            }
            return stamp(u, req);
        });
        old(s, "user/wxBindTel", req -> {
            JsonObject u = s.user(req.str("id"));
            String phone = required(req, "mobilePhone", "Please enter the mobile number");
            JsonObject other = s.users.first("mobilePhone", phone);
            if (other != null && other != u) throw new Refusal("409", "This number is bound to another account");
            s.useCode(phone, req.str("smsCode"));
            u.addProperty("mobilePhone", phone);
            return u;
        });
        old(s, "user/regist", req -> {
            String phone = required(req, "mobilePhone", "Please enter the mobile number");
            String password = required(req, "password", "Please enter the password");
            if (s.users.first("mobilePhone", phone) != null) throw new Refusal("409", "This number is already registered");
            s.useCode(phone, req.str("smsCode"));
            JsonObject u = s.userFor(phone);
            u.addProperty("password", password);
            u.addProperty("emailAddress", req.str("emailAddress"));
            return u;
        });
        old(s, "user/get", req -> profile(s.user(req.str("id"))));
        old(s, "user/modify", req -> {
            JsonObject u = s.user(req.str("id"));
            for (String key : new String[] {"userName", "gender", "weight", "birthDay"}) {
                if (req.params.has(key)) u.add(key, req.params.get(key));
            }
            return u;
        });
    }

    private void registerData(GluServer s) {
        old(s, "bg/add", req -> readings.add(reading(new JsonObject(), req)));
        old(s, "bg/update", req -> reading(own(readings, req), req));
        old(s, "bg/get", req -> own(readings, req));
        old(s, "bg/delete", req -> readings.remove(text(own(readings, req), "id")));
        old(s, "bg/list", req -> {
            String userId = req.str("userId");
            String from = since(req.str("period"));
            List<JsonObject> list = readings.find(r -> text(r, "userId") != null && text(r, "userId").equals(userId)
                    && (from == null || text(r, "recordDate").compareTo(from) >= 0));
            list.sort(Comparator.comparing((JsonObject r) -> text(r, "recordDate")).reversed());
            // An export asks for no page and gets the whole list as an array.
            return req.params.has("pageNum") ? Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0)) : Table.array(list);
        });
        old(s, "notice/list", req -> {
            String userId = req.str("userId");
            List<JsonObject> list = notices.find(n -> text(n, "userId").equals(userId) && (req.str("type") == null || req.str("type").equals(text(n, "type"))));
            list.sort(Comparator.comparing(n -> text(n, "remindTime")));
            return Table.array(list);
        });
        old(s, "notice/get", req -> own(notices, req));
        old(s, "notice/add", req -> {
            JsonObject n = notice(new JsonObject(), req);
            n.addProperty("type", req.str("type") == null ? "bg" : req.str("type"));
            return notices.add(n);
        });
        old(s, "notice/modify", req -> notice(own(notices, req), req));
        old(s, "notice/stateChange", req -> {
            JsonObject n = own(notices, req);
            n.addProperty("enable", required(req, "enable", "Please give the state"));
            return n;
        });
        old(s, "notice/delete", req -> notices.remove(text(own(notices, req), "id")));
        old(s, "bg/app/getLastVersion", req -> bgVersion);
        old(s, "app/getLastVersion", req -> {
            JsonArray all = new JsonArray();
            all.add(bgVersion);
            all.add(bpVersion);
            return all;
        });
        // the app package each version's appPath names ("app/<type>.apk"), made as the newer paths make theirs
        s.route("/app/*", req -> {
            for (JsonObject v : new JsonObject[] {bgVersion, bpVersion}) {
                if (req.path.equals("/" + text(v, "appPath"))) return MoreRoutes.apk("bg".equals(text(v, "appType")) ? 0 : 1, 1, text(v, "versionName"));
            }
            throw new Refusal("404", "No such file");
        });
        old(s, "weather/search", req -> {
            String name = req.str("stationName") == null ? "" : req.str("stationName").trim();
            JsonArray found = new JsonArray();
            for (String[] st : STATIONS) {
                if (!name.isEmpty() && (st[1].contains(name) || st[2].toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))) found.add(station(st));
            }
            return stations(found);
        });
        old(s, "weather/getHotStation", req -> {
            JsonArray hot = new JsonArray();
            for (int i = 0; i < STATIONS.length && i < req.num("limit", 12); i++) hot.add(station(STATIONS[i]));
            return stations(hot);
        });
        old(s, "feedback/add", req -> {
            JsonObject f = new JsonObject();
            Map<String, String> fields = Multipart.fields(req);
            f.addProperty("userId", fields.get("userId"));
            f.addProperty("detail", fields.get("detail"));
            f.addProperty("type", fields.get("type"));
            f.addProperty("pictures", Multipart.fileCount(req));
            f.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            if (f.get("userId") == null || f.get("detail") == null) throw new Refusal("400", "Please describe the problem or idea");
            return feedbacks.add(f);
        });
        old(s, "feedback/list", req -> {
            List<JsonObject> list = feedbacks.where("userId", req.str("userId"));
            Collections.reverse(list);
            return Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0));
        });
        old(s, "feedback/get", req -> own(feedbacks, req));
        old(s, "feedback/reply/list", req -> {
            own(feedbacks, req.str("userId"), req.str("feedbackId"));
            return Table.page(replies.where("feedbackId", req.str("feedbackId")), 1, 0);
        });
        old(s, "guide/stepDone", req -> null);
        old(s, "guide/resetScene", req -> null);
        s.route(BASE + "html/bgItemDetail.html", req -> new GluServer.Page(itemPage(req)));
        s.route(BASE + "html/bgArticleList.html", req -> new GluServer.Page("<html><body><h1>Articles</h1>"
                + "<p>Blood glucose basics</p><p>Daily care</p></body></html>"));
    }

    /** The row with the request's id that belongs to the request's userId; refused otherwise. */
    private static JsonObject own(Table table, GluServer.Req req) {
        return own(table, req.str("userId"), req.str("id"));
    }

    private static JsonObject own(Table table, String userId, String id) {
        JsonObject row = table.get(id);
        if (row == null || userId == null || !userId.equals(text(row, "userId"))) throw new Refusal("404", "Not found");
        return row;
    }

    private static JsonObject reading(JsonObject r, GluServer.Req req) {
        r.addProperty("userId", required(req, "userId", "Please log in"));
        String date = required(req, "recordDate", "Please give the time");
        r.addProperty("recordDate", date.length() > 16 ? date.substring(0, 16) : date);
        for (String key : new String[] {"type", "subtype", "value", "symbol", "note"}) {
            r.addProperty(key, req.str(key));
        }
        if (text(r, "value") == null && text(r, "symbol") == null) throw new Refusal("400", "Please enter the value");
        return r;
    }

    private static JsonObject notice(JsonObject n, GluServer.Req req) {
        n.addProperty("userId", required(req, "userId", "Please log in"));
        n.addProperty("title", required(req, "title", "Please enter a title"));
        n.addProperty("remindTime", required(req, "remindTime", "Please choose the time"));
        n.addProperty("repeatRemind", req.str("repeatRemind"));
        n.addProperty("enable", req.str("enable") == null ? "1" : req.str("enable"));
        return n;
    }

    /** The first recordDate of the period (week, month, quarter, halfYear, annual), or null for all. */
    private static String since(String period) {
        Calendar c = Calendar.getInstance();
        if ("week".equals(period)) c.add(Calendar.DAY_OF_MONTH, -7);
        else if ("month".equals(period)) c.add(Calendar.MONTH, -1);
        else if ("quarter".equals(period)) c.add(Calendar.MONTH, -3);
        else if ("halfYear".equals(period)) c.add(Calendar.MONTH, -6);
        else if ("annual".equals(period)) c.add(Calendar.YEAR, -1);
        else return null;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    private static final String[][] STATIONS = {
            {"101010100", "北京", "Beijing"}, {"101020100", "上海", "Shanghai"}, {"101280101", "广州", "Guangzhou"},
            {"101280601", "深圳", "Shenzhen"}, {"101210101", "杭州", "Hangzhou"}, {"101190101", "南京", "Nanjing"},
            {"101270101", "成都", "Chengdu"}, {"101200101", "武汉", "Wuhan"}, {"101110101", "西安", "Xi'an"},
            {"101030100", "天津", "Tianjin"}, {"101040100", "重庆", "Chongqing"}, {"101250101", "长沙", "Changsha"},
            {"101230201", "厦门", "Xiamen"}, {"101120201", "青岛", "Qingdao"}};

    private static JsonObject station(String[] st) {
        JsonObject o = new JsonObject();
        o.addProperty("stationCode", st[0]);
        o.addProperty("stationName", st[1]);
        o.addProperty("fullName", st[1] + " (" + st[2] + ")");
        return o;
    }

    private static JsonObject stations(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("stationList", list);
        return o;
    }

    /** A plain page of the user's readings, newest first, in the units asked for. */
    private String itemPage(GluServer.Req req) {
        boolean mg = "mg/dl".equals(req.str("glucoseUnit"));
        StringBuilder html = new StringBuilder("<html><body><h1>Readings</h1><table>");
        List<JsonObject> list = readings.where("userId", req.str("userId"));
        list.sort(Comparator.comparing((JsonObject r) -> text(r, "recordDate")).reversed());
        for (JsonObject r : list) {
            String value = text(r, "value") == null ? text(r, "symbol") : text(r, "value");
            if (mg && "0".equals(text(r, "type")) && value != null) value = String.format(Locale.US, "%.0f mg/dl", Double.parseDouble(value) * 18);
            html.append("<tr><td>").append(text(r, "recordDate")).append("</td><td>").append(value).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** Answers the path under /ehealth/ with {"code":"200","msg":"success","data":...}, or a refusal's code and message. */
    static void old(GluServer s, String path, GluServer.Handler handler) {
        s.route(BASE + path, req -> {
            JsonObject body;
            try {
                body = GluServer.envelope("200", "success", handler.handle(req));
            } catch (Refusal r) {
                body = GluServer.envelope(String.valueOf(r.code), r.getMessage(), null);
            }
            return new GluServer.Raw(GluServer.GSON.toJson(body));
        });
    }

    static String required(GluServer.Req req, String key, String message) {
        String value = req.str(key);
        if (value == null || value.trim().isEmpty()) throw new Refusal("400", message);
        return value.trim();
    }

    /** The older server's user always has a gender (1 male, 0 female; 1 until chosen) and a weight (kg; 0 until given). */
    private static JsonObject profile(JsonObject u) {
        if (!u.has("gender")) u.addProperty("gender", 1);
        if (!u.has("weight")) u.addProperty("weight", 0);
        return u;
    }

    private static JsonObject stamp(JsonObject u, GluServer.Req req) {
        u.addProperty("deviceId", req.str("deviceId"));
        u.addProperty("appType", req.str("appType"));
        u.addProperty("appVersionName", req.str("appVersionName"));
        return u;
    }

    /** The parts of a multipart/form-data body, read from the body itself (its first line names the boundary). */
    static final class Multipart {
        private Multipart() {
        }

        /** The plain fields, by name. */
        static Map<String, String> fields(GluServer.Req req) {
            Map<String, String> fields = new HashMap<>();
            for (String[] part : parts(req)) {
                if (part[1] == null) fields.put(part[0], part[2]);
            }
            return fields;
        }

        /** How many parts carry a file. */
        static int fileCount(GluServer.Req req) {
            int n = 0;
            for (String[] part : parts(req)) {
                if (part[1] != null && !part[1].isEmpty()) n++;
            }
            return n;
        }

        /** Each part as {name, file name or null, content}. */
        private static List<String[]> parts(GluServer.Req req) {
            List<String[]> parts = new java.util.ArrayList<>();
            String body = req.rawBody;
            int eol = body.indexOf("\r\n");
            if (!body.startsWith("--") || eol < 0) return parts;
            String boundary = body.substring(0, eol);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) parts.add(new String[] {name.group(1), file.find() ? file.group(1) : null, content});
            }
            return parts;
        }
    }
}

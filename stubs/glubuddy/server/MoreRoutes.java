// Stand-in for the app's REST server: alarms, medications, drugs, messages, questionnaires, weather, series, version and daily tasks.
package glubuddy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static glubuddy.server.GluServer.Ok;
import static glubuddy.server.GluServer.Page;
import static glubuddy.server.GluServer.Refusal;
import static glubuddy.server.Table.text;

public final class MoreRoutes {
    private MoreRoutes() {
    }

    /** drug type, generic name, specification */
    private static final String[][] DRUGS = {
            {"diabetes", "Acarbose", "50 mg"}, {"diabetes", "Dapagliflozin", "10 mg"}, {"diabetes", "Empagliflozin", "10 mg"},
            {"diabetes", "Exenatide", "5 ug"}, {"diabetes", "Gliclazide", "30 mg"}, {"diabetes", "Glimepiride", "2 mg"},
            {"diabetes", "Glipizide", "5 mg"}, {"diabetes", "Insulin aspart", "100 U/ml"}, {"diabetes", "Insulin glargine", "100 U/ml"},
            {"diabetes", "Liraglutide", "6 mg/ml"}, {"diabetes", "Metformin", "500 mg"}, {"diabetes", "Pioglitazone", "15 mg"},
            {"diabetes", "Repaglinide", "1 mg"}, {"diabetes", "Sitagliptin", "100 mg"}, {"diabetes", "Vildagliptin", "50 mg"},
            {"hypertension", "Amlodipine", "5 mg"}, {"hypertension", "Losartan", "50 mg"}, {"hypertension", "Valsartan", "80 mg"}};

    /** code, name, Chinese name, province, January and July mean temperatures */
    private static final Object[][] STATIONS = {
            {"101010100", "Beijing", "北京", "Beijing", -3, 27}, {"101020100", "Shanghai", "上海", "Shanghai", 5, 29},
            {"101280101", "Guangzhou", "广州", "Guangdong", 14, 29}, {"101280601", "Shenzhen", "深圳", "Guangdong", 15, 29},
            {"101270101", "Chengdu", "成都", "Sichuan", 6, 26}, {"101210101", "Hangzhou", "杭州", "Zhejiang", 5, 29},
            {"101200101", "Wuhan", "武汉", "Hubei", 4, 30}, {"101110101", "Xi'an", "西安", "Shaanxi", 0, 28}};
    private static final String[] SKIES = {"Sunny", "Cloudy", "Overcast", "Light rain", "Showers"};

    /** id prefix, name, description, then questions: title, input type, options "name=value|..." (empty for input) */
    private static final String[][][] QUESTIONNAIRES = {
            {{"1", "Diabetes risk test", "Ten minutes to know your risk of type 2 diabetes"},
                    {"Your age", "radio", "Under 45=0|45 to 54=2|55 to 64=3|65 or over=4"},
                    {"Your body mass index", "radio", "Below 25=0|25 to 30=1|Over 30=3"},
                    {"Your waist (cm, men / women)", "radio", "Under 94 / 80=0|94 to 102 / 80 to 88=3|Over 102 / 88=4"},
                    {"At least 30 minutes of activity a day?", "radio", "Yes=0|No=2"},
                    {"Vegetables or fruit every day?", "radio", "Yes=0|No=1"},
                    {"Ever taken medicine for high blood pressure?", "radio", "No=0|Yes=2"},
                    {"Ever had a high blood glucose reading?", "radio", "No=0|Yes=5"},
                    {"Family members with diabetes", "radio", "None=0|Grandparent, aunt, uncle or cousin=3|Parent, brother, sister or child=5"}},
            {{"2", "Low blood glucose check", "Do you notice your lows in time?"},
                    {"Which signs do you notice when your glucose is low?", "checkbox", "Shaking=1|Sweating=1|Hunger=1|Confusion=2|None of these=-1"},
                    {"Lows in the last month", "radio", "None=0|One or two=1|Three or more=3"},
                    {"Your lowest reading last month (mmol/L)", "input", ""}}};

    private static final String[][] SERIES = {
            {"GluBuddy", "com.ixnofen.glubuddy", "Blood glucose diary", "Readings, reports, reminders and knowledge for people with diabetes."},
            {"BP Buddy", "com.ixnofen.bpbuddy", "Blood pressure diary", "Blood pressure readings, trends and reports."},
            {"Pulse Buddy", "com.ixnofen.pulsebuddy", "Heart rate by camera", "Measure your heart rate with the phone's camera."}};

    /** Adds a message for the user (e.g. type "reportGenerated" with the report id as foreign key). */
    public static JsonObject message(GluServer s, String userId, String type, String foreignKey, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("foreignKey", foreignKey);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("readFlag", 0);
        m.addProperty("createTime", java.time.LocalDateTime.now().format(BgRoutes.MINUTE));
        return s.messages.add(m);
    }

    private static JsonObject own(Table t, GluServer.Req req, String what) {
        JsonObject row = t.get(req.str("id"));
        if (row == null || !text(row, "userId").equals(req.str("userId"))) throw new Refusal(404, "No such " + what);
        return row;
    }

    /** Checks and copies an alarm's fields ("H:m" time, weekdays 1 (Sunday) to 7). */
    private static JsonObject alarm(JsonObject a, GluServer.Req req) {
        String title = req.str("title"), time = req.str("remindTime"), repeat = req.str("repeatRemind");
        if (title == null || title.trim().isEmpty()) throw new Refusal(400, "Please enter the alarm's title");
        try {
            LocalTime.parse(time, DateTimeFormatter.ofPattern("H:m"));
        } catch (RuntimeException e) {
            throw new Refusal(400, "Wrong alarm time: " + time);
        }
        if (repeat == null || !repeat.matches("[1-7](,[1-7])*")) throw new Refusal(400, "Please choose the days to repeat");
        a.addProperty("title", title.trim());
        a.addProperty("remindTime", time);
        a.addProperty("repeatRemind", repeat);
        a.addProperty("enable", req.num("enable", 1));
        return a;
    }

    private static JsonObject drug(String id) {
        int i = id == null || !id.matches("\\d{1,4}") ? -1 : Integer.parseInt(id) - 1;
        if (i < 0 || i >= DRUGS.length) throw new Refusal(404, "No such drug");
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(i + 1));
        d.addProperty("drugType", DRUGS[i][0]);
        d.addProperty("genericName", DRUGS[i][1]);
        d.addProperty("englishName", DRUGS[i][1]);
        d.addProperty("headLetter", DRUGS[i][1].substring(0, 1));
        JsonArray props = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("itemCode", "specification");
        p.addProperty("itemName", "Specification");
        p.addProperty("itemValue", DRUGS[i][2]);
        props.add(p);
        d.add("drugProperties", props);
        return d;
    }

    /** Copies a medication record's fields and makes its dose alarms (one per time) when it reminds. */
    private static JsonObject medication(GluServer s, JsonObject m, GluServer.Req req) {
        JsonObject drug = drug(req.str("drugId"));
        String start = req.str("startDate"), end = req.str("endDate"), period = req.str("period");
        try {
            if (LocalDate.parse(end).isBefore(LocalDate.parse(start))) throw new Refusal(400, "The end date is before the start date");
        } catch (java.time.format.DateTimeParseException | NullPointerException e) {
            throw new Refusal(400, "Please choose the start and end dates");
        }
        JsonElement times = req.params.get("medicationTimes");
        if (times == null || !times.isJsonArray() || times.getAsJsonArray().size() == 0) throw new Refusal(400, "Please add a time");
        if (period == null || !period.matches("[1-7](,[1-7])*")) throw new Refusal(400, "Please choose the days");
        m.addProperty("drugId", text(drug, "id"));
        m.addProperty("drugName", text(drug, "genericName"));
        m.addProperty("specification", drug.getAsJsonArray("drugProperties").get(0).getAsJsonObject().get("itemValue").getAsString());
        m.addProperty("startDate", start);
        m.addProperty("endDate", end);
        m.addProperty("period", period);
        m.addProperty("remindFlag", req.num("remindFlag", 0));
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : times.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("id", String.valueOf(++n));
            list.add(t);
        }
        m.add("medicationTimes", list);
        return m;
    }

    private static void doseAlarms(GluServer s, JsonObject m) {
        String id = text(m, "id");
        for (JsonObject a : s.alarms.where("medicationId", id)) s.alarms.remove(text(a, "id"));
        if (m.get("remindFlag").getAsInt() == 0) return;
        for (JsonElement e : m.getAsJsonArray("medicationTimes")) {
            JsonObject t = e.getAsJsonObject(), a = new JsonObject();
            String time = text(t, "medicationTime");
            a.addProperty("userId", text(m, "userId"));
            a.addProperty("appType", text(m, "appType"));
            a.addProperty("medicationId", id);
            a.addProperty("remindType", "doseAlarm");
            a.addProperty("title", text(m, "drugName") + " " + (text(t, "dosage") == null ? "" : text(t, "dosage")));
            a.addProperty("remindTime", time == null ? "8:0" : LocalTime.parse(time, DateTimeFormatter.ofPattern("H:m")).format(DateTimeFormatter.ofPattern("H:mm")));
            a.addProperty("repeatRemind", text(m, "period"));
            a.addProperty("enable", 1);
            s.alarms.add(a);
        }
    }

    private static JsonObject question(String[][] q, int i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.format("%s%02d", q[0][0], i));
        o.addProperty("srhId", q[0][0]);
        o.addProperty("title", q[i][0]);
        o.addProperty("inputType", q[i][1]);
        o.addProperty("quesType", q[0][1]);
        o.addProperty("orderNum", i);
        o.addProperty("quesNo", i);
        o.addProperty("totalQues", q.length - 1);
        if (!q[i][2].isEmpty()) {
            JsonArray options = new JsonArray();
            for (String opt : q[i][2].split("\\|")) {
                JsonObject op = new JsonObject();
                op.addProperty("name", opt.substring(0, opt.lastIndexOf('=')));
                op.addProperty("value", opt.substring(opt.lastIndexOf('=') + 1));
                op.addProperty("checked", 0);
                options.add(op);
            }
            o.add("optionList", options);
        }
        return o;
    }

    private static String[][] questionnaire(String srhId) {
        for (String[][] q : QUESTIONNAIRES) if (q[0][0].equals(srhId)) return q;
        throw new Refusal(404, "No such questionnaire");
    }

    /** The score of a set of answers: the sum of the chosen option values (a "-1" none-option counts 0). */
    static int score(JsonArray answers) {
        int score = 0;
        for (JsonElement e : answers) {
            String id = text(e.getAsJsonObject(), "quesId"), values = text(e.getAsJsonObject(), "values");
            String[][] q = questionnaire(id.substring(0, id.length() - 2));
            if (!"input".equals(q[quesIndex(id)][1]) && values != null) {
                for (String v : values.split(",")) if (v.matches("\\d+")) score += Integer.parseInt(v);
            }
        }
        return score;
    }

    /** The question's place (from 1) in its questionnaire; a refusal for an unknown question id. */
    static int quesIndex(String id) {
        if (id == null || !id.matches("\\d{3,}")) throw new Refusal(400, "No such question: " + id);
        int i = Integer.parseInt(id.substring(id.length() - 2));
        if (i < 1 || i >= questionnaire(id.substring(0, id.length() - 2)).length) throw new Refusal(400, "No such question: " + id);
        return i;
    }

    static String risk(String srhId, int score) {
        if ("1".equals(srhId)) {
            return score < 7 ? "Low risk: about 1 in 100 will develop diabetes in ten years"
                    : score < 12 ? "Slightly raised risk: about 1 in 25" : score < 15 ? "Moderate risk: about 1 in 6"
                    : score <= 20 ? "High risk: about 1 in 3; see your doctor" : "Very high risk: about 1 in 2; see your doctor";
        }
        return score <= 1 ? "Your lows seem rare and noticed; keep measuring" : score <= 4
                ? "Watch your lows: carry fast sugar and measure when you feel unwell" : "Frequent or unnoticed lows: talk to your doctor";
    }

    private static JsonArray weather(Object[] st) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        // the next two days, then today last: the home screen shows the list's last day
        for (int d = 2; d >= 0; d--) {
            LocalDate day = today.plusDays(d);
            // the season's mean (cosine between January and July) and a day-to-day swing from the date
            double season = (1 - Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0)) / 2;
            int mean = (int) Math.round((int) st[4] + season * ((int) st[5] - (int) st[4]));
            int swing = Math.floorMod((st[0] + day.toString()).hashCode(), 5);
            JsonObject w = new JsonObject();
            w.addProperty("stationCode", (String) st[0]);
            w.addProperty("stationName", (String) st[1]);
            w.addProperty("date", day.toString());
            w.addProperty("maxTemp", mean + 3 + swing);
            w.addProperty("minTemp", mean - 5 + swing);
            w.addProperty("weatherSummary", SKIES[swing]);
            w.addProperty("weatherIconDay", "weather/day/" + swing + ".png");
            w.addProperty("weatherIconNight", "weather/night/" + swing + ".png");
            list.add(w);
        }
        return list;
    }

    private static List<JsonObject> stations(String name, int limit) {
        List<JsonObject> out = new ArrayList<>();
        String n = name == null ? "" : name.trim().toLowerCase();
        for (Object[] st : STATIONS) {
            if (limit > 0 && out.size() >= limit) break;
            if (n.isEmpty() || ((String) st[1]).toLowerCase().contains(n) || n.contains(((String) st[1]).toLowerCase())
                    || ((String) st[2]).contains(n) || n.contains((String) st[2])) {
                JsonObject c = new JsonObject();
                c.addProperty("stationCode", (String) st[0]);
                c.addProperty("stationName", (String) st[1]);
                c.addProperty("fullName", st[1] + ", " + st[3]);
                out.add(c);
            }
        }
        return out;
    }

    /** A product as the app reads it; base is this server's address, which the download address starts with. */
    private static JsonObject series(int i, String base) {
        if (i < 0 || i >= SERIES.length) throw new Refusal(404, "No such product");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(i + 1));
        o.addProperty("seriesName", SERIES[i][0]);
        o.addProperty("packageName", SERIES[i][1]);
        o.addProperty("description", SERIES[i][2]);
        o.addProperty("introduction", SERIES[i][3]);
        o.addProperty("iconPath", "series/" + (i + 1) + "/icon.png");
        o.addProperty("appMainPath", base + "/series/" + (i + 1) + "/app.apk");
        o.addProperty("appStore", "");
        o.addProperty("fileSize", apk(i, 1, "1.0").length);
        o.addProperty("versionCode", 1);
        o.addProperty("versionName", "1.0");
        o.add("attachList", new JsonArray());
        return o;
    }

    /** The product's app package: a zip whose manifest entry names its package and version. */
    static byte[] apk(int i, int versionCode, String versionName) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.txt"));
            zip.write(("package=" + SERIES[i][1] + "\nversionCode=" + versionCode + "\nversionName=" + versionName + "\nlabel=" + SERIES[i][0] + "\n")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static void register(GluServer s) {
        // alarms
        s.route("/notice/list", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            List<JsonObject> list = s.alarms.find(a -> userId.equals(text(a, "userId"))
                    && (req.str("type") == null || req.str("type").equals(text(a, "appType"))));
            return Table.array(list);
        });
        s.route("/notice/add", req -> {
            JsonObject a = alarm(new JsonObject(), req);
            a.addProperty("userId", text(s.user(req.str("userId")), "id"));
            a.addProperty("appType", req.str("type"));
            a.addProperty("remindType", "alarmClock");
            return new Ok("Saved", s.alarms.add(a));
        });
        s.route("/notice/get", req -> own(s.alarms, req, "alarm"));
        s.route("/notice/modify", req -> new Ok("Saved", alarm(own(s.alarms, req, "alarm"), req)));
        s.route("/notice/stateChange", req -> {
            JsonObject a = own(s.alarms, req, "alarm");
            a.addProperty("enable", req.num("enable", 0) == 0 ? 0 : 1);
            return a;
        });
        s.route("/notice/delete", req -> {
            s.alarms.remove(text(own(s.alarms, req, "alarm"), "id"));
            return new Ok("Deleted", null);
        });

        // medications and the drug list
        s.route("/drug/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < DRUGS.length; i++) {
                if (req.str("drugType") == null || req.str("drugType").equals(DRUGS[i][0])) list.add(drug(String.valueOf(i + 1)));
            }
            list.sort(Comparator.comparing(d -> text(d, "englishName")));
            return Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0));
        });
        s.route("/medication/add", req -> {
            JsonObject m = medication(s, new JsonObject(), req);
            m.addProperty("userId", text(s.user(req.str("userId")), "id"));
            m.addProperty("appType", req.str("appType"));
            s.medications.add(m);
            doseAlarms(s, m);
            return new Ok("Saved", m);
        });
        s.route("/medication/get", req -> own(s.medications, req, "medication record"));
        s.route("/medication/update", req -> {
            JsonObject m = medication(s, own(s.medications, req, "medication record"), req);
            doseAlarms(s, m);
            return new Ok("Saved", m);
        });

        // messages
        s.route("/msg/unread_count", req -> {
            String userId = text(s.user(req.str("userId") != null ? req.str("userId") : req.str("id")), "id");
            BgRoutes.refreshReports(s, userId);
            JsonObject d = new JsonObject();
            d.addProperty("unreadCount", s.messages.find(m -> userId.equals(text(m, "userId")) && m.get("readFlag").getAsInt() == 0).size());
            return d;
        });
        s.route("/msg/list", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            BgRoutes.refreshReports(s, userId);
            List<JsonObject> mine = s.messages.where("userId", userId);
            java.util.Collections.reverse(mine);
            return Table.page(mine, req.num("pageNum", 1), req.num("pageSize", 0));
        });
        s.route("/msg/get", req -> {
            JsonObject m = s.messages.get(req.str("messageId"));
            if (m == null || !text(m, "userId").equals(req.str("userId"))) throw new Refusal(404, "No such message");
            return m;
        });
        s.route("/msg/read", req -> {
            JsonObject m = s.messages.get(req.str("messageId"));
            if (m == null || !text(m, "userId").equals(req.str("userId"))) throw new Refusal(404, "No such message");
            m.addProperty("readFlag", 1);
            return null;
        });

        // questionnaires (self-assessments)
        s.route("/srh/list", req -> {
            String userId = req.str("userId");
            JsonArray list = new JsonArray();
            for (String[][] q : QUESTIONNAIRES) {
                JsonObject o = new JsonObject();
                o.addProperty("id", q[0][0]);
                o.addProperty("name", q[0][1]);
                o.addProperty("description", q[0][2]);
                o.addProperty("iconPath", "");
                o.addProperty("hasRecord", s.answers.find(a -> q[0][0].equals(text(a, "srhId")) && text(a, "userId").equals(userId)).isEmpty() ? 0 : 1);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.route("/srh/ques/list", req -> {
            String[][] q = questionnaire(req.str("srhId"));
            JsonArray list = new JsonArray();
            for (int i = 1; i < q.length; i++) list.add(question(q, i));
            return list(list);
        });
        s.route("/srh/ques/next", req -> {
            String[][] q = questionnaire(req.str("srhId"));
            String current = req.str("quesId");
            int next = 1;
            if (current != null && !current.isEmpty()) {
                next = -1;
                for (int i = 1; i < q.length; i++) if (current.equals(String.format("%s%02d", q[0][0], i))) next = i + 1;
                if (next < 0) throw new Refusal(404, "No such question");
                if (next >= q.length) throw new Refusal(400, "This was the last question");
            }
            return question(q, next);
        });
        s.route("/srh/ques/list", req -> {
            String[][] q = questionnaire(req.str("srhId"));
            JsonArray list = new JsonArray();
            for (int i = 1; i < q.length; i++) list.add(question(q, i));
            return list(list);
        });
        s.route("/srh/answer/add", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            JsonElement given = req.params.get("answers");
            if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) throw new Refusal(400, "Please answer the questions");
            // the answers may hold several questionnaires' questions: one record each
            java.util.Map<String, JsonArray> bySrh = new java.util.LinkedHashMap<>();
            for (JsonElement e : given.getAsJsonArray()) {
                String id = text(e.getAsJsonObject(), "quesId");
                quesIndex(id);
                String srhId = id.substring(0, id.length() - 2);
                bySrh.computeIfAbsent(srhId, k -> new JsonArray()).add(e);
            }
            for (java.util.Map.Entry<String, JsonArray> e : bySrh.entrySet()) {
                JsonObject a = new JsonObject();
                a.addProperty("userId", userId);
                a.addProperty("srhId", e.getKey());
                a.add("answers", e.getValue());
                a.addProperty("score", score(e.getValue()));
                a.addProperty("time", java.time.LocalDateTime.now().format(BgRoutes.MINUTE));
                s.answers.add(a);
            }
            return new Ok("Submitted", null);
        });
        s.route("/srh/view/*", req -> {
            String[] tail = req.tail("/srh/view/");
            if (tail.length < 2) throw new Refusal(404, "No such assessment");
            String[][] q = questionnaire(tail[0]);
            List<JsonObject> mine = s.answers.find(a -> tail[0].equals(text(a, "srhId")) && tail[1].equals(text(a, "userId")));
            String retest = "<p><button onclick=\"window.androidObj &amp;&amp; androidObj.retest()\">Test again</button></p>";
            if (mine.isEmpty()) return new Page(BgRoutes.html(q[0][1], "<p>No answers yet.</p>" + retest));
            JsonObject last = mine.get(mine.size() - 1);
            int score = last.get("score").getAsInt();
            return new Page(BgRoutes.html(q[0][1], "<p>" + text(last, "time") + "</p><p>Score: " + score + "</p><p>"
                    + BgRoutes.esc(risk(tail[0], score)) + "</p>" + retest));
        });

        // weather
        GluServer.Handler byStation = req -> {
            String code = req.str("stationCode");
            if (code == null) {
                List<JsonObject> found = stations(req.str("stationName"), 1);
                code = found.isEmpty() || req.str("stationName") == null ? null : text(found.get(0), "stationCode");
            }
            for (Object[] st : STATIONS) if (st[0].equals(code)) return list(weather(st));
            throw new Refusal(404, "No such weather station");
        };
        s.route("/weather/get", byStation);
        s.route("/weather/getBrief", byStation);
        s.route("/weather/getHotStation", req -> stationList(stations("", req.num("limit", 0))));
        s.route("/weather/search", req -> stationList(stations(req.str("stationName"), req.num("limit", 0))));

        // the vendor's other apps
        s.route("/series/list", req -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < SERIES.length; i++) list.add(series(i, req.base));
            return list(list);
        });
        s.route("/series/get", req -> series(req.num("seriesId", 0) - 1, req.base));
        s.route("/series/get/package", req -> {
            for (int i = 0; i < SERIES.length; i++) {
                if (!SERIES[i][1].equals(req.str("packageName"))) continue;
                JsonObject o = series(i, req.base);
                o.addProperty("appStore", text(o, "appMainPath"));
                return o;
            }
            throw new Refusal(404, "No such product");
        });
        // the newest version of this app; its package is made from the version offered
        s.route("/bg/app/getLastVersion", req -> {
            JsonObject v = s.latestVersion.deepCopy();
            String path = text(v, "appMainPath");
            if (path != null && !path.contains("://")) v.addProperty("appMainPath", req.base + "/" + path);
            return v;
        });
        s.route("/series/*", req -> {
            String[] tail = req.tail("/series/");
            int i = tail.length == 2 && tail[0].matches("\\d{1,3}") && "app.apk".equals(tail[1]) ? Integer.parseInt(tail[0]) - 1 : -1;
            if (i < 0 || i >= SERIES.length) throw new Refusal(404, "No such file");
            JsonObject v = s.latestVersion;
            return i == 0 ? apk(0, v.get("versionCode").getAsInt(), text(v, "versionName")) : apk(i, 1, "1.0");
        });

        s.route("/daily_task/finish", req -> {
            JsonObject u = s.user(req.str("userId"));
            String task = req.str("taskCode"), today = LocalDate.now().toString();
            if (task == null || task.isEmpty()) throw new Refusal(400, "No task");
            for (JsonObject t : s.tasks.where("userId", text(u, "id"))) {
                if (task.equals(text(t, "taskCode")) && today.equals(text(t, "date"))) return new Ok("Task already done today", null);
            }
            JsonObject t = new JsonObject();
            t.addProperty("userId", text(u, "id"));
            t.addProperty("taskCode", task);
            t.addProperty("date", today);
            s.tasks.add(t);
            u.addProperty("healthCoin", (u.has("healthCoin") ? u.get("healthCoin").getAsInt() : 0) + 5);
            points(s, text(u, "id"), 5, TASKS.getOrDefault(task.substring(2), "Task " + task));
            return new Ok("Task done: 5 points", null);
        });
        // the points a user has and each change: the welcome points, then the ledger, newest first
        s.route("/point/list", req -> {
            JsonObject u = s.user(req.str("userId") != null ? req.str("userId") : req.str("id"));
            List<JsonObject> list = s.points.where("userId", text(u, "id"));
            JsonObject welcome = new JsonObject();
            welcome.addProperty("title", "Welcome points");
            welcome.addProperty("coin", 100);
            welcome.addProperty("createTime", text(u, "createTime") == null ? "" : text(u, "createTime"));
            list.add(0, welcome);
            java.util.Collections.reverse(list);
            JsonObject d = new JsonObject();
            d.addProperty("healthCoin", u.has("healthCoin") ? u.get("healthCoin").getAsInt() : 0);
            d.add("list", Table.array(list));
            return d;
        });
    }

    private static final java.util.Map<String, String> TASKS = new java.util.HashMap<>();

    static {
        String[][] names = {{"UserInfo", "Completed your profile"}, {"UserInquiry", "Answered a questionnaire"},
                {"DataEntry", "Added a reading"}, {"KngShare", "Shared an article"}, {"UserMedication", "Recorded a medication"},
                {"UserBindWeiXin", "Linked WeChat"}, {"SignIn", "Signed in"}};
        for (String[] n : names) TASKS.put(n[0], n[1]);
    }

    /** Writes a change of the user's points into the ledger (their balance is changed by the caller). */
    static void points(GluServer s, String userId, int coin, String title) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("coin", coin);
        p.addProperty("title", title);
        p.addProperty("createTime", java.time.LocalDateTime.now().format(BgRoutes.MINUTE));
        s.points.add(p);
    }

    private static JsonObject list(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static JsonObject stationList(List<JsonObject> stations) {
        JsonObject d = new JsonObject();
        d.add("stationList", Table.array(stations));
        return d;
    }
}

// Stand-in for the app's REST server: the newer app's /bg paths (readings, index, reports, assay sheets, articles) and their pages.
package glubuddy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static glubuddy.server.GluServer.Ok;
import static glubuddy.server.GluServer.Page;
import static glubuddy.server.GluServer.Refusal;
import static glubuddy.server.Table.text;

final class BgRoutes {
    private BgRoutes() {
    }

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The labels a reading can carry: code, text, group (one label per group). */
    static final String[][] LABELS = {
            {"meal_more", "Ate more", "meal"}, {"meal_less", "Ate less", "meal"},
            {"sport_yes", "Exercised", "sport"}, {"sport_no", "No exercise", "sport"},
            {"drug_yes", "Took medicine", "drug"}, {"drug_no", "Missed medicine", "drug"},
            {"insulin", "Insulin injected", "insulin"}, {"unwell", "Felt unwell", "body"}};
    static final String[] LEVEL_NAMES = {"low", "lowNormal", "normal", "highNormal", "high"};
    static final String[] LEVEL_TEXT = {"Low: eat something sweet and measure again soon",
            "Slightly low: keep an eye on it", "Normal: keep it up",
            "Slightly high: watch your diet and exercise", "High: consult your doctor if it stays high"};
    /** Report types: w (week), m (month), q (quarter), with the points an unlock costs. */
    static final Map<String, Integer> REPORT_COST = new LinkedHashMap<>();

    static {
        REPORT_COST.put("w", 10);
        REPORT_COST.put("m", 20);
        REPORT_COST.put("q", 30);
    }

    /**
     * The level of a reading in mmol/L: 0 low, 1 low-normal, 2 normal, 3 high-normal, 4 high.
     * Even categories (0, 10, 20, 30) are taken before a meal, odd ones (1, 11, 21, 31) after.
     */
    static int level(int category, double value) {
        boolean before = category % 2 == 0;
        if (value < 3.9) return 0;
        if (value < 4.4) return 1;
        if (value <= (before ? 6.1 : 7.8)) return 2;
        if (value <= (before ? 7.0 : 11.1)) return 3;
        return 4;
    }

    /** "yyyy-MM-dd HH:mm[:ss]" cut to the minute; a refusal when it is not a date and time. */
    static String minute(String date) {
        try {
            return LocalDateTime.parse(date.trim().replace('T', ' ').substring(0, 16), MINUTE).format(MINUTE);
        } catch (RuntimeException e) {
            throw new Refusal(400, "Wrong record time: " + date);
        }
    }

    /** "yyyy-M" or "yyyy-MM" as the month's first day. */
    static LocalDate month(String month) {
        try {
            String[] p = month.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1);
        } catch (RuntimeException e) {
            throw new Refusal(400, "Wrong month: " + month);
        }
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static JsonArray labelList(String checkedCodes) {
        JsonArray a = new JsonArray();
        List<String> checked = new ArrayList<>();
        if (checkedCodes != null) for (String c : checkedCodes.split(",")) checked.add(c.trim());
        for (String[] l : LABELS) {
            JsonObject o = new JsonObject();
            o.addProperty("code", l[0]);
            o.addProperty("value", l[1]);
            o.addProperty("type", l[2]);
            o.addProperty("checked", checked.contains(l[0]) ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    /** A stored reading as the app reads it (BloodSugarItem, GluDataDetail, GluIndexRecord). */
    static JsonObject out(JsonObject r) {
        JsonObject o = r.deepCopy();
        int level = o.get("level").getAsInt();
        o.addProperty("levelDesc", LEVEL_TEXT[level]);
        o.add("labelList", labelList(text(r, "label")));
        return o;
    }

    /** The user's readings, oldest first. */
    static List<JsonObject> readings(GluServer s, String userId) {
        List<JsonObject> list = s.readings.where("userId", userId);
        list.sort(Comparator.comparing(r -> text(r, "recordDate")));
        return list;
    }

    static LocalDate day(JsonObject reading) {
        return LocalDate.parse(text(reading, "recordDate").substring(0, 10));
    }

    /** The figures of a period's readings: level rates per meal side, average, estimated HbA1c, stars, summary. */
    static JsonObject figures(List<JsonObject> rs) {
        int[][] counts = new int[2][5];
        double sum = 0;
        int normal = 0;
        for (JsonObject r : rs) {
            int level = r.get("level").getAsInt();
            counts[r.get("category").getAsInt() % 2][level]++;
            sum += r.get("value").getAsDouble();
            if (level == 2) normal++;
        }
        JsonObject f = new JsonObject();
        for (int side = 0; side < 2; side++) {
            JsonObject rate = new JsonObject();
            int n = 0;
            for (int c : counts[side]) n += c;
            for (int l = 0; l < 5; l++) rate.addProperty(LEVEL_NAMES[l], n == 0 ? 0 : round1(100.0 * counts[side][l] / n));
            f.add(side == 0 ? "fastingLevelRate" : "postLevelRate", rate);
        }
        double mean = rs.isEmpty() ? 0 : sum / rs.size();
        f.addProperty("count", rs.size());
        f.addProperty("average", round1(mean));
        f.addProperty("normalRate", rs.isEmpty() ? 0 : round1(100.0 * normal / rs.size()));
        // HbA1c (%) estimated from the mean glucose (ADAG): (mean mmol/L + 2.59) / 1.59
        f.addProperty("hba1c", rs.isEmpty() ? 0 : round1((mean + 2.59) / 1.59));
        f.addProperty("subjectLevel", rs.isEmpty() ? 0 : (int) Math.round(1 + 4.0 * normal / rs.size()));
        f.addProperty("summary", rs.isEmpty() ? "No readings in this period" : rs.size() + " readings, "
                + f.get("normalRate").getAsDouble() + "% in the normal range, average " + round1(mean)
                + " mmol/L, estimated HbA1c " + f.get("hba1c").getAsDouble() + "%");
        return f;
    }

    static LocalDate periodStart(String type, LocalDate d) {
        switch (type) {
            case "m":
                return d.withDayOfMonth(1);
            case "q":
                return d.withDayOfMonth(1).withMonth((d.getMonthValue() - 1) / 3 * 3 + 1);
            default:
                return d.with(DayOfWeek.MONDAY);
        }
    }

    static LocalDate periodEnd(String type, LocalDate start) {
        return "m".equals(type) ? start.plusMonths(1).minusDays(1) : "q".equals(type) ? start.plusMonths(3).minusDays(1) : start.plusDays(6);
    }

    static List<JsonObject> inPeriod(List<JsonObject> rs, LocalDate start, LocalDate end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rs) if (!day(r).isBefore(start) && !day(r).isAfter(end)) out.add(r);
        return out;
    }

    /**
     * The user's reports of one type, newest first: one per period holding readings. A report is generated
     * once its period is over (a "reportGenerated" message tells the user); its figures follow the readings.
     */
    static List<JsonObject> reports(GluServer s, String userId, String type) {
        List<JsonObject> rs = readings(s, userId);
        LocalDate today = LocalDate.now();
        Map<LocalDate, Boolean> periods = new LinkedHashMap<>();
        for (JsonObject r : rs) periods.put(periodStart(type, day(r)), true);
        List<JsonObject> out = new ArrayList<>();
        for (LocalDate start : periods.keySet()) {
            LocalDate end = periodEnd(type, start);
            JsonObject rep = null;
            for (JsonObject x : s.reports.where("userId", userId)) {
                if (type.equals(text(x, "reportType")) && start.toString().equals(text(x, "startDate"))) rep = x;
            }
            if (rep == null) {
                rep = new JsonObject();
                rep.addProperty("userId", userId);
                rep.addProperty("reportType", type);
                rep.addProperty("startDate", start.toString());
                rep.addProperty("endDate", end.toString());
                rep.addProperty("hasLocked", 1);
                rep.addProperty("hasGenerated", 0);
                rep.addProperty("costCoin", REPORT_COST.get(type));
                s.reports.add(rep);
            }
            for (Map.Entry<String, JsonElement> e : figures(inPeriod(rs, start, end)).entrySet()) rep.add(e.getKey(), e.getValue());
            if (rep.get("hasGenerated").getAsInt() == 0 && end.isBefore(today)) {
                rep.addProperty("hasGenerated", 1);
                MoreRoutes.message(s, userId, "reportGenerated", text(rep, "id"), "Your report is ready",
                        "Report " + start + " to " + end + ": " + text(rep, "summary"));
            }
            out.add(0, rep);
        }
        return out;
    }

    /** Brings every report type of the user up to date (makes the "report ready" messages). */
    static void refreshReports(GluServer s, String userId) {
        for (String type : REPORT_COST.keySet()) reports(s, userId, type);
    }

    static JsonObject report(GluServer s, GluServer.Req req) {
        JsonObject rep = s.reports.get(req.str("id"));
        if (rep == null) throw new Refusal(404, "No such report");
        reports(s, text(rep, "userId"), text(rep, "reportType"));
        return rep;
    }

    static JsonObject reading(GluServer s, GluServer.Req req) {
        JsonObject r = s.readings.get(req.str("id"));
        if (r == null || !text(r, "userId").equals(req.str("userId"))) throw new Refusal(404, "No such record");
        return r;
    }

    /** Checks and copies the reading fields of an add or update request into the row. */
    static JsonObject fill(JsonObject r, GluServer.Req req) {
        double value = req.dbl("value", 0);
        if (value <= 0) throw new Refusal(400, "Please enter a value");
        int category = req.num("category", 0);
        r.addProperty("value", round1(value));
        r.addProperty("category", category);
        r.addProperty("recordDate", minute(String.valueOf(req.str("recordDate"))));
        r.addProperty("date", text(r, "recordDate").substring(0, 10));
        r.addProperty("note", req.str("note") == null ? "" : req.str("note"));
        r.addProperty("label", req.str("label") == null ? "" : req.str("label"));
        r.addProperty("level", level(category, value));
        return r;
    }

    /** Other readings of the user in the same time bucket (meal time) on the same day. */
    static List<JsonObject> duplicates(GluServer s, String userId, int category, String recordDate, String exceptId) {
        return s.readings.find(r -> userId.equals(text(r, "userId")) && r.get("category").getAsInt() == category
                && recordDate.substring(0, 10).equals(text(r, "date")) && !text(r, "id").equals(exceptId));
    }

    static String unitValue(double mmol, String unit) {
        return unit != null && unit.toLowerCase().startsWith("mg") ? String.valueOf(Math.round(mmol * 18)) : String.valueOf(mmol);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String ratesTable(JsonObject f, String unit) {
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th></th>");
        for (String n : LEVEL_NAMES) b.append("<th>").append(n).append("</th>");
        b.append("</tr>");
        for (String side : new String[]{"fastingLevelRate", "postLevelRate"}) {
            b.append("<tr><td>").append(side.startsWith("fasting") ? "Before meals" : "After meals").append("</td>");
            for (String n : LEVEL_NAMES) b.append("<td>").append(f.getAsJsonObject(side).get(n).getAsDouble()).append("%</td>");
            b.append("</tr>");
        }
        return b.append("</table><p>Readings: ").append(f.get("count").getAsInt()).append(", average ")
                .append(unitValue(f.get("average").getAsDouble(), unit)).append(' ').append(esc(unit))
                .append(", estimated HbA1c ").append(f.get("hba1c").getAsDouble()).append("%</p>").toString();
    }

    static void register(GluServer s) {
        s.route("/bg/label", req -> {
            JsonObject d = new JsonObject();
            d.add("labels", labelList(null));
            return d;
        });
        s.route("/bg/duplicate", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            JsonObject d = new JsonObject();
            d.addProperty("hasRecord", !duplicates(s, userId, req.num("category", 0), minute(String.valueOf(req.str("recordDate"))), null).isEmpty());
            return d;
        });
        s.route("/bg/add/v1", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            JsonObject r = fill(new JsonObject(), req);
            r.addProperty("userId", userId);
            // a reading in the same bucket on the same day is overwritten (the app asks first)
            for (JsonObject d : duplicates(s, userId, r.get("category").getAsInt(), text(r, "recordDate"), null)) s.readings.remove(text(d, "id"));
            s.readings.add(r);
            JsonObject d = new JsonObject();
            d.addProperty("id", text(r, "id"));
            d.addProperty("level", r.get("level").getAsInt());
            return new Ok("Saved", d);
        });
        s.route("/bg/update/v1", req -> {
            s.user(req.str("userId"));
            JsonObject r = fill(reading(s, req), req);
            for (JsonObject d : duplicates(s, req.str("userId"), r.get("category").getAsInt(), text(r, "recordDate"), text(r, "id"))) s.readings.remove(text(d, "id"));
            JsonObject d = new JsonObject();
            d.addProperty("id", text(r, "id"));
            d.addProperty("level", r.get("level").getAsInt());
            return new Ok("Saved", d);
        });
        s.route("/bg/get", req -> out(reading(s, req)));
        s.route("/bg/delete", req -> {
            s.readings.remove(text(reading(s, req), "id"));
            return new Ok("Deleted", null);
        });
        s.route("/bg/list/calendar", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            LocalDate first = month(String.valueOf(req.str("month")));
            JsonArray list = new JsonArray();
            for (JsonObject r : inPeriod(readings(s, userId), first, first.plusMonths(1).minusDays(1))) list.add(out(r));
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.route("/bg/record_calendar", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            LocalDate first = month(String.valueOf(req.str("month")));
            JsonArray days = new JsonArray();
            for (JsonObject r : inPeriod(readings(s, userId), first, first.plusMonths(1).minusDays(1))) {
                String day = text(r, "date");
                if (!days.contains(new com.google.gson.JsonPrimitive(day))) days.add(day);
            }
            JsonObject d = new JsonObject();
            d.add("recordDays", days);
            return d;
        });
        s.route("/bg/index", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            List<JsonObject> rs = readings(s, userId);
            JsonArray before = new JsonArray(), after = new JsonArray();
            double maxBefore = 0, maxAfter = 0;
            for (JsonObject r : rs) {
                boolean isBefore = r.get("category").getAsInt() % 2 == 0;
                (isBefore ? before : after).add(r.deepCopy());
                double v = r.get("value").getAsDouble();
                if (isBefore) maxBefore = Math.max(maxBefore, v);
                else maxAfter = Math.max(maxAfter, v);
            }
            JsonObject d = new JsonObject();
            d.add("fastingPrandialList", before);
            d.add("postPrandialList", after);
            d.addProperty("maxFastingPrandial", maxBefore);
            d.addProperty("maxPostPrandial", maxAfter);
            if (before.size() > 0) d.add("record1", before.get(before.size() - 1));
            if (after.size() > 0) d.add("record2", after.get(after.size() - 1));
            if (!rs.isEmpty()) {
                // the week (Monday to Sunday) of the latest reading
                LocalDate start = periodStart("w", day(rs.get(rs.size() - 1))), end = periodEnd("w", start);
                JsonObject report = figures(inPeriod(rs, start, end));
                report.addProperty("startDate", start.toString());
                report.addProperty("endDate", end.toString());
                d.add("report", report);
            }
            return d;
        });
        s.route("/bg/report/reportList", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            String type = REPORT_COST.containsKey(req.str("reportType")) ? req.str("reportType") : "w";
            List<JsonObject> list = new ArrayList<>();
            // viewLast 1 also lists the period still running (not generated yet)
            for (JsonObject rep : reports(s, userId, type)) {
                if (rep.get("hasGenerated").getAsInt() == 1 || req.num("viewLast", 0) == 1) list.add(rep);
            }
            return Table.array(list);
        });
        s.route("/bg/report/status", req -> {
            s.user(req.str("userId"));
            return report(s, req);
        });
        s.route("/bg/report/unlock", req -> {
            JsonObject u = s.user(req.str("userId"));
            JsonObject rep = report(s, req);
            if (!text(u, "id").equals(text(rep, "userId"))) throw new Refusal(404, "No such report");
            if (rep.get("hasGenerated").getAsInt() == 0) throw new Refusal(400, "The report is not generated yet");
            if (rep.get("hasLocked").getAsInt() == 0) return new Ok("Unlocked", null);
            int coins = u.has("healthCoin") ? u.get("healthCoin").getAsInt() : 0, cost = rep.get("costCoin").getAsInt();
            if (coins < cost) throw new Refusal(402, "Not enough points: " + cost + " needed, " + coins + " left");
            u.addProperty("healthCoin", coins - cost);
            MoreRoutes.points(s, text(u, "id"), -cost, "Unlocked the report " + text(rep, "startDate") + " to " + text(rep, "endDate"));
            rep.addProperty("hasLocked", 0);
            return new Ok("Unlocked", null);
        });
        s.route("/bg/report/view", req -> {
            JsonObject rep = report(s, req);
            String unit = req.str("bloodGlucoseUnit") == null ? "mmol/L" : req.str("bloodGlucoseUnit");
            String title = ("w".equals(text(rep, "reportType")) ? "Weekly" : "m".equals(text(rep, "reportType")) ? "Monthly" : "Quarterly")
                    + " report " + text(rep, "startDate") + " to " + text(rep, "endDate");
            if (rep.get("hasLocked").getAsInt() != 0) return new Page(html(title, "<p>This report is locked.</p>"));
            StringBuilder b = new StringBuilder("<p>" + esc(text(rep, "summary")) + "</p>").append(ratesTable(rep, unit));
            b.append("<table border=\"1\"><tr><th>Time</th><th>Value</th><th>Level</th><th>Note</th></tr>");
            List<JsonObject> rs = inPeriod(readings(s, text(rep, "userId")), LocalDate.parse(text(rep, "startDate")), LocalDate.parse(text(rep, "endDate")));
            for (JsonObject r : rs) {
                b.append("<tr><td>").append(text(r, "recordDate")).append("</td><td>").append(unitValue(r.get("value").getAsDouble(), unit))
                        .append("</td><td>").append(LEVEL_NAMES[r.get("level").getAsInt()]).append("</td><td>").append(esc(text(r, "note"))).append("</td></tr>");
            }
            return new Page(html(title, b.append("</table>").toString()));
        });
        s.route("/bg/chart/rate", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            int days = "month".equals(req.str("period")) ? 30 : "quarter".equals(req.str("period")) ? 90 : 7;
            LocalDate end = LocalDate.now();
            List<JsonObject> rs = inPeriod(readings(s, userId), end.minusDays(days - 1), end);
            // each reading opens the app's edit screen, and the last link its add screen (AnalysisDataChartFragment.loadNative)
            StringBuilder b = new StringBuilder(ratesTable(figures(rs), "mmol/L")).append("<ul>");
            for (JsonObject r : rs) {
                b.append("<li><a href=\"javascript:androidObj.loadNative('ModifyData','").append(text(r, "id")).append("')\">")
                        .append(text(r, "recordDate")).append(' ').append(r.get("value").getAsDouble()).append(" (").append(LEVEL_NAMES[r.get("level").getAsInt()]).append(")</a></li>");
            }
            b.append("</ul><a href=\"javascript:androidObj.loadNative('AddData','')\">Add a reading</a>");
            return new Page(html("Last " + days + " days", b.toString()));
        });

        // assay (lab) sheets
        s.route("/bg/assay/list", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            List<JsonObject> list = s.assays.where("userId", userId);
            list.sort(Comparator.comparing((JsonObject a) -> String.valueOf(text(a, "assayTimeFull"))).reversed());
            JsonObject d = Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0));
            for (String[] m : new String[][]{{"maxHba1c", "hba1c"}, {"maxKetone", "ketone"}, {"maxUrineSugar", "urineSugar"}}) {
                double max = 0;
                for (JsonObject a : list) if (a.has(m[1])) max = Math.max(max, a.get(m[1]).getAsDouble());
                d.addProperty(m[0], max);
            }
            return d;
        });
        s.route("/bg/assay/add", req -> {
            JsonObject a = assay(new JsonObject(), req);
            a.addProperty("userId", text(s.user(req.str("userId")), "id"));
            s.assays.add(a);
            return new Ok("Saved", a);
        });
        s.route("/bg/assay/update", req -> new Ok("Saved", assay(ownAssay(s, req), req)));
        s.route("/bg/assay/get", req -> ownAssay(s, req));
        // a photo of a sheet, sent as Base64; kept until the server stops and served at the path it answers
        s.route("/bg/assay/attach", req -> {
            s.user(req.str("userId"));
            byte[] photo;
            try {
                photo = java.util.Base64.getDecoder().decode(String.valueOf(req.str("content")));
            } catch (IllegalArgumentException e) {
                throw new Refusal(400, "The photo could not be read");
            }
            if (photo.length == 0) throw new Refusal(400, "The photo is empty");
            String path = "/attach/" + (s.photos.size() + 1) + ".jpg";
            s.photos.put(path, photo);
            JsonObject d = new JsonObject();
            d.addProperty("fileMainPath", req.base + path);
            return new Ok("Uploaded", d);
        });
        s.route("/attach/*", req -> {
            byte[] photo = s.photos.get(req.path);
            if (photo == null) throw new Refusal(404, "No such photo");
            return photo;
        });
        s.route("/bg/assay/delete", req -> {
            s.assays.remove(text(ownAssay(s, req), "id"));
            return new Ok("Deleted", null);
        });

        Articles.register(s);
    }

    static JsonObject ownAssay(GluServer s, GluServer.Req req) {
        JsonObject a = s.assays.get(req.str("id"));
        if (a == null || !text(a, "userId").equals(req.str("userId"))) throw new Refusal(404, "No such assay sheet");
        return a;
    }

    static JsonObject assay(JsonObject a, GluServer.Req req) {
        String time = req.str("assayTime");
        try {
            LocalDate.parse(time.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Refusal(400, "Wrong assay date: " + time);
        }
        a.addProperty("assayTime", time.substring(0, 10));
        a.addProperty("assayTimeFull", time.length() >= 16 ? minute(time) + ":00" : time.substring(0, 10) + " 00:00:00");
        for (String k : new String[]{"hba1c", "ketone", "urineSugar"}) a.addProperty(k, round1(req.dbl(k, 0)));
        a.addProperty("urineProtein", req.str("urineProtein") == null ? "" : req.str("urineProtein"));
        a.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
        JsonElement attach = req.params.get("attachList");
        a.add("attachList", attach != null && attach.isJsonArray() ? attach : new JsonArray());
        return a;
    }
}

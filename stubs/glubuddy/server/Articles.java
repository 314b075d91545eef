// Stand-in for the app's REST server: the knowledge articles (/bg/article/*) with the stand-in's own few articles.
package glubuddy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static glubuddy.server.GluServer.Ok;
import static glubuddy.server.GluServer.Page;
import static glubuddy.server.GluServer.Refusal;
import static glubuddy.server.Table.text;

final class Articles {
    private Articles() {
    }

    /** type, title, summary, text */
    private static final String[][] ARTICLES = {
            {"basics", "What blood glucose numbers mean", "Fasting and after-meal ranges explained",
                    "Before a meal a reading of 4.4 to 6.1 mmol/L is normal; two hours after a meal up to 7.8 mmol/L. Below 3.9 mmol/L is low."},
            {"basics", "How to measure your blood glucose", "Clean hands, a fresh lancet and a steady routine",
                    "Wash and dry your hands, use the side of the fingertip, wipe away the first drop and note the time bucket of each reading."},
            {"diet", "Eating well with diabetes", "Plates, portions and carbohydrates",
                    "Fill half the plate with vegetables, a quarter with protein and a quarter with whole grains. Keep sweet drinks for low glucose."},
            {"diet", "Fruit and blood glucose", "Which fruit, how much and when",
                    "Fruit is best eaten between meals in small portions; berries, apples and pears raise glucose less than dried fruit."},
            {"sport", "Exercise and blood glucose", "Walking after meals lowers the peak",
                    "Thirty minutes of brisk walking on most days improves glucose. Measure before exercise if you take insulin."},
            {"drug", "Taking medicine on time", "Reminders help you keep the schedule",
                    "Set a medication reminder for each dose and record missed doses with the reading's labels."},
            {"drug", "Hypoglycaemia: what to do", "Fast sugar first, then measure again",
                    "Take 15 g of fast sugar, wait 15 minutes and measure again. Repeat when still below 3.9 mmol/L."}};

    static void register(GluServer s) {
        Table articles = s.articles;
        for (String[] a : ARTICLES) {
            JsonObject o = new JsonObject();
            o.addProperty("articleType", a[0]);
            o.addProperty("title", a[1]);
            o.addProperty("summary", a[2]);
            o.addProperty("content", a[3]);
            o.addProperty("imgPath", "");
            o.addProperty("readCount", 0);
            articles.add(o);
        }
        Table searches = new Table();

        s.route("/bg/article/list", req -> {
            String keyword = req.str("keyword") == null ? "" : req.str("keyword").trim();
            String type = req.str("articleType") == null ? "" : req.str("articleType");
            if (!keyword.isEmpty()) {
                JsonObject q = new JsonObject();
                q.addProperty("userId", req.str("userId"));
                q.addProperty("keyword", keyword);
                q.addProperty("time", System.nanoTime());
                searches.add(q);
            }
            String k = keyword.toLowerCase();
            List<JsonObject> found = articles.find(a -> (type.isEmpty() || type.equals(text(a, "articleType")))
                    && (text(a, "title") + " " + text(a, "summary") + " " + text(a, "content")).toLowerCase().contains(k));
            return Table.page(found, req.num("pageNum", 1), req.num("pageSize", 0));
        });
        s.route("/bg/article/index_record", req -> {
            // the user's own searches, latest first, each keyword once
            List<String> words = new ArrayList<>();
            List<JsonObject> mine = searches.find(q -> !q.has("removed") && req.str("userId") != null && req.str("userId").equals(text(q, "userId")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                String w = text(mine.get(i), "keyword");
                if (!words.contains(w)) words.add(w);
            }
            return limit(words, req.num("limit", 0));
        });
        s.route("/bg/article/remove_index", req -> {
            // the user's history goes; the searches still count for the hot words
            for (JsonObject q : searches.where("userId", req.str("userId"))) q.addProperty("removed", true);
            return new Ok("Cleared", null);
        });
        s.route("/bg/article/hot_index", req -> {
            // keywords of all users, most searched first
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject q : searches.find(q -> true)) counts.merge(text(q, "keyword"), 1, Integer::sum);
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.get(b) - counts.get(a));
            return limit(words, req.num("limit", 0));
        });
        s.route("/bg/article/get", req -> {
            JsonObject a = article(articles, req.str("id"));
            a.addProperty("readCount", a.get("readCount").getAsInt() + 1);
            JsonObject d = a.deepCopy();
            d.addProperty("shortUrl", req.base + "/bg/article/view/" + text(a, "id"));
            return d;
        });
        s.route("/bg/article/short_url", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("shortUrl", req.base + "/bg/article/view/" + text(article(articles, req.str("id")), "id"));
            return d;
        });
        s.route("/bg/article/add_collection", req -> {
            String userId = text(s.user(req.str("userId")), "id");
            String id = text(article(articles, req.str("id")), "id");
            for (JsonObject f : s.favourites.where("userId", userId)) {
                if (id.equals(text(f, "articleId"))) return new Ok("Already in your favourites", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("articleId", id);
            s.favourites.add(f);
            return new Ok("Added to your favourites", null);
        });
        s.route("/bg/article/collection_list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : s.favourites.where("userId", text(s.user(req.str("userId")), "id"))) list.add(articles.get(text(f, "articleId")));
            return Table.page(list, req.num("pageNum", 1), req.num("pageSize", 0));
        });
        s.route("/bg/article/view/*", req -> {
            String[] tail = req.tail("/bg/article/view/");
            JsonObject a = article(articles, tail.length > 0 ? tail[0] : null);
            return new Page(BgRoutes.html(text(a, "title"), "<p><i>" + BgRoutes.esc(text(a, "summary")) + "</i></p><p>"
                    + BgRoutes.esc(text(a, "content")) + "</p>"));
        });
    }

    private static JsonObject article(Table articles, String id) {
        JsonObject a = articles.get(id);
        if (a == null) throw new Refusal(404, "No such article");
        return a;
    }

    private static JsonArray limit(List<String> words, int limit) {
        JsonArray a = new JsonArray();
        for (String w : words) if (limit <= 0 || a.size() < limit) a.add(w);
        return a;
    }
}

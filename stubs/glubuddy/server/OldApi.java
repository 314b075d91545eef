// Stand-in for the app's REST server: the older version's paths (/ehealth/<module>/<action>), answered with its envelope (code "200").
package glubuddy.server;

import com.google.gson.JsonObject;

import static glubuddy.server.GluServer.Refusal;

final class OldApi {
    static final String BASE = "/ehealth/";

    private OldApi() {
    }

    /** Registers the older paths; their rows share the server's tables with the newer app's paths. */
    static void register(GluServer s) {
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
            u.addProperty("mobilePhone", phone);
            return u;
        });
        old(s, "user/regist", req -> {
            String phone = required(req, "mobilePhone", "Please enter the mobile number");
            String password = required(req, "password", "Please enter the password");
            if (s.users.first("mobilePhone", phone) != null) throw new Refusal("409", "This number is already registered");
            JsonObject u = s.userFor(phone);
            u.addProperty("password", password);
            u.addProperty("emailAddress", req.str("emailAddress"));
            return u;
        });
        old(s, "user/get", req -> s.user(req.str("id")));
        old(s, "user/modify", req -> {
            JsonObject u = s.user(req.str("id"));
            for (String key : new String[] {"userName", "gender", "weight", "birthDay"}) {
                if (req.params.has(key)) u.add(key, req.params.get(key));
            }
            return u;
        });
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

    private static JsonObject stamp(JsonObject u, GluServer.Req req) {
        u.addProperty("deviceId", req.str("deviceId"));
        u.addProperty("appType", req.str("appType"));
        u.addProperty("appVersionName", req.str("appVersionName"));
        return u;
    }
}

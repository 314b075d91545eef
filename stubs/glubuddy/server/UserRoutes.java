// Stand-in for the app's REST server: the account paths (/user/*) of the newer app.
package glubuddy.server;

import com.google.gson.JsonObject;

import static glubuddy.server.GluServer.Refusal;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(GluServer s) {
        s.route("/user/sendSmsCode", req -> {
            String phone = req.str("mobilePhone");
            if (phone == null || phone.trim().isEmpty()) throw new Refusal(400, "Please enter the mobile number");
            s.sendCode(phone.trim());
            return new GluServer.Ok("The verification code has been sent", null);
        });
        s.route("/user/login", req -> {
            String phone = req.str("mobilePhone");
            if (phone == null || phone.trim().isEmpty()) throw new Refusal(400, "Please enter the mobile number");
            s.useCode(phone.trim(), req.str("smsCode"));
            JsonObject u = s.userFor(phone.trim());
            stamp(u, req);
            return new GluServer.Ok("Logged in", u);
        });
        s.route("/user/wxLogin", req -> {
            String unionId = req.str("unionId");
            if (unionId == null || unionId.isEmpty()) throw new Refusal(400, "WeChat authorisation failed");
            JsonObject u = s.users.first("unionId", unionId);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("unionId", unionId);
                u.addProperty("healthCoin", 100);
                u.addProperty("level", 1);
                s.users.add(u);
            }
            if (req.str("userName") != null) u.addProperty("userName", req.str("userName"));
            stamp(u, req);
            return new GluServer.Ok("Logged in", u);
        });
        s.route("/user/wxBindTel", req -> {
            JsonObject u = s.user(req.str("id"));
            String phone = req.str("mobilePhone");
            if (phone == null || phone.isEmpty()) throw new Refusal(400, "Please enter the mobile number");
            s.useCode(phone, req.str("smsCode"));
            JsonObject other = s.users.first("mobilePhone", phone);
            if (other != null && other != u) throw new Refusal(409, "This number is bound to another account");
            u.addProperty("mobilePhone", phone);
            return u;
        });
        s.route("/user/tel_modify", req -> {
            JsonObject u = s.user(req.str("userId"));
            String phone = req.str("mobilePhone");
            if (phone == null || phone.isEmpty()) throw new Refusal(400, "Please enter the mobile number");
            s.useCode(phone, req.str("smsCode"));
            JsonObject other = s.users.first("mobilePhone", phone);
            if (other != null && other != u) throw new Refusal(409, "This number is bound to another account");
            u.addProperty("mobilePhone", phone);
            return u;
        });
        s.route("/user/get", req -> s.user(req.str("id")));
        // the health profile (UserProfileFragment) and account manage (nickname, avatar, WeChat key): only these fields are taken
        s.route("/user/update", req -> {
            JsonObject u = s.user(req.str("id"));
            JsonObject other = req.str("unionId") == null ? null : s.users.first("unionId", req.str("unionId"));
            if (other != null && other != u) throw new Refusal(409, "This WeChat account is bound to another account");
            for (String k : new String[]{"userName", "avatar", "unionId", "birthDay", "diseaseType", "diagnoseDate", "complication"}) {
                if (req.str(k) != null) u.addProperty(k, req.str(k));
            }
            if (req.str("gender") != null) u.addProperty("gender", req.num("gender", 0));
            for (String k : new String[]{"height", "weight"}) {
                if (req.str(k) != null) {
                    if (req.dbl(k, 0) <= 0) throw new Refusal(400, "Please enter a value");
                    u.addProperty(k, req.dbl(k, 0));
                }
            }
            return new GluServer.Ok("Saved", u);
        });
        s.route("/user/login_log", req -> {
            JsonObject u = s.user(req.str("userId"));
            JsonObject log = new JsonObject();
            log.addProperty("userId", Table.text(u, "id"));
            log.addProperty("appType", req.str("appType"));
            log.addProperty("appVersionCode", req.str("appVersionCode"));
            log.addProperty("appVersionName", req.str("appVersionName"));
            log.addProperty("time", System.currentTimeMillis());
            s.loginLogs.add(log);
            return null;
        });
        s.route("/user/email/code", req -> {
            String email = req.str("email") == null ? "" : req.str("email").trim();
            if (email.isEmpty()) throw new Refusal(400, "Please enter the e-mail address");
            if (s.users.first("email", email) == null) throw new Refusal(404, "No account uses this e-mail address");
            s.sendCode(email);
            return new GluServer.Ok("The verification code has been sent", null);
        });
        s.route("/user/pwd/reset", req -> {
            String email = req.str("email");
            JsonObject u = s.users.first("email", email);
            if (u == null) throw new Refusal(404, "No account uses this e-mail address");
            String pwd = req.str("pwd");
            if (pwd == null || pwd.length() < 8) throw new Refusal(400, "The password is too short");
            if (!pwd.equals(req.str("repwd"))) throw new Refusal(400, "The passwords differ");
            s.useCode(email, req.str("smsCode"));
            s.passwords.put(Table.text(u, "id"), pwd);
            return null;
        });
    }

    private static void stamp(JsonObject u, GluServer.Req req) {
        if (req.str("appType") != null) u.addProperty("appType", req.str("appType"));
        u.addProperty("lastLoginTime", System.currentTimeMillis());
    }
}

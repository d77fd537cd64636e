/*
 * Every route here reads its input through Req and checks SMS codes with r.auth() under one of the
 * four purpose strings. Accounts are looked up by taking the first "users" record whose telephone
 * matches. A code login, or a WeChat bind with an unknown phone, inserts a new user through
 * newUser. A password is stored on the record only after both the six-character minimum and the
 * code check under its purpose pass. After that, logoutAll is called. login/changePass checks the
 * code under FORGET.
 */
package server;

import com.google.gson.JsonObject;

/**
 * Logging in: SMS codes (printed to stdout), code and password login, forgotten and changed
 * passwords, WeChat. WeChat sign-in and binding by auth code (login/wechatApp, login/wechatBind) are
 * refused (no WeChat service here); the bind endpoints work
 * only for wx_user_ids in the "wechat_users" collection, which starts empty.
 * Answers: SmsBean {msg, phone, api_token}, LoginBean {api_token, wx_user_id},
 * WXBingPhoneBean {api_token, is_has_user, user_has_wechat, user_info}.
 */
final class LoginEndpoints implements Endpoints {

    /** SMS purposes, as the "type" of sms/check: 1 login, 2 forgotten password, 3 WeChat bind, 4 change password. */
    private static final String LOGIN = "1", FORGET = "2", BIND = "3", CHANGE = "4";

    @Override
    public void register(StubServer s) {
        s.api("sms/login", r -> send(r, phone(r), LOGIN));
        s.api("login/smsLogin", r -> {
            String phone = phone(r);
            if (!r.auth().checkCode(phone, LOGIN, r.str("code"), true)) {
                throw r.fail("验证码错误或已过期", sms("验证码错误或已过期", phone));
            }
            JsonObject user = userByPhone(r, phone);
            if (user == null) {
                user = newUser(r, phone);
            }
            r.msg("登录成功");
            JsonObject d = sms("登录成功", phone);
            d.addProperty("api_token", r.auth().issueToken(user));
            return d;
        });
        s.api("login/passLogin", r -> {
            String phone = phone(r);
            String password = r.need("password", "请输入密码");
            JsonObject user = userByPhone(r, phone);
            if (user == null || !Store.s(user, "_password").equals(password)) {
                throw r.fail("手机号或密码错误");
            }
            r.msg("登录成功");
            return login(r.auth().issueToken(user), Store.s(user, "wx_user_id"));
        });
        s.api("sms/forgetPass", r -> {
            String phone = phone(r);
            if (userByPhone(r, phone) == null) {
                throw r.fail("该手机号未注册", sms("该手机号未注册", phone));
            }
            return send(r, phone, FORGET);
        });
        s.api("sms/check", r -> {
            String phone = phone(r);
            if (!r.auth().checkCode(phone, r.str("type", LOGIN), r.str("code"), false)) {
                throw r.fail("验证码错误或已过期", sms("验证码错误或已过期", phone));
            }
            r.msg("验证成功");
            return sms("验证成功", phone);
        });
        s.api("login/changePass", r -> {
            String phone = phone(r);
            JsonObject user = userByPhone(r, phone);
            if (user == null) {
                throw r.fail("该手机号未注册", sms("该手机号未注册", phone));
            }
            return setPassword(r, user, FORGET);
        });
        s.api("sms/changePass", r -> send(r, Store.s(r.needUser(), "telephone"), CHANGE));
        s.api("my/changePass", r -> setPassword(r, r.needUser(), CHANGE));
        s.api("login/wechatApp", r -> {
            throw r.fail("微信登录暂不可用，请使用手机号登录");
        });
        // Binding WeChat to the signed-in account (SettingMineActivity) needs the WeChat service too.
        s.api("login/wechatBind", r -> {
            r.needUser();
            throw r.fail("微信绑定暂不可用");
        });
        s.api("sms/appBind", r -> {
            wechatUser(r);
            return send(r, phone(r), BIND);
        });
        s.api("login/appBind", r -> {
            JsonObject wx = wechatUser(r);
            String phone = phone(r);
            if (!r.auth().checkCode(phone, BIND, r.str("code"), true)) {
                throw r.fail("验证码错误或已过期");
            }
            JsonObject user = userByPhone(r, phone);
            JsonObject d = new JsonObject();
            d.addProperty("is_has_user", user == null ? "2" : "1");
            d.addProperty("user_has_wechat", user != null && !Store.s(user, "wx_user_id").isEmpty() ? "1" : "0");
            if (user == null) {
                user = newUser(r, phone);
                user.addProperty("wx_user_id", Store.s(wx, "id"));
            }
            d.addProperty("api_token", r.auth().issueToken(user));
            JsonObject info = Store.pick(user, "id", "name", "telephone");
            info.addProperty("avatar", avatarUrl(user));
            d.add("user_info", info);
            return d;
        });
        s.api("login/bindWechat", r -> {
            JsonObject user = r.needUser();
            JsonObject wx = wechatUser(r);
            if (!Store.s(user, "wx_user_id").isEmpty() && !"1".equals(r.str("force_chage"))) {
                throw r.fail("该账号已绑定其他微信", sms("该账号已绑定其他微信", Store.s(user, "telephone")));
            }
            user.addProperty("wx_user_id", Store.s(wx, "id"));
            r.msg("绑定成功");
            return sms("绑定成功", Store.s(user, "telephone"));
        });
    }

    private static String phone(Req r) {
        String phone = r.str("telephone");
        if (!phone.matches("1\\d{10}")) {
            throw r.fail("请输入正确的手机号", sms("请输入正确的手机号", phone));
        }
        return phone;
    }

    private static JsonObject send(Req r, String phone, String purpose) {
        r.auth().sendCode(phone, purpose);
        r.msg("验证码已发送");
        return sms("验证码已发送", phone);
    }

    private static JsonObject setPassword(Req r, JsonObject user, String purpose) {
        String phone = Store.s(user, "telephone");
        String password = r.str("password");
        if (password.length() < 6) {
            throw r.fail("密码至少6位", sms("密码至少6位", phone));
        }
        if (!r.auth().checkCode(phone, purpose, r.str("code"), true)) {
            throw r.fail("验证码错误或已过期", sms("验证码错误或已过期", phone));
        }
        user.addProperty("_password", password);
        r.auth().logoutAll(user);
        r.msg("密码修改成功");
        return sms("密码修改成功", phone);
    }

    private static JsonObject wechatUser(Req r) {
        JsonObject wx = r.store().find("wechat_users", r.str("wx_user_id"));
        if (wx == null) {
            throw r.fail("微信授权无效，请使用手机号登录", sms("微信授权无效，请使用手机号登录", r.str("telephone")));
        }
        return wx;
    }

    /** The URL of the user's avatar ({id, url} in the record), "" when none. */
    static String avatarUrl(JsonObject user) {
        return user.has("avatar") && user.get("avatar").isJsonObject() ? Store.s(user.getAsJsonObject("avatar"), "url") : "";
    }

    static JsonObject userByPhone(Req r, String phone) {
        java.util.List<JsonObject> l = r.store().where("users", "telephone", phone);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new parent account for a phone that logs in by code for the first time. */
    private static JsonObject newUser(Req r, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("telephone", phone);
        u.addProperty("_password", "");
        u.addProperty("name", "用户" + phone.substring(7));
        JsonObject avatar = new JsonObject();
        avatar.addProperty("id", "0");
        avatar.addProperty("url", "");
        u.add("avatar", avatar);
        u.addProperty("wx_user_id", "");
        u.addProperty("level_id", "1");
        u.addProperty("level_name", "新手");
        for (String f : new String[]{"is_teacher", "is_tutor", "is_guest", "is_assistant", "is_life_spreader",
                "is_life_spreader_area", "is_area_spreader"}) {
            u.addProperty(f, "2");
        }
        u.addProperty("qiye_id", "");
        u.addProperty("server_url", "");
        u.addProperty("_current_student_id", "0");
        return r.store().insert("users", u);
    }

    private static JsonObject sms(String msg, String phone) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", msg);
        d.addProperty("phone", phone);
        d.addProperty("api_token", "");
        return d;
    }

    private static JsonObject login(String token, String wx) {
        JsonObject d = new JsonObject();
        d.addProperty("api_token", token);
        d.addProperty("wx_user_id", wx);
        return d;
    }
}

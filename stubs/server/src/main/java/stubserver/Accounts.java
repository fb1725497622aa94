/*
 * Stand-in for the app's server: accounts and sign-in (tourist, e-mail and SMS codes written to
 * stdout instead of sent, third-party and Google sign-in that accept any token), user info,
 * bindings, push tokens, push switches and remind settings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Holds accounts in maps kept in step by create, link, unlink and delete: byUid in creation order,
 * byToken by access token, and byIdentity under the key kind + ":" + id, such as "mobile:" plus
 * the phone number. Each sign-in goes through signIn or bind. signIn reuses the account that
 * already holds the identity, or else upgrades the caller's tourist account, or else creates a new
 * one; is_new is 1 only in the last two cases. bind fails with 1409 when another account holds the
 * identity. A code stored by sendCode is removed by check once it matches, even when it has
 * expired, so each code passes at most once.
 */
final class Accounts {
    /** One account with everything the server keeps for it. */
    static final class Account {
        final long uid;
        final String token;
        boolean tourist;
        /** chosenName: the name the user gave in the app (PUT nickname), shown as the username. */
        String nickname, avatar = "", chosenName;
        int purpose = 1, birthday, bloodDays = 5, cycleDays = 28, lutealDays = 14, cycleLengthCount, abnormalCycleDays = 45,
                registerType;
        final long registerTime = StubServer.now();
        long lastSync, newPartner, lastReadNotice;
        /** Oauth key (wechat, qzone, sina, mobile, email, facebook, google, apple) → {id, nickname, unionid, phone_prefix}. */
        final Map<String, JsonObject> oauth = new LinkedHashMap<>();
        /** Sync module → pk → row. */
        final Map<String, Map<Long, JsonObject>> rows = new HashMap<>();
        final Map<Integer, JsonObject> family = new LinkedHashMap<>();
        final Map<String, String> inviteCodes = new HashMap<>();
        final Map<String, Integer> selected = new HashMap<>();
        final List<JsonObject> decorations = new ArrayList<>(), chat = new ArrayList<>(), analyses = new ArrayList<>();
        final JsonObject remind = new JsonObject(), push = StubServer.obj("comment", 1, "like", 1);

        Account(long uid, String token) {
            this.uid = uid;
            this.token = token;
            nickname = "用户" + uid;
            for (String k : new String[]{"period", "ovulation_begin", "ovulation", "ovulation_end"})
                remind.add(k, StubServer.obj("calendar", 0, "news", "", "time", 0, "type", 0));
        }

        Map<Long, JsonObject> rows(String module) {
            return rows.computeIfAbsent(module, k -> new HashMap<>());
        }

        String username() {
            return oauth.containsKey("email") ? StubServer.asStr(oauth.get("email"), "id") : tourist ? "游客" + uid : "u" + uid;
        }
    }

    static final String[] OAUTH = {"qzone", "sina", "wechat", "mobile", "email", "facebook", "google", "apple"};
    private static final Map<Integer, String> PLATFORM = Map.of(0, "wechat", 1, "qzone", 2, "sina", 3, "mobile", 4, "email", 6, "google");

    private final StubServer s;
    private final Random random = new Random();
    final Map<Long, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>(), byIdentity = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, JsonObject> pushTokens = new HashMap<>();
    long codeLifetime = 600_000;

    Accounts(StubServer s) {
        this.s = s;
    }

    void routes(Map<String, Route> r) {
        r.put("restful/register/getappmobilecaptcha.json", q -> sendCode(q.need("mobile")));
        r.put("restful/user/info.json", this::info);
        r.put("restful/app/thirdparty.json", this::thirdParty);
        r.put("restful/app/codelogin.json", q -> {
            check(q.need("phone"), q.p("mobilecaptcha"));
            return codeLogin(signIn(q, "mobile", q.p("phone"), identity(q.p("phone"), "", "", q.p("phone_prefix", ""))));
        });
        r.put("restful/dypns/auth.json", q -> {
            String phone = q.p("phone", "").isBlank() ? q.need("access_code") : q.p("phone");
            JsonObject id = identity(phone, "", "", "");
            return codeLogin(q.i("type", 1) == 2 ? bind(user(q), "mobile", phone, id) : signIn(q, "mobile", phone, id));
        });
        r.put("restful/app/tourist.json", q -> tourist());
        r.put("restful/app/thirdunbind.json", q -> {
            String kind = PLATFORM.get(q.i("platform", -1));
            if (kind == null) throw new Fail(1400, "未知的平台");
            unlink(user(q), kind);
            return new JsonObject();
        });
        r.put("restful/oauth/google.json", this::google);
        r.put("restful/user/check.json", q -> StubServer.obj("app_uid", user(q).uid));
        r.put("restful/user/switch.json", this::pushSwitch);
        r.put("push/token.json", this::pushToken);
        r.put("restful/user/remind.json", this::remind);
    }

    // ---- accounts and tokens ----

    Account user(Req r) {
        Account a = userOrNull(r);
        if (a == null) throw new Fail(1401, "登录已失效，请重新登录");
        return a;
    }

    Account userOrNull(Req r) {
        String t = r.p("access_token");
        return t == null ? null : byToken.get(t);
    }

    private Account create(boolean tourist) {
        long uid = 10001 + byUid.size();
        String token = Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(uid);
        Account a = new Account(uid, token);
        a.tourist = tourist;
        byUid.put(uid, a);
        byToken.put(token, a);
        return a;
    }

    void delete(Account a) {
        byUid.remove(a.uid);
        byToken.remove(a.token);
        a.oauth.keySet().forEach(k -> byIdentity.remove(k + ":" + StubServer.asStr(a.oauth.get(k), "id")));
        s.accompany.forget(a);
    }

    private static JsonObject identity(String id, String nickname, String unionid, String phonePrefix) {
        return StubServer.obj("id", id, "nickname", nickname, "unionid", unionid, "phone_prefix", phonePrefix);
    }

    /** Sign-in by an identity: its account, else the caller's tourist account upgraded, else a new one. */
    private Object[] signIn(Req r, String kind, String id, JsonObject identity) {
        Account a = byIdentity.get(kind + ":" + id);
        if (a != null) return new Object[]{a, 0};
        a = userOrNull(r);
        if (a == null || !a.tourist) a = create(false);
        link(a, kind, identity);
        return new Object[]{a, 1};
    }

    private Object[] bind(Account a, String kind, String id, JsonObject identity) {
        Account other = byIdentity.get(kind + ":" + id);
        if (other != null && other != a) throw new Fail(1409, "该账号已绑定其他用户");
        unlink(a, kind);
        link(a, kind, identity);
        return new Object[]{a, 0};
    }

    private void link(Account a, String kind, JsonObject identity) {
        if (a.tourist || a.registerType == 0) a.registerType = kind.equals("email") ? 1 : kind.equals("mobile") ? 2 : 3;
        a.tourist = false;
        a.oauth.put(kind, identity);
        byIdentity.put(kind + ":" + StubServer.asStr(identity, "id"), a);
    }

    private void unlink(Account a, String kind) {
        JsonObject old = a.oauth.remove(kind);
        if (old != null) byIdentity.remove(kind + ":" + StubServer.asStr(old, "id"));
    }

    // ---- codes ----

    private Object sendCode(String key) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new String[]{code, String.valueOf(System.currentTimeMillis() + codeLifetime)});
        System.out.println("[stub-server] verification code for " + key + ": " + code);
        return new JsonObject();
    }

    private void check(String key, String code) {
        String[] c = codes.get(key);
        if (c == null || !c[0].equals(code)) throw new Fail(1001, "验证码错误");
        codes.remove(key);
        if (Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Fail(1002, "验证码已过期，请重新获取");
    }

    String lastCode(String key) {
        String[] c = codes.get(key);
        return c == null ? null : c[0];
    }

    // ---- replies ----

    private static JsonObject loginResult(Object[] signed) {
        Account a = (Account) signed[0];
        return StubServer.obj("app_uid", a.uid, "email", a.oauth.containsKey("email") ? a.username() : "", "username", a.username(),
                "nickname", a.nickname, "access_token", a.token, "expires_in", 30 * 86400, "seedit_auth", "auth-" + a.token,
                "is_new", signed[1], "avatar", a.avatar, "key", "", "register_type", a.registerType);
    }

    private static JsonObject codeLogin(Object[] signed) {
        JsonObject o = loginResult(signed);
        o.addProperty("is_bind_phone", ((Account) signed[0]).oauth.containsKey("mobile") ? 1 : 0);
        return o;
    }

    private JsonObject tourist() {
        Account a = create(true);
        return StubServer.obj("app_uid", a.uid, "username", a.username(), "nickname", a.nickname, "access_token", a.token,
                "expires_in", 30 * 86400, "seedit_auth", "auth-" + a.token, "key", "", "is_bind_phone", "0");
    }

    // ---- endpoints ----

    /** Send an e-mail code, sign in, register, read or update the user. */
    private Object info(Req r) {
        if (r.method.equals("GET")) return userInfo(user(r));
        if (r.method.equals("PUT")) {
            Account a = user(r);
            if (r.p("nickname") != null) a.nickname = a.chosenName = r.p("nickname");
            if (r.p("avatar") != null) a.avatar = r.p("avatar");
            profile(a, r);
            return new JsonObject();
        }
        String email = r.need("email").trim();
        if (r.p("code") == null) return sendCode(email);
        check(email, r.p("code"));
        JsonObject id = identity(email, "", "", "");
        Object[] signed = r.i("type", 0) == 5 ? bind(user(r), "email", email, id) : signIn(r, "email", email, id);
        if ((int) signed[1] == 1) profile((Account) signed[0], r);
        return loginResult(signed);
    }

    private static void profile(Account a, Req r) {
        a.purpose = r.i("purpose", a.purpose);
        a.birthday = r.i("birthday", a.birthday);
        a.bloodDays = r.i("blood_days", a.bloodDays);
        a.cycleDays = r.i("cycle_days", a.cycleDays);
        a.cycleLengthCount = r.i("cycle_length_count", a.cycleLengthCount);
        a.abnormalCycleDays = r.i("abnormal_cycle_days", a.abnormalCycleDays);
    }

    /** A synced "user" row carries the cycle settings; the account takes the ones that are set. */
    static void profile(Account a, JsonObject row) {
        if (StubServer.asInt(row, "purpose") > 0) a.purpose = StubServer.asInt(row, "purpose");
        if (StubServer.asInt(row, "birthday") > 0) a.birthday = StubServer.asInt(row, "birthday");
        if (StubServer.asInt(row, "blood_days") > 0) a.bloodDays = StubServer.asInt(row, "blood_days");
        if (StubServer.asInt(row, "cycle_days") > 0) a.cycleDays = StubServer.asInt(row, "cycle_days");
        if (StubServer.asInt(row, "luteal_days") > 0) a.lutealDays = StubServer.asInt(row, "luteal_days");
        if (row.has("cycle_length_count")) a.cycleLengthCount = StubServer.asInt(row, "cycle_length_count");
        if (StubServer.asInt(row, "abnormal_cycle_days") > 0) a.abnormalCycleDays = StubServer.asInt(row, "abnormal_cycle_days");
    }

    JsonObject userInfo(Account a) {
        JsonObject oauth = new JsonObject();
        for (String k : OAUTH) {
            JsonObject id = a.oauth.get(k);
            oauth.add(k, StubServer.obj("authorized", id == null ? 0 : 1, "nickname", id == null ? "" : StubServer.asStr(id, "nickname"),
                    "unionid", id == null ? "" : StubServer.asStr(id, "unionid"), "phone_prefix", id == null ? "" : StubServer.asStr(id, "phone_prefix")));
        }
        JsonArray family = new JsonArray();
        a.family.values().forEach(f -> family.add(StubServer.obj("id", StubServer.asInt(f, "id"), "nickname", StubServer.asStr(f, "nickname"),
                "avatar", StubServer.asStr(f, "avatar"), "cycle_days", Accompany.days(f, "cycle_days", 28), "blood_days", Accompany.days(f, "blood_days", 5),
                "luteal_days", 14, "cycle_length_count", 0, "abnormal_cycle_days", 45, "model", StubServer.asInt(f, "model"))));
        JsonObject o = StubServer.obj("app_uid", a.uid, "avatar", a.avatar, "email", a.oauth.containsKey("email") ? a.username() : "",
                "username", a.chosenName != null ? a.chosenName : a.username(), "register_type", a.registerType, "purpose", a.purpose,
                "birth_year", a.birthday > 0 ? Instant.ofEpochSecond(a.birthday).atZone(ZoneId.systemDefault()).getYear() : 0,
                "blood_days", a.bloodDays, "cycle_days", a.cycleDays, "luteal_days", a.lutealDays, "cycle_length_count", a.cycleLengthCount,
                "abnormal_cycle_days", a.abnormalCycleDays, "register_time", a.registerTime, "last_sync_time", a.lastSync,
                "birthday", a.birthday, "nickname", a.nickname);
        o.add("oauth", oauth);
        o.add("user_family", family);
        return o;
    }

    /** Third-party sign-in (type 0) or binding (type 1); oauth_type "phone" checks the SMS code. */
    private Object thirdParty(Req r) {
        String kind = switch (r.need("oauth_type")) {
            case "qq" -> "qzone";
            case "phone" -> "mobile";
            default -> r.p("oauth_type");
        };
        String id = kind.equals("mobile") ? r.need("phone") : r.need("oauth_id");
        if (kind.equals("mobile")) check(id, r.p("mobilecaptcha"));
        JsonObject identity = identity(id, "", r.p("oauth_unionid", ""), r.p("phone_prefix", ""));
        return loginResult(r.i("type", 0) == 1 ? bind(user(r), kind, id, identity) : signIn(r, kind, id, identity));
    }

    /** Google sign-in; a JWT id_token gives its subject, e-mail and name, any other token is its own id. */
    private Object google(Req r) {
        String token = r.need("id_token"), id = token, name = "";
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                id = StubServer.asStr(claims, "sub").isEmpty() ? token : StubServer.asStr(claims, "sub");
                name = StubServer.asStr(claims, "name").isEmpty() ? StubServer.asStr(claims, "email") : StubServer.asStr(claims, "name");
            } catch (RuntimeException ignored) {
                // not a JWT: the whole token stays the id
            }
        }
        JsonObject identity = identity(id, name, "", "");
        Object[] signed = r.i("type", 0) == 1 ? bind(user(r), "google", id, identity) : signIn(r, "google", id, identity);
        if ((int) signed[1] == 1) profile((Account) signed[0], r);
        return loginResult(signed);
    }

    /** Comment and like push switches. */
    private Object pushSwitch(Req r) {
        Account a = r.method.equals("GET") && userOrNull(r) == null ? byUid.get(r.l("app_uid", -1)) : user(r);
        if (a == null) throw new Fail(1401, "登录已失效，请重新登录");
        if (r.method.equals("POST")) {
            String action = r.need("action");
            if (!action.equals("comment") && !action.equals("like")) throw new Fail(1400, "未知的开关");
            a.push.addProperty(action, r.need("type").equals("open") ? 1 : 0);
            return new JsonObject();
        }
        return StubServer.obj("app_uid", a.uid, "comment", StubServer.asInt(a.push, "comment"), "like", StubServer.asInt(a.push, "like"));
    }

    /** Push tokens; a token posted with an access_token is bound to that account. */
    private Object pushToken(Req r) {
        Account a = userOrNull(r);
        switch (r.method) {
            case "POST" -> pushTokens.put(r.need("token"), StubServer.obj("uid", a == null ? 0 : a.uid, "token", r.p("token"),
                    "tag_code", r.p("tag_code", ""), "auth_type", r.i("_auth_type", 0)));
            case "PUT" -> pushTokens.values().stream().filter(t -> a != null && StubServer.asInt(t, "uid") == a.uid)
                    .forEach(t -> t.addProperty("tag_code", r.p("tag_code", "")));
            default -> {
                return a == null ? new JsonObject() : pushTokens.values().stream().filter(t -> StubServer.asInt(t, "uid") == a.uid)
                        .reduce((x, y) -> y).orElse(new JsonObject());
            }
        }
        return new JsonObject();
    }

    /** Reminders for period and ovulation days. */
    private Object remind(Req r) {
        Account a = user(r);
        if (r.method.equals("POST")) {
            JsonObject item = a.remind.getAsJsonObject(r.need("action"));
            if (item == null) throw new Fail(1400, "未知的提醒");
            item.addProperty("type", r.i("type", 0));
            item.addProperty("calendar", r.i("calendar", StubServer.asInt(item, "calendar")));
            item.addProperty("time", r.i("time", StubServer.asInt(item, "time")));
            if (r.p("news") != null) item.addProperty("news", r.p("news"));
            return new JsonObject();
        }
        JsonObject o = a.remind.deepCopy();
        o.addProperty("app_uid", a.uid);
        o.addProperty("is_follow", 0);
        return o;
    }
}

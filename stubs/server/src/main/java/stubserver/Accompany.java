/*
 * Stand-in for the app's server: accompany mode (invite codes, partner bindings between
 * two accounts, what each shares, the new-partner point) and family health records,
 * whose cycle status comes from the owner's synced state rows of that family member.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.Accounts.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class Accompany {
    /** owner gave the code of kind (male: partner is her boyfriend, female: sisters); since is a day number. */
    record Bind(Account owner, Account partner, String kind, int since) {
        Account other(Account a) {
            return a == owner ? partner : owner;
        }
    }

    private static final String[] SHARED = {"symptom", "mood", "sex", "blood"};
    private final StubServer s;
    private final Random random = new Random();
    private final Map<String, Object[]> codes = new HashMap<>();
    private final List<Bind> binds = new ArrayList<>();
    /** "from>to" → what `from` lets `to` see. */
    private final Map<String, JsonObject> grants = new HashMap<>();
    private int familyId;

    Accompany(StubServer s) {
        this.s = s;
    }

    void routes(Map<String, Route> r) {
        r.put("restful/accompany/code.json", this::code);
        r.put("restful/accompany/index.json", q -> {
            Account a = s.accounts.user(q);
            if (q.method.equals("GET")) return list(a);
            Bind b = bindWith(a, q.i("app_uid", 0), null);
            String what = q.need("action");
            if (!List.of(SHARED).contains(what)) throw new Fail(1400, "未知的权限 " + what);
            grant(a, b.other(a)).addProperty(what, q.i("type", 0) == 1 ? 1 : 0);
            return new JsonObject();
        });
        r.put("restful/accompany/point.json", q -> {
            Account a = s.accounts.user(q), p = s.accounts.byUid.get(a.newPartner);
            a.newPartner = 0;
            return StubServer.obj("point", p == null ? 0 : 1, "avatar", p == null ? "" : p.avatar);
        });
        r.put("restful/accompany/family.json", this::family);
        r.put("restful/accompany/report.json", q -> {
            JsonObject f = record(s.accounts.user(q), q.i("folk_id", 0));
            return StubServer.obj("evaluation_report_result", StubServer.asStr(f, "evaluation_report_result"),
                    "evaluation_report_score", StubServer.asInt(f, "evaluation_report_score"));
        });
    }

    // ---- partners ----

    private Object code(Req r) {
        Account a = s.accounts.user(r);
        String kind = r.need("action");
        switch (r.method) {
            case "GET" -> {
                if (!kind.equals("male") && !kind.equals("female")) throw new Fail(1400, "未知的 action " + kind);
                String code = a.inviteCodes.computeIfAbsent(kind, k -> {
                    String c;
                    do c = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase(); while (codes.containsKey(c));
                    codes.put(c, new Object[]{a, k});
                    return c;
                });
                return StubServer.obj("code", code, "avatar", a.avatar, "msg", "");
            }
            case "POST" -> {
                Object[] owner = codes.get(r.need("invite_code").trim().toUpperCase());
                if (owner == null || !owner[1].equals(kind) || owner[0] == a) throw new Fail(1003, "邀请码错误，请确认后重新输入");
                Account o = (Account) owner[0];
                for (Bind b : binds)
                    if (b.kind.equals(kind) && (b.owner == o && b.partner == a || b.owner == a && b.partner == o || kind.equals("male") && b.owner == o))
                        throw new Fail(1409, "对方已经绑定过了");
                binds.add(new Bind(o, a, kind, Records.today()));
                o.newPartner = a.uid;
                return StubServer.obj("code", r.p("invite_code").trim(), "avatar", o.avatar, "msg", "绑定成功");
            }
            case "DELETE" -> {
                binds.remove(bindWith(a, r.i("app_uid", 0), kind));
                return new JsonObject();
            }
            default -> throw new Fail(1400, "不支持的请求");
        }
    }

    private Bind bindWith(Account a, long uid, String kind) {
        for (Bind b : binds)
            if ((b.owner == a || b.partner == a) && b.other(a).uid == uid && (kind == null || b.kind.equals(kind))) return b;
        throw new Fail(1410, "未找到绑定关系");
    }

    private JsonObject grant(Account from, Account to) {
        return grants.computeIfAbsent(from.uid + ">" + to.uid, k -> StubServer.obj("symptom", 1, "mood", 1, "sex", 1, "blood", 1));
    }

    void forget(Account a) {
        binds.removeIf(b -> b.owner == a || b.partner == a);
        codes.values().removeIf(c -> c[0] == a);
    }

    /** Me, my boyfriend (empty openid = none), my sisters (and, for a boyfriend, his girlfriend) and my family records. */
    private Object list(Account a) {
        JsonObject bf = entity();
        JsonArray gf = new JsonArray(), family = new JsonArray();
        for (Bind b : binds) {
            if (b.owner != a && b.partner != a) continue;
            JsonObject e = partner(a, b);
            if (b.kind.equals("male") && b.owner == a) bf = e;
            else gf.add(e);
        }
        for (JsonObject f : a.family.values()) {
            JsonObject e = entity();
            int id = StubServer.asInt(f, "id");
            List<int[]> p = periods(a, f);
            String status = Records.status(p, Records.averageCycle(p, days(f, "cycle_days", 28)));
            e.addProperty("app_uid", a.uid);
            e.addProperty("folk_id", id);
            e.addProperty("model", StubServer.asInt(f, "model"));
            e.addProperty("nickname", StubServer.asStr(f, "nickname"));
            e.addProperty("avatar", StubServer.asStr(f, "avatar"));
            e.addProperty("cycle_status", status);
            e.addProperty("cycle_status_txt", status);
            e.addProperty("cycle_status_txt2", status);
            e.addProperty("guard_days", Records.today() - StubServer.asInt(f, "since") + 1);
            e.addProperty("guard_cycle", cycles(p, StubServer.asInt(f, "since")));
            family.add(e);
        }
        return StubServer.obj("app_uid", a.uid, "avatar", a.avatar, "nickname", a.nickname, "bf", bf, "gf", gf, "family", family);
    }

    /** A partner's card: today's records and cycle as far as the partner shares them; the switches are mine. */
    private JsonObject partner(Account me, Bind b) {
        Account p = b.other(me);
        JsonObject e = entity(), theirs = grant(p, me), mine = grant(me, p);
        JsonObject today = Records.days(p, 0).getOrDefault(Records.today(), new JsonObject());
        for (String k : e.keySet().toArray(new String[0]))
            if (today.has(k) && !today.get(k).isJsonNull() && shared(theirs, k)) e.add(k, today.get(k));
        e.addProperty("symptom", shared(theirs, "symptoms") ? StubServer.asStr(today, "symptoms") : "");
        List<int[]> periods = Records.periods(Records.days(p, 0));
        String status = StubServer.asInt(theirs, "blood") == 1 ? Records.status(periods, Records.averageCycle(periods, p.cycleDays)) : "对方未公开经期";
        e.addProperty("cycle_status", status);
        e.addProperty("cycle_status_txt", status);
        e.addProperty("cycle_status_txt2", status);
        e.addProperty("app_uid", p.uid);
        e.addProperty("openid", "u" + p.uid);
        e.addProperty("nickname", p.nickname);
        e.addProperty("avatar", p.avatar);
        Integer bg = p.selected.get("index_background");
        for (JsonObject d : StubServer.objs(s.content.decorations(p, "index_background")))
            if (bg != null && StubServer.asInt(d, "id") == bg) e.addProperty("cover_pic", StubServer.asStr(d, "cover_pic"));
        e.addProperty("guard_days", Records.today() - b.since + 1);
        e.addProperty("guard_cycle", cycles(Records.periods(Records.days(me, 0)), b.since));
        for (String k : SHARED) e.addProperty(k + "_allow", StubServer.asInt(mine, k));
        return e;
    }

    private static boolean shared(JsonObject grant, String column) {
        String what = column.contains("symptom") ? "symptom" : column.contains("mood") ? "mood" : column.startsWith("sex") ? "sex"
                : column.startsWith("menstrual") || column.equals("status") || column.equals("dysmenorrhea") ? "blood" : "";
        return what.isEmpty() || StubServer.asInt(grant, what) == 1;
    }

    /** The cycle running at `since` and each one begun after it. */
    private static int cycles(List<int[]> periods, int since) {
        return 1 + (int) periods.stream().filter(p -> p[0] > since).count();
    }

    /** An AccompanyEntity with every field present (the app's fields are non-null). */
    private static JsonObject entity() {
        JsonObject e = new JsonObject();
        for (String k : ("avatar cover_pic cycle_status cycle_status_txt cycle_status_txt2 nickname symptom openid diary exercise folk_exercise "
                + "folk_symptoms menstrual_tool_multi sex_status symptoms").split(" ")) e.addProperty(k, "");
        for (String k : ("app_uid guard_cycle guard_days mood folk_id model cervical_mucus dysmenorrhea folk_mood meditation menstrual_blood_clot "
                + "menstrual_flow menstrual_tool sex status water weight cervical_mucus_color cervical_mucus_smell cervical_mucus_symptom "
                + "sex_allow symptom_allow blood_allow mood_allow").split(" ")) e.addProperty(k, 0);
        return e;
    }

    // ---- family records ----

    private Object family(Req r) {
        Account a = s.accounts.user(r);
        switch (r.method) {
            case "GET" -> {
                JsonObject f = record(a, r.i("id", 0));
                JsonObject o = new JsonObject();
                for (String k : "id model birthday menarche_age cycle_days last_blood_time blood_days relation".split(" ")) o.add(k, f.get(k));
                o.addProperty("avatar", StubServer.asStr(f, "avatar"));
                o.addProperty("nickname", StubServer.asStr(f, "nickname"));
                o.addProperty("guard_days", Records.today() - StubServer.asInt(f, "since") + 1);
                o.addProperty("guard_cycle", cycles(periods(a, f), StubServer.asInt(f, "since")));
                return o;
            }
            case "DELETE" -> {
                int id = StubServer.asInt(record(a, r.i("id", 0)), "id");
                a.family.remove(id);
                for (JsonObject row : Records.days(a, id).values()) {
                    row.addProperty("is_deleted", 1);
                    s.records.put(a, "state", row);
                }
                return new JsonObject();
            }
            default -> {
                int id = r.i("id", 0), model = r.i("model", 0);
                if (model < 1 || model > 3) throw new Fail(1400, "model 应为 1、2 或 3");
                JsonObject f = id > 0 ? record(a, id) : StubServer.obj("id", ++familyId, "since", Records.today());
                f.addProperty("model", model);
                f.addProperty("nickname", r.p("nickname", StubServer.asStr(f, "nickname")));
                f.addProperty("avatar", r.p("avatar", StubServer.asStr(f, "avatar")));
                for (String k : "relation birthday blood_days last_blood_time cycle_days".split(" ")) f.addProperty(k, r.l(k, f.has(k) ? f.get(k).getAsLong() : 0));
                f.addProperty("menarche_age", r.i("menarche_age", f.has("menarche_age") ? StubServer.asInt(f, "menarche_age") : -1));
                a.family.put(StubServer.asInt(f, "id"), f);
                return StubServer.obj("id", StubServer.asInt(f, "id"));
            }
        }
    }

    private static JsonObject record(Account a, int id) {
        JsonObject f = a.family.get(id);
        if (f == null) throw new Fail(1410, "健康档案不存在");
        return f;
    }

    /** A family record's day count (cycle_days, blood_days), or def when not given. */
    static int days(JsonObject f, String key, int def) {
        return StubServer.asInt(f, key) > 0 ? StubServer.asInt(f, key) : def;
    }

    /** The member's marked periods, or the one given by last_blood_time when none is marked. */
    private static List<int[]> periods(Account a, JsonObject f) {
        List<int[]> p = Records.periods(Records.days(a, StubServer.asInt(f, "id")));
        long last = f.get("last_blood_time").getAsLong();
        if (p.isEmpty() && last > 0) {
            int start = Records.day(last > 100_000_000_000L ? last / 1000 : last);
            p.add(new int[]{start, start + days(f, "blood_days", 5) - 1});
        }
        return p;
    }

    /** The assessment page's result for a family member (score 0 = not taken). */
    boolean assess(int folkId, int score, String result) {
        for (Account a : s.accounts.byUid.values()) {
            JsonObject f = a.family.get(folkId);
            if (f == null) continue;
            f.addProperty("evaluation_report_score", score);
            f.addProperty("evaluation_report_result", result);
            return true;
        }
        return false;
    }
}

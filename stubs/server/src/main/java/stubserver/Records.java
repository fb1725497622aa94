/*
 * Stand-in for the app's server: sync of the "user" and "state" rows per account, the
 * cycle reports computed from the synced period days and the screenshot import,
 * whose recognition no served package does: it derives its answer from the image bytes and time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import stubserver.Accounts.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class Records {
    private final StubServer s;
    private long lastTick;

    Records(StubServer s) {
        this.s = s;
    }

    void routes(Map<String, Route> r) {
        r.put("restful/user/sync.json", q -> q.method.equals("POST") ? upload(q) : download(q));
        r.put("restful/insight/report.json", q -> q.p("start_time") == null ? personalReport(s.accounts.user(q)) : report(q));
        r.put("restful/user/import.json", this::importImage);
    }

    /** A sync_time that only grows, so "newer than" never misses a row written in the same second. */
    int tick() {
        lastTick = Math.max(lastTick + 1, StubServer.now());
        return (int) lastTick;
    }

    // ---- sync ----

    /** Rows of the asked modules newer than sync_time, deleted ones included. */
    private Object download(Req r) {
        Account a = s.accounts.user(r);
        long since = r.l("sync_time", 0);
        JsonObject out = new JsonObject();
        for (String m : new String[]{"user", "state"}) {
            List<JsonElement> rows = new ArrayList<>();
            if (r.p("module", "user|state").matches(".*\\b" + m + "\\b.*"))
                a.rows(m).values().stream().filter(o -> o.get("sync_time").getAsLong() > since)
                        .sorted(Comparator.comparingLong(o -> o.get("sync_time").getAsLong())).forEach(rows::add);
            out.add(m, StubServer.arr(rows));
        }
        out.addProperty("pulltime", StubServer.now());
        return out;
    }

    /** Stores each {module, record} by pk and answers its new sync_time. */
    private Object upload(Req r) {
        Account a = s.accounts.user(r);
        JsonArray in;
        try {
            in = JsonParser.parseString(r.need("param")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1400, "param 不是 JSON 数组");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            String module = StubServer.asStr(e.getAsJsonObject(), "module");
            if (!module.equals("user") && !module.equals("state")) throw new Fail(1400, "未知的模块 " + module);
            JsonObject row = e.getAsJsonObject().getAsJsonObject("record").deepCopy();
            long pk = row.get("pk").getAsLong();
            put(a, module, row);
            if (module.equals("user") && StubServer.asInt(row, "is_deleted") == 0) Accounts.profile(a, row);
            out.add(StubServer.obj("module", module, "record", StubServer.obj("pk", pk, "sync_time", StubServer.asInt(row, "sync_time"))));
        }
        a.lastSync = StubServer.now();
        return out;
    }

    /** Stores a row as the other devices will download it: no local id, uploaded, a new sync_time. */
    void put(Account a, String module, JsonObject row) {
        row.remove("id");
        row.addProperty("sync_status", 1);
        row.addProperty("sync_time", tick());
        a.rows(module).put(row.get("pk").getAsLong(), row);
    }

    // ---- days and periods ----

    /** Day number of a dateline (seconds at a local midnight). */
    static int day(long dateline) {
        return (int) Math.floorDiv(dateline + 43200, 86400);
    }

    static long dateline(int day) {
        return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static int today() {
        return (int) LocalDate.now().toEpochDay();
    }

    /** The live state rows of one person (folk 0 = the account holder) by day. */
    static TreeMap<Integer, JsonObject> days(Account a, int folk) {
        TreeMap<Integer, JsonObject> m = new TreeMap<>();
        for (JsonObject o : a.rows("state").values())
            if (StubServer.asInt(o, "folk_id") == folk && StubServer.asInt(o, "is_deleted") == 0) m.put(day(o.get("dateline").getAsLong()), o);
        return m;
    }

    /** Periods as {first day, last day}, oldest first: consecutive days marked status 1. */
    static List<int[]> periods(Map<Integer, JsonObject> days) {
        List<int[]> out = new ArrayList<>();
        days.forEach((d, o) -> {
            if (StubServer.asInt(o, "status") != 1) return;
            if (!out.isEmpty() && out.get(out.size() - 1)[1] == d - 1) out.get(out.size() - 1)[1] = d;
            else out.add(new int[]{d, d});
        });
        return out;
    }

    /** Mean days between period starts (gaps over 60 days left out), or def. */
    static int averageCycle(List<int[]> periods, int def) {
        int sum = 0, n = 0;
        for (int i = 1; i < periods.size(); i++) {
            int len = periods.get(i)[0] - periods.get(i - 1)[0];
            if (len <= 60) {
                sum += len;
                n++;
            }
        }
        return n == 0 ? def : Math.round((float) sum / n);
    }

    /** Where today stands: in the period, days to the next one, or how late it is. */
    static String status(List<int[]> periods, int cycle) {
        if (periods.isEmpty()) return "暂无经期记录";
        int t = today();
        int[] last = null;
        for (int[] p : periods) if (p[0] <= t) last = p;
        if (last == null) return "暂无经期记录";
        if (t <= last[1]) return "月经期 第" + (t - last[0] + 1) + "天";
        int next = last[0] + cycle;
        return t < next ? "距离下次月经还有" + (next - t) + "天" : t == next ? "预计今天来月经" : "月经推迟" + (t - next) + "天";
    }

    static String md(int day) {
        LocalDate d = LocalDate.ofEpochDay(day);
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    // ---- reports ----

    /** Whether the last finished cycle can be reported, its dates and health index. */
    private Object personalReport(Account a) {
        List<int[]> p = periods(days(a, 0));
        if (p.isEmpty()) return StubServer.obj("cycle_report_status", 2, "health_index", 0);
        if (p.size() == 1)
            return StubServer.obj("cycle_report_status", 1, "cycle_report_entry", md(p.get(0)[0]) + "-", "health_index", 0);
        int[] last = p.get(p.size() - 2);
        int end = p.get(p.size() - 1)[0] - 1;
        return StubServer.obj("cycle_report_status", 0, "cycle_report_entry", md(last[0]) + "-" + md(end),
                "health_index", health(last[1] - last[0] + 1, end - last[0] + 1, days(a, 0).subMap(last[0], true, last[1], true).values()));
    }

    /** The cycle whose period starts within start_time..end_time, computed from the state rows. */
    private Object report(Req r) {
        Account a = s.accounts.user(r);
        TreeMap<Integer, JsonObject> days = days(a, 0);
        List<int[]> p = periods(days);
        int from = day(r.l("start_time", 0)), to = day(r.l("end_time", 0)), k = -1;
        for (int i = 0; i < p.size() && k < 0; i++) if (p.get(i)[0] >= from && p.get(i)[0] <= to) k = i;
        if (k < 0) throw new Fail(1410, "这段时间没有经期记录，无法生成周期报告");
        int[] period = p.get(k);
        int end = k + 1 < p.size() ? p.get(k + 1)[0] - 1 : Math.max(to, period[1]);
        int periodDays = period[1] - period[0] + 1, cycleDays = end - period[0] + 1;
        int ovulation = end + 1 - a.lutealDays;
        JsonArray flow = new JsonArray();
        int pain = 0, heavy = 0, clots = 0;
        for (int d = period[0]; d <= period[1]; d++) {
            JsonObject o = days.getOrDefault(d, new JsonObject());
            flow.add(StubServer.obj("flow", StubServer.asInt(o, "menstrual_flow"), "blood_clot", StubServer.asInt(o, "menstrual_blood_clot"),
                    "dysmenorrhea", StubServer.asInt(o, "dysmenorrhea")));
            if (StubServer.asInt(o, "dysmenorrhea") >= 2) pain++;
            if (StubServer.asInt(o, "menstrual_flow") >= 3) heavy++;
            if (StubServer.asInt(o, "menstrual_blood_clot") >= 2) clots++;
        }
        Map<Integer, int[]> symptoms = new TreeMap<>(), moods = new TreeMap<>();
        days.subMap(period[0], true, end, true).forEach((d, o) -> {
            int phase = d <= period[1] ? 1 : d >= ovulation - 5 && d <= ovulation + 4 ? 3 : 2;
            for (String id : StubServer.asStr(o, "symptoms").split(","))
                if (id.trim().matches("\\d+")) count(symptoms, Integer.parseInt(id.trim()), phase);
            for (int bit = 1, mood = StubServer.asInt(o, "mood"); bit > 0 && bit <= mood; bit <<= 1)
                if ((mood & bit) != 0) count(moods, bit, phase);
        });
        String suggest = pain + heavy + clots == 0 ? "本次经期" + periodDays + "天，没有记录到明显痛经、经量过多或血块。"
                : "本次经期" + periodDays + "天，" + (pain > 0 ? "有" + pain + "天痛经较明显，" : "") + (heavy > 0 ? "有" + heavy + "天经量偏多，" : "")
                + (clots > 0 ? "有" + clots + "天血块较多，" : "") + "如果持续出现，建议咨询医生。";
        return StubServer.obj("app_uid", a.uid, "avatar", a.avatar, "username", a.nickname, "cycle_count", p.size(),
                "cycle_total_days", today() - p.get(0)[0] + 1, "cycle_start_time", dateline(period[0]), "cycle_end_time", dateline(end),
                "period_start_time", dateline(period[0]), "period_end_time", dateline(period[1]),
                "health_index", health(periodDays, cycleDays, days.subMap(period[0], true, period[1], true).values()),
                "period_days", periodDays, "cycle_days", cycleDays, "period_tongji", flow, "period_suggest", suggest,
                "symptoms_tongji", tally(symptoms), "mood_tongji", tally(moods));
    }

    private static void count(Map<Integer, int[]> m, int id, int phase) {
        int[] c = m.computeIfAbsent(id, k -> new int[4]);
        c[0]++;
        c[phase]++;
    }

    /** Counts per id, most frequent first; the first one says how they fall on the phases. */
    private static JsonArray tally(Map<Integer, int[]> m) {
        List<Map.Entry<Integer, int[]>> list = new ArrayList<>(m.entrySet());
        list.sort((x, y) -> y.getValue()[0] - x.getValue()[0]);
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, int[]> e : list) {
            int[] c = e.getValue();
            out.add(StubServer.obj("id", e.getKey(), "count", c[0], "period_count", c[1], "safe_count", c[2], "ovulation_count", c[3],
                    "advice", out.isEmpty() ? "这项记录本周期出现" + c[0] + "次：经期" + c[1] + "次，排卵期" + c[3] + "次，其他时间" + c[2] + "次。" : null));
        }
        return out;
    }

    /** 0.5–5: starts at 5, less for an irregular cycle or period length and for painful days. */
    static float health(int periodDays, int cycleDays, Iterable<JsonObject> periodRows) {
        float score = 5;
        if (cycleDays < 21 || cycleDays > 35) score -= 1.5f;
        if (periodDays < 3 || periodDays > 7) score -= 1;
        int pain = 0;
        for (JsonObject o : periodRows) if (StubServer.asInt(o, "dysmenorrhea") >= 2) pain++;
        score -= Math.min(1.5f, pain * 0.5f);
        return Math.max(0.5f, score);
    }

    // ---- import ----

    /** Periods "read" from a screenshot, newest first (cycle 0 = not finished): derived from the image bytes and time. */
    private Object importImage(Req r) {
        s.accounts.user(r);
        String img = r.need("image_base64");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Fail(1400, "图片数据无效");
        }
        JsonArray out = new JsonArray();
        if (bytes.length < 64) return out;
        CRC32 crc = new CRC32();
        crc.update(bytes);
        long h = crc.getValue();
        int start = day(r.l("timestamp", StubServer.now())) - 3 - (int) (h % 12), count = 2 + (int) (h >> 4 & 3), gap = 0;
        for (int i = 0; i < count; i++) {
            out.add(StubServer.obj("day", LocalDate.ofEpochDay(start).toString(), "len", 4 + (int) (h >> (20 + i) & 3), "cycle", gap));
            gap = 26 + (int) (h >> (8 + i * 3) & 7);
            start -= gap;
        }
        return out;
    }
}

/*
 * Stand-in for the app's server: what the app only shows, served from data.json (config, update
 * notes, ads, activities, today's knowledge, record help, articles and their search), the replies
 * and likes on article comments with the notifications they cause, and the home decorations.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ibm.icu.util.ChineseCalendar;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import stubserver.Accounts.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class Content {
    private static final int PAGE = 10;
    private final StubServer s;
    final List<JsonObject> articles = new ArrayList<>(), comments = new ArrayList<>(), notices = new ArrayList<>();
    final Map<Integer, JsonObject> replies = new HashMap<>();
    private final Map<Integer, Set<Long>> likes = new HashMap<>();
    private int decorationId = 1000;

    Content(StubServer s) {
        this.s = s;
        articles.addAll(StubServer.objs(s.data.getAsJsonArray("articles")));
        comments.addAll(StubServer.objs(s.data.getAsJsonArray("comments")));
    }

    void routes(Map<String, Route> r) {
        r.put("restful/user/config.json", q -> {
            JsonObject c = s.data.getAsJsonObject("config").deepCopy();
            c.addProperty("ip", q.remote);
            return c;
        });
        r.put("app/configkeys.json", q -> StubServer.obj("list", new JsonArray(), "content", ""));
        r.put("restful/index/index.json", q -> StubServer.obj("__v", StubServer.asStr(s.data.getAsJsonObject("update"), "__v"),
                "version_info", s.data.get("update")));
        r.put("restful/ad/index.json", q -> StubServer.obj("__time", StubServer.now(), "advertiseArray", s.data.get("ads")));
        r.put("restful/huodong/forindex.json", q -> StubServer.obj("count", s.data.getAsJsonArray("activities").size(), "limit", PAGE,
                "page", 1, "list", s.data.get("activities")));
        r.put("restful/insight/todayknowledge.json", this::knowledge);
        r.put("restful/insight/record.json", q -> {
            JsonElement help = s.data.getAsJsonObject("record_help").get(q.need("rkey"));
            if (help == null) throw new Fail(1410, "暂无该记录的说明");
            return help;
        });
        r.put("restful/insight/pgc.json", this::pgc);
        r.put("restful/notification/index.json", this::notices);
        r.put("restful/user/decorate.json", this::decorate);
    }

    // ---- today's knowledge ----

    /** One item per day over the last n days (n = items in the data file), with the lunar date. */
    private Object knowledge(Req r) {
        JsonArray items = s.data.getAsJsonArray("knowledge");
        LocalDate today = LocalDate.now(), first = today.minusDays(items.size() - 1L), day = today;
        try {
            if (r.p("day") != null && !r.p("day").isBlank()) day = LocalDate.parse(r.p("day"));
        } catch (RuntimeException e) {
            throw new Fail(1400, "日期格式应为 yyyy-MM-dd");
        }
        JsonObject empty = StubServer.obj("id", 0, "background_color", "#FFFFFF", "title_color", "#333333", "desc_color", "#666666",
                "title", "", "desc", "", "pic", "", "cover_pic", "", "status", 0, "create_time", 0, "lunar", lunar(day));
        return StubServer.obj("data", day.isBefore(first) || day.isAfter(today) ? empty : knowledgeOf(items, day),
                "prev_data", day.minusDays(1).isBefore(first) ? empty : knowledgeOf(items, day.minusDays(1)),
                "next_data", day.isBefore(today) ? knowledgeOf(items, day.plusDays(1)) : empty, "today", today.toString(),
                "prev_day", day.minusDays(1).isBefore(first) ? "" : day.minusDays(1).toString(),
                "next_day", day.isBefore(today) ? day.plusDays(1).toString() : "");
    }

    private JsonObject knowledgeOf(JsonArray items, LocalDate day) {
        int i = (int) Math.floorMod(day.toEpochDay(), (long) items.size());
        JsonObject o = items.get(i).getAsJsonObject().deepCopy();
        o.addProperty("id", i + 1);
        o.addProperty("status", 1);
        o.addProperty("create_time", Records.dateline((int) day.toEpochDay()));
        o.add("lunar", lunar(day));
        return o;
    }

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BRANCHES = "子丑寅卯辰巳午未申酉戌亥", MONTHS = "正二三四五六七八九十冬腊",
            NUMBERS = "一二三四五六七八九十", WEEK = "一二三四五六日";

    private static JsonObject lunar(LocalDate day) {
        ChineseCalendar c = new ChineseCalendar(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        int year = c.get(ChineseCalendar.YEAR) - 1, d = c.get(ChineseCalendar.DAY_OF_MONTH);
        String dayName = d <= 10 ? "初" + NUMBERS.charAt(d - 1) : d < 20 ? "十" + NUMBERS.charAt(d - 11) : d == 20 ? "二十"
                : d < 30 ? "廿" + NUMBERS.charAt(d - 21) : "三十";
        return StubServer.obj("date", day.toString(), "zh_year", "" + STEMS.charAt(year % 10) + BRANCHES.charAt(year % 12),
                "zh_month", (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS.charAt(c.get(ChineseCalendar.MONTH)) + "月",
                "zh_day", dayName, "zh_week", "星期" + WEEK.charAt(day.getDayOfWeek().getValue() - 1));
    }

    // ---- articles ----

    private Object pgc(Req r) {
        String action = r.need("action");
        if (r.method.equals("POST")) return action.equals("reply") ? reply(s.accounts.user(r), r.i("cid", 0), r.i("prid", 0), r.need("content"))
                : action.equals("like_reply") ? like(s.accounts.user(r), r.i("rid", 0), r.p("type", "like")) : bad(action);
        switch (action) {
            case "category" -> {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("pgc_num", articles.stream().filter(a -> StubServer.asInt(a, "category_id") == StubServer.asInt(c, "id")).count());
                    if (!c.has("shop_list")) c.add("shop_list", new JsonArray());
                    out.add(c);
                }
                return out;
            }
            case "top" -> {
                return StubServer.obj("page", 1, "list", articles.stream().filter(a -> StubServer.asInt(a, "top") == 1).toList());
            }
            case "list" -> {
                int category = r.i("category_id", 0), page = Math.max(1, r.i("page", 1));
                Comparator<JsonObject> order = Comparator.comparingInt(a -> -StubServer.asInt(a, "heat".equals(r.p("sort")) ? "views" : "create_time"));
                return StubServer.obj("page", page, "list", articles.stream().filter(a -> category == 0 || StubServer.asInt(a, "category_id") == category)
                        .sorted(order).skip((page - 1L) * PAGE).limit(PAGE).toList());
            }
            case "search" -> {
                String kw = r.need("kw").trim().toLowerCase();
                List<String> words = Arrays.asList(kw.split("\\s+"));
                int page = Math.max(1, r.i("page", 1));
                List<JsonObject> hits = articles.stream().filter(a -> words.stream().allMatch(w -> (StubServer.asStr(a, "title")
                        + StubServer.asStr(a, "subtitle") + StubServer.asStr(a, "content") + a.get("tags")).toLowerCase().contains(w))).toList();
                return StubServer.obj("kw", r.p("kw").trim(), "kws", words, "limit", PAGE, "count", hits.size(), "page", page,
                        "list", hits.stream().skip((page - 1L) * PAGE).limit(PAGE).toList());
            }
            case "random_one" -> {
                return randomOne(r, s.accounts.userOrNull(r));
            }
            default -> {
                return bad(action);
            }
        }
    }

    static Object bad(String action) {
        throw new Fail(1400, "未知的 action " + action);
    }

    /** An article whose `match` meets one of the sent record fields (folk_/menarche_ ones pick the family category). */
    private Object randomOne(Req r, Account a) {
        String prefix = r.params.keySet().stream().filter(k -> k.startsWith("folk_") || k.startsWith("menarche_")).findFirst()
                .map(k -> k.substring(0, k.indexOf('_') + 1)).orElse("");
        String category = prefix.equals("folk_") ? "围绝经期" : "初潮教育";
        int categoryId = StubServer.objs(s.data.getAsJsonArray("categories")).stream()
                .filter(c -> StubServer.asStr(c, "name").equals(category)).mapToInt(c -> StubServer.asInt(c, "id")).findFirst().orElse(-1);
        List<JsonObject> pool = prefix.isEmpty() ? articles : articles.stream().filter(x -> StubServer.asInt(x, "category_id") == categoryId).toList();
        List<JsonObject> hits = pool.stream().filter(x -> x.has("match") && matches(x.getAsJsonObject("match"), r, prefix)).toList();
        if (hits.isEmpty() && prefix.isEmpty()) return StubServer.obj("id", 0, "title", "", "views", 0, "status", 0, "create_time", 0, "type", 0);
        if (hits.isEmpty()) hits = pool;
        if (hits.isEmpty()) throw new Fail(1410, "暂无相关文章");
        return hits.get(Math.floorMod(Records.today() + (a == null ? 0 : a.uid), hits.size()));
    }

    private static boolean matches(JsonObject match, Req r, String prefix) {
        for (String key : match.keySet()) {
            String sent = r.p(prefix + key);
            if (sent == null || sent.isBlank() || sent.equals("0")) continue;
            String want = StubServer.asStr(match, key);
            boolean hit = switch (key) {
                case "mood" -> (Integer.parseInt(want) & Integer.parseInt(sent.trim())) != 0;
                case "symptoms", "exercise", "sex_status" -> !intersection(want, sent).isEmpty();
                case "weight", "water", "diary", "meditation" -> true;
                default -> want.equals(sent.trim());
            };
            if (hit) return true;
        }
        return false;
    }

    private static Set<String> intersection(String a, String b) {
        Set<String> x = Arrays.stream(a.split(",")).map(String::trim).filter(v -> !v.isEmpty()).collect(Collectors.toSet());
        x.retainAll(new HashSet<>(Arrays.asList(b.replace(" ", "").split(","))));
        return x;
    }

    JsonObject article(int id) {
        return articles.stream().filter(a -> StubServer.asInt(a, "id") == id).findFirst().orElse(null);
    }

    // ---- comments, replies, likes, notifications ----

    /** A new comment on an article (from its web page). */
    JsonObject comment(Account a, int pgcId, String text) {
        JsonObject c = StubServer.obj("cid", comments.stream().mapToInt(x -> StubServer.asInt(x, "cid")).max().orElse(0) + 1, "pgc_id", pgcId,
                "app_uid", a.uid, "username", a.nickname, "avatar", a.avatar, "content", text, "create_time", StubServer.now());
        comments.add(c);
        return c;
    }

    JsonObject commentOf(int cid) {
        return comments.stream().filter(c -> StubServer.asInt(c, "cid") == cid).findFirst().orElse(null);
    }

    /** A reply to a comment (prid 0) or to one of its replies; the one replied to is notified. */
    Object reply(Account a, int cid, int prid, String text) {
        JsonObject c = commentOf(cid), parent = replies.get(prid);
        if (c == null || prid != 0 && (parent == null || StubServer.asInt(parent, "cid") != cid)) throw new Fail(1410, "评论不存在或已删除");
        int rid = 1 + replies.size();
        replies.put(rid, StubServer.obj("rid", rid, "cid", cid, "prid", prid, "app_uid", a.uid, "username", a.nickname, "avatar", a.avatar,
                "content", text, "create_time", StubServer.now()));
        notify(prid == 0 ? c.get("app_uid").getAsLong() : parent.get("app_uid").getAsLong(), a, "pgc_reply", c, rid, text);
        return StubServer.obj("rid", rid);
    }

    /** Like or unlike a reply; a new like notifies its author. */
    private Object like(Account a, int rid, String type) {
        JsonObject reply = replies.get(rid);
        if (reply == null) throw new Fail(1410, "回复不存在或已删除");
        Set<Long> set = likes.computeIfAbsent(rid, k -> new HashSet<>());
        if (type.equals("unlike")) set.remove(a.uid);
        else if (set.add(a.uid)) notify(reply.get("app_uid").getAsLong(), a, "laud_reply", commentOf(StubServer.asInt(reply, "cid")), rid, "");
        return new JsonObject();
    }

    private void notify(long to, Account from, String type, JsonObject comment, int rid, String text) {
        if (to == from.uid || !s.accounts.byUid.containsKey(to)) return;
        notices.add(StubServer.obj("id", notices.size() + 1, "to", to, "author_id", from.uid, "username", from.nickname, "avatar", from.avatar,
                "type", type, "content", text, "create_time", StubServer.now(), "cid", StubServer.asInt(comment, "cid"), "rid", rid,
                "pgc_id", StubServer.asInt(comment, "pgc_id")));
    }

    private JsonObject replyInfo(int rid, long viewer, boolean withParent) {
        JsonObject r = replies.get(rid);
        if (r == null) return StubServer.obj("rid", 0, "cid", 0, "prid", 0, "app_uid", 0, "username", "", "avatar", "", "content", "", "is_like", 0);
        JsonObject o = r.deepCopy();
        o.addProperty("is_like", likes.getOrDefault(rid, Set.of()).contains(viewer) ? 1 : 0);
        if (withParent && StubServer.asInt(r, "prid") > 0) o.add("preply_info", replyInfo(StubServer.asInt(r, "prid"), viewer, false));
        return o;
    }

    /** Unread count; the list pages back from last_noti_id (0 = newest) and marks all read. */
    private Object notices(Req r) {
        Account a = s.accounts.user(r);
        List<JsonObject> mine = notices.stream().filter(n -> n.get("to").getAsLong() == a.uid).toList();
        if (!"list".equals(r.p("action"))) return StubServer.obj("num", mine.stream().filter(n -> StubServer.asInt(n, "id") > a.lastReadNotice).count());
        int before = r.i("last_noti_id", 0);
        List<JsonObject> page = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0 && page.size() < 20; i--) {
            JsonObject n = mine.get(i);
            if (before > 0 && StubServer.asInt(n, "id") >= before) continue;
            JsonObject article = article(StubServer.asInt(n, "pgc_id")), comment = commentOf(StubServer.asInt(n, "cid"));
            JsonObject pgcInfo = StubServer.obj("id", StubServer.asInt(n, "pgc_id"), "title", article == null ? "" : StubServer.asStr(article, "title"),
                    "cover", article == null ? "" : StubServer.asStr(article, "cover"), "views", article == null ? 0 : StubServer.asInt(article, "views"),
                    "comments", comments.stream().filter(c -> StubServer.asInt(c, "pgc_id") == StubServer.asInt(n, "pgc_id")).count(),
                    "likes", 0, "url", s.base + "/web/pgc/" + StubServer.asInt(n, "pgc_id"));
            JsonObject note = StubServer.obj("cid", StubServer.asInt(n, "cid"), "rid", StubServer.asInt(n, "rid"), "pgc_id", StubServer.asInt(n, "pgc_id"),
                    "create_time", StubServer.asInt(n, "create_time"), "comment_info", comment, "pgc_info", pgcInfo,
                    "reply_info", replyInfo(StubServer.asInt(n, "rid"), a.uid, true));
            page.add(StubServer.obj("id", StubServer.asInt(n, "id"), "app_uid", a.uid, "author_id", n.get("author_id"), "username", n.get("username"),
                    "avatar", n.get("avatar"), "content", n.get("content"), "create_time", n.get("create_time"), "type", n.get("type"), "note", note));
        }
        if (!mine.isEmpty()) a.lastReadNotice = Math.max(a.lastReadNotice, StubServer.asInt(mine.get(mine.size() - 1), "id"));
        return StubServer.obj("last_noti_id", page.isEmpty() ? before : StubServer.asInt(page.get(page.size() - 1), "id"), "list", page);
    }

    // ---- decorations ----

    /** The data file's illustrations or backgrounds plus the user's own; create, update and select. */
    private Object decorate(Req r) {
        Account a = s.accounts.user(r);
        String action = r.need("action");
        if (r.method.equals("GET")) return decorations(a, action);
        switch (action) {
            case "illustration", "index_background" -> {
                boolean illustration = action.equals("illustration");
                List<String> pics = illustration ? r.all("data_pic[]") : List.of(r.need("pic"));
                if (pics.isEmpty()) throw new Fail(1400, "缺少图片");
                int id = r.i("id", 0);
                JsonObject d = a.decorations.stream().filter(x -> StubServer.asInt(x, "id") == id && id > 0).findFirst().orElse(null);
                if (d == null && id > 0) throw new Fail(1410, "装扮不存在");
                if (d == null) a.decorations.add(d = StubServer.obj("id", ++decorationId, "kind", action, "app_uid", a.uid,
                        "name", illustration ? "我的插画" : "我的背景", "desc", "", "create_time", StubServer.now(), "sort", 0, "status", 1));
                d.addProperty("nickname", a.nickname);
                d.addProperty("cover_pic", pics.get(0));
                d.add("data_pic", StubServer.GSON.toJsonTree(pics));
                d.add("preview_pic", StubServer.GSON.toJsonTree(pics));
                d.addProperty("position", r.i("position", StubServer.asInt(d, "position")));
                return StubServer.obj("id", StubServer.asInt(d, "id"));
            }
            case "select_illustration", "select_index_background" -> {
                String kind = action.substring("select_".length());
                int id = r.i("id", 0);
                if (StubServer.objs(decorations(a, kind)).stream().noneMatch(e -> StubServer.asInt(e, "id") == id))
                    throw new Fail(1410, "装扮不存在");
                a.selected.put(kind, id);
                return new JsonObject();
            }
            default -> {
                return bad(action);
            }
        }
    }

    JsonArray decorations(Account a, String kind) {
        JsonArray src = s.data.getAsJsonArray(kind.equals("illustration") ? "illustrations" : kind.equals("index_background") ? "backgrounds" : "");
        if (src == null) bad(kind);
        JsonArray out = new JsonArray();
        src.forEach(e -> out.add(e.deepCopy()));
        a.decorations.stream().filter(d -> StubServer.asStr(d, "kind").equals(kind)).forEach(d -> out.add(d.deepCopy()));
        out.forEach(e -> e.getAsJsonObject().addProperty("selected", StubServer.asInt(e.getAsJsonObject(), "id") == a.selected.getOrDefault(kind, -1) ? 1 : 0));
        return out;
    }
}

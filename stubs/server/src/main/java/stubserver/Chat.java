/*
 * Stand-in for the app's server: the AI assistant. No served package answers like the
 * real model, so the answer is a plain one built from the user's message and synced records; the
 * "fast record" analysis picks a weight or a period start out of the message, writes it into the
 * user's state rows and can be taken back. History, collections, deletions and reports are kept.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.Accounts.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Lines;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Serves every assistant action from the caller's account, and one lastId counter numbers messages
 * across all accounts. stream stores the question, then runs analyse before building the answer,
 * so the answer can list what was recorded. analyse writes each weight or period start into that
 * day's state row through s.records. Each item keeps orig_value, so takeBack can restore the
 * earlier value, remove the item, refresh the message's analysis_data and then drop analyses left
 * empty.
 */
final class Chat {
    private static final Pattern WEIGHT = Pattern.compile("(\\d{2,3}(?:\\.\\d+)?)\\s*(kg|KG|公斤|千克|斤)"),
            PERIOD = Pattern.compile("来月经|月经来了|来姨妈|大姨妈来了|(?i)period (started|came)");
    private final StubServer s;
    private final List<JsonObject> reports = new ArrayList<>();
    private int lastId;

    Chat(StubServer s) {
        this.s = s;
    }

    void routes(Map<String, Route> r) {
        r.put("restful/user/deepseek.json", this::handle);
    }

    private Object handle(Req r) {
        Account a = s.accounts.user(r);
        String action = r.need("action");
        switch (action) {
            case "quick_list" -> {
                int stage = r.i("stage", 0);
                List<JsonObject> all = StubServer.objs(s.data.getAsJsonArray("quick_questions"));
                List<JsonObject> mine = all.stream().filter(q -> StubServer.asInt(q, "stage") == stage).toList();
                JsonArray out = new JsonArray();
                (mine.isEmpty() ? all.stream().filter(q -> StubServer.asInt(q, "stage") == 0).toList() : mine).forEach(q -> out.add(
                        StubServer.obj("id", q.get("id"), "content", q.get("content"), "type", 1, "stage", q.get("stage"), "data",
                                StubServer.obj("status", 1), "sort", q.get("id"), "status_code", 1, "create_time", 0)));
                return out;
            }
            case "chat_stream" -> {
                return stream(a, r);
            }
            case "chat_list" -> {
                int before = r.i("last_id", 0);
                List<JsonObject> older = a.chat.stream().filter(m -> before <= 0 || StubServer.asInt(m, "id") < before)
                        .sorted(Comparator.comparingInt(m -> -StubServer.asInt(m, "id"))).toList();
                List<JsonObject> page = older.stream().limit(20).toList();
                return StubServer.obj("last_id", older.size() > 20 ? StubServer.asInt(page.get(19), "id") : -1, "messages", page);
            }
            case "collect" -> {
                message(a, r.i("chat_id", 0)).addProperty("is_collect", "cancel".equals(r.p("type")) ? 0 : 1);
                message(a, r.i("chat_id", 0)).addProperty("collect_time", StubServer.now());
                return new JsonObject();
            }
            case "collect_list" -> {
                int page = Math.max(1, r.i("page", 1));
                JsonArray list = new JsonArray();
                a.chat.stream().filter(m -> StubServer.asInt(m, "is_collect") == 1)
                        .sorted(Comparator.comparingInt(m -> -StubServer.asInt(m, "collect_time"))).skip((page - 1L) * 20).limit(20)
                        .forEach(m -> list.add(StubServer.obj("chat_id", m.get("id"), "title", title(a, m), "create_time", m.get("collect_time"), "data", m)));
                return StubServer.obj("page", page, "list", list);
            }
            case "delete_chat" -> {
                List<Integer> gone = new ArrayList<>();
                for (String id : r.need("chat_id").split(","))
                    if (id.trim().matches("\\d+") && a.chat.removeIf(m -> StubServer.asInt(m, "id") == Integer.parseInt(id.trim())))
                        gone.add(Integer.parseInt(id.trim()));
                return gone;
            }
            case "report" -> {
                message(a, r.i("chat_id", 0));
                reports.add(StubServer.obj("app_uid", a.uid, "chat_id", r.i("chat_id", 0), "reason", r.p("reason", ""), "content", r.p("content", "")));
                return new JsonObject();
            }
            case "stop", "stop_chat", "chat_stop" -> {
                return new JsonObject();
            }
            case "chat_analysis_ing" -> {
                return a.analyses.stream().filter(x -> StubServer.asInt(x, "create_time") >= StubServer.now() - 300).toList();
            }
            case "chat_analysis_list" -> {
                int page = Math.max(1, r.i("page", 1)), chat = r.i("chat_id", 0);
                return StubServer.obj("page", page, "list", a.analyses.stream().filter(x -> chat <= 0 || StubServer.asInt(x, "chat_id") == chat)
                        .sorted(Comparator.comparingInt(x -> -StubServer.asInt(x, "chat_id"))).skip((page - 1L) * 20).limit(20).toList());
            }
            case "delete_chat_analysis" -> {
                return takeBack(a, r.p("data", "[]"));
            }
            default -> {
                return Content.bad(action);
            }
        }
    }

    private static JsonObject message(Account a, int id) {
        return a.chat.stream().filter(m -> StubServer.asInt(m, "id") == id).findFirst().orElseThrow(() -> new Fail(1410, "消息不存在或已删除"));
    }

    /** The question an answer belongs to. */
    private static String title(Account a, JsonObject m) {
        JsonObject q = a.chat.stream().filter(x -> StubServer.asInt(x, "id") == StubServer.asInt(m, "pchat_id")).findFirst().orElse(m);
        String t = StubServer.asStr(q, "content");
        return t.length() > 30 ? t.substring(0, 30) + "…" : t;
    }

    /** Stores the message and its answer, then streams: the echo (with id), "thinking" (status 1), the text, done (status 3). */
    private Lines stream(Account a, Req r) {
        String text = r.p("content", "").trim(), voice = r.p("voice"), image = r.p("image");
        if (text.isEmpty() && voice == null && image == null) throw new Fail(1400, "消息内容为空");
        long now = StubServer.now();
        int question = ++lastId;
        JsonObject user = StubServer.obj("id", question, "role", "user", "content", text, "create_time", now, "is_collect", 0);
        if (image != null) user.add("attachment", StubServer.obj("image", StubServer.obj("url", image, "image_key", r.p("image_key"), "size", r.p("image_size"))));
        if (voice != null) user.add("voice_data", StubServer.obj("voice", voice, "voice_key", r.p("voice_key"), "size", r.i("voice_size", 0)));
        a.chat.add(user);
        List<String> recorded = analyse(a, user, text);
        String answer = answer(a, text, voice == null ? -1 : r.i("voice_size", 0), image != null, recorded);
        int id = ++lastId;
        a.chat.add(StubServer.obj("id", id, "role", "assistant", "content", answer, "create_time", now, "is_collect", 0, "pchat_id", question));
        List<JsonObject> lines = new ArrayList<>();
        lines.add(StubServer.obj("id", question, "chat_id", question, "chatId", question, "role", "user", "content", text, "created", now,
                "create_time", now, "createTime", now));
        lines.add(StubServer.obj("role", "assistant", "text", "正在思考", "status", 1, "chat_id", id, "chatId", id, "pchat_id", question,
                "created", now, "createTime", now));
        for (String part : answer.split("(?<=[，。；：\n])(?!\n)"))
            lines.add(StubServer.obj("role", "assistant", "content", part, "model", "stand-in", "chat_id", id, "chatId", id, "pchat_id", question,
                    "created", now, "createTime", now));
        lines.add(StubServer.obj("role", "assistant", "status", 3, "chat_id", id, "chatId", id, "pchat_id", question, "created", now, "createTime", now));
        return new Lines(lines);
    }

    private String answer(Account a, String text, int voiceSeconds, boolean image, List<String> recorded) {
        StringBuilder b = new StringBuilder();
        if (!text.isEmpty()) b.append("你说：“").append(text.length() > 40 ? text.substring(0, 40) + "…" : text).append("”。\n");
        if (voiceSeconds >= 0) b.append("收到你的语音").append(voiceSeconds > 0 ? "（" + voiceSeconds + "秒）" : "").append("。\n");
        if (image) b.append("收到你的图片。\n");
        if (!recorded.isEmpty()) b.append("已帮你记录：").append(String.join("；", recorded)).append("。\n");
        List<int[]> p = Records.periods(Records.days(a, 0));
        if (p.isEmpty()) return b.append("你还没有标记过经期，在日历里标记后，我可以结合你的周期来回答。").toString();
        int[] last = p.get(p.size() - 1);
        int cycle = Records.averageCycle(p, a.cycleDays);
        return b.append("根据你的记录，最近一次月经从").append(Records.md(last[0])).append("开始，持续").append(last[1] - last[0] + 1).append("天；")
                .append("周期约").append(cycle).append("天。").append("今天：").append(Records.status(p, cycle))
                .append("。").toString();
    }

    /** Fast record: a weight or a period start said in the message (today, or yesterday when said so) goes into that day's state row. */
    private List<String> analyse(Account a, JsonObject message, String text) {
        JsonArray items = new JsonArray();
        int day = Records.today();
        for (String clause : text.split("[，。,;；!！?？\n]")) {
            if (clause.contains("昨天") || clause.toLowerCase().contains("yesterday")) day = Records.today() - 1;
            else if (clause.contains("今天") || clause.toLowerCase().contains("today")) day = Records.today();
            Matcher m = WEIGHT.matcher(clause);
            if (m.find()) {
                double kg = Double.parseDouble(m.group(1)) / (m.group(2).equals("斤") ? 2 : 1);
                items.add(write(a, day, "weight", (int) Math.round(kg * 1000), "体重 " + Math.round(kg * 10) / 10.0 + "kg"));
            }
            if (PERIOD.matcher(clause).find()) items.add(write(a, day, "status", 1, "月经开始"));
        }
        List<String> titles = new ArrayList<>();
        if (items.isEmpty()) return titles;
        items.forEach(e -> titles.add(StubServer.asStr(e.getAsJsonObject(), "date") + " " + StubServer.asStr(e.getAsJsonObject(), "col_title")));
        message.add("analysis_data", brief(items));
        a.analyses.add(StubServer.obj("chat_id", message.get("id"), "data", items, "status_code", 1, "create_time", StubServer.now()));
        return titles;
    }

    /** The history's analysis_data: date, col_name and value of each item. */
    private static JsonArray brief(JsonArray items) {
        JsonArray out = new JsonArray();
        items.forEach(e -> out.add(StubServer.obj("date", e.getAsJsonObject().get("date"), "col_name", e.getAsJsonObject().get("col_name"),
                "value", e.getAsJsonObject().get("value"))));
        return out;
    }

    private JsonObject write(Account a, int day, String column, int value, String title) {
        JsonObject row = Records.days(a, 0).get(day);
        long dateline = Records.dateline(day);
        row = row == null ? StubServer.obj("pk", dateline, "dateline", dateline, "folk_id", 0, "is_deleted", 0,
                "time_zone", java.util.TimeZone.getDefault().getOffset(dateline * 1000) / 3_600_000) : row;
        String orig = String.valueOf(StubServer.asInt(row, column));
        row.addProperty(column, value);
        s.records.put(a, "state", row);
        return StubServer.obj("date", LocalDate.ofEpochDay(day).toString(), "col_name", column, "col_title", title, "value", String.valueOf(value),
                "orig_value", orig, "status_code", 1);
    }

    /** Takes back analysed values ({chat_id, date, col_name} items, or chat ids for all of one message). */
    private Object takeBack(Account a, String data) {
        JsonArray list;
        try {
            list = JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1400, "data 不是 JSON 数组");
        }
        for (JsonElement e : list) {
            int chat = e.isJsonObject() ? StubServer.asInt(e.getAsJsonObject(), "chat_id") : e.getAsInt();
            for (JsonObject analysis : a.analyses) {
                if (StubServer.asInt(analysis, "chat_id") != chat) continue;
                JsonArray items = analysis.getAsJsonArray("data");
                for (int i = items.size() - 1; i >= 0; i--) {
                    JsonObject item = items.get(i).getAsJsonObject();
                    if (e.isJsonObject() && !(StubServer.asStr(item, "date").equals(StubServer.asStr(e.getAsJsonObject(), "date"))
                            && StubServer.asStr(item, "col_name").equals(StubServer.asStr(e.getAsJsonObject(), "col_name")))) continue;
                    JsonObject row = Records.days(a, 0).get((int) LocalDate.parse(StubServer.asStr(item, "date")).toEpochDay());
                    if (row != null) {
                        row.addProperty(StubServer.asStr(item, "col_name"), Integer.parseInt(StubServer.asStr(item, "orig_value")));
                        s.records.put(a, "state", row);
                    }
                    items.remove(i);
                }
                a.chat.stream().filter(m -> StubServer.asInt(m, "id") == chat).forEach(m -> m.add("analysis_data", brief(items)));
            }
        }
        a.analyses.removeIf(x -> x.getAsJsonArray("data").isEmpty());
        return new JsonObject();
    }
}

/*
 * Stand-in for the app's server: the plain HTML pages the app opens in its web view (privacy
 * policy, user agreement, account deletion, the family perimenopause self-assessment, one page
 * per article with its comments and one per article tag). A form takes the user's token from the
 * page URL or from the `crazyjson` variable the app injects after loading.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import stubserver.Accounts.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

final class Web {
    private static final String TOKEN = "<input type=hidden name=access_token><script>function tok(f){var t=new URLSearchParams(location.search)"
            + ".get('access_token')||'';try{var o=JSON.parse(crazyjson);t=o.access_token||o.accessToken||o.token||t}catch(e){}f.access_token.value=t;"
            + "if(f.folk_id)f.folk_id.value=(location.hash.match(/folk_id=(\\d+)/)||[0,0])[1]}</script>";

    static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", ("<!doctype html><html><head><meta charset=utf-8><meta name=viewport "
                + "content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title></head><body style='font-family:sans-serif;"
                + "margin:16px;line-height:1.6'><h2>" + esc(title) + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String paragraphs(JsonArray lines) {
        StringBuilder b = new StringBuilder();
        lines.forEach(l -> b.append("<p>").append(esc(l.getAsString())).append("</p>"));
        return b.toString();
    }

    /** privacy.html, agreement.html, logout.html, assess.html (and the settings' /event/privacy.html). */
    static Object page(StubServer s, Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
        JsonObject page = s.data.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) throw new Fail(1404, "not found");
        String title = StubServer.asStr(page, "title"), text = paragraphs(page.getAsJsonArray("text"));
        if (name.equals("logout")) {
            if (r.method.equals("GET"))
                return html(title, text + "<form method=post onsubmit='tok(this)'>" + TOKEN + "<button>确认注销</button></form>");
            Account a = s.accounts.userOrNull(r);
            if (a == null) return html(title, "<p>请在 App 内登录后再打开此页面。</p>");
            s.accounts.delete(a);
            return html(title, "<p>账号 " + a.uid + " 已注销，相关数据已删除。</p>");
        }
        if (name.equals("assess")) {
            JsonArray questions = page.getAsJsonArray("questions");
            if (r.method.equals("GET")) {
                StringBuilder b = new StringBuilder(text + "<form method=post onsubmit='tok(this)'>" + TOKEN + "<input type=hidden name=folk_id>");
                for (int i = 0; i < questions.size(); i++) {
                    b.append("<p>").append(esc(questions.get(i).getAsString())).append("<br>");
                    for (int v = 0; v < 4; v++)
                        b.append("<label><input type=radio name=q").append(i).append(" value=").append(v).append(v == 0 ? " checked" : "").append(">")
                                .append("无轻中重".charAt(v)).append("</label> ");
                }
                return html(title, b.append("</p><button>提交</button></form>").toString());
            }
            int score = 0;
            for (int i = 0; i < questions.size(); i++) score += Math.max(0, Math.min(3, r.i("q" + i, 0)));
            String result = score < questions.size() ? "症状轻微，保持规律作息即可。" : score < questions.size() * 2
                    ? "有一定的围绝经期症状，建议多关注睡眠和情绪。" : "症状较明显，建议到医院妇科或更年期门诊咨询。";
            if (!s.accompany.assess(r.i("folk_id", 0), score, result)) return html(title, "<p>请从 App 的健康档案中打开此页面。</p>");
            return html(title, "<p>得分：" + score + "</p><p>" + esc(result) + "</p>");
        }
        return html(title, text);
    }

    /** /web/tag/{tag_id}: links to the articles with that tag. */
    static Object tag(StubServer s, Req r) {
        StringBuilder b = new StringBuilder();
        String name = "";
        for (JsonObject a : s.content.articles)
            for (JsonObject t : StubServer.objs(a.has("tags") ? a.getAsJsonArray("tags") : new JsonArray()))
                if (r.rest.equals(StubServer.asStr(t, "tag_id"))) {
                    name = StubServer.asStr(t, "tag_name");
                    b.append("<p><a href='").append(s.base).append("/web/pgc/").append(StubServer.asInt(a, "id")).append("'>")
                            .append(esc(StubServer.asStr(a, "title"))).append("</a></p>");
                }
        if (b.length() == 0) throw new Fail(1404, "not found");
        return html("#" + name, b.toString());
    }

    /** /web/pgc/{id}: the article, its comments and replies; a form adds a comment or replies to one. */
    static Object article(StubServer s, Req r) {
        JsonObject a = s.content.article(r.rest.matches("\\d{1,9}") ? Integer.parseInt(r.rest) : -1);
        if (a == null) throw new Fail(1404, "not found");
        int id = StubServer.asInt(a, "id");
        String note = "";
        if (r.method.equals("POST")) {
            Account user = s.accounts.userOrNull(r);
            String text = r.p("content", "").trim();
            if (user == null) note = "<p>请在 App 内登录后再评论。</p>";
            else if (!text.isEmpty() && r.i("cid", 0) > 0) s.content.reply(user, r.i("cid", 0), 0, text);
            else if (!text.isEmpty()) s.content.comment(user, id, text);
        }
        StringBuilder b = new StringBuilder("<p><i>" + esc(StubServer.asStr(a, "subtitle")) + "</i></p><img src='" + esc(StubServer.asStr(a, "cover"))
                + "' width=96 height=96><p>" + esc(StubServer.asStr(a, "content")) + "</p><h3>评论</h3>");
        for (JsonObject c : s.content.comments) {
            if (StubServer.asInt(c, "pgc_id") != id) continue;
            b.append("<p><b>").append(esc(StubServer.asStr(c, "username"))).append("</b>（#").append(StubServer.asInt(c, "cid")).append("）：")
                    .append(esc(StubServer.asStr(c, "content"))).append("</p>");
            for (JsonObject x : s.content.replies.values())
                if (StubServer.asInt(x, "cid") == StubServer.asInt(c, "cid"))
                    b.append("<p style='margin-left:2em'>").append(esc(StubServer.asStr(x, "username"))).append("：").append(esc(StubServer.asStr(x, "content"))).append("</p>");
        }
        return html(StubServer.asStr(a, "title"), b + note + "<form method=post onsubmit='tok(this)'>" + TOKEN
                + "<textarea name=content rows=3 style='width:100%'></textarea><br>回复评论 #<input name=cid size=3 value=0> "
                + "<button>发表</button></form>");
    }
}

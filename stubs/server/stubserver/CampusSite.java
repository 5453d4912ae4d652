/*
 * Stand-in for the app's backend on campus.example: the notices of stubs/data/campus_notices.tsv
 * (the list and each notice's page) and the users' suggestions (those of campus_suggestions.tsv
 * and those sent since the start).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CampusSite implements StubServer.Site {
    private static final List<String[]> suggestions = new CopyOnWriteArrayList<>(StubServer.data("campus_suggestions.tsv"));

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        JSONArray list = new JSONArray();
        try {
            if (path.equals("/index.php/notice_c/get_notice")) {
                for (String[] notice : StubServer.data("campus_notices.tsv")) {
                    list.put(new JSONObject().put("notice_title", notice[1])
                            .put("notice_url", "http://campus.example/notice/" + notice[0] + ".html"));
                }
            } else if (path.equals("/index.php/suggest_c/get_suggest")) {
                for (String[] suggestion : suggestions) {
                    if (suggestion[0].equals(form.get("user_no"))) {
                        list.put(new JSONObject().put("sug_content", suggestion[1]).put("sug_time", suggestion[2]));
                    }
                }
            } else if (path.equals("/index.php/suggest_c/insert_suggest")) {
                String content = form.getOrDefault("sug_content", "").trim();
                if (!content.isEmpty()) {
                    suggestions.add(new String[] {form.get("sug_user_no"), content,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())});
                }
                StubServer.send(exchange, 200, "text/plain", content.isEmpty() ? "EMPTY" : "OK");
                return;
            } else {
                for (String[] notice : StubServer.data("campus_notices.tsv")) {
                    if (path.equals("/notice/" + notice[0] + ".html")) {
                        StubServer.html(exchange, "<h3>" + notice[1] + "</h3><p>" + notice[2] + "</p>");
                        return;
                    }
                }
                StubServer.send(exchange, 404, "text/plain", "not found");
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StubServer.send(exchange, 200, "application/json", list.toString());
    }
}

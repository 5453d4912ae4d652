/*
 * Stand-in for the app's backend on api.example, backend.example and app.example (one store):
 * the teaching-system rows that the app uploads (scores, timetable, switch courses) and reads back.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendSite implements StubServer.Site {
    /** kind (score, curriculum, switch) to student number to that student's rows. */
    private static final Map<String, Map<String, JSONArray>> store = new ConcurrentHashMap<>();
    /** Calls of loginCountTimeTable. */
    public static final AtomicInteger timetableLogins = new AtomicInteger();

    /** The stored rows of a kind for a student, null when none. */
    public static JSONArray rows(String kind, String studentNo) {
        return store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>()).get(studentNo);
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        String op = path.replaceFirst("^/index\\.php/teachmanage_c/", "");
        String studentNo = form.get("stu_no");
        try {
            switch (op) {
                case "countTeachmanage":
                    JSONObject count = new JSONObject();
                    count.put("is_exist_score", rows("score", studentNo) == null ? "0" : "1");
                    count.put("is_exist_switch", rows("switch", studentNo) == null ? "0" : "1");
                    count.put("is_exist_curriculum", rows("curriculum", studentNo) == null ? "0" : "1");
                    StubServer.send(exchange, 200, "application/json", count.toString());
                    return;
                case "insertScore":
                    insert(exchange, "score");
                    return;
                case "insertCurriculum":
                    insert(exchange, "curriculum");
                    return;
                case "insertSwitchCourse":
                    insert(exchange, "switch");
                    return;
                case "getCurriculum":
                    JSONArray curriculum = rows("curriculum", studentNo);
                    StubServer.send(exchange, 200, "application/json", curriculum == null ? "[]" : curriculum.toString());
                    return;
                case "getSwitchCourse":
                    JSONArray switches = rows("switch", studentNo);
                    StubServer.send(exchange, 200, "application/json", switches == null ? "[]" : switches.toString());
                    return;
                case "loginCountTimeTable":
                    timetableLogins.incrementAndGet();
                    StubServer.send(exchange, 200, "text/plain", "ok");
                    return;
                default:
                    StubServer.send(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            StubServer.send(exchange, 400, "text/plain", "ERROR");
        }
    }

    /** Stores a posted JSON array; each student's rows replace what that student had. */
    private static void insert(HttpExchange exchange, String kind) throws IOException, JSONException {
        JSONArray posted = new JSONArray(StubServer.body(exchange));
        Map<String, JSONArray> byStudent = new ConcurrentHashMap<>();
        for (int i = 0; i < posted.length(); i++) {
            JSONObject row = posted.getJSONObject(i);
            byStudent.computeIfAbsent(row.getString("stu_no"), k -> new JSONArray()).put(row);
        }
        store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>()).putAll(byStudent);
        StubServer.send(exchange, 200, "text/plain", "ok");
    }
}

/*
 * Stand-in for the library's OPAC (opac.example/opac/servlet/opac.go; cmdACT chooses) and for the
 * douban book API (api.douban.com/v2/book/isbn/:ISBN), from stubs/data/opac_*.tsv. A GET without
 * cmdACT starts a session (cookie JSESSIONID); mylibrary.login logs a reader into it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class OpacSite implements StubServer.Site {
    private static final int PAGE_SIZE = 5;
    /** Session cookie to the reader logged in there ("" before login). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        List<String[]> books = StubServer.data("opac_books.tsv");
        if (path.startsWith("/v2/book/isbn/")) {
            String isbn = path.substring(14).replace(":", "");
            for (String[] book : books) {
                if (book[4].replace("-", "").equals(isbn)) {
                    // Only the summary field is sent here, whereas the public douban book API
                    // answers an ISBN lookup with the whole book record, giving title, author,
                    // publisher and other fields alongside summary.
                    StubServer.send(exchange, 200, "application/json", "{\"summary\":" + JSONObject.quote(book[10]) + "}");
                    return;
                }
            }
            StubServer.send(exchange, 404, "application/json", "{\"msg\":\"book_not_found\"}");
            return;
        }
        String cmd = form.get("cmdACT");
        String session = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).replaceAll(".*JSESSIONID=([^;]*).*", "$1");
        if (cmd == null) {
            session = UUID.randomUUID().toString();
            sessions.put(session, "");
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session);
            StubServer.html(exchange, "<a href=\"opac.go?cmdACT=mylibrary.index\">我的图书馆</a>");
            return;
        }
        if ("mylibrary.login".equals(cmd) && sessions.containsKey(session)) {
            sessions.put(session, "");
            for (String[] row : StubServer.data("opac_readers.tsv")) {
                if (row[0].equals(form.get("userid")) && row[1].equals(form.get("passwd"))) {
                    sessions.put(session, row[0]);
                }
            }
        }
        String reader = sessions.getOrDefault(session, "");
        List<String[]> rows = new ArrayList<>();
        switch (cmd) {
            case "page.list":
                String filter = URLDecoder.decode(form.get("FILTER"), StandardCharsets.UTF_8);
                String prefix = filter.replaceAll("(?s).*like '(.*)%'\\) and BOOKRECNO.*", "$1").replace("''", "'").toUpperCase();
                for (String[] book : books) {
                    if (book[1].toUpperCase().startsWith(prefix)) {
                        rows.add(book);
                    }
                }
                int page = Integer.parseInt(form.get("PAGE"));
                StringBuilder html = new StringBuilder("第<font color=\"red\">" + page + "</font>页，共<font color=\"red\">"
                        + rows.size() + "</font>条<table><tr><th>序号</th><th>题名</th><th>责任者</th><th>出版者</th><th>ISBN</th><th>出版年</th><th>索书号</th></tr>");
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                    String[] book = rows.get(i);
                    html.append("<tr><td>").append(i + 1).append("</td><td><a href=\"javascript:bookDetail(").append(book[0])
                            .append(")\">").append(book[1]).append("</a></td>").append(cells(book, 2, 7)).append("</tr>");
                }
                StubServer.html(exchange, html + "</table>");
                return;
            case "query.bookdetail":
                StringBuilder detail = new StringBuilder();
                for (String[] book : books) {
                    if (book[0].equals(form.get("bookid"))) {
                        detail.append("<table bgcolor=\"#d2d2d2\"><tr><td>题名</td><td>").append(book[1]).append("</td></tr></table>")
                                .append("<table bgcolor=\"#d2d2d2\"><tr><th>条码号</th><th>馆藏地</th><th>索书号</th><th>卷册</th><th>年代</th><th>状态</th><th>应还日期</th></tr>")
                                .append("<tr><td>").append(book[0]).append("</td><td>").append(book[7]).append("</td><td>").append(book[6])
                                .append("</td><td></td><td>").append(book[5]).append("</td>").append(cells(book, 8, 10)).append("</tr></table>");
                    }
                }
                StubServer.html(exchange, detail.length() == 0 ? "没有此书" : detail.toString());
                return;
            default:
        }
        if (reader.isEmpty()) {
            StubServer.html(exchange, "用户名或密码错误!!");
        } else if (cmd.equals("loan.list") || cmd.equals("bookshelf.list")) {
            StringBuilder table = new StringBuilder("<table class=\"table_line\"><tr><th>序号</th></tr>");
            List<String[]> owned = StubServer.data(cmd.equals("loan.list") ? "opac_loans.tsv" : "opac_shelf.tsv");
            for (String[] row : owned) {
                if (row[0].equals(reader)) {
                    rows.add(row);
                    table.append("<tr><td>").append(rows.size()).append("</td>").append(cells(row, 1, row.length)).append("</tr>");
                }
            }
            StubServer.html(exchange, table + "</table>");
        } else {
            StubServer.html(exchange, "欢迎您，" + reader);
        }
    }

    private static String cells(String[] row, int from, int to) {
        StringBuilder html = new StringBuilder();
        for (int i = from; i < to; i++) {
            html.append("<td>").append(row[i]).append("</td>");
        }
        return html.toString();
    }
}

/*
 * Stand-in teaching system pages of the logged-in student: scores (xscjcx.aspx, a GET gives the
 * view state, a POST answers the courses of a term, a school year or all years), CET records
 * (xsdjkscx.aspx) and exam arrangements (xskscx.aspx), each a Datagrid1 table with a header row,
 * from stubs/data/jw_scores.tsv, jw_cet.tsv and jw_exams.tsv.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class JwGradePages {
    static boolean handle(String session, String page, String[] student, HttpExchange exchange,
            Map<String, String> form) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (page.equals("xscjcx.aspx")) {
            if (!exchange.getRequestMethod().equals("POST")) {
                StubServer.html(exchange, "<form method=\"post\">" + JwSite.viewStateInput(session) + "</form>");
                return true;
            }
            if (!JwSite.viewStateMatches(session, form)) {
                StubServer.send(exchange, 500, "text/plain", "__VIEWSTATE 无效");
                return true;
            }
            // columns: number, year, term, course id, name, type, credit, grade point, score, minor flag, institute
            for (String[] d : StubServer.data("jw_scores.tsv")) {
                if (d[0].equals(student[0]) && (form.containsKey("btn_zcj") || d[1].equals(form.get("ddlXN"))
                        && (form.containsKey("btn_xn") || d[2].equals(form.get("ddlXQ"))))) {
                    rows.add(new String[] {d[1], d[2], d[3], d[4], d[5], "", d[6], d[7], d[8], d[9], "", "", d[10]});
                }
            }
        } else if (page.equals("xsdjkscx.aspx")) {
            // columns: number, then the page's cells
            for (String[] d : StubServer.data("jw_cet.tsv")) {
                if (d[0].equals(student[0])) {
                    rows.add(Arrays.copyOfRange(d, 1, d.length));
                }
            }
        } else if (page.equals("xskscx.aspx")) {
            // columns: number, course, time, room, form, seat, campus
            for (String[] d : StubServer.data("jw_exams.tsv")) {
                if (d[0].equals(student[0])) {
                    rows.add(new String[] {d[1], student[2], d[2], d[3], d[4], d[5], d[6]});
                }
            }
        } else {
            return false;
        }
        StringBuilder table = new StringBuilder("<table id=\"Datagrid1\"><tr><td>" + page + "</td></tr>");
        for (String[] row : rows) {
            table.append("<tr><td>").append(String.join("</td><td>", row)).append("</td></tr>");
        }
        StubServer.html(exchange, table.append("</table>").toString());
        return true;
    }
}

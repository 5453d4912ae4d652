/*
 * Stand-in teaching system page: the timetable xskbcx.aspx of the logged-in student, with the
 * switch courses below it, built from stubs/data/jw_timetable.tsv and jw_switches.tsv.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class JwTimetablePage {
    static boolean handle(String session, String page, String[] student, HttpExchange exchange,
            Map<String, String> form) throws IOException {
        if (!page.equals("xskbcx.aspx")) {
            return false;
        }
        // a course's cell in its first period; the periods below it that it spans are marked "" (no cell)
        String[][] cells = new String[12][7];
        for (String[] row : StubServer.data("jw_timetable.tsv")) {
            if (row[0].equals(student[0])) {
                int day = Integer.parseInt(row[1]) - 1;
                int first = Integer.parseInt(row[2]) - 1;
                for (int i = 1; i < Integer.parseInt(row[3]); i++) {
                    cells[first + i][day] = "";
                }
                cells[first][day] = "<td rowspan=\"" + row[3] + "\">" + row[4] + "</td>";
            }
        }
        StringBuilder html = new StringBuilder("<form>" + JwSite.viewStateInput(session)
                + "<table id=\"Table2\"><tr><td>学年 <select id=\"xnd\"><option value=\"2012-2013\">2012-2013</option>"
                + "<option selected=\"selected\" value=\"2013-2014\">2013-2014</option></select> 学期 <select id=\"xqd\">"
                + "<option selected=\"selected\" value=\"1\">1</option><option value=\"2\">2</option></select></td></tr>"
                + "<tr><td><span id=\"Label5\">学号：" + student[0] + "</span> <span id=\"Label6\">姓名：" + student[2]
                + "</span></td></tr></table><table id=\"Table1\"><tr><td>时间</td><td>星期一</td><td>星期二</td>"
                + "<td>星期三</td><td>星期四</td><td>星期五</td><td>星期六</td><td>星期日</td></tr><tr><td>早晨</td></tr>");
        for (int p = 0; p < 12; p++) {
            html.append("<tr>").append(p == 0 ? "<td rowspan=\"4\">上午</td>" : p == 4 ? "<td rowspan=\"5\">下午</td>"
                    : p == 9 ? "<td rowspan=\"3\">晚上</td>" : "").append("<td>第" + (p + 1) + "节</td>");
            for (String cell : cells[p]) {
                html.append(cell == null ? "<td>&nbsp;</td>" : cell);
            }
            html.append("</tr>");
        }
        html.append("</table><table id=\"DBGrid\"><tr><td>编号</td><td>课程名称</td><td>原上课时间地点</td>"
                + "<td>现上课时间地点</td><td>申请时间</td></tr>");
        for (String[] row : StubServer.data("jw_switches.tsv")) {
            if (row[0].equals(student[0])) {
                html.append("<tr>");
                for (int i = 1; i < 6; i++) {
                    html.append("<td>").append(row[i]).append("</td>");
                }
                html.append("</tr>");
            }
        }
        StubServer.html(exchange, html.append("</table></form>").toString());
        return true;
    }
}

/*
 * Stand-in for the teaching system (jw2005.scuteo.com): sessions in the path, captcha, login and
 * the main page, checked against stubs/data/jw_students.tsv. The other pages are in JwGradePages
 * and JwTimetablePage.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class JwSite implements StubServer.Site {
    private static final Pattern SESSION_PAGE = Pattern.compile("/\\(([^)]+)\\)/([^/]+)");
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> viewStates = new ConcurrentHashMap<>();
    private static final Map<String, String[]> loggedIn = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    /** The captcha code last served to the session, as a user reads it off the image. */
    public static String captcha(String session) {
        return codes.get(session);
    }

    /** A hidden __VIEWSTATE input with a fresh value that the session's next post must carry. */
    static String viewStateInput(String session) {
        // A random base-36 token is kept for each session, where ASP.NET's __VIEWSTATE holds the
        // page's serialized state.
        String value = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        viewStates.put(session, value);
        return "<input type=\"hidden\" name=\"__VIEWSTATE\" value=\"" + value + "\" />";
    }

    /** Whether the post carries the view state last served to the session. */
    static boolean viewStateMatches(String session, Map<String, String> form) {
        return form.get("__VIEWSTATE") != null && form.get("__VIEWSTATE").equals(viewStates.get(session));
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        if (path.equals("/")) {
            StubServer.redirect(exchange, "/(" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + ")/default2.aspx");
            return;
        }
        Matcher matcher = SESSION_PAGE.matcher(path);
        if (!matcher.matches()) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        String session = matcher.group(1);
        String page = matcher.group(2);
        if (page.equals("default2.aspx")) {
            if (exchange.getRequestMethod().equals("POST")) {
                login(exchange, session, form);
            } else {
                StubServer.html(exchange, "<form method=\"post\">" + viewStateInput(session) + "</form>");
            }
        } else if (page.equals("CheckCode.aspx")) {
            captchaImage(exchange, session);
        } else if (!loggedIn.containsKey(session)) {
            StubServer.redirect(exchange, "/(" + session + ")/default2.aspx");
        } else if (page.equals("xs_main.aspx")) {
            mainPage(exchange, session, loggedIn.get(session));
        } else if (!JwGradePages.handle(session, page, loggedIn.get(session), exchange, form)
                && !JwTimetablePage.handle(session, page, loggedIn.get(session), exchange, form)) {
            StubServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void captchaImage(HttpExchange exchange, String session) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(session, code);
        System.out.println("stand-in teaching system: captcha of session " + session + " is " + code);
        BufferedImage image = new BufferedImage(72, 27, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 72, 27);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 18));
        g.drawString(code, 10, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    /** Captcha first, then number and password (columns: number, password, name, courses to evaluate). */
    private static void login(HttpExchange exchange, String session, Map<String, String> form) throws IOException {
        String code = codes.get(session);
        if (code == null || !code.equalsIgnoreCase(form.get("TextBox3"))) {
            StubServer.html(exchange, "<p>验证码不正确！！</p><script>document.getElementById('TextBox2').focus();</script>");
            return;
        }
        for (String[] student : StubServer.data("jw_students.tsv")) {
            if (student[0].equals(form.get("TextBox1")) && student[1].equals(form.get("TextBox2"))) {
                loggedIn.put(session, student);
                StubServer.redirect(exchange, "/(" + session + ")/xs_main.aspx?xh=" + student[0]);
                return;
            }
        }
        StubServer.html(exchange, "<p>用户名或密码不正确！！</p><script>document.getElementById('TextBox1').focus();</script>");
    }

    private static void mainPage(HttpExchange exchange, String session, String[] student) throws IOException {
        StringBuilder toEvaluate = new StringBuilder();
        for (String course : student[3].split(",")) {
            if (!course.isEmpty()) {
                toEvaluate.append("<li>").append(course).append("</li>");
            }
        }
        StubServer.html(exchange, "<ul class=\"nav\"><li class=\"top\">首页</li><li class=\"top\">网上选课</li>"
                + "<li class=\"top\">活动报名</li><li class=\"top\">教学质量评价<ul class=\"sub\">" + toEvaluate
                + "</ul></li><li class=\"top\">信息查询</li></ul><span id=\"xhxm\">" + student[0] + " " + student[2]
                + "同学</span><a href=\"logout.aspx\">退出</a>" + viewStateInput(session));
    }
}

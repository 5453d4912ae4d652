/*
 * Stand-in servers for the outside servers the app calls: the app's backend (campus.example,
 * api.example, backend.example, app.example), the teaching system (jw2005.scuteo.com), the library
 * OPAC (opac.example) and the book-summary API (api.douban.com). One com.sun.net.httpserver on
 * 127.0.0.1:80 dispatches on the Host header; the data lies in stubs/data. Tests and the start run
 * it in-process and point the host names here with stubs/hosts (-Djdk.net.hosts.file).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** One site: answers the requests of its host names. */
    interface Site {
        void handle(HttpExchange exchange, String path, Map<String, String> form) throws IOException;
    }

    private static HttpServer server;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Map<String, Site> sites = new HashMap<>();
        sites.put("jw2005.scuteo.com", new JwSite());
        BackendSite backend = new BackendSite();
        for (String host : new String[] {"api.example", "backend.example", "app.example"}) {
            sites.put(host, backend);
        }
        sites.put("campus.example", new CampusSite());
        OpacSite opac = new OpacSite();
        sites.put("opac.example", opac);
        sites.put("api.douban.com", opac);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
                Site site = sites.get(host);
                if (site == null) {
                    send(exchange, 404, "text/plain", "no such host");
                } else {
                    site.handle(exchange, exchange.getRequestURI().getPath(), form(exchange));
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The query and, for a form post, the body's fields (URL-decoded as UTF-8). */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body(exchange), form);
        }
        return form;
    }

    private static void parse(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The request body as UTF-8 text. */
    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void html(HttpExchange exchange, String html) throws IOException {
        send(exchange, 200, "text/html", "<html><body>" + html + "</body></html>");
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/html", "");
    }

    /** The rows of a tab-separated data file in stubs/data; blank lines and lines from # skipped. */
    static List<String[]> data(String name) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/data", name), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubs/data/" + name, e);
        }
        return rows;
    }
}

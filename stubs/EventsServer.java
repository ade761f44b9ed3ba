/*
 * Each GET /events request rereads the data file, trims its events array to the query's limit, and
 * replies 200 with UTF-8 JSON.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's events web service, a program of its own: it serves GET /events from a
 * JSON data file shaped {"events": [...]}, read on each request, answering at most "limit" events.
 * Run: java stubs/EventsServer.java stubs/events.json 8089
 */
public class EventsServer {
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/events", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            Matcher m = Pattern.compile("(^|&)limit=(\\d+)").matcher(query == null ? "" : query);
            int limit = m.find() ? Integer.parseInt(m.group(2)) : Integer.MAX_VALUE;
            byte[] body = limit(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), limit)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Events server on http://127.0.0.1:" + args[1] + "/events");
    }

    /** Cuts the "events" array after its first limit elements. */
    static String limit(String json, int limit) {
        int start = json.indexOf('[', json.indexOf("\"events\""));
        if (limit < 1) {
            return json.substring(0, start + 1) + "]}";
        }
        int depth = 0;
        int count = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                depth--;
                // Depth 1 is inside the array, so each close back to it ends one element.
                if (depth == 1 && ++count == limit) {
                    return json.substring(0, i + 1) + "]}";
                }
                if (depth == 0) {
                    break;
                }
            }
        }
        return json;
    }
}

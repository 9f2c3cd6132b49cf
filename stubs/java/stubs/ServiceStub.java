/*
 * Stand-in for the app's service, which is not to be had here: a small HTTP server on a loopback
 * port, its state in memory. Start: java stubs.ServiceStub PORT [CONTENT_FILE]
 *
 * /mobile/createContact.xhtml?uid=&phone=[&name=][&email=]  stores the contact, answers the SMS text
 * /mobile/listContent.xhtml?uid=                            answers channelId|contentId|name lines
 * /mobile/deleteContent.xhtml?id=&uid=&channelId=           removes the item, answers OK
 * A request without what it needs answers INVALID REQUEST. CONTENT_FILE seeds the content, one
 * item a line: uid|channelId|contentId|name.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Keeps contacts and content in memory only, seeding content from the file's lines that have at
 * least three bars, and serves loopback HTTP under /mobile/, decoding each request's query into a
 * map (pairs with no '=' or an empty key are dropped). It dispatches on the path inside a lock on
 * the instance. Unknown paths answer 404 "Not found"; every known path answers 200, even with
 * INVALID REQUEST.
 */
public final class ServiceStub {
    private static final String INVALID = "INVALID REQUEST";

    // uid -> contacts, each phone, name, email
    private final Map<String, List<String[]>> contacts = new HashMap<>();
    // uid -> channelId -> contentId -> name, in the order they came
    private final Map<String, Map<String, Map<String, String>>> content = new HashMap<>();
    private final HttpServer server;

    public ServiceStub(int port, String contentFile) throws IOException {
        if (null != contentFile) {
            for (String line : Files.readAllLines(Paths.get(contentFile), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\\|", 4);
                if (4 == fields.length) channel(fields[0], fields[1]).put(fields[2], fields[3]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mobile/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ServiceStub stub = new ServiceStub(Integer.parseInt(args[0]), 1 < args.length ? args[1] : null);
        System.out.println("Service stand-in on http://127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> channel(String uid, String channelId) {
        return content.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(channelId, k -> new LinkedHashMap<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : null == raw ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (0 < eq) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String answer;
        synchronized (this) {
            switch (exchange.getRequestURI().getPath()) {
                case "/mobile/createContact.xhtml":
                    answer = createContact(query, exchange.getRequestHeaders().getFirst("Host"));
                    break;
                case "/mobile/listContent.xhtml":
                    answer = listContent(query.get("uid"));
                    break;
                case "/mobile/deleteContent.xhtml":
                    Map<String, String> items = content.getOrDefault(query.get("uid"), new HashMap<>()).get(query.get("channelId"));
                    answer = (null != items && null != items.remove(query.get("id"))) ? "OK" : INVALID;
                    break;
                default:
                    answer = null;
            }
        }
        byte[] body = (null == answer ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(null == answer ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String createContact(Map<String, String> query, String host) {
        String uid = query.get("uid");
        String phone = query.get("phone");
        if (null == uid || null == phone) return INVALID;
        String name = query.get("name");
        contacts.computeIfAbsent(uid, k -> new ArrayList<>()).add(new String[] {phone, name, query.get("email")});
        return "Hi " + (null != name ? name : phone) + ", " + uid + " shares clips with you: http://" + host + "/wap/" + uid;
    }

    private String listContent(String uid) {
        StringBuilder sb = new StringBuilder();
        content.getOrDefault(uid, new HashMap<>()).forEach((channelId, items) ->
                items.forEach((contentId, name) -> sb.append(channelId).append('|').append(contentId).append('|').append(name).append('\n')));
        return sb.toString();
    }
}

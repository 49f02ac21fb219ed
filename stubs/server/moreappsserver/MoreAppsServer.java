// Stand-in for the more-apps server, which cannot be had here: a small HTTP server on 127.0.0.1
// that serves the apps of stubs/server/apps.tsv. GET <base>tricky_yan_ting_exit_2/<id> answers the
// JSON the exit screen reads (privacy_link, ac_link, data[] of application_name,
// application_link, icon), 404 for an unknown id; GET <base>images/<icon> answers the placeholder
// stubs/server/icon.png for each icon of the data file.
package moreappsserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoreAppsServer {
    private static final Path DATA = Paths.get("stubs", "server");
    private static final String EXIT_LIST = "/diversity/tricky_yan_ting_exit_2/";
    private static final String IMAGES = "/diversity/images/";

    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Set<String> icons = new HashSet<>();
    private final HttpServer server;

    public MoreAppsServer() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("apps.tsv"), StandardCharsets.UTF_8)) {
            String[] field = line.split("\t");
            if (field[0].equals("account")) {
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("privacy_link", field[2]);
                account.put("ac_link", field[3]);
                account.put("data", new ArrayList<Map<String, String>>());
                accounts.put(field[1], account);
            } else if (field[0].equals("app")) {
                Map<String, String> app = new LinkedHashMap<>();
                app.put("application_name", field[2]);
                app.put("application_link", field[3]);
                app.put("icon", field[4]);
                apps(field[1]).add(app);
                icons.add(field[4]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/diversity/", this::handle);
        server.start();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> apps(String id) {
        return (List<Map<String, String>>) accounts.get(id).get("data");
    }

    /** The base URL to put in Apis.Host. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/diversity/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals(EXIT_LIST + name) && accounts.containsKey(name)) {
            send(exchange, "application/json", new Gson().toJson(accounts.get(name)).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(IMAGES + name) && icons.contains(name)) {
            send(exchange, "image/png", Files.readAllBytes(DATA.resolve("icon.png")));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

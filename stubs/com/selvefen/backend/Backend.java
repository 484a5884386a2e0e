// Stand-in for the app's PHP backend (the real server cannot be had here): one small HTTP server on
// 127.0.0.1 with in-memory tables. Each *Api class of this package answers the endpoints of one
// area of the app from these tables; admin-side rows (lotteries, results, ...) come from the seed
// files in stubs/seed (one JSON array a table, named after it) or from a test's own call. The images
// that seed rows name are files under stubs/seed too, served at the server's root.
package com.selvefen.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** The system property that Link reads its base URL from. */
    public static final String BASE_URL_PROPERTY = "selvefen.baseurl";
    /** The system property that Link reads its image URL from. */
    public static final String IMAGE_URL_PROPERTY = "selvefen.imageurl";

    /** One endpoint: the form (POST body or GET query) in, the answer's text out. */
    public interface Endpoint {
        String answer(Map<String, String> form) throws Exception;
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> TABLES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;
    private static volatile long lastAnswer;

    private Backend() {
    }

    /** Starts the server once, points Link at it through the system properties and gives its base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            AccountsApi.register();
            LotteryApi.register();
            ResultsApi.register();
            MoneyApi.register();
            InvestApi.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::serve);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/skillbulder/";
            reset();
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        System.setProperty(IMAGE_URL_PROPERTY, baseUrl.replace("skillbulder/", ""));
        return baseUrl;
    }

    /** Empties every table and loads the seed files again. */
    public static synchronized void reset() throws Exception {
        TABLES.clear();
        File[] seeds = new File("stubs/seed").listFiles((dir, name) -> name.endsWith(".json"));
        for (File seed : seeds == null ? new File[0] : seeds) {
            String table = seed.getName().replace(".json", "");
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Map<String, String> values = new LinkedHashMap<>();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, row.getString(key));
                }
                insert(table, values);
            }
        }
    }

    static void endpoint(String name, Endpoint endpoint) {
        ENDPOINTS.put(name, endpoint);
    }

    /** The rows of a table, in the order they were inserted; an unknown table is empty. */
    public static synchronized List<Map<String, String>> table(String name) {
        return TABLES.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first row of a table whose column has the value, or null. */
    public static synchronized Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it the next "id" unless it has one; a user's id has six digits, as the app shows it. */
    public static synchronized Map<String, String> insert(String table, Map<String, String> values) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.format(table.equals("users") ? "%06d" : "%d", table(table).size() + 1));
        row.putAll(values);
        table(table).add(row);
        return row;
    }

    /**
     * Adds the amount (a negative one takes coins) to a user's "totalcoin", kept as a plain number;
     * gives false, changing nothing, when the coins would fall below zero.
     */
    static boolean addCoins(Map<String, String> user, BigDecimal amount) {
        BigDecimal coins = new BigDecimal(user.get("totalcoin")).add(amount);
        if (coins.signum() < 0) {
            return false;
        }
        user.put("totalcoin", coins.stripTrailingZeros().toPlainString());
        return true;
    }

    /** The rows of a table whose column has the value, as a JSON array of objects. */
    static JSONArray rowsOf(String table, String column, String value) {
        JSONArray rows = new JSONArray();
        for (Map<String, String> row : table(table)) {
            if (column == null || (value != null && value.equals(row.get(column)))) {
                rows.put(new JSONObject(row));
            }
        }
        return rows;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        int status = 200;
        String answer;
        Endpoint endpoint = ENDPOINTS.get(name);
        File image = new File("stubs/seed", path);
        if (endpoint == null && image.isFile()) {
            reply(exchange, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(image.toPath()));
            return;
        }
        if (endpoint == null) {
            status = 404;
            answer = "no such endpoint: " + name;
        } else {
            try {
                synchronized (Backend.class) {
                    answer = endpoint.answer(form(query));
                }
            } catch (Exception e) {
                status = 500;
                answer = String.valueOf(e);
            }
        }
        reply(exchange, status, "text/html; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the answer: an endpoint's text, or an image file of stubs/seed that the seed rows name. */
    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        lastAnswer = System.currentTimeMillis();
    }

    /** When the last answer was sent, in milliseconds since the epoch. */
    public static long lastAnswer() {
        return lastAnswer;
    }

    private static Map<String, String> form(String query) {
        Map<String, String> form = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return form;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}

/*
 * Stand-in for the platform's server (a game's server, not rebuilt): a small HTTP server on this
 * machine, at UrlManager.BASE_URL, that tests and runs start. It answers UrlManager's addresses from
 * what they are sent and keeps every request's parameters, by address, for tests to read.
 * Its payment page only ever reports "not paid"; a paid result comes only from a test's own call.
 */
package com.obdelix.game.platform;

import com.obdelix.game.lib.net.UrlManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {

    private static HttpServer server;
    private static volatile int swop = 1;
    private static final Map<String, List<Map<String, String>>> RECEIVED = new ConcurrentHashMap<>();
    private static final Map<String, String> USER_IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI base = URI.create(UrlManager.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** For tests: 1 (the default) sends payments to the web page, 0 to UC's payment. */
    public static void setSwop(int value) {
        swop = value;
    }

    /** The parameters of every request to this address ("init", "pay", ...) so far. */
    public static List<Map<String, String>> received(String address) {
        return RECEIVED.computeIfAbsent(address, k -> new CopyOnWriteArrayList<>());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String address = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        received(address).add(params);
        switch (address) {
            case "init":
            case "repinfo":
                answer(exchange, 200, "ok");
                break;
            case "checkLogin": {
                String sid = params.getOrDefault("sessionid", "");
                if (sid.isEmpty()) {
                    answer(exchange, 403, "no session");
                } else {
                    answer(exchange, 200, userId("sid:" + sid));
                }
                break;
            }
            case "login": {
                String account = params.getOrDefault("account", "");
                if (account.isEmpty() || params.getOrDefault("password", "").isEmpty()) {
                    answer(exchange, 403, "account and password are needed");
                } else {
                    answer(exchange, 200, new JSONObject(Map.of("id", userId("account:" + account),
                            "loginname", account, "systemname", "sys_" + account)).toString());
                }
                break;
            }
            case "pay":
                answer(exchange, 200, pay(params).toString());
                break;
            case "payPage":
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                answer(exchange, 200, "<html><body><p>Payment page: a stand-in of the platform, no money moves.</p>"
                        + "<button onclick=\"location.href='" + UrlManager.PAY_RESULT_URL
                        + "?paid=0'\">Not paid</button></body></html>");
                break;
            default:
                answer(exchange, 404, "unknown address");
        }
    }

    private static JSONObject pay(Map<String, String> params) {
        Map<String, Object> result = new HashMap<>();
        long totalPrice;
        try {
            totalPrice = Long.parseLong(params.getOrDefault("totalPrice", ""));
        } catch (NumberFormatException e) {
            totalPrice = 0;
        }
        if (params.getOrDefault("uid", "").isEmpty() || totalPrice <= 0) {
            result.put("result", 0);
        } else {
            result.put("result", 1);
            result.put("swop", swop);
            result.put("url", UrlManager.PAY_PAGE_URL);
            result.put("callBack", UrlManager.BASE_URL + "payNotify");
            result.put("orderId", "P" + NEXT_ID.incrementAndGet());
        }
        return new JSONObject(result);
    }

    private static String userId(String key) {
        return USER_IDS.computeIfAbsent(key, k -> String.valueOf(NEXT_ID.incrementAndGet()));
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

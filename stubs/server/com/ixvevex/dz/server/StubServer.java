/*
 * Stand-in for the app's server, which can't be had here, for the tests and the start: a small HTTP
 * server on this machine. It serves each tab's items newest first and an item's comments newest
 * first, in pages, and takes new comments. Its items and comments come from server-data.tsv.
 *
 *   GET  items?tab=ID[&before=ITEM]      a JSON array of {id, content, comments}
 *   GET  comments?item=ID[&before=ID]    a JSON array of {id, content}
 *   POST comment (item, content)         {"errcode": "ok"}, or "fail" with an errinfo
 */
package com.ixvevex.dz.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer implements HttpHandler {
    public static final int PAGE_SIZE = 10;

    private static StubServer running;

    /** Newest first. */
    private final Map<String, List<JSONObject>> items = new HashMap<>();
    /** By item id, newest first. */
    private final Map<Long, List<JSONObject>> comments = new HashMap<>();
    private final Map<Long, JSONObject> itemsById = new HashMap<>();
    private long lastId;

    /**
     * Starts the server on the port once and returns it; later calls return the running one.
     */
    public static synchronized StubServer start(int port) throws IOException, JSONException {
        if (running == null) {
            StubServer server = new StubServer();
            server.load();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", server);
            http.start();
            running = server;
        }
        return running;
    }

    /** Lines of "item TAB tab TAB text", each followed by its "comment TAB text" lines, oldest first. */
    private void load() throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/server-data.tsv"), StandardCharsets.UTF_8));
        long itemId = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String[] fields = line.split("\t");
            if (fields[0].equals("item")) {
                itemId = addItem(fields[1], fields[2]);
            } else if (fields[0].equals("comment")) {
                addComment(itemId, fields[1]);
            }
        }
        reader.close();
    }

    /** Adds an item as the tab's newest and returns its id. */
    public synchronized long addItem(String tab, String content) throws JSONException {
        JSONObject item = new JSONObject().put("id", ++lastId).put("content", content).put("comments", 0);
        if (!items.containsKey(tab)) {
            items.put(tab, new ArrayList<JSONObject>());
        }
        items.get(tab).add(0, item);
        itemsById.put(lastId, item);
        comments.put(lastId, new ArrayList<JSONObject>());
        return lastId;
    }

    /** Adds a comment as the item's newest and raises its count. */
    public synchronized void addComment(long itemId, String content) throws JSONException {
        JSONObject item = itemsById.get(itemId);
        item.put("comments", item.getInt("comments") + 1);
        comments.get(itemId).add(0, new JSONObject().put("id", ++lastId).put("content", content));
    }

    public synchronized int commentsCount(long itemId) throws JSONException {
        return itemsById.get(itemId).getInt("comments");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String reply;
        int status = 200;
        try {
            if (path.equals("/items") && items.containsKey(query.get("tab"))) {
                reply = page(items.get(query.get("tab")), query.get("before"));
            } else if (path.equals("/comments") && comments.containsKey(id(query.get("item")))) {
                reply = page(comments.get(id(query.get("item"))), query.get("before"));
            } else if (path.equals("/comment") && exchange.getRequestMethod().equals("POST")) {
                reply = postComment(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else {
                status = 404;
                reply = "{}";
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            reply = "{}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String postComment(Map<String, String> form) throws JSONException {
        Long itemId = id(form.get("item"));
        String content = form.get("content");
        if (!itemsById.containsKey(itemId)) {
            return new JSONObject().put("errcode", "fail").put("errinfo", "没有这一条").toString();
        }
        if (content == null || content.isEmpty()) {
            return new JSONObject().put("errcode", "fail").put("errinfo", "评论不能为空").toString();
        }
        addComment(itemId, content);
        return new JSONObject().put("errcode", "ok").toString();
    }

    /** The first page of the newest-first list that is older than the id before, if given. */
    private static String page(List<JSONObject> list, String before) throws JSONException {
        JSONArray page = new JSONArray();
        for (JSONObject entry : list) {
            if (page.length() < PAGE_SIZE && (before == null || entry.getLong("id") < Long.parseLong(before))) {
                page.put(entry);
            }
        }
        return page.toString();
    }

    private static Long id(String text) {
        return text == null ? null : Long.valueOf(text);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }
}

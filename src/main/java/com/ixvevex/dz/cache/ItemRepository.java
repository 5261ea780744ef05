/*
 * Holds each tab's item list and each item's comment list in concurrent maps, filled either from
 * the JSON cache files or from the server. Every asynchronous load is a task on one single-thread
 * executor, so loads run strictly in the order they were queued and never overlap, and results go
 * back through LoadListener on that worker thread. A network load builds a new list with keep,
 * writes it to the cache file, and only then replaces the map entry, so a failure at any step
 * leaves the old list in place. setActivity must have run before any load, since the file and
 * request paths all use its context.
 */
package com.ixvevex.dz.cache;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixvevex.dz.R;
import com.ixvevex.dz.helper.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tabs' items and the items' comments: fetched page by page from the server named by
 * R.string.server_url, kept in memory and cached as JSON files in the app's private storage.
 * Loads run one after another on a background thread.
 */
public class ItemRepository {

    /**
     * Preference key prefix; the tab id is appended, giving last_sync_items_hot for the hot tab.
     */
    private static final String LAST_SYNC_ITEMS = "last_sync_items_";

    private static ItemRepository instance;

    /**
     * One worker thread, so a cache read queued before a network load always finishes first, as in
     * TabPageFragment.loadInitialData.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Raw lists of Item keyed by tab id; this class replaces entries with new lists and never
     * changes one in place.
     */
    private final Map<String, List> items = new ConcurrentHashMap<>();
    /**
     * Comment lists keyed by item id, handled the same way.
     */
    private final Map<Long, List> comments = new ConcurrentHashMap<>();
    /**
     * The application context, so the repository keeps no activity alive after it is destroyed.
     */
    private Context context;

    /**
     * Lazily created once; synchronized so two threads asking at the same time still get one
     * instance.
     */
    public static synchronized ItemRepository getInstance() {
        if (instance == null) {
            instance = new ItemRepository();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Fetches the tab's newest page, which replaces its list, or with loadMore the page after its
     * oldest item, which is appended. The listener gets the fetched page.
     */
    public void loadItems(final String tabId, final boolean loadMore, final LoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingChanged(tabId, true);
                try {
                    // Without loadMore the kept list is ignored, so the fetched page alone becomes
                    // the tab's list.
                    List kept = loadMore ? items.get(tabId) : null;
                    List page = fetchPage("items?tab=" + tabId, kept, true);
                    // keep writes the cache file before the map is updated; if writing throws, the
                    // catch below reports failure and the old list stays.
                    items.put(tabId, keep("items_" + tabId, kept, page));
                    // Recorded only after the list and cache are stored, so a failed load never
                    // moves the last refresh time.
                    PrefUtil.putPrefInt(context, LAST_SYNC_ITEMS + tabId, (int) (System.currentTimeMillis() / 1000));
                    // Only the fetched page is passed on, not the combined list, which callers can
                    // read with getItems.
                    listener.onResult(tabId, page, null);
                } catch (Exception e) {
                    // Any exception, including a non-200 status from request, ends here with data
                    // null and the exception's message.
                    listener.onResult(tabId, null, e.getMessage());
                }
            }
        });
    }

    /**
     * The tab's whole list as kept, or null before anything is kept.
     */
    public List getItems(String tabId) {
        return items.get(tabId);
    }

    public void loadCachedItemsAsync(final String tabId, final LoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // cached stays null when the file is missing or fails to parse, and the listener
                // is still called, so the caller always hears back.
                List cached = null;
                try {
                    cached = parse(readCache("items_" + tabId), true);
                    if (cached != null) {
                        items.put(tabId, cached);
                    }
                } catch (Exception e) {
                    Log.w("ItemRepository", "cache of " + tabId, e);
                }
                // message is always null here, even after a parse failure.
                listener.onResult(tabId, cached, null);
            }
        });
    }

    /**
     * Seconds since 1970 of the tab's last successful sync, 0 when there was none.
     */
    public int getLastSyncItemsTime(Context context, String tabId) {
        // Reads with the caller's context, so it works before setActivity.
        return PrefUtil.getPrefInt(context, LAST_SYNC_ITEMS + tabId, 0);
    }

    public Item findItemById(long itemId) {
        // Searches every tab's list in map order and returns the first match, so an item present
        // in two tabs comes from whichever list is reached first.
        for (List list : items.values()) {
            for (Object item : list) {
                if (((Item) item).itemId == itemId) {
                    return (Item) item;
                }
            }
        }
        return null;
    }

    /**
     * As loadItems, for an item's comments; the listener gets the item's whole comment list.
     */
    public void loadComments(final long itemId, final boolean loadMore, final LoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String tag = String.valueOf(itemId);
                listener.onLoadingChanged(tag, true);
                try {
                    List kept = loadMore ? comments.get(itemId) : null;
                    // Unlike loadItems, the listener receives the combined list, and no sync time
                    // is stored.
                    List all = keep("comments_" + itemId, kept, fetchPage("comments?item=" + itemId, kept, false));
                    comments.put(itemId, all);
                    listener.onResult(tag, all, null);
                } catch (Exception e) {
                    listener.onResult(tag, null, e.getMessage());
                }
            }
        });
    }

    /**
     * Reads an item's cached comments on the calling thread, not on the executor, and stores them
     * in the map. A missing file or any failure gives null and leaves the map unchanged.
     */
    public List loadCachedComments(long itemId) {
        try {
            List cached = parse(readCache("comments_" + itemId), false);
            if (cached != null) {
                comments.put(itemId, cached);
            }
            return cached;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts a comment and returns the server's JSON reply, or null when the server can't be reached.
     * It blocks, so it runs off the UI thread.
     */
    public String addComment(long itemId, String content) {
        try {
            // The content is form-encoded as UTF-8, so spaces and ampersands in it cannot split
            // the body.
            return request("comment", "item=" + itemId + "&content=" + URLEncoder.encode(content, "UTF-8"));
        } catch (IOException e) {
            // A non-200 status also lands here, because request throws IOException for it.
            return null;
        }
    }

    /**
     * The newest page of a list from the server, or with a kept list the page after its last entry.
     */
    private List fetchPage(String path, List kept, boolean isItem) throws IOException, JSONException {
        if (kept != null && !kept.isEmpty()) {
            Object last = kept.get(kept.size() - 1);
            // Pages are requested by the last entry's id: with a kept list ending at item 350, the
            // path becomes items?tab=hot&before=350. The path already has its query, hence the
            // ampersand.
            path += "&before=" + (isItem ? ((Item) last).itemId : ((Comment) last).commentId);
        }
        return parse(request(path, null), isItem);
    }

    /**
     * The kept list with the page after it, as a new list, which is also written to the cache.
     */
    private List keep(String cacheName, List kept, List page) throws IOException, JSONException {
        // A new list each time, so a list already handed to a listener or stored in the map is
        // never changed.
        List all = new ArrayList();
        if (kept != null) {
            all.addAll(kept);
        }
        all.addAll(page);
        JSONArray json = new JSONArray();
        for (Object entry : all) {
            // The list is all Item or all Comment; anything that is not an Item is cast to
            // Comment.
            json.put(entry instanceof Item ? ((Item) entry).toJson() : ((Comment) entry).toJson());
        }
        // The whole list overwrites the file, for example items_hot.json in the app's files
        // directory, so the file always holds the full list and not only the last page.
        OutputStream out = new FileOutputStream(new File(context.getFilesDir(), cacheName + ".json"));
        try {
            out.write(json.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return all;
    }

    private String readCache(String cacheName) throws IOException {
        File file = new File(context.getFilesDir(), cacheName + ".json");
        // A missing file gives null, which parse passes through, so callers treat it as no cache.
        return file.exists() ? readAll(new FileInputStream(file)) : null;
    }

    /**
     * A list of Item or of Comment from a JSON array, null for null.
     */
    private static List parse(String json, boolean isItem) throws JSONException {
        if (json == null) {
            return null;
        }
        JSONArray array = new JSONArray(json);
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object with the fields the constructor reads, or
            // JSONException stops the whole parse.
            list.add(isItem ? new Item(array.getJSONObject(i)) : new Comment(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * GET, or POST of a form when body is not null.
     */
    private String request(String path, String body) throws IOException {
        // The path is appended to the server_url string as it stands.
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + path).openConnection();
        // Connect and read each give up after 10 seconds, which turns a stalled server into an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                // Enabling output makes HttpURLConnection send a POST; without a body the request
                // stays a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 throws, so callers only ever parse a successful body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return readAll(connection.getInputStream());
        } finally {
            // Disconnect runs after the body is fully read, or on any failure.
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the buffer is never empty, so 0 does not
            // occur.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so multi-byte UTF-8 characters split
            // across reads still decode correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

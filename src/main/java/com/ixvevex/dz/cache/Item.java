/*
 * Maps one JSON object with id, content and comments fields to an item and back. toJson writes
 * exactly the keys the constructor reads, so a cached list round-trips, and a missing or mistyped
 * key makes the constructor throw JSONException.
 */
package com.ixvevex.dz.cache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One short text of a tab, as the server sends it and the cache keeps it.
 */
public class Item {
    public long itemId;
    public int commentsCount;
    public String content;

    Item(JSONObject json) throws JSONException {
        this.itemId = json.getLong("id");
        this.content = json.getString("content");
        this.commentsCount = json.getInt("comments");
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", itemId).put("content", content).put("comments", commentsCount);
    }
}

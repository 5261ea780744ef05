/*
 * Maps one JSON object with id and content fields to a comment and back. toJson writes the same
 * keys the constructor reads, so cached files parse again unchanged, and a missing key makes the
 * constructor throw JSONException.
 */
package com.ixvevex.dz.cache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on an item, as the server sends it and the cache keeps it.
 */
public class Comment {
    public long commentId;
    public String content;

    Comment(JSONObject json) throws JSONException {
        this.commentId = json.getLong("id");
        this.content = json.getString("content");
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", commentId).put("content", content);
    }
}

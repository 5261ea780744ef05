/*
 * Implemented by callers of ItemRepository. The tag names the tab for item loads and the item id,
 * as decimal text, for comment loads.
 */
package com.ixvevex.dz.cache;

/**
 * Hears how a load of ItemRepository goes. Both calls come on the repository's background thread.
 */
public interface LoadListener {

    void onLoadingChanged(String tag, boolean loading);

    /**
     * data is null on failure, and message then tells why.
     */
    void onResult(String tag, Object data, String message);
}

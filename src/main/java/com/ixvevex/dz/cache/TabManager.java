/*
 * Keeps three tabs, new, hot and best, in fixed order, so a pager position maps straight to a tab:
 * position 1 is hot. getTab indexes the array directly, so an index outside 0 to 2 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ixvevex.dz.cache;

/**
 * The app's fixed list of tabs. A tab's id names its list on the server.
 */
public class TabManager {

    public static class Tab {
        public final String id;
        public final String title;

        Tab(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private static TabManager instance;

    private final Tab[] tabs = {new Tab("new", "最新"), new Tab("hot", "热门"), new Tab("best", "精选")};

    public final int tabCount = tabs.length;

    public static synchronized TabManager getInstance() {
        if (instance == null) {
            instance = new TabManager();
        }
        return instance;
    }

    public Tab getTab(int index) {
        return tabs[index];
    }
}

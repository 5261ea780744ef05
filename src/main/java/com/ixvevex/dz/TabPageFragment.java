/*
 * Runs one tab's list. onCreate queues a cache read and a network load in ItemRepository, whose
 * callbacks arrive on a background thread and reach the views only through the notify methods,
 * which post runnables to the UI thread. loadData is the single entry for every load, and the
 * loading flag it sets turns away overlapping triggers from pull, menu and scroll. handleItems
 * compares each fetched page with the largest item id stored per tab in preferences to decide
 * whether the no-new-content toast shows. The menu, refresh layout and layout manager only exist
 * after their callbacks run, so methods touching them check for null or are reached only later.
 */
package com.ixvevex.dz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.dz.cache.TabManager;
import com.ixvevex.dz.helper.DeviceUtil;
import com.ixvevex.dz.helper.PrefUtil;
import com.ixvevex.dz.helper.ToastUtil;

import java.util.List;

/**
 * One tab's list. Cached items are shown first, then network pages. Pull, menu and
 * scroll-to-footer all trigger loads.
 */
public class TabPageFragment extends BaseLayoutFragment {
    /**
     * Set from the tab_id argument in onCreate; it keys the repository lists, the preference names
     * and the current-tab check.
     */
    String tabId;
    Activity activity;
    CardListAdapter adapter;
    /**
     * Created in initRecyclerView; setFooterVisible asks it for the footer's view.
     */
    LinearLayoutManager layoutManager;
    /**
     * Null until onCreateView, so loadData touches it only for source 0, which comes from the pull
     * gesture on an existing view.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * Last visible adapter position after the latest scroll. It stays -1 until the first scroll,
     * so footer checks fail before then.
     */
    int lastVisiblePosition = -1;

    /**
     * Set only when onCreateOptionsMenu inflates the tab menu.
     */
    private Menu menu;

    private boolean optionsMenuEnabled = true;
    /**
     * Guards against overlapping requests. It is set just before loadItems starts.
     */
    boolean loading = false;
    boolean dragging = false;

    /**
     * The tab id travels in the arguments bundle, so it survives the system recreating the
     * fragment; onCreate reads it back.
     */
    public static TabPageFragment newInstance(String tabId) {
        TabPageFragment fragment = new TabPageFragment();
        Bundle args = new Bundle();
        args.putString("tab_id", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.tab_fragment_recycler);
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(this.layoutManager);
        // The adapter was created in onCreate, which runs before this, so it is never null here.
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Items with an id above the stored per-tab maximum count as new. For example, stored 100 and
     * items 98, 105, 103 leave 105 stored with hasNew true. Ids are stored truncated to int.
     */
    void handleItems(List<Item> newItems, boolean showNoNewToast) {
        boolean hasNew = false;
        // The stored maximum starts at 0 for a tab never seen, so any positive id counts as new on
        // the first load.
        int lastMaxItemId = PrefUtil.getPrefInt(getContext(), "last_max_item_" + this.tabId, 0);
        if (newItems != null) {
            for (Item item:newItems) {
                // The running maximum rises inside the loop, so with items 105 then 103 only 105
                // is written and 103 is not.
                if (item.itemId > lastMaxItemId) {
                    lastMaxItemId = (int) item.itemId;
                    // Written on every rise rather than once after the loop, so a list in rising
                    // id order writes once per item.
                    PrefUtil.putPrefInt(getContext(), "last_max_item_" + this.tabId, lastMaxItemId);
                    hasNew = true;
                }
            }
        }
        // Only the visible tab shows a toast, so background tabs stay quiet.
        if (isCurrentTab() && showNoNewToast && !hasNew) {
            ToastUtil.show(getContext(), "无新内容");
        }
    }

    // source: 0 pull to refresh, 1 initial load, 2 scrolled to footer, 3 refresh menu item
    void loadData(boolean loadMore, int source) {
        // When offline or already loading, show why and start nothing. Source 0 also stops the
        // pull spinner, and source 2 hides the footer.
        if (!DeviceUtil.isNetworkAvailable(getActivity()) || this.loading) {
            // The loading case is checked first, so an offline device with a load still running
            // shows only the wait toast and never hides the footer.
            if (this.loading) {
                ToastUtil.show(this.activity, "正在加载,请稍候");
            } else if (!DeviceUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.show(getActivity(), "网络未连接,请检查网络重试");
                // Only source 2 reaches the footer here; other sources leave it as it is.
                if (source == 2) {
                    notifyFooter(false);
                }
            }
            // Runs for both the offline and the busy case, so a rejected pull never leaves the
            // spinner turning.
            if (source == 0) {
                this.refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Set before the request so that a second trigger while waiting is rejected above.
        this.loading = true;
        // NetRefreshCallback receives the source and loadMore flag; the repository calls it on its
        // own background thread.
        ItemRepository.getInstance().loadItems(this.tabId, loadMore, new NetRefreshCallback(this, source, loadMore));
    }

    private void loadInitialData() {
        // The cache read is started first and is not awaited before the network load.
        ItemRepository.getInstance().loadCachedItemsAsync(this.tabId, new DataCallback(this));
        // Queued on the same single-thread executor after the cache read, so the request starts
        // only once the cache callback has run. On an offline device this shows the network toast
        // instead and queues nothing.
        loadData(false, 1);
    }

    /**
     * Swaps the refresh menu item for a progress view while refreshing; action views need API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMenuRefreshing(boolean refreshing) {
        // menu is null until the options menu is created, so calls from a load started in onCreate
        // are dropped.
        if (this.menu != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MenuItem item = this.menu.findItem(R.id.action_refresh);
            if (item != null) {
                if (refreshing) {
                    // The progress layout replaces the icon; passing null restores the plain item.
                    item.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    item.setActionView(null);
                }
            }
        }
    }

    /**
     * True only when the tab layout exists and its selected position maps to this tab id.
     */
    private boolean isCurrentTab() {
        // contentEquals compares the text of the selected tab's id with this fragment's id.
        // tabLayout is a static field of TabFragment, shared by all tab pages.
        return TabFragment.tabLayout != null && this.tabId != null && TabManager.getInstance()
                .getTab(TabFragment.tabLayout.getSelectedTabPosition()).id.contentEquals(this.tabId);
    }

    /**
     * Shows the time since the last sync. For example, 7200 s gives 2小时 and 90000 s gives 1天.
     * Exactly 86400 s still gives 24小时, and under a minute rounds up to 1分钟.
     */
    public void updateLastRefreshTime(boolean visible) {
        if (this.menu != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String elapsedText;
            int lastSyncItemsTime = ItemRepository.getInstance().getLastSyncItemsTime(this.activity, this.tabId);
            // Both times are whole seconds since 1970; the millisecond clock is divided before the
            // cast so the value fits in an int.
            int elapsedSeconds = ((int) (System.currentTimeMillis() / 1000)) - lastSyncItemsTime;
            if (elapsedSeconds > 86400) {
                // Dividing by 24 and then by 3600 gives whole days, so 172800 s gives 2天.
                elapsedText = (elapsedSeconds / 24) / 3600 + "天";
            } else if (elapsedSeconds >= 3600) {
                elapsedText = (elapsedSeconds / 3600) + "小时";
            } else {
                // Integer division floors, so 3599 s gives 59 and 30 s gives 0, which is lifted to
                // 1 below.
                int minutes = elapsedSeconds / 60;
                if (minutes <= 0) {
                    minutes = 1;
                }
                elapsedText = minutes + "分钟";
            }
            MenuItem item = this.menu.findItem(R.id.menu_last_refresh_time);
            // Nothing changes when no sync time is recorded (0) or the elapsed time is not
            // positive.
            if (lastSyncItemsTime > 0 && elapsedSeconds > 0 && item != null) {
                item.setTitle(elapsedText + getString(R.string.menu_last_refresh_time));
                // visible is applied only when a title was set, so a tab with no sync time keeps
                // whatever visibility it had.
                item.setVisible(visible);
            }
        }
    }

    /**
     * Posts to the UI thread so callers on other threads can use it. It does nothing once
     * onDestroy has cleared activity.
     */
    public void notifyMenuRefreshing(boolean refreshing) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new MenuRefreshingRunnable(this, refreshing));
        }
    }

    /**
     * Posts to the UI thread; it does nothing after onDestroy.
     */
    public void notifySwipeRefreshing(boolean refreshing) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new RefreshingRunnable(this, refreshing));
        }
    }

    /**
     * Posts to the UI thread; it does nothing after onDestroy.
     */
    public void notifyFooter(boolean visible) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new FooterVisibleRunnable(this, visible));
        }
    }

    /**
     * Acts only when the footer is the last visible row and is still laid out.
     */
    public void setFooterVisible(boolean visible) {
        // Comparing with the last adapter position keeps the call from hiding some other row.
        // Before the first scroll the position is -1, which matches only an empty adapter, and
        // findViewByPosition(-1) then gives null.
        if (this.lastVisiblePosition == this.adapter.getItemCount() - 1) {
            View footer = this.layoutManager.findViewByPosition(this.lastVisiblePosition);
            if (footer != null) {
                // GONE rather than INVISIBLE, so a hidden footer takes no space at the list's end.
                footer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments tabId stays null, which isCurrentTab treats as not current.
            this.tabId = getArguments().getString("tab_id");
        }
        // Kept for posting to the UI thread; onDestroy clears it.
        this.activity = getActivity();
        this.adapter = new CardListAdapter(getActivity());
        // Asks the host to call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Runs in onCreate, before onCreateView, so loadData must not touch views for source 1.
        loadInitialData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // menu stays null when this is disabled, which makes setMenuRefreshing and
        // updateLastRefreshTime do nothing.
        if (this.optionsMenuEnabled) {
            menuInflater.inflate(R.menu.tabs_menu, menu);
            this.menu = menu;
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        initRecyclerView(view);
        // Read after initRecyclerView; the spinner cycles through the four scheme colors while it
        // runs.
        this.refreshLayout = view.findViewById(R.id.swiperefresh);
        this.refreshLayout.setColorSchemeResources(R.color.color_scheme_1_1, R.color.color_scheme_1_2, R.color.color_scheme_1_3, R.color.color_scheme_1_4);
        // The layout's swiperefresh view must be a MySwipeRefreshLayout, or the cast below throws.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        ((MySwipeRefreshLayout) this.refreshLayout).setOnDraggedListener(new DragListener(this));
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_refresh) {
            // Skipped while a pull refresh is showing; loadData also rejects concurrent loads.
            if (!this.refreshLayout.isRefreshing()) {
                loadData(false, 3);
            }
            // The refresh item is consumed here even when no load starts.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }
}

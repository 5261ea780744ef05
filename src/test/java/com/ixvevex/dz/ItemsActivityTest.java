/*
 * Tests the main list screen in Robolectric against the StubServer data. The cases cover three
 * tabs whose first shows the server's newest page, the offline start from what the first run kept,
 * the pull gesture with its last-sync menu item, the toolbar refresh spinner, paging at the
 * footer, and the drawer's entries and back handling. Each test starts the screen through
 * AppDriver.startItems and reads the first tab's fragment through AppDriver.tab. New items reach
 * the list only after they are added with StubServer.addItem and the list is refreshed.
 */
package com.ixvevex.dz;

import static com.ixvevex.dz.AppDriver.drag;
import static com.ixvevex.dz.AppDriver.lift;
import static com.ixvevex.dz.AppDriver.tab;
import static com.ixvevex.dz.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {

    private static RecyclerView list(TabPageFragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.tab_fragment_recycler);
    }

    private static long firstId(TabPageFragment tab) {
        return ((Item) tab.adapter.items.get(0)).itemId;
    }

    private static MenuItem menuItem(ItemsActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void startShowsTheServersNewestPageThenTheCacheWhenOffline() throws Exception {
        ActivityController<ItemsActivity> first = AppDriver.startItems();
        TabLayout tabs = (TabLayout) first.get().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("最新", tabs.getTabAt(0).getText());
        List shown = tab(first.get(), 0).adapter.items;
        assertEquals(StubServer.PAGE_SIZE, shown.size());
        // The server hands out ids in rising order and pages newest first, so the first card's id
        // is the largest.
        assertTrue(firstId(tab(first.get(), 0)) > ((Item) shown.get(1)).itemId);
        TextView card = (TextView) list(tab(first.get(), 0)).getChildAt(0).findViewById(R.id.item_text);
        assertEquals(((Item) shown.get(0)).content, card.getText().toString());
        // Selecting the second tab reports an event through MobclickAgent, whose stub only writes
        // a log line, and the test finds that line.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.logged("MobclickAgent", "onEvent MaterialSelectTabhot"));
        TabPageFragment left = tab(first.get(), 0);
        // No assertion follows: a result and a network run are handed to the fragment of the
        // destroyed activity, and the test passes as long as neither throws.
        first.pause().stop().destroy();
        new DataCallback(left).onResult("new", shown, null);
        new NetItemsRunnable(new NetRefreshCallback(left, 1, false), shown).run();

        Context context = first.get().getApplicationContext();
        // A null active network makes the second start see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The offline start shows the page the first run loaded: the same size and the same first
        // item, with the no-connection toast shown and loading already off.
        ItemsActivity offline = Robolectric.buildActivity(ItemsActivity.class).setup().get();
        waitFor(() -> tab(offline, 0) != null && tab(offline, 0).adapter.getItemCount() > 0);
        assertEquals("网络未连接,请检查网络重试", ShadowToast.getTextOfLatestToast());
        assertFalse(tab(offline, 0).loading);
        assertEquals(shown.size(), tab(offline, 0).adapter.items.size());
        assertEquals(((Item) shown.get(0)).content, ((Item) tab(offline, 0).adapter.items.get(0)).content);
    }

    @Test
    public void dragShowsTheLastSyncAndPullLoadsTheNewestPage() throws Exception {
        ItemsActivity activity = AppDriver.startItems().get();
        TabPageFragment tab = tab(activity, 0);
        // Waits just over a second so that the last sync lies in the past when the drag shows its
        // time.
        Thread.sleep(1100);
        long before = firstId(tab);
        drag(tab.refreshLayout, 400);
        // The last-sync menu item shows only while the pull is being dragged, and it hides again
        // on the lift.
        assertTrue(menuItem(activity, R.id.menu_last_refresh_time).isVisible());
        assertEquals("1分钟前更新", menuItem(activity, R.id.menu_last_refresh_time).getTitle().toString());
        lift(tab.refreshLayout, 400);
        assertFalse(menuItem(activity, R.id.menu_last_refresh_time).isVisible());
        AppDriver.frames(activity);
        // With nothing new on the server, the pull ends with that toast and leaves the first item
        // as it was.
        waitFor(() -> "无新内容".equals(ShadowToast.getTextOfLatestToast()) && !tab.refreshLayout.isRefreshing());
        assertEquals(before, firstId(tab));

        // addItem puts the item first in the new tab, with the largest id so far.
        long added = AppDriver.server().addItem("new", "刚刚更新的一条");
        drag(tab.refreshLayout, 400);
        lift(tab.refreshLayout, 400);
        AppDriver.frames(activity);
        waitFor(() -> firstId(tab) == added && !tab.refreshLayout.isRefreshing());
        // The pull replaces the list with the newest page instead of adding to it, so the size
        // stays at PAGE_SIZE.
        assertEquals(StubServer.PAGE_SIZE, tab.adapter.items.size());
    }

    @Test
    public void refreshItemShowsTheToolbarSpinnerWhileItLoads() throws Exception {
        ItemsActivity activity = AppDriver.startItems().get();
        TabPageFragment tab = tab(activity, 0);
        StubServer server = AppDriver.server();
        long added = server.addItem("new", "菜单刷新出来的一条");
        // handle is synchronized on the server, so while this block holds the monitor the refresh
        // request waits and the spinner stays in the refresh item's action view; after release the
        // item loads and the action view goes back to null.
        synchronized (server) {
            shadowOf(activity).clickMenuItem(R.id.action_refresh);
            waitFor(() -> menuItem(activity, R.id.action_refresh).getActionView() != null);
        }
        waitFor(() -> firstId(tab) == added);
        assertNull(menuItem(activity, R.id.action_refresh).getActionView());
    }

    @Test
    public void scrollingToTheFooterAppendsTheNextPage() throws Exception {
        TabPageFragment tab = tab(AppDriver.startItems().get(), 0);
        // The wait below can only end if the adapter gets a new list when a page is added: if this
        // were the same list, both sizes would grow together.
        List firstPage = tab.adapter.items;
        AppDriver.scrollToFooter(list(tab));
        waitFor(() -> tab.adapter.items.size() > firstPage.size() && !tab.loading);
        assertEquals(firstPage, tab.adapter.items.subList(0, firstPage.size()));
        Item lastOfFirst = (Item) firstPage.get(firstPage.size() - 1);
        // The appended page starts below the last item of the first page, since the next page asks
        // for items older than that id.
        assertTrue(((Item) tab.adapter.items.get(firstPage.size())).itemId < lastOfFirst.itemId);
    }

    @Test
    public void drawerEntriesActAndCloseTheDrawer() throws Exception {
        ActivityController<ItemsActivity> controller = AppDriver.startItems();
        ItemsActivity activity = controller.get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);

        drawer.openDrawer(GravityCompat.START);
        AppDriver.frames(activity);
        // The settings entry must show that toast, close the drawer and log a drawer event through
        // the MobclickAgent stub.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        AppDriver.frames(activity);
        assertEquals("\u5C1A\u672A\u6DFB\u52A0", ShadowToast.getTextOfLatestToast());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(AppDriver.logged("MobclickAgent", "onEvent MaterialDrawerSelectsettings"));

        // Share opens a chooser; feedback opens one too, and the chooser wraps a send intent.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        drawer.openDrawer(GravityCompat.START);
        AppDriver.frames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back first closes an open drawer without finishing; only a second back finishes the
        // activity.
        activity.onBackPressed();
        AppDriver.frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

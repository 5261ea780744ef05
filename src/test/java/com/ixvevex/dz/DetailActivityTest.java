/*
 * Drives the item detail screen in Robolectric against the StubServer data. openDetail reaches
 * DetailActivity the way a user does: it starts the items screen, clicks a card in the first tab,
 * builds the activity from the intent that click recorded, and waits until its first comment load
 * ends. The tests then page, refresh and post comments, and compare the adapter with counts read
 * back from the server. Up is checked through ShadowUpNavigation, which keeps the intent instead
 * of leaving the screen.
 */
package com.ixvevex.dz;

import static com.ixvevex.dz.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvevex.dz.cache.Comment;
import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Clicks the card of the first tab's first item that pick takes, and starts the screen it asks
     * for once its first comment load is done.
     */
    private static ActivityController<DetailActivity> openDetail(Predicate<Item> pick) throws Exception {
        ItemsActivity items = AppDriver.startItems().get();
        TabPageFragment tab = AppDriver.tab(items, 0);
        int position = 0;
        // pick must accept some item already loaded in the first tab; if none does, the scan runs
        // past the end of the list and get throws, failing the test.
        while (!pick.test((Item) tab.adapter.items.get(position))) {
            position++;
        }
        RecyclerView cards = (RecyclerView) tab.getView().findViewById(R.id.tab_fragment_recycler);
        // A view holder only exists once its row is laid out, so the list is scrolled there and
        // the main looper is idled first; without this, findViewHolderForAdapterPosition gives
        // null for a row off screen.
        cards.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // In Robolectric the click starts nothing; the intent is only recorded on the items
        // activity and is taken from there.
        Intent intent = shadowOf(items).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the activity begins its first comment load here.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        waitFor(() -> !detail.get().loading);
        return detail;
    }

    private static RecyclerView comments(DetailActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.comments_recycler);
    }

    private static String firstComment(DetailActivity detail) {
        return ((Comment) detail.adapter.items.get(0)).content;
    }

    @Test
    public void cardOpensItsItemWithCommentsAndTheFooterAddsTheNextPage() throws Exception {
        // Needs more comments than one page so that the footer has a next page to fetch; the first
        // load then holds exactly PAGE_SIZE of them.
        DetailActivity detail = openDetail(item -> item.commentsCount > StubServer.PAGE_SIZE).get();
        // Child 0 of the comments list is the header that shows the item itself, above the
        // comments.
        TextView header = (TextView) comments(detail).getChildAt(0).findViewById(R.id.item_text);
        assertEquals(detail.item.content, header.getText().toString());
        assertEquals(StubServer.PAGE_SIZE, detail.adapter.items.size());

        AppDriver.scrollToFooter(comments(detail));
        waitFor(() -> detail.adapter.items.size() > StubServer.PAGE_SIZE && !detail.loading);
        // One footer scroll adds one page, so this holds only for an item with at most two pages
        // of comments: with PAGE_SIZE 10 and 14 comments, 10 are loaded first and the remaining 4
        // after the footer.
        assertEquals(detail.item.commentsCount, detail.adapter.items.size());
    }

    @Test
    public void pullAndTheRefreshItemReloadCommentsAndUpGoesToTheList() throws Exception {
        // Fewer than a page keeps every comment in the first load, so a new one added on the
        // server shows up as item 0 after a reload.
        DetailActivity detail = openDetail(item -> item.commentsCount < StubServer.PAGE_SIZE).get();
        StubServer server = AppDriver.server();
        // The comment is added on the server only; the screen sees it after the pull below reloads
        // the list.
        server.addComment(detail.itemId, "下拉刷出来的评论");
        // A drag and then a lift on the refresh layout make the pull gesture; the frames that
        // follow let its animation run on to the refresh.
        AppDriver.drag(detail.refreshLayout, 400);
        AppDriver.lift(detail.refreshLayout, 400);
        AppDriver.frames(detail);
        // Comments come newest first, so the one just added must be first once loading ends.
        waitFor(() -> !detail.loading && "下拉刷出来的评论".equals(firstComment(detail)));

        // A second, different text keeps the menu refresh check from passing on the comment the
        // pull already loaded.
        server.addComment(detail.itemId, "菜单刷出来的评论");
        shadowOf(detail).clickMenuItem(R.id.action_refresh);
        waitFor(() -> !detail.loading && "菜单刷出来的评论".equals(firstComment(detail)));

        shadowOf(detail).clickMenuItem(android.R.id.home);
        // Up goes through navigateUpTo, which ShadowUpNavigation answers by keeping its intent;
        // that intent must name the items screen.
        ShadowUpNavigation up = Shadow.extract(detail);
        assertEquals(ItemsActivity.class.getName(), up.upIntent.getComponent().getClassName());
    }

    @Test
    public void postingACommentShowsItAndRaisesTheCount() throws Exception {
        ActivityController<DetailActivity> controller = openDetail(item -> item.commentsCount < StubServer.PAGE_SIZE);
        DetailActivity detail = controller.get();
        StubServer server = AppDriver.server();
        int count = detail.item.commentsCount;
        // Sending with an empty input must show that toast and leave the server's count unchanged.
        detail.findViewById(R.id.send_btn).performClick();
        waitFor(() -> "\u8BC4\u8BBA\u662F\u7A7A\u7684".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, server.commentsCount(detail.itemId));

        shadowOf(detail).setCurrentFocus(detail.commentInput);
        detail.commentInput.setText("这条说到心坎里了");
        detail.findViewById(R.id.send_btn).performClick();
        // Success needs all three: the comment_ok toast, loading finished, and the new comment at
        // the top of the reloaded list.
        waitFor(() -> detail.getString(R.string.comment_ok).equals(ShadowToast.getTextOfLatestToast())
                && !detail.loading && "这条说到心坎里了".equals(firstComment(detail)));
        assertEquals("", detail.commentInput.getText().toString());
        assertEquals(count + 1, server.commentsCount(detail.itemId));
        // The header's count view is formatted from the item_comments string, so it must read one
        // more than at the start.
        TextView shownCount = (TextView) comments(detail).getChildAt(0).findViewById(R.id.item_comments);
        assertEquals(detail.getString(R.string.item_comments, count + 1), shownCount.getText().toString());

        detail.commentInput.setText("发完就走了");
        // StubServer.handle is synchronized on the server, so holding its monitor keeps the
        // request waiting while the activity is paused, stopped and destroyed; once the monitor is
        // released the post still lands and sending turns false, which shows that a send outlives
        // its screen.
        synchronized (server) {
            detail.findViewById(R.id.send_btn).performClick();
            controller.pause().stop().destroy();
        }
        waitFor(() -> !detail.sending);
        assertEquals(count + 2, server.commentsCount(detail.itemId));
    }
}

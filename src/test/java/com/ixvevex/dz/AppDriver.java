/*
 * Test helper that runs the real activities in Robolectric against StubServer on the port of the
 * app's server_url. Because ItemRepository loads on its own thread, the helpers advance the main
 * looper in small steps and poll a condition rather than waiting once. Touch, scroll and frame
 * helpers feed input and drawing into the window, which Robolectric would not animate on its own.
 * tab finds the page fragment of a given tab, so tests can read its loading flag and adapter.
 */
package com.ixvevex.dz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevex.dz.cache.TabManager;
import com.ixvevex.dz.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app in Robolectric as a user would, against the server stand-in of stubs/server.
 */
final class AppDriver {

    /**
     * The server stand-in, on the port of the app's server setting.
     */
    static StubServer server() throws Exception {
        // A server_url without an explicit port makes getPort return -1.
        return StubServer.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /**
     * Runs the main looper until the condition holds: the app loads on threads of its own.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds. Each pass idles 50 ms of main-looper time and sleeps 20 ms
        // of real time, so the repository's worker thread can make progress.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * Starts the launcher and waits until its first tab shows the server's items.
     */
    static ActivityController<ItemsActivity> startItems() throws Exception {
        // The server starts before the activity, since setup already triggers the first tab's
        // loads.
        server();
        ActivityController<ItemsActivity> controller = Robolectric.buildActivity(ItemsActivity.class).setup();
        // The tab fragment may not exist yet, so it is looked up again on every poll. loading
        // turning false and a non-empty adapter together mark the first load as handled.
        waitFor(() -> tab(controller.get(), 0) != null && !tab(controller.get(), 0).loading
                && tab(controller.get(), 0).adapter.getItemCount() > 0);
        return controller;
    }

    /**
     * A finger put down on the view and moved down by dy in two steps.
     */
    static void drag(View view, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, dy);
    }

    /**
     * The finger of drag lifted where it was moved to.
     */
    static void lift(View view, float dy) {
        touch(view, MotionEvent.ACTION_UP, dy);
    }

    private static void touch(View view, int action, float dy) {
        // Every event shares down time 0 and sits at the view's horizontal centre, 50 px from the
        // top plus the offset.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, 50 + dy, 0));
    }

    /**
     * A second of the screen's frames, each drawn at its time: view animations and slides move only
     * as the window is drawn, which Robolectric doesn't do by itself.
     */
    static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // mAttachInfo and its mDrawingTime are framework fields reached by reflection; the drawing
        // time is what animations compare against.
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each make about one second.
        for (int frame = 0; frame < 60; frame++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Scrolls the list to its last row, the footer, as a fling would.
     */
    static void scrollToFooter(RecyclerView list) {
        // The scroll advances only as the main looper is idled, through waitFor or frames.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The message must match exactly.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    static TabPageFragment tab(ItemsActivity activity, int index) {
        Fragment holder = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Every child of the holder is cast to TabPageFragment.
        for (Fragment fragment : holder.getChildFragmentManager().getFragments()) {
            if (((TabPageFragment) fragment).tabId.equals(TabManager.getInstance().getTab(index).id)) {
                return (TabPageFragment) fragment;
            }
        }
        // null while the page for that tab has not been created yet.
        return null;
    }
}

/*
 * Copies an Item or a Comment into a row view that may be recycled. Every call sets each view
 * property in both of its states, since a recycled row keeps whatever an earlier item left there.
 */
package com.ixvevex.dz.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevex.dz.R;
import com.ixvevex.dz.cache.Comment;
import com.ixvevex.dz.cache.Item;

/**
 * Fills the rows of the card list and of the detail screen.
 */
public class ItemBinder {

    /**
     * How many lines of its text a card in the list shows.
     */
    private static final int LIST_MAX_LINES = 4;

    /**
     * Fills a card or the detail header. bundle is the list's (FromList true), or null for the
     * header, which shows the whole text.
     */
    public static void bindItem(Activity activity, View view, Item item, View.OnClickListener listener, Bundle bundle) {
        // A bundle without FromList counts as the header too.
        boolean fromList = bundle != null && bundle.getBoolean("FromList");
        TextView text = (TextView) view.findViewById(R.id.item_text);
        text.setText(item.content);
        // Integer.MAX_VALUE and a null ellipsize lift a card's limits, so a reused view never
        // keeps a stale four-line cut.
        text.setMaxLines(fromList ? LIST_MAX_LINES : Integer.MAX_VALUE);
        text.setEllipsize(fromList ? TextUtils.TruncateAt.END : null);
        ((TextView) view.findViewById(R.id.item_comments)).setText(activity.getString(R.string.item_comments, item.commentsCount));
        View root = view.findViewById(R.id.item_root_view);
        // The item id is stored as a Long under tag_item_id, so the click listener can read from
        // the clicked view which item was tapped.
        root.setTag(R.id.tag_item_id, Long.valueOf(item.itemId));
        root.setOnClickListener(listener);
    }

    /**
     * The last row has no divider.
     */
    public static void bindComment(View view, Comment comment, boolean isLast) {
        ((TextView) view.findViewById(R.id.comment_text)).setText(comment.content);
        view.findViewById(R.id.comment_divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}

/*
 * Feeds a RecyclerView with cards built from Item objects, plus one trailing footer row whenever
 * the list is not empty. getItemCount adds the footer position and getItemViewType marks that last
 * position as type 1. onCreateViewHolder inflates a CardHolder for type 0 and a FooterHolder
 * otherwise. onBindViewHolder fills card rows through ItemBinder, passing a click listener that
 * leads to openDetail. setItems only swaps the list reference, so the caller decides when the view
 * is told to redraw.
 */
package com.ixvevex.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.helper.ItemBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CardListAdapter extends RecyclerView.Adapter{
    public List items;
    private Activity activity;

    private static Pattern imagePattern = Pattern.compile("<img src=\\s*['\"]([^'\"]+)['\"][^>]*>");

    public CardListAdapter(Activity activity) {
        this.activity = activity;
        setItems(new ArrayList());
    }

    /**
     * Starts DetailActivity with the item id stored under the "item_id" extra, using the given
     * context to launch it.
     */
    static void openDetail(long itemId, Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("item_id", itemId);
        context.startActivity(intent);
    }

    public void setItems(List list) {
        this.items = list;
    }

    // One extra position for the footer when there are items
    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items the count is 6, so position 5 is the footer (type 1) and positions
        // 0 to 4 are cards (type 0).
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are left unbound, so only card positions, which are all below
        // items.size(), index the list.
        if (viewHolder instanceof CardHolder) {
            final Item item = (Item) items.get(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                // The "FromList" flag tells ItemBinder that this bind comes from the list.
                bundle.putBoolean("FromList", true);
                ItemBinder.bindItem(activity, viewHolder.itemView, item, new ItemClickListener(this), bundle);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new CardHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
        } else {
            // Any view type other than 0 gets the footer layout.
            viewHolder = new FooterHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_footer_more, parent, false));
        }
        return viewHolder;
    }

}

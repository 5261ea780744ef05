/*
 * Handles clicks on a card: a tap on the root view reads the item id from the view's tag and opens
 * the detail screen.
 */
package com.ixvevex.dz;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final CardListAdapter adapter;

    ItemClickListener(CardListAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_root_view: {
                // A missing tag fails when unboxed and a non-Long tag fails the cast; both are
                // caught and printed instead of crashing.
                try {
                    CardListAdapter.openDetail((Long)view.getTag(R.id.tag_item_id), view.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}

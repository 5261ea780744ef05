/*
 * Wraps one card row's view for the list and keeps the adapter that created it.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardHolder extends RecyclerView.ViewHolder {
    final CardListAdapter adapter;

    public CardHolder(CardListAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
    }


}

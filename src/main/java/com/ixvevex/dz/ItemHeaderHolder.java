/*
 * Keeps the header row's view and the CommentsAdapter that made it; nothing else is stored, so all
 * binding happens elsewhere.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder for the item header above the comments.
 */
public class ItemHeaderHolder extends RecyclerView.ViewHolder{
    final CommentsAdapter adapter;
    public ItemHeaderHolder(CommentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}

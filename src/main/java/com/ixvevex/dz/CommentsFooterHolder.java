/*
 * Keeps the footer row's view and a reference to its CommentsAdapter; it adds no state or
 * behaviour beyond the RecyclerView holder itself.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder for the comment list's trailing load-more footer.
 */
public class CommentsFooterHolder extends RecyclerView.ViewHolder{
    final CommentsAdapter adapter;
    public CommentsFooterHolder(CommentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}

/*
 * Holds one comment row's view together with the CommentsAdapter that created it, so binding code
 * can reach that adapter from the holder.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder for one comment; its view is filled by ItemBinder.bindComment.
 */
public class CommentHolder extends RecyclerView.ViewHolder{
    final CommentsAdapter adapter;
    public CommentHolder(CommentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}

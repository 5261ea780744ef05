package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a row view together with the CommentsAdapter that created it.
 */
public class ArticleHolderA extends RecyclerView.ViewHolder{
    final CommentsAdapter article;
    public ArticleHolderA(CommentsAdapter article, View itemView) {
        super(itemView);
        this.article = article;
    }

}

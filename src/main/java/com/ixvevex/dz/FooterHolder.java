/*
 * Wraps the footer row's view shown after the last card and keeps the adapter that created it.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterHolder extends RecyclerView.ViewHolder {
    final CardListAdapter adapter;

    public FooterHolder(CardListAdapter adapter,View itemView) {
        super(itemView);
        this.adapter=adapter;
    }

}

/*
 * Click listener that CommentsAdapter gives to ItemBinder for the header row. Its onClick body is
 * empty, so clicks do nothing.
 */
package com.ixvevex.dz;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final CommentsAdapter adapter;

    NoopClickListener( CommentsAdapter adapter ) {
        this.adapter = adapter;
    }

    @Override
    public void onClick( View view ) {

    }
}

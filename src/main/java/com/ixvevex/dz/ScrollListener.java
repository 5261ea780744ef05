/*
 * Drives paging for a tab's list. onScrolled keeps the fragment's lastVisiblePosition current.
 * onScrollStateChanged compares that position with the footer position: when scrolling stops on
 * the footer it shows the footer and asks for the next page, and when the footer is not last it
 * hides it.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
        final TabPageFragment fragment;
    ScrollListener(TabPageFragment fragment){
        this.fragment=fragment;
    }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops on the footer row, show the footer and load the next
            // page as source 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.lastVisiblePosition == this.fragment.adapter.getItemCount() - 1) {
                this.fragment.notifyFooter(true);
                this.fragment.loadData(true, 2);
            }
            // Checked on every state change, not just idle. Example: with 10 items the footer is
            // position 10, so any last position below 10 hides it.
            if (this.fragment.lastVisiblePosition != this.fragment.adapter.getItemCount() - 1) {
                this.fragment.notifyFooter(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Refreshed on every scroll step, so the idle check reads the position where scrolling
            // stopped.
            this.fragment.lastVisiblePosition = this.fragment.layoutManager.findLastVisibleItemPosition();
        }
    }

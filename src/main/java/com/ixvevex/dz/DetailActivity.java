/*
 * Shows one item with its comments and lets the user post a new comment. onCreate reads item_id
 * from the intent, sets up the toolbar and views, shows any cached comments at once, then starts a
 * network load in mode 1. Each load goes through loadComments, whose loading flag allows one
 * request at a time. The helper listeners and runnables in this package read and write this
 * activity's package-private fields. setMenuRefreshingAsync and setSwipeRefreshing move their work
 * onto the UI thread through hostActivity, which is set in onCreate and cleared in onDestroy, so
 * they do nothing once the screen is gone.
 */
package com.ixvevex.dz;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.third.umeng.UmengWrap;

import java.util.List;

public class DetailActivity extends AppCompatActivity {

    /**
     * Stays -1 when the intent carries no item_id extra.
     */
    long itemId = -1L;
    CommentsAdapter adapter;
    EditText commentInput;
    /**
     * Updated by DetailScrollListener on every scroll and -1 before the first one. It is compared
     * with the footer position, getItemCount() - 1.
     */
    int lastVisiblePosition = -1;
    LinearLayoutManager layoutManager;
    boolean loading = false;
    private Menu menu;
    /**
     * True while a SendCommentTask runs. It blocks a second send and swaps the send button for the
     * progress view.
     */
    boolean sending = false;
    SwipeRefreshLayout refreshLayout;
    /**
     * Refers to this activity from onCreate until onDestroy and is null after that. The async
     * helpers check it before they touch the UI.
     */
    public DetailActivity hostActivity;
    Item item;
    private View.OnClickListener sendClickListener = new SendClickListener( this );

    private void initViews() {
        commentInput = findViewById( R.id.input_edit );
        // The first child of the content frame is the root of the inflated detail layout; the
        // swipe layout and the list are found under it.
        View rootView = ((ViewGroup) findViewById( android.R.id.content )).getChildAt( 0 );
        this.refreshLayout = rootView.findViewById( R.id.swiperefresh );
        // The swipe refresh view may be absent, in which case pull-to-refresh is not set up and
        // SwipeRefreshRunnable skips it.
        if (refreshLayout != null) {
            this.refreshLayout.setColorSchemeResources( R.color.color_scheme_1_1
                    , R.color.color_scheme_1_2
                    , R.color.color_scheme_1_3
                    , R.color.color_scheme_1_4 );
            this.refreshLayout.setOnRefreshListener( new DetailRefreshListener( this ) );
        }

        initCommentList(rootView);
        findViewById( R.id.send_btn ).setOnClickListener( this.sendClickListener );
    }

    private void initCommentList(View rootView) {
        RecyclerView recyclerView = rootView.findViewById( R.id.comments_recycler );
        // hostActivity is already set by onCreate when initViews runs, so this is the activity
        // itself.
        this.layoutManager = new LinearLayoutManager( this.hostActivity );
        recyclerView.setLayoutManager( this.layoutManager );
        this.adapter = new CommentsAdapter( this, this.itemId );
        recyclerView.setAdapter( this.adapter );
        // The scroll listener records the last visible row and loads more comments when the footer
        // comes into view.
        recyclerView.addOnScrollListener( new DetailScrollListener( this ) );
    }

    /**
     * Drops the request while another load is outstanding; CommentsCallback clears loading when
     * the result arrives. mode is handed to the callback, and picks the progress indicators it
     * clears.
     */
    final void loadComments(boolean checkCache, int mode) {
        if (this.loading)
            return;

        this.loading = true;
        ItemRepository.getInstance().loadComments( this.itemId, checkCache, new CommentsCallback( this, mode ) );
    }

    private void showCachedComments() {
        List comments = ItemRepository.getInstance().loadCachedComments( this.itemId );
        // null means nothing is cached, and the empty adapter from initCommentList stays as it is.
        if (comments != null) {
            this.adapter.setItems( comments );
            this.adapter.notifyDataSetChanged();
        }
    }

    final void updateSendState() {
        View sendBtn = findViewById( R.id.send_btn );
        View sendInc = findViewById( R.id.sending );
        // Exactly one of the send button and the progress view is visible at a time;
        // SendCommentTask calls this on the UI thread before and after sending.
        sendBtn.setVisibility( this.sending ? View.INVISIBLE : View.VISIBLE );
        sendInc.setVisibility( this.sending ? View.VISIBLE : View.INVISIBLE );
    }

    public void setFooterState(boolean visible) {
        Log.d( "zdbg", "setFooterState:" + visible + " mLastVisibleItemPosition=" + this.lastVisiblePosition );
        // Acts only when the last visible row is the footer. For example, 3 comments give a count
        // of 5 and a footer at position 4. findViewByPosition can still return null if that row is
        // not laid out.
        if( lastVisiblePosition == adapter.getItemCount() -1 ){
            View footer = this.layoutManager.findViewByPosition( this.lastVisiblePosition );
            if (footer != null)
                footer.setVisibility( visible ? View.VISIBLE : View.GONE );
        }
    }

    public void setMenuRefreshingAsync(boolean refreshing) {
        // Can be called from a loader thread; ProgressMenuRunnable applies the change on the UI
        // thread.
        if (this.hostActivity != null)
            this.hostActivity.runOnUiThread( new ProgressMenuRunnable( this, refreshing ) );
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMenuRefreshing(boolean refreshing) {
        // menu stays null until onCreateOptionsMenu has run, and action views need API level 11,
        // so earlier calls are dropped.
        if (this.menu == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
            return;

        MenuItem refreshItem = this.menu.findItem( R.id.action_refresh );
        if (refreshItem != null) {
            // While refreshing, the refresh item's icon is replaced by an indeterminate progress
            // layout; null restores the icon.
            if (refreshing)
                refreshItem.setActionView( R.layout.actionbar_indeterminate_progress );
            else
                refreshItem.setActionView( null );
        }
    }

    public void setSwipeRefreshing(boolean refreshing) {
        // Like setMenuRefreshingAsync, this posts the change to the UI thread and does nothing
        // after onDestroy.
        if (this.hostActivity != null)
            this.hostActivity.runOnUiThread( new SwipeRefreshRunnable(this, refreshing) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.detail_main_activity );
        // Must be set before initViews and the first load, because they read hostActivity.
        this.hostActivity = this;
        UmengWrap.getInstance().init( this );
        ItemRepository.getInstance().setActivity( this );
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle( "\u8BE6\u60C5" );
        actionBar.setDisplayHomeAsUpEnabled( true );
        // The item may not be found for -1 or an unknown id; the lookup result is stored as it is.
        this.itemId = getIntent().getLongExtra( "item_id", -1L );
        this.item = ItemRepository.getInstance().findItemById( this.itemId );
        Log.d( "zdbg", "DetailActivity mItemId=" + this.itemId );
        initViews();
        // Cached comments appear right away, then a mode 1 load with checkCache false refreshes
        // them and drives both the toolbar spinner and the footer.
        showCachedComments();
        loadComments( false, 1 );
        UmengWrap.getInstance().init( this );
        UmengWrap.getInstance().onEvent( this.hostActivity, "MaterialOpenDetailActivity" );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tabs_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this makes pending callbacks and runnables skip their UI work.
        this.hostActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home ){
            // Up navigation returns to the item list activity.
            NavUtils.navigateUpTo( this, new Intent( this, ItemsActivity.class ) );
            return true;
        } else if (item.getItemId() == R.id.action_refresh) {
            // Mode 2 shows the toolbar spinner while the comments reload.
            loadComments( false, 2 );
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

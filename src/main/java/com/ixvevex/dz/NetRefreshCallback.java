package com.ixvevex.dz;

import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.dz.cache.LoadListener;
import com.ixvevex.dz.helper.ToastUtil;

import java.util.List;

/**
 * Network load result for TabPageFragment. mode decides which progress indicators are turned off.
 */
class NetRefreshCallback
        implements LoadListener {

    final TabPageFragment fragment;
    final int mode;
    final boolean scrollOnLoad;

    NetRefreshCallback( TabPageFragment fragment, int mode, boolean scrollOnLoad ) {
        this.fragment = fragment;
        this.mode = mode;
        this.scrollOnLoad = scrollOnLoad;
    }

    @Override
    public void onResult( String tag, Object obj, String msg ) {
        // Cleared before any UI work, so a new load is allowed as soon as a result arrives.
        this.fragment.loading = false;

        // Modes 1 and 3 use the toolbar spinner and mode 2 the footer. The pull-to-refresh
        // spinner is cleared for every mode.
        if( mode == 3 || mode == 1 )
            fragment.notifyMenuRefreshing( false );

        if( mode == 2 )
            fragment.notifyFooter( false );

        fragment.notifySwipeRefreshing( false );

        if( obj == null )
            ToastUtil.showToast( fragment.activity, "\u5237\u65b0\u5931\u8d25 " + ( msg == null ? "" : msg ) );

        // Items are read from the repository by tag rather than from obj, so even a failed load
        // redisplays what is stored under that tag.
        if( fragment.activity != null ) {
            List items = ItemRepository.getInstance().getItems( tag );
            fragment.activity.runOnUiThread( new NetItemsRunnable( this, items ) );
        }
    }

    /**
     * Only modes 1 and 3 show the toolbar spinner when loading starts.
     */
    @Override
    public void onLoadingChanged( String tag, boolean loading ) {
        if( mode == 3 || mode == 1 )
            fragment.notifyMenuRefreshing( true );
    }
}

/*
 * Main screen with a navigation drawer and one fragment container. On a fresh start onCreate shows
 * a TabFragment through FragmentNavigator. After a restore the fragment manager brings back the
 * existing fragment, so no second one is added. TabFragment calls setupToolbar once its view
 * exists, which makes its toolbar the action bar and links the drawer toggle to it. Drawer
 * selections, lifecycle pauses and resumes, and activity results are passed to UmengWrap.
 */
package com.ixvevex.dz;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.dz.helper.FragmentNavigator;
import com.ixvevex.dz.helper.ShareUtil;
import com.ixvevex.dz.helper.ToastUtil;
import com.ixvevex.third.umeng.UmengWrap;

public class ItemsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate and not cleared anywhere in this class.
     */
    public static ItemsActivity instance;

    private FragmentNavigator navigator;

    /**
     * Creates the navigator once, bound to this activity's fragment manager and the container
     * view.
     */
    private void ensureNavigator() {
        if (this.navigator == null)
            this.navigator = new FragmentNavigator( getSupportFragmentManager(), R.id.container );
    }

    public void setupToolbar( Toolbar toolbar ) {
        setSupportActionBar( toolbar );

        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener( toggle );
        // Makes the toolbar icon match whether the drawer is open or closed right now.
        toggle.syncState();
    }

    @Override
    public void finish() {
        // Releases the navigator before the activity finishes.
        this.navigator = null;
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ){
        super.onActivityResult( requestCode, resultCode, data );
        // Results are handled by the default path first, then passed on to UmengWrap.
        UmengWrap.getInstance().onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; the activity handles back only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_items );
        instance = this;
        UmengWrap.getInstance().init( this );
        ItemRepository.getInstance().setActivity( this );

        NavigationView navigationView = findViewById( R.id.nav_view );
        navigationView.setNavigationItemSelectedListener( this );

        ensureNavigator();
        // A non-null bundle means the fragment manager restores the previous fragment itself.
        if( null == savedInstanceState )
            navigator.showFragment( TabFragment.newInstance() );
        UmengWrap.getInstance().onEvent( instance, "MaterialOpenItemsActivity" );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        getMenuInflater().inflate(R.menu.items, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        String tag = "";
        int id = item.getItemId();

        if (id == R.id.nav_fav) {
            tag = "fav";
        } else if (id == R.id.nav_settings) {
            tag = "settings";
            // Settings only shows a toast message.
            ToastUtil.showToast( this, "\u5C1A\u672A\u6DFB\u52A0" );
        } else if (id == R.id.nav_share) {
            tag = "share";
            ShareUtil.shareApp( this );
        } else if (id == R.id.nav_feedback) {
            tag = "feedback";
            UmengWrap.getInstance().showFeedback( this );
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        UmengWrap.getInstance().onEvent( this, "MaterialDrawerSelect" + tag );
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengWrap.getInstance().onPause( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengWrap.getInstance().onResume( this );
    }
}

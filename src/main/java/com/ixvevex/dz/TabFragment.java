/*
 * Hosts the item tabs. Its view holds a TabLayout, a ViewPager fed by TabPagerAdapter, and a
 * toolbar. onCreateView inflates the layout through BaseLayoutFragment, links the tabs to the
 * pager, adds a TabPageChangeListener, and hands the toolbar to the enclosing ItemsActivity.
 */
package com.ixvevex.dz;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabFragment extends BaseLayoutFragment {
    /**
     * Public and static. It is set in onCreateView and becomes null again in onDestroy.
     */
    public static TabLayout tabLayout;
    ViewPager viewPager;

    public static TabFragment newInstance() {
        return new TabFragment();
    }

    private void setupPager() {
        // The child fragment manager is used because the page fragments live inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter( getChildFragmentManager(), this.getActivity() );
        viewPager.setAdapter( adapter );
        // Must run after the pager has its adapter, because the tabs are built from the adapter's
        // pages.
        tabLayout.setupWithViewPager( viewPager );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_holder;
    }

    void setupPageListener() {
        viewPager.addOnPageChangeListener( new TabPageChangeListener( this ) );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tabLayout = view.findViewById( R.id.tab_layout );
        viewPager = view.findViewById( R.id.view_pager );
        setupPager();
        setupPageListener();
        // The cast below needs the host to be an ItemsActivity; any other host throws a
        // ClassCastException.
        Toolbar toolbar = view.findViewById( R.id.toolbar );
        ((ItemsActivity)getActivity()).setupToolbar( toolbar );
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabLayout = null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }
}

/*
 * Base fragment whose view is inflated from the layout resource a subclass returns from
 * getLayoutId.
 */
package com.ixvevex.dz;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayoutFragment extends Fragment {

    protected boolean hasLoaded = false;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout params.
        return inflater.inflate( getLayoutId(), container, false );
    }
}

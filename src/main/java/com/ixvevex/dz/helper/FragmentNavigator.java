/*
 * Swaps the fragment in one container. replace removes whatever the container held, and commit
 * runs the change later on the main thread, so the new fragment is not attached yet when
 * showFragment returns.
 */
package com.ixvevex.dz.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows one fragment at a time in a container view.
 */
public class FragmentNavigator {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
}

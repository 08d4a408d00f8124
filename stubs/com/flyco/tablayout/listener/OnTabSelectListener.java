// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): tab taps.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

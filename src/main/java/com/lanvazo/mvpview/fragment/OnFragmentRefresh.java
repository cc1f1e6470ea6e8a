/*
 * Callback a fragment implements to reload its content when asked, as MineFragment does.
 */
package com.lanvazo.mvpview.fragment;

public interface OnFragmentRefresh {
    void onRefresh();
}

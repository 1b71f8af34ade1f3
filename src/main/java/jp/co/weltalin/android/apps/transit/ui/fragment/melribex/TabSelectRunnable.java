/*
 * Restores the detail fragment's tab selection from tabIndex and makes the tab bar visible. For
 * tab 0 it also shows the rail info view and hides the congestion view; other indices leave those
 * two views unchanged. fragment.binding must be non-null, and the method returns early when it has
 * no tab layout.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * タブの選択状態と表示を反映する処理
 */
public final class TabSelectRunnable implements Runnable {

    public final MelribexDetailFragment fragment;

    public TabSelectRunnable(MelribexDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        final TabLayout tabLayout = fragment.binding.tabLayout;
        if (tabLayout == null) {
            return;
        }
        final TabLayout.Tab selectedTab = tabLayout.getTabAt(fragment.tabIndex);
        if (selectedTab != null) {
            //前回選択しているタブのままにする
            selectedTab.select();
        }

        // タブレイアウトを表示
        fragment.binding.tabLayout.setVisibility(View.VISIBLE);

        if (fragment.tabIndex == 0) {
            fragment.binding.railInfoView.setVisibility(View.VISIBLE);
            fragment.binding.congestionView.setVisibility(View.GONE);
        }
    }
}

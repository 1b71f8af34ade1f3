/*
 * Selects a tab and, when smoothScroll is set, refreshes the host SpotTopFragment's pager adapter
 * and tab icons and scrolls the tab strip back to its start. The tab, the flag and the host are
 * fixed at construction.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.databinding.SpotTabBinding;

/**
 * タブ遷移Runnable
 *
 */
public final class TabSelectRunnable implements Runnable {
    public final TabLayout.Tab tab;
    public final boolean smoothScroll;
    public final SpotTopFragment host;

    /**
     * コンストラクタ
     */
    public TabSelectRunnable(TabLayout.Tab tab, boolean smoothScroll, SpotTopFragment host) {
        this.tab = tab;
        this.smoothScroll = smoothScroll;
        this.host = host;
    }

    @Override
    public void run() {
        // タブ遷移
        tab.select();
        if (smoothScroll) {
            PagerAdapter adapter = host.pagerAdapter;
            // pagerAdapter and binding can each be null, so each is checked on its own;
            // setupTabIcons still runs either way.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            host.setupTabIcons();
            SpotTabBinding binding = host.binding;
            if (binding != null) {
                View tabLayout = binding.tabs;
                if (tabLayout != null) {
                    // Scroll 0 brings the leftmost tabs back into view after the icons are
                    // rebuilt.
                    tabLayout.setScrollX(0);
                }
            }
        }
    }
}

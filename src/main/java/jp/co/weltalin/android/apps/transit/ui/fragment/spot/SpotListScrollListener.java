/*
 * Loads the next spot page when the list nears its end. start grows by 20, the page size also sent
 * as results, and searchPois runs only while start stays within totalCount; with 35 hits, start 21
 * loads and start 41 does not.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.EndlessScrollListener;

public final class SpotListScrollListener extends EndlessScrollListener {
    public final SpotListFragment3 fragment;

    public SpotListScrollListener(SpotListFragment3 fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // 次の読み込み開始位置に"20"を加える
        fragment.start += Integer.parseInt("20");

        if (fragment.start <= fragment.totalCount) {
            fragment.searchPois();
        }
    }
}

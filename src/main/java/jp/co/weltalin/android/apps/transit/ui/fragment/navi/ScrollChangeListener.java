/*
 * On each scroll, calls PlayerManager.activatePlayer with the fragment's unusedCount and the
 * window's decor view while the content has window focus, and pauses all players otherwise.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import jp.co.weltalin.android.ymlv.PlayerManager;

//! スクロール時の動画プレイヤー制御
public final class ScrollChangeListener implements View.OnScrollChangeListener {

    //! 親のフラグメント
    public final NaviSearchFragment fragment;

    //! コンストラクタ
    //! @param fragment 親のフラグメント
    public ScrollChangeListener(NaviSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling has no effect until a PlayerManager instance exists.
        if (PlayerManager.getInstance() == null) {
            return;
        }
        if (fragment.viewBinding.contentLayout.hasWindowFocus()) {
            View root = fragment.requireActivity().getWindow().getDecorView();
            PlayerManager.activatePlayer(fragment.unusedCount, root);
        } else {
            // Losing window focus, such as while a dialog is shown, pauses playback instead.
            PlayerManager.pauseAllPlayers();
        }
    }
}

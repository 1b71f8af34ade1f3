/*
 * Drives video players from the fragment's scroll events. When a PlayerManager instance exists,
 * players are activated with the bottom menu height and the window's decor view while the scroll
 * view has window focus and that height is known. In every other case all players are paused.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import jp.co.weltalin.android.ymlv.PlayerManager;

public final class MelribexScrollListener implements View.OnScrollChangeListener {

    public final MelribexFragment fragment;

    public MelribexScrollListener(MelribexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (PlayerManager.getInstance() == null) {
            return;
        }
        if (fragment.binding.scrollView.hasWindowFocus()
                && fragment.naviSearchAdViewModel.getBottomMenuHeight().getValue() != null) {
            View rootView = fragment.requireActivity().getWindow().getDecorView();
            PlayerManager.activatePlayer(
                    fragment.naviSearchAdViewModel.getBottomMenuHeight().getValue(), rootView);
        } else {
            PlayerManager.pauseAllPlayers();
        }
    }
}

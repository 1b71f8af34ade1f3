/*
 * Observes a ProgressState. For any state other than Idle, it registers the rail edit through
 * MelribexFragment when melribexData is present, and otherwise posts a new MelribexTabFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.util.ProgressState;

/**
 * 状態変化時、データがあれば路線登録を行い、なければタブ画面へ遷移する。
 */
public final class MelribexRetryObserver implements Observer<ProgressState> {

    /**
     * melribexData is read each time the state changes, not when the observer is created.
     */
    public final MelribexFragment fragment;

    public MelribexRetryObserver(MelribexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable ProgressState state) {
        // Idle is ignored. Rail registration needs melribexData; without it the tab screen is shown
        // instead.
        if (state instanceof ProgressState.Idle) return;
        if (fragment.melribexData != null) {
            fragment.registerRailEdit();
        } else {
            BaseFragment.postCategoryRequest(new MelribexTabFragment());
        }
    }
}

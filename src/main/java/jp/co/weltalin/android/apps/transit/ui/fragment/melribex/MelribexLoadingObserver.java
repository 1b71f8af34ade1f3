/*
 * Reports whether congestion info exists and reconciles the detail fragment's tab state. If the
 * congestion tab (index 1) is selected but the result is false or the request fails, it falls back
 * to tab 0. It then reloads the CGM setting and, when a logger exists, calls initLoggerAndAds.
 * Every path ends in loadAll, with false after an error and true after a result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import androidx.annotation.NonNull;

import app.subscription.Observer2;

public final class MelribexLoadingObserver implements Observer2<Boolean> {
    public final MelribexDetailFragment fragment;

    public MelribexLoadingObserver(MelribexDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        fragment.hasCongestionInfo = false;
        fragment.isTrainListLoading = false;
        if (fragment.tabIndex == 1) {
            // タブ移動を初期化
            fragment.tabIndex = 0;
            // 路線情報にログを切り替え
            fragment.loadCgmSetting();
            if (fragment.logger != null) {
                fragment.initLoggerAndAds();
            }
        }
        fragment.loadAll(false);
    }

    @Override
    public void onNext(Boolean isShow) {
        fragment.hasCongestionInfo = isShow;
        fragment.isTrainListLoading = false;
        if (fragment.tabIndex == 1) {
            if (isShow) {
                // With data available, the congestion tab stays selected and its content is loaded
                // without a forced refresh.
                fragment.loadCongestion(false);
            } else {
                // データが無いので表示しない
                // タブ移動を初期化
                fragment.tabIndex = 0;
                // 路線情報にログを切り替え
                fragment.loadCgmSetting();
                if (fragment.logger != null) {
                    fragment.initLoggerAndAds();
                }
            }
        }
        fragment.loadAll(true);
    }
}

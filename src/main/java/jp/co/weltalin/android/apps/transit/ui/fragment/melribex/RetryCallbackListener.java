/*
 * Login-action callback for the push sync: a failure re-enables the fragment's touches, which were
 * blocked when the sync started, while success leaves the touch state unchanged.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

/**
  * ログイン処理のコールバック.
  */
public final class RetryCallbackListener implements YJLoginUtil.LoginActionCallback {
  public final MelribexFragment fragment;
  public RetryCallbackListener(final MelribexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess() {
    // 何もしない
  }

  @Override
  public void onFailure() {
    fragment.enableTouches();
  }
}

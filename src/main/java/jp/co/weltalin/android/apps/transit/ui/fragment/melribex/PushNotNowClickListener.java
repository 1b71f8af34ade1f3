/*
 * Handles the decline button of the push-notification prompt: it logs the click, stores a
 * preference flag recording the "not now" choice, and hides the prompt view. A null logger or
 * preferences object is skipped, but the view is hidden either way.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 通知設定の「設定しない」ボタンのリスナ.
 */
public final class PushNotNowClickListener implements View.OnClickListener {
  public final MelribexFragment fragment;
  public PushNotNowClickListener(final MelribexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    if (fragment.logger != null) {
      fragment.logger.logClick("ntfct_st", "nonset", "0");
    }

    if (fragment.preferences != null) {
      fragment.preferences.edit()
          .putBoolean(fragment.getString(R.string.prefs_has_selected_melribex_push_no), true)
          .apply();
    }
    fragment.binding.listRegisterError.setVisibility(View.GONE);
  }
}

/*
 * Receives the outcome of a push-setting sync and re-enables touch input in all three callbacks,
 * since PushSetClickListener disables it before starting the sync. Success shows a confirmation
 * snackbar, requests a new MelribexTabFragment and runs the app-restriction check; an error shows
 * a message dialog with the given title and message.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import app.banner.BaseFragment;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

/**
  * プッシュ通知リスナー.
  */
public final class PushRegisterCallback implements PushSettingsManager.SettingCallback {
  public final MelribexFragment fragment;
  public PushRegisterCallback(final MelribexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFinished() {
    fragment.enableTouches();
  }
  @Override
  public void showMessage(final String postType, final String key) {
    // postType and key are ignored, so every success shows the same message.
    fragment.enableTouches();
    SnackbarUtil.Companion.show(R.string.complete_msg_push_set_registerd_rail, -1);
    // On success a new MelribexTabFragment is requested, and then the app-restriction check runs.
    BaseFragment.postCategoryRequest(new MelribexTabFragment());
    UnusedAppRestrictionUtil.checkUnusedAppRestrictions(fragment.getActivity(), null);
  }
  @Override
  public void showError(final int postType, final String postTypeName, final String msg, final String title) {
    fragment.enableTouches();
    DialogHelper.showMessageDialog(fragment.getContext(), title, msg, null);
  }
}

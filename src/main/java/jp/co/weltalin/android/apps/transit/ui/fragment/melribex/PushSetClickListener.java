/*
 * Starts a push-setting sync for the user's registered lines when the set button is pressed. It
 * stops early if the notification-permission check returns true or no login token exists;
 * otherwise it blocks touches, collects the registered lines from the fragment's bundle and hands
 * them to PushSettingsManager with callbacks that re-enable touches.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import java.util.ArrayList;

import ci.Token2;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

/**
 * 通知設定の「設定する」ボタンのリスナ.
 */
public final class PushSetClickListener implements View.OnClickListener {
  public final MelribexFragment fragment;
  public PushSetClickListener(final MelribexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    if (fragment.logger != null) {
      fragment.logger.logClick("ntfct_st", "set", "0");
    }

    // 通知許可状態のチェックと，未許可の場合は通知許可ダイアログ表示
    if ((fragment.getContext() != null)
        && NotificationPermissionUtil.checkNotificationPermission(fragment.getContext())) {
      return;
    }

    // ログインチェック
    final Token2 token = YJLoginUtil.getTokenInfo(fragment.getContext());
    // Both early returns happen before touches are disabled, so leaving here never locks the
    // screen.
    if (token == null) {
      return;
    }
    // 割り込み操作防止
    fragment.disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_api));

    PushSettingsManager manager = new PushSettingsManager(fragment.getContext());

    ArrayList<MelribexData> registerableMelribexList = new ArrayList<>();
    // The unregister list is always sent empty from this listener.
    ArrayList<MelribexData> unregisterableMelribexList = new ArrayList<>();
    // A null registeredMelribex sends an empty register list.
    if (fragment.registeredMelribex != null) {
      // The bundle is read by index keys "0", "1", and so on up to size() - 1; a key with no value
      // adds null to the list.
      for (int i = 0; i < fragment.registeredMelribex.size(); i++) {
        registerableMelribexList.add(
            (MelribexData) fragment.registeredMelribex.getSerializable(Integer.toString(i))
        );
      }
    }

    manager.syncMelribexPush(
        token,
        true,
        registerableMelribexList,
        unregisterableMelribexList,
        new PushRegisterCallback(fragment),
        new RetryCallbackListener(fragment)
    );
  }
}

/*
 * Finishes a rail-registration request that started with touches blocked, and every outcome first
 * re-enables touches. Auth failures go to Registration.handleAuthError, whose failure callback
 * clears the registered lines and refreshes the content. Other failures show an error dialog, and
 * a response syncs the deletion locally, then reloads registration data, push settings and line
 * info.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.api.client.CancellableCallback;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.api.registration.Registration;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.cybevio.sso.YJLoginException;

/**
 * 登録APIのコールバック.
 */
public final class RegistrationCallback implements CancellableCallback<RegistrationData> {
  public final MelribexFragment fragment;
  public final Context context;
  /**
   * Holds the Bundle entries with RailCode and RailRangeCode that were posted, passed on to the
   * local sync.
   */
  public final ArrayList railList;
  public final RailRegistration registration;
  public RegistrationCallback(
      final MelribexFragment fragment,
      final Context context,
      final ArrayList targetKey,
      final RailRegistration registration
  ) {
    this.fragment = fragment;
    this.context = context;
    this.railList = targetKey;
    this.registration = registration;
  }

  @Override
  public void onCanceled() {
    // A cancelled call only unlocks the screen, with no dialog and no reload.
    fragment.enableTouches();
  }

  @Override
  public void onFailure(@Nullable final retrofit2.Call<RegistrationData> call, @NonNull final Throwable t) {
    fragment.enableTouches();

    // 認証エラーの場合の処理
    if (t instanceof YJLoginException || t instanceof YJDNAuthException) {
      // Login and auth-token exceptions both count as auth errors and skip the generic error
      // message.
      Registration.handleAuthError(
          fragment.getContext(),
          t,
          new YJLoginUtil.LoginActionCallback() {
            @Override
            public void onSuccess() {
              // 何もしない
            }

            @Override
            public void onFailure() {
              // registeredMelribex is cleared and registrationReady set before updateContentState
              // runs, so the update sees the cleared state.
              fragment.registeredMelribex = null;
              fragment.registrationReady = true;
              fragment.updateContentState(false, false);
            }
          },
          null
      );
      return;
    }

    // エラーメッセージの出力
    final String errMsg = registration.getErrorMessage(Registration.getErrorCode(t), true);
    DialogHelper.showMessageDialog(
        fragment.getContext(),
        errMsg,
        fragment.getString(R.string.err_msg_title_api),
        null
    );
  }

  @Override
  public void onResponse(
      @Nullable final retrofit2.Call<RegistrationData> call,
      @NonNull final retrofit2.Response<RegistrationData> response
  ) {
    fragment.enableTouches();

    // SP側の同期処理を行う.
    MessageUtils.syncRailRegistration(
        fragment.getString(R.string.value_regist_post_type_del),
        context,
        railList
    );

    // 登録状況を更新してお気に入り路線UIを初期化.
    fragment.loadRegistrationData();
    fragment.initPushSettings();
    fragment.loadMelribex();
  }
}

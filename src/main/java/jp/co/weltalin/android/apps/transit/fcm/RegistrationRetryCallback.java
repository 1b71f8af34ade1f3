/*
 * Handles the answer to the request that adds a single rail. Success syncs the added rail list
 * through MessageUtils and then turns push on through host.enableMelribexPush. A failure with the
 * error code "3400003" also continues there. Auth failures end with login handling and onFinished.
 * Any other error shows an API error dialog with the code and registrationApi's message.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.client.CancellableCallback;
import retrofit2.Response;
import ci.Token2;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.api.registration.Registration;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.cybevio.sso.YJLoginException;

/**
 * 路線追加リクエストの結果を処理するコールバック
 */
public final class RegistrationRetryCallback implements CancellableCallback<RegistrationData> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** 追加する路線情報リスト */
    public final ArrayList registeredList;

    /** リクエスト用ヘルパー */
    public final Token2 requestHelper;

    /** 追加しようとしている路線情報 */
    public final MelribexData melribex;

    /** 画面表示に関するコールバック */
    public final PushSettingsManager.SettingCallback view;

    /** ログイン関連のコールバック */
    public final YJLoginUtil.LoginActionCallback loginListener;

    /** 路線API */
    public final RailRegistration registrationApi;

    /**
     * Handles the result of adding the rail. Both success and the error code below continue to
     * enableMelribexPush with true.
     */
    public RegistrationRetryCallback(
        PushSettingsManager host,
        ArrayList list,
        Token2 helper,
        MelribexData melribex,
        PushSettingsManager.SettingCallback view,
        YJLoginUtil.LoginActionCallback loginListener,
        RailRegistration api
    ) {
        this.host = host;
        this.registeredList = list;
        this.requestHelper = helper;
        this.melribex = melribex;
        this.view = view;
        this.loginListener = loginListener;
        this.registrationApi = api;
    }

    /**
     * Cancel only notifies the view, and no request follows.
     */
    @Override
    public void onCanceled() {
        view.onFinished();
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<RegistrationData> call, @NonNull Throwable t) {
        if (t instanceof YJLoginException || t instanceof YJDNAuthException) {
            // 認証エラーの場合にはログインエラーの処理を行う
            Registration.handleLoginError(host.context, t, null, null);
            // onFinished is still called so the view hears that the flow ended. No dialog is
            // shown, and no login listener is passed to handleLoginError.
            view.onFinished();
            return;
        }

        // エラーコード
        String errCode = Registration.getErrorCode(t);
        // このエラーコードの場合は登録済みとして扱う
        String NOT_RAIL_ERR_CODE = "3400003";
        // Calling equals on the constant means a null errCode simply falls through to the error
        // dialog.
        if (NOT_RAIL_ERR_CODE.equals(errCode)) {
            host.enableMelribexPush(requestHelper, melribex, true, view, loginListener);
        } else {
            // API通信エラーを表示
            view.showError(
                2,
                errCode,
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                registrationApi.getErrorMessage(errCode, true)
            );
        }
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<RegistrationData> call, @NonNull Response<RegistrationData> response) {
        // The list given to the constructor is synced with the value_regist_post_type_regist
        // string before push is enabled. In RailRegistrationCallback this is the one-item list it
        // built. The response body is not read.
        MessageUtils.syncRailRegistration(ResourceTimeUtils.getStringRes(R.string.value_regist_post_type_regist), host.context, registeredList);
        // プッシュ通知設定を開始する
        host.enableMelribexPush(requestHelper, melribex, true, view, loginListener);
    }
}

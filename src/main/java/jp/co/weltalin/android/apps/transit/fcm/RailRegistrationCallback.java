/*
 * Handles the response that lists the user's registered rails and decides how to turn push on for
 * one rail. onResponse checks the features through sendRailFeatures, saves them as JSON, and
 * compares rail and range codes. A match calls host.enableMelribexPush with false. Otherwise it
 * posts a register request for the rail and hands the result to RegistrationRetryCallback, which
 * calls enableMelribexPush with true. Login errors go to Registration.handleLoginError, and other
 * failures to an API error dialog.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.client.CallbackWrapper;
import app.api.client.CancellableCallback;
import retrofit2.Response;
import ci.Token2;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.api.registration.Registration;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.cybevio.sso.YJLoginException;

import kotlin.Pair;

/**
 * 路線情報取得後にプッシュ通知登録の処理をするコールバック
 */
public final class RailRegistrationCallback implements CancellableCallback<RegistrationData> {

    /** コールバック呼び出し先 */
    public final PushSettingsManager host;

    /** 路線API */
    public final RailRegistration registrationApi;

    /** 登録する路線情報 */
    public final MelribexData melribex;

    /** リクエスト用ヘルパー */
    public final Token2 requestHelper;

    /** 画面表示に関するコールバック */
    public final PushSettingsManager.SettingCallback view;

    /** ログイン関連のコールバック */
    public final YJLoginUtil.LoginActionCallback loginListener;

    /**
     * Checks the rails that are already registered. A matching rail goes straight to
     * enableMelribexPush; otherwise the rail is added first and RegistrationRetryCallback continues
     * from there.
     */
    public RailRegistrationCallback(
        PushSettingsManager host,
        RailRegistration api,
        MelribexData melribex,
        Token2 helper,
        PushSettingsManager.SettingCallback view,
        YJLoginUtil.LoginActionCallback loginListener
    ) {
        this.host = host;
        this.registrationApi = api;
        this.melribex = melribex;
        this.requestHelper = helper;
        this.view = view;
        this.loginListener = loginListener;
    }

    @Override
    public void onCanceled() {
        view.onFinished();
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<RegistrationData> call, @NonNull Throwable t) {
        if (t instanceof YJLoginException || t instanceof YJDNAuthException) {
            // 認証エラーの場合にはログインエラーの処理を行う
            Registration.handleLoginError(host.context, t, loginListener, null);
            // Returning here skips the error dialog below, and view.onFinished is not called on
            // this path.
            return;
        }

        // エラーコード
        String errCode = Registration.getErrorCode(t);
        // API通信エラーを表示
        view.showError(
            1,
            errCode,
            host.context.getString(R.string.err_msg_title_api),
            registrationApi.getErrorMessage(errCode, false)
        );
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<RegistrationData> call, @NonNull Response<RegistrationData> response) {
        // 路線情報を取得
        RegistrationData data = response.body();
        // Assumes the response carries a body with a feature list.
        final List<RegistrationData.Feature> feature = data.feature;

        // sendRailFeatures returns a Pair of a result Bundle and an error. A non-null error is
        // routed through onFailure with a null call, so auth errors and API errors are handled the
        // same way as a failed request.
        Pair<Bundle, Exception> result = registrationApi.sendRailFeatures(feature);
        Throwable error = result.getSecond();
        if (error != null) {
            onFailure(null, error);
            return;
        }
        // 取得した路線情報を保存
        MessageUtils.saveRailInfo(host.context, GsonProvider.gson.toJson(feature));
        // The features were saved just above whether or not a match is found. A null bundle skips
        // matching and goes straight to adding the rail.
        Bundle bundle = result.getFirst();

        // The bundle holds one MelribexData per registered rail, under the keys "0", "1", and so on
        // up to size()-1.
        if (bundle != null) {
            // Null or empty codes count as 0, while a non-numeric code throws
            // NumberFormatException. Example: rail code "123" with an empty range code becomes
            // (123, 0) and matches a registered rail with the same pair.
            int railCode = TextUtils.isEmpty(melribex.getRailCode()) ? 0 : Integer.parseInt(melribex.getRailCode());
            int railRangeCode = TextUtils.isEmpty(melribex.getRailRangeCode()) ? 0 : Integer.parseInt(melribex.getRailRangeCode());
            // The first match ends the method, and later entries are not read.
            for (int i = 0; i < bundle.size(); ++i) {
                MelribexData newMelribex = (MelribexData) bundle.getSerializable(Integer.toString(i));
                int newRailCode = TextUtils.isEmpty(newMelribex.getRailCode()) ? 0 : Integer.parseInt(newMelribex.getRailCode());
                int newRailRangeCode = TextUtils.isEmpty(newMelribex.getRailRangeCode()) ? 0 : Integer.parseInt(newMelribex.getRailRangeCode());
                // 路線コードと路線範囲コードが一緒なら路線登録済み
                if (newRailCode == railCode && newRailRangeCode == railRangeCode) {
                    // false is passed on this path, while RegistrationRetryCallback passes true
                    // after adding the rail.
                    host.enableMelribexPush(requestHelper, melribex, false, view, loginListener);
                    return;
                }
            }
        }

        // 該当路線が存在しないため、追加
        ArrayList<Bundle> list = new ArrayList<>(1);
        // The register request gets a one-item list with the rail's name and both codes as
        // strings, not the int values used for matching. A null or empty code is sent as it is.
        Bundle railBundle = new Bundle();
        railBundle.putString("Name", melribex.getRailName());
        railBundle.putString("RailCode", melribex.getRailCode());
        railBundle.putString("RailRangeCode", melribex.getRailRangeCode());
        list.add(railBundle);
        // This new RailRegistration, not registrationApi, sends the request and is given to
        // RegistrationRetryCallback for its error messages.
        RailRegistration railRegistration = new RailRegistration();
        retrofit2.Call apiCall = railRegistration.register(list);
        // A null call from register means no request was sent, so the err_msg_cant_post_regist
        // dialog is shown with a null code.
        if (apiCall != null) {
            RegistrationRetryCallback registrationCallback = new RegistrationRetryCallback(
                host,
                list,
                requestHelper,
                melribex,
                view,
                loginListener,
                railRegistration
            );
            apiCall.enqueue(new CallbackWrapper<>(registrationCallback));
            // The call is started before it is added to the host's call registry list.
            host.getCallRegistry().calls.add(apiCall);
        } else {
            view.showError(
                2,
                null,
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_regist)
            );
        }
    }
}

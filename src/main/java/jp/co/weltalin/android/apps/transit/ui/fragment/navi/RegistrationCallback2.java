/*
 * Finishes a rail registration request. The returned features go to
 * RailRegistration.sendRailFeatures and are stored as JSON. Requested lines that are already
 * registered are then dropped. The rest are submitted, or, when none remain, push settings are
 * synced for all requested lines. Errors, including those that sendRailFeatures reports, end in
 * onFailure. It either hands login problems to Registration.handleLoginError or shows an API error
 * dialog.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ci.Token2;
import app.api.client.CancellableCallback;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.api.registration.Registration;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.cybevio.sso.YJLoginException;

import kotlin.Pair;

//! 沿線登録APIのコールバック
public final class RegistrationCallback2 implements CancellableCallback<RegistrationData> {

    //! 親のフラグメント
    public final RegistrationFragment fragment;

    //! 登録APIのヘルパークラス
    public final RailRegistration registrationApi;

    //! 登録申請されたアイテム
    public final ArrayList items;

    //! コンストラクタ
    //! @param fragment 親のフラグメント
    //! @param registrationApi 登録APIのヘルパークラス
    //! @param items 登録申請されたアイテム
    public RegistrationCallback2(RegistrationFragment fragment, RailRegistration registrationApi, ArrayList items) {
        this.fragment = fragment;
        this.registrationApi = registrationApi;
        this.items = items;
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<RegistrationData> call, @NonNull Throwable throwable) {
        // ログイン関連のエラーの場合
        if (throwable instanceof YJLoginException || throwable instanceof YJDNAuthException) {
            Registration.handleLoginError(fragment.getContext(), throwable, new YJLoginUtil.LoginActionCallback() {
                @Override
                public void onSuccess() {
                    fragment.dismissProgressDialog();
                }

                @Override
                public void onFailure() {
                    fragment.dismissProgressDialog();
                }
            }, null);
            return;
        }
        fragment.dismissProgressDialog();
        // The message comes from the error code that Registration.getErrorCode derives from the
        // throwable.
        String message = registrationApi.getErrorMessage(Registration.getErrorCode(throwable), false);
        Context context = fragment.getContext();
        String stringRes = ResourceTimeUtils.getStringRes(R.string.err_msg_title_api);
        DialogHelper.showMessageDialog(context, message, stringRes, null);
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<RegistrationData> call, @NonNull retrofit2.Response<RegistrationData> response) {

        List<RegistrationData.Feature> features = response.body().feature;
        Pair<Bundle, Exception> result = registrationApi.sendRailFeatures(features);

        // An error returned alongside the data goes through onFailure with a null call, so login
        // errors get the same handling as request failures.
        Exception error = result.getSecond();
        if (error != null) {
            onFailure(null, error);
            return;
        }

        // The features are saved before the registered set is checked, so they are stored even
        // when nothing is left to submit.
        MessageUtils.saveRailInfo(fragment.getContext(), GsonProvider.gson.toJson(features));

        Bundle data = result.getFirst();
        // When no registered lines come back, every requested item is submitted.
        if (data == null || data.size() == 0) {
            RegistrationFragment.submitRailRegistration(fragment, items, items);
            return;
        }

        ArrayList<MelribexData> filteredItems = new ArrayList<>();

        for (MelribexData item : (ArrayList<MelribexData>) items) {
            // Lines are compared by the pair of rail code and range code, and an empty code counts
            // as 0. For example, rail 45 with an empty range becomes (45, 0) and is dropped if any
            // registered entry is also (45, 0).
            int itemRailCode = TextUtils.isEmpty(item.getRailCode()) ? 0 : Integer.parseInt(item.getRailCode());
            int itemRailRangeCode = TextUtils.isEmpty(item.getRailRangeCode()) ? 0 : Integer.parseInt(item.getRailRangeCode());
            boolean removeTarget = false;
            for (int index = 0; index < data.size(); index++) {
                // Registered entries sit under the keys 0 to size minus one.
                MelribexData registered = (MelribexData) data.getSerializable(Integer.toString(index));
                int registeredRailCode = TextUtils.isEmpty(registered.getRailCode()) ? 0 : Integer.parseInt(registered.getRailCode());
                int registeredRailRangeCode = TextUtils.isEmpty(registered.getRailRangeCode()) ? 0 : Integer.parseInt(registered.getRailRangeCode());
                if (registeredRailCode == itemRailCode && registeredRailRangeCode == itemRailRangeCode) {
                    removeTarget = true;
                    break;
                }
            }
            if (!removeTarget) {
                filteredItems.add(item);
            }
        }

        // 全ての沿線が登録済み
        if (filteredItems.size() == 0) {
            Token2 tokenInfo = YJLoginUtil.getTokenInfo(fragment.getContext());
            // Push settings are synced for the full request with an empty second list, and
            // PushRegistrationCallback and PermissionRetryCallback receive the outcome.
            fragment.pushHelper.syncMelribexPush(tokenInfo, true, items, new ArrayList<>(), new PushRegistrationCallback(fragment, true), new PermissionRetryCallback(fragment));
        } else {
            // Only the unregistered lines are submitted, with the full request passed alongside.
            RegistrationFragment.submitRailRegistration(fragment, filteredItems, items);
        }
    }

    @Override
    public void onCanceled() {
        // A canceled request only closes the progress dialog.
        fragment.dismissProgressDialog();
    }
}

/*
 * Handles the result of a rail registration request from the detail screen. On a response, it
 * syncs the given rail IDs through MessageUtils with the "regist" post type and shows a completion
 * snackbar. On failure, login and auth exceptions go to Registration.handleException. Other errors
 * show an API error dialog with a message from the error code, except code "3400002", which opens
 * showRegistOverDialog instead.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import static jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.api.registration.Registration;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import jp.co.weltalin.cybevio.sso.YJLoginException;

import app.dialogs.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistrationCallback2 implements Callback<RegistrationData> {
    public final MelribexDetailFragment fragment;
    public final RailRegistration errorMessageProvider;
    /**
     * Raw list of rail IDs, passed unchanged to syncRailRegistration after a response.
     */
    public final ArrayList registeredRailIds;

    public RegistrationCallback2(MelribexDetailFragment fragment, ArrayList registeredRailIds,
                                 RailRegistration errorMessageProvider) {
        this.fragment = fragment;
        this.registeredRailIds = registeredRailIds;
        this.errorMessageProvider = errorMessageProvider;
    }

    @Override
    public void onFailure(@Nullable Call<RegistrationData> call, @NonNull Throwable t) {
        // YJLoginException and YJDNAuthException skip the error-code path and take the else
        // branch.
        if (!(t instanceof YJLoginException || t instanceof YJDNAuthException)) {
            final String errorCode = Registration.getErrorCode(t);
            // With the constant first, a null error code falls through to the generic dialog.
            if ("3400002".equals(errorCode)) {
                MelribexDetailFragment.showRegistOverDialog(fragment);
                return;
            }
            // The message comes from errorMessageProvider for this code, with true as its second
            // argument.
            DialogHelper.showMessageDialog(
                    fragment.getActivity(),
                    errorMessageProvider.getErrorMessage(errorCode, true),
                    getStringRes(R.string.err_msg_title_api),
                    null);
        } else {
            Registration.handleException(fragment.getContext(), t, null, null);
        }
    }

    @Override
    public void onResponse(@Nullable Call<RegistrationData> call,
                           @NonNull Response<RegistrationData> response) {

        // Only the stored IDs are used; the response object itself is not read.
        MessageUtils.syncRailRegistration(
                fragment.getString(R.string.value_regist_post_type_regist),
                fragment.getContext(), registeredRailIds);

        // 成功メッセージ出力
        SnackbarUtil.Companion.showSnackbarMessage(R.string.complete_msg_regist_rail, -1);
    }
}

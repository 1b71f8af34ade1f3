/*
 * Handles the reply to a rail-registration request on RegistrationFragment. A login or auth
 * exception goes to Registration.handleAuthError, with a callback that only dismisses the progress
 * dialog. Other failures dismiss the dialog and show a message: error code 3400002 gets a fixed
 * over-limit text, and every other code gets the request's own error message. A success syncs the
 * selected items locally, reads the login token and starts a push sync for the target ids. That
 * sync's results go to PushRegistrationCallback and PermissionRetryCallback, and the progress
 * dialog stays up until one of them dismisses it.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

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
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.cybevio.sso.YJLoginException;
import ci.Token2;
import retrofit2.Call;
import retrofit2.Response;

public final class RegistrationCallback implements CancellableCallback<RegistrationData> {
    @Override
    public final void onCanceled() {
        this.fragment.dismissProgressDialog();
    }

    @Override
    public final void onFailure(@Nullable Call<RegistrationData> call, @NonNull Throwable th) {
        // Auth failures do not dismiss the dialog here; the callback below does so once the login
        // action finishes either way.
        if ((th instanceof YJLoginException) || (th instanceof YJDNAuthException)) {
            Registration.handleAuthError(this.fragment.getContext(), th, new YJLoginUtil.LoginActionCallback() {
                @Override
                public final void onFailure() {
                    RegistrationCallback.this.fragment.dismissProgressDialog();
                }

                @Override
                public final void onSuccess() {
                    RegistrationCallback.this.fragment.dismissProgressDialog();
                }
            }, null);
            return;
        }
        // The code is a String; putting the literal first means a null code simply fails the
        // comparison.
        String e = Registration.getErrorCode(th);
        RailRegistration railRegistration = this.request;
        RegistrationFragment registrationFragment = this.fragment;
        registrationFragment.dismissProgressDialog();
        // Registration limit exceeded
        if ("3400002".equals(e)) {
            // This dialog is skipped when the fragment has no context. The generic dialog below is
            // shown without that check.
            if (registrationFragment.getContext() != null) {
                DialogHelper.showMessageDialog(registrationFragment.getContext(), ResourceTimeUtils.getStringRes(R.string.label_result_detour_err_over), ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist), null);
            }
            return;
        }
        // Any code other than 3400002, e.g. "3400001", is turned into text by the same request
        // object that was sent.
        DialogHelper.showMessageDialog(registrationFragment.getContext(), railRegistration.getErrorMessage(e, true), ResourceTimeUtils.getStringRes(R.string.err_msg_title_api), null);
    }

    @Override
    public final void onResponse(@Nullable Call<RegistrationData> call, @NonNull Response<RegistrationData> response) {
        RegistrationFragment registrationFragment = this.fragment;
        // The post type passed is the "regist" value from resources, so the local copy records an
        // addition of the selected items.
        MessageUtils.syncRailRegistration(registrationFragment.getString(R.string.value_regist_post_type_regist), registrationFragment.getContext(), this.selectedItems);
        Token2 loginToken = YJLoginUtil.getTokenInfo(registrationFragment.getContext());
        // The target ids go in the first list slot and a fresh empty list in the second.
        // isRegister is true, so the completion dialog uses the fixed registration text.
        registrationFragment.pushHelper.syncMelribexPush(loginToken, true, this.targetIds, new ArrayList<>(), new PushRegistrationCallback(registrationFragment, true), new PermissionRetryCallback(registrationFragment));
    }

    public RegistrationCallback(RegistrationFragment registrationFragment, ArrayList arrayList, ArrayList arrayList2, RailRegistration railRegistration) {
        this.fragment = registrationFragment;
        this.selectedItems = arrayList;
        this.targetIds = arrayList2;
        this.request = railRegistration;
    }

    public final RegistrationFragment fragment;

    /**
     * Handed to MessageUtils.syncRailRegistration on success.
     */
    public final ArrayList selectedItems;

    /**
     * Handed to the push sync on success.
     */
    public final ArrayList targetIds;

    /**
     * Used only on the non-auth failure path, to turn an error code into a message.
     */
    public final RailRegistration request;
}

/*
 * Handles the confirming click of a registration dialog: it checks login, sends a commute
 * registration delete call, and shows a cancellable progress dialog while the call runs. The
 * response goes to SyrorexDeleteCallback, wrapped in a DialogCallback that is given the same
 * progress dialog.
 */
package app.syrorex;

import android.content.DialogInterface;

import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import app.api.client.CallRegistry;
import app.api.client.DialogCallback;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration;
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class RegisterClickListener implements DialogInterface.OnClickListener {
        public final SearchResultSyrorexEditActivity activity;
        public RegisterClickListener(SearchResultSyrorexEditActivity activity) {
            this.activity = activity;
        }


        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int index = SearchResultSyrorexEditActivity.defaultIndex;

            // Without a login token no request is sent; the user is sent to the login promotion
            // instead.
            if (YJLoginUtil.getTokenInfo(activity) == null) {
                YJLoginUtil.startLoginPromo(activity);
                return;
            }
            // The holder is created before the call is made, so the progress dialog's cancel
            // listener has a holder to cancel.
            if(this.activity.requestHolder == null) {
                this.activity.requestHolder = new CallRegistry();
            }
            CommuteRegistration api = new CommuteRegistration();
            retrofit2.Call<RegistrationData> call = api.delete(null);
            // A null call means no request could be built, so an error dialog is shown and no
            // progress dialog appears.
            if(call == null) {
                DialogHelper.showErrorTitleDialog(activity,
                       activity.getString(R.string.msg_error_syrorex_delete)
                        );
                return;
            }
            SafeProgressDialog progress = new SafeProgressDialog(activity);
            progress.setTitle(R.string.mypage_loading_text);
            progress.setMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_api));
            progress.setOnCancelListener(new ProgressCancelListener(activity));
            progress.show();

            DialogCallback<RegistrationData> callback =
                    new DialogCallback<>(
                            new SyrorexDeleteCallback(this.activity, progress),progress
                    );
            // The call is recorded in the holder so that cancelling the progress dialog through
            // ProgressCancelListener cancels it together with any other held calls.
            call.enqueue(callback);
            if(this.activity.requestHolder != null) {
                this.activity.requestHolder.calls.add(call);
            }

        }
}

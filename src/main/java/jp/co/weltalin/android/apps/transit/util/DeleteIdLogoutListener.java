/*
 * Clears stored login data through the held context only when a logout of kind DELETE_ID is
 * reported; nothing here handles other logout kinds or login events.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import jp.co.weltalin.cybevio.sso.LogoutTypeDetail;

public final class DeleteIdLogoutListener extends YJLoginUtil.EmptyLoginListener {

    public final Context context;

    public DeleteIdLogoutListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLogout(LogoutTypeDetail logoutTypeDetail) {
        if (logoutTypeDetail == LogoutTypeDetail.DELETE_ID) {
            YJLoginUtil.clearLoginData(context);
        }
    }

}

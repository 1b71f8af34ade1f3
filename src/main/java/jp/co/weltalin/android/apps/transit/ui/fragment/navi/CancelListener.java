/*
 * Sends a dialog cancel to one of two actions, chosen by the type fixed at construction. The
 * target must be of the class that type expects, because it is cast only when the cancel happens.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

/**
 * type の値によって target の扱いを切り替えるキャンセルリスナ
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public CancelListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        switch (type) {
            // For type 0, the target is a SearchResultDetailFragment, and the cancel is passed on
            // to its view model's cancel event.
            case 0:
                final SearchResultDetailFragment fragment = (SearchResultDetailFragment) target;
                fragment.getViewModel().cancelEvent.call();
                break;
            // Any other type treats the target as a login callback and calls its onSuccess. A null
            // target does nothing.
            default:
                final YJLoginUtil.LoginActionCallback callback = (YJLoginUtil.LoginActionCallback) target;
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
        }
    }
}

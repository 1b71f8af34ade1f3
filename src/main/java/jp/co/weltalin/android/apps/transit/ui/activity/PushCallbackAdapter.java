/*
 * Serves either as a permission listener that saves the result into a MapDisplayActivity, or as a
 * push error callback that calls sendUpdate on a ConvertRequest. The caller may only use the
 * method that matches the target's type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;
import jp.co.weltalin.pushpf.util.PushException;
import push.async.ErrorCallback;

public final class PushCallbackAdapter implements LocationPermission.PermissionResultListener, ErrorCallback {
    /**
     * target is cast on every call, so a target of the other type throws ClassCastException.
     */
    public final Object target;

    public PushCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override // jp.co.weltalin.android.apps.transit.util.LocationPermission.PermissionResultListener
    public void onPermissionResult(int locationSetting) {
        ((MapDisplayActivity) target).locationSetting = locationSetting;
    }

    @Override // push.async.ErrorCallback
    public void onError(PushException pushException) {
        ((PushRegistrationBase.ConvertRequest) target).sendUpdate();
    }
}

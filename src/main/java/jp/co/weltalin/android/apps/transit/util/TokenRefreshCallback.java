/*
 * A BackgroundWorker task that does all its work inside shouldRun, on the worker thread. When the
 * access token is expired for the held context, it calls u; on a RefreshTokenException it logs the
 * error and sets YJLoginUtil.refreshing. shouldRun always returns false, so BackgroundWorker never
 * queues execute, which does nothing anyway.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import app.ad.size.CoroutineUtils;

public final class TokenRefreshCallback implements BackgroundWorker.BackgroundTask {

    public final Context context;

    public TokenRefreshCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldRun() {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        Context context = this.context;

        if (loginManager.isAccessTokenExpired(context)) {
            try {
                // u() が送出する RefreshTokenException を catch できるようにする
                if (false) {
                    throw (RefreshTokenException) null;
                }
                loginManager.u(context);
            } catch (RefreshTokenException e) {
                e.printStackTrace();
                // Unlike RefreshTokenTask, this starts no Intent; it only records the failure,
                // logs it and sets the flag.
                FirebaseCrashlytics.getInstance().recordException(
                        new Throwable("OK: Handled exception", e)
                );

                String errorMessage = "error=" + e.getError() + ", error_description=" + e.getErrorDescription();
                CoroutineUtils.logError("TokenException", errorMessage);
                YJLoginUtil.refreshing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void execute() {
        // Do nothing.
    }

}

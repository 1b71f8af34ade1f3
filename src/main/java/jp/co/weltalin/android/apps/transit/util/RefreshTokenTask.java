/*
 * Checks the login token off the main thread. When the login manager reports the access token
 * expired for the held activity, it calls u. It handles a RefreshTokenException by logging it and,
 * if needsLogin is true, starting the Intent returned by m. The task's arguments are ignored and
 * it always returns null.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import app.ad.size.CoroutineUtils;

public final class RefreshTokenTask extends AsyncTask<String, Void, Void> {
    public final AppCompatActivity act;

    public RefreshTokenTask(AppCompatActivity activity) {
        act = activity;
    }

    @Override
    public Void doInBackground(String... strings) {
        YJLoginManager loginManager = YJLoginManager.getInstance();

        if (loginManager.isAccessTokenExpired(act)) {
            try {
                // u() が送出する RefreshTokenException を catch できるようにする
                if (false) {
                    throw (RefreshTokenException) null;
                }
                loginManager.u(act);
            } catch (RefreshTokenException e) {
                e.printStackTrace();

                // Reported to Crashlytics as a non-fatal record wrapping the original exception,
                // then logged again with its error and description.
                FirebaseCrashlytics.getInstance().recordException(
                        new Throwable("OK: Handled exception", e));

                String message = "error=" + e.getError() + ", error_description=" + e.getErrorDescription();
                CoroutineUtils.logError("TokenException", message);

                if (e.needsLogin()){
                    Intent loginIntent = YJLoginManager.m(act);
                    act.startActivity(loginIntent);
                }
            } catch (Exception e) {
                // Any other exception is only printed, and no Intent is started.
                e.printStackTrace();
            }
        }

        return null;
    }
}

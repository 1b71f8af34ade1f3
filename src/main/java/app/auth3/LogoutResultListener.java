/*
 * Finishes a logout in three steps: it deletes the stored account data and login id for the given
 * key, records the logout time in the login data store's preferences, and then reports success to
 * the next listener. Errors skip the cleanup and are only passed on.
 */
package app.auth3;

import android.content.Context;
import android.content.SharedPreferences;

import app.sso.ui.LoginDataStore;
import app.webview.ResultListener;

import cybevio.storage.DataStorage;

import java.util.Date;

/**
 * ログアウト後処理
 */
public final class LogoutResultListener implements ResultListener {
    public final DataStorage auth;
    public final Context context;
    public final String key;
    public final Context appContext;
    /**
     * Gets the result after local cleanup. onSuccess calls it without a null check, while onError
     * skips it when it is null.
     */
    public final ResultListener next;

    public LogoutResultListener(
            DataStorage auth,
            Context context,
            String key,
            Context appContext,
            ResultListener next) {
        this.auth = auth;
        this.context = context;
        this.key = key;
        this.appContext = appContext;
        this.next = next;
    }

    @Override
    public final void onSuccess() {
        // Both deletions use context, but the timestamp uses appContext, so callers may pass two
        // different contexts.
        auth.clearAccountData(context, key);
        auth.deleteLoginId(context, key);
        LoginDataStore setter = new LoginDataStore(appContext);
        // ログアウトした時間を記録
        Date date = new Date();
        // Stored as decimal text of milliseconds since the epoch rather than as a long, so readers
        // must parse the string.
        String time = String.valueOf(date.getTime());
        SharedPreferences preferences = setter.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_logout_time", time);
        // apply updates the in-memory preferences at once but writes to disk in the background, so
        // the write may finish after next.onSuccess has run.
        editor.apply();

        next.onSuccess();
    }

    @Override
    public final void onError() {
        ResultListener listener = next;
        if (listener != null) {
            listener.onError();
        }
    }
}

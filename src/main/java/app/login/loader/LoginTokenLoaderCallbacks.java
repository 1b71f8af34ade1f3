/*
 * Finishes a login flow once the token loader returns. onCreateLoader builds a TokenRefreshLoader
 * from the nonce, code and id_token bundle entries. onLoadFinished then either reports a failure,
 * or it replaces the user's stored tokens, records the user as logged in, resets login-related
 * preferences, notifies the flow's callback and passes the snonce and ID token to other installed
 * apps through their SharedDataService. Every exit of onLoadFinished nulls the flow's callback and
 * activity.
 */
package app.login.loader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.ad.size.AuthSession;
import app.ad.size.SdkLog;
import app.location.parcel.SharedDataApps;
import app.prefs.SecretStore;
import app.secure.CryptoHelper;
import app.sso.ui.LoginCallback;
import app.sso.ui.LoginDataStore;
import app.sso.ui.LoginFlow;
import app.sso.ui.SnonceValue;

import auth.IdToken;

import ci.Token2;

import java.util.ArrayList;
import java.util.Timer;

import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;
import jp.co.weltalin.cybevio.sso.YJLoginException;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;

import sharedstore.SharedDataSaver;

import cybevio.storage.DataStorage;

public final class LoginTokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<Token2> {
	public Context context;
	/**
	 * Supplies the callback, activity, authorizationResult and context that onLoadFinished reads;
	 * it must be set before the loader delivers.
	 */
	public LoginFlow session;

	@NonNull
	@Override
	public final Loader<Token2> onCreateLoader(int id, @NonNull Bundle args) {
		String nonce = args.getString("nonce");
		String authCode = args.getString("code");
		String idToken = args.getString("id_token");
		return new TokenRefreshLoader(this.context, nonce, idToken, authCode);
	}

	@Override
	public final void onLoadFinished(@NonNull Loader<Token2> loader, @Nullable Token2 token) {
		LoginFlow flow = this.session;
		// A null token means the loader rejected the ID token or the code exchange threw
		// RefreshTokenException, so the flow fails with get_token_error.
		if (token == null) {
			YJLoginException exception = new YJLoginException("get_token_error", "failed to get token.");
			LoginCallback callback = flow.callback;
			if (callback != null) {
				callback.onLoginFailure(exception);
			}
			flow.callback = null;
			flow.activity = null;
		} else {
			DataStorage storage = DataStorage.getInstance();
			// The yid comes from the ID token in the flow's authorization result, not from the
			// id_token entry given to the loader.
			String idToken = flow.authorizationResult.getIdToken();
			String yid;
			try {
				yid = new IdToken(idToken).yid;
			} catch (IdTokenException e) {
				SdkLog.error("j", "error=" + e.getMessage());
				Log.e("j", "failed to save token.");
				YJLoginException exception = new YJLoginException("save_token_error", "failed to save token");
				LoginCallback callback = flow.callback;
				if (callback != null) {
					callback.onLoginFailure(exception);
				}
				flow.callback = null;
				flow.activity = null;
				return;
			}
			Context clearContext = flow.context;
			DataStorage clearStorage = DataStorage.getInstance();
			// Old access, refresh and ID tokens for this yid are cleared before the new token is
			// saved, so no stale token from a previous login remains.
			clearStorage.clearAccessToken(clearContext, yid);
			clearStorage.clearRefreshToken(clearContext, yid);
			clearStorage.clearIdToken(clearContext, yid);
			storage.saveToken(flow.context, yid, token);
			Context idTokenContext = flow.context;
			// The ID token string is encrypted with the storage secret key and put while holding
			// the storage lock; an empty yid or idToken only logs a warning.
			synchronized (storage) {
				if (TextUtils.isEmpty(yid)) {
					Log.w("a", "Failed to save IdTokenString. YID is empty.");
				} else if (TextUtils.isEmpty(idToken)) {
					Log.w("a", "Failed to save idTokenString. idTokenString is null.");
				} else {
					SecretStore store = storage.getUserStore(idTokenContext, yid);
					String encrypted = CryptoHelper.encrypt(idToken, storage.getSecretKey(idTokenContext));
					store.put(store.idTokenKey, encrypted);
				}
			}
			Context yidContext = flow.context;
			// The yid is listed and made current only when non-empty, although the token save
			// above has already run.
			if (TextUtils.isEmpty(yid)) {
				Log.w("a", "Failed to add loginYIDAccountKey. YID is empty.");
			} else {
				storage.addLoginYid(yidContext, yid);
				storage.saveCurrentYid(yidContext, yid);
			}
			// Each edit removes one key and uses apply, so the writes happen asynchronously and do
			// not block this callback.
			LoginDataStore loginDataStore = new LoginDataStore(flow.context);
			SharedPreferences.Editor editor = loginDataStore.preferences.edit();
			editor.remove("last_logout_time");
			editor.apply();
			SharedPreferences.Editor editor2 = loginDataStore.preferences.edit();
			editor2.remove("login_promotion_dialog_display_time");
			editor2.apply();
			SharedPreferences.Editor editor3 = loginDataStore.preferences.edit();
			editor3.remove("num_of_launched_app_with_no_credentials");
			editor3.apply();
			LoginCallback callback = flow.callback;
			boolean errorReported = false;
			// isSignup is true only when an authorization result exists and reports signup; a
			// non-null service URL selects onLoginSuccessWithServiceUrl.
			if (callback != null) {
				AuthorizationResult result = flow.authorizationResult;
				boolean isSignup;
				if (result != null && result.isSignup()) {
					isSignup = true;
				} else {
					isSignup = false;
				}
				AuthorizationResult urlResult = flow.authorizationResult;
				String serviceUrl;
				if (urlResult != null) {
					serviceUrl = urlResult.getServiceUrl();
				} else {
					serviceUrl = null;
				}
				if (serviceUrl != null) {
					flow.callback.onLoginSuccessWithServiceUrl(serviceUrl, isSignup);
				} else {
					flow.callback.onLoginSuccess(isSignup);
				}
			}
			SnonceValue snonce;
			AuthorizationResult sharedResult;
			// Either field may be null when no snonce or authorization result is present.
			SharedData data = new SharedData((snonce = AuthSession.snonce) != null ? snonce.value : null,
					(sharedResult = flow.authorizationResult) == null ? null : sharedResult.getIdToken());
			SharedDataSaver saver = new SharedDataSaver(flow.context);
			androidx.appcompat.graphics.drawable.a_2 saveCallback = new androidx.appcompat.graphics.drawable.a_2(0);
			// Under the saver lock, the helper is set and a 5000 ms timeout task is scheduled
			// before any bind starts. Then one SaveConnection per package from SharedDataApps is
			// bound to that package's SharedDataService.
			synchronized (saver) {
				saver.helper = saveCallback;
				(saver.timer = new Timer()).schedule(saver.timeoutTask, 5000L);
				saver.timedOut = false;
				saver.connections = new ArrayList<>();
				for (String packageName : (ArrayList<String>) SharedDataApps.findPackages(saver.context)) {
					try {
						SharedDataSaver.SaveConnection connection = saver.new SaveConnection(data, saver);
						Intent intent = new Intent();
						intent.setClassName(packageName, SharedDataService.class.getName());
						// Flag 1 is Context.BIND_AUTO_CREATE. count tracks only successful binds,
						// but the connection is kept in the list whether or not bindService
						// returned true.
						if (saver.context.bindService(intent, connection, 1)) {
							saver.count++;
						}
						saver.connections.add(connection);
					} catch (Exception e) {
						// 最初のエラーのみ報告する
						if (!errorReported) {
							saver.errorReporter.report("saveShared:bindService", e);
						}
						Log.w("e", "Unknown bindService error.");
						SdkLog.warn("e", e.getMessage());
						errorReported = true;
					}
				}
				// With no successful bind, the saver is finished here right away.
				if (saver.count == 0) {
					Log.e("e", "bind service error.");
					saver.finish();
				}
			}
			flow.activity = null;
			flow.callback = null;
		}
	}

	@Override
	public final void onLoaderReset(@NonNull Loader<Token2> loader) {
	}
}

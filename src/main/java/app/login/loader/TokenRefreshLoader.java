/*
 * Checks an ID token against the nonce and authorization code, then exchanges the code for access
 * and refresh tokens on a background thread. loadInBackground returns a Token2 whose expiration is
 * an absolute time in seconds. It returns null when validation fails or the exchange throws
 * RefreshTokenException.
 */
package app.login.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import auth.IdTokenVerifier;

import ci.AuthorizationCodeRequest;
import ci.Token2;

import com.google.android.gms.internal.atv_ads_framework.e;

import java.util.Date;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;

public final class TokenRefreshLoader extends AsyncTaskLoader<Token2> {
	public final String nonce;
	public final String idToken;
	public final String authCode;
	private boolean started;

	public TokenRefreshLoader(@NonNull Context context, @Nullable String nonce, @NonNull String idToken, @NonNull String authCode) {
		super(context);
		this.nonce = nonce;
		this.idToken = idToken;
		this.authCode = authCode;
	}

	@Override
	public final void onStartLoading() {
		// The code can be exchanged only once, so only the first start loads; a restart does not repeat the exchange.
		if (!started) {
			started = true;
			forceLoad();
		}
	}

	@Override
	public final Token2 loadInBackground() {
		Token2 token = null;
		try {
			YJLoginManager yjLoginManager = YJLoginManager.getInstance();
			// A false validation skips the exchange entirely and leaves the result null.
			if (IdTokenVerifier.validateIdToken(this.idToken, yjLoginManager.e(), this.nonce, this.authCode)) {
				AuthorizationCodeRequest authorizationCodeRequest = new AuthorizationCodeRequest(this.authCode, yjLoginManager.f(), yjLoginManager.e(), e.d);

				// 同期実行します
				authorizationCodeRequest.requestAuthorizationToken();
				Token2 response = authorizationCodeRequest.token;
				long expiresIn = response.expiration;
				String accessToken = response.accessToken;
				String refreshToken = response.refreshToken;
				// 有効期限を 60 秒前倒しした絶対時刻 (秒) に変換する
				long expiration = new Date().getTime() / 1000L + expiresIn - 60L;
				e.d = null;
				token = new Token2(expiration, accessToken, refreshToken);
			}
		} catch (RefreshTokenException ignored) {
		}

		// LoginTokenLoaderCallbacks turns a null result into a get_token_error failure.
		return token;
	}
}

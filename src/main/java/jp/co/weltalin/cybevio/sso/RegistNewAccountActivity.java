/*
 * Starts a registration authorization by preparing the AppLoginExplicit singleton and opening
 * AppLoginActivity with a registration URI, then closes itself.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.cybevio.AppLoginExplicit;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

import compat.BaseFragmentActivity;

/**
 * アカウント登録用の認可リクエストを発行するActivity
 */
public class RegistNewAccountActivity extends BaseFragmentActivity {

	/**
	 * ログ用Tag
	 */
	private static final String TAG = RegistNewAccountActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
            // 認可リクエストを発行
		    AppLoginExplicit appLoginExplicit = AppLoginExplicit.getInstance();
            // One-tap with prompt "recognize" makes AppLoginActivity open the WebView, since its
            // non-empty authUri skips slogin.
            appLoginExplicit.loginTypeDetail = "app_onetap";
		    appLoginExplicit.setPrompt("recognize");
		    // Re-initialises the singleton with its own client ID and URI scheme before the URI is
		    // generated.
		    appLoginExplicit.init(appLoginExplicit.clientId, appLoginExplicit.customUriScheme, getApplicationContext());
	        Intent appLginIntent = new Intent(getApplicationContext(), AppLoginActivity.class);
            appLginIntent.putExtra("authUri", appLoginExplicit.generateRegistrationUri().toString());
	        startActivity(appLginIntent);
		} catch (Exception e) {
			CybeVioLogger.error(TAG, "error=" + e.getMessage());
		}

		// Runs whether or not the launch failed, so this activity never stays on screen.
		finish();
	}
}

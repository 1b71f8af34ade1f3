/*
 * Builds and caches the user-agent string that the SDK sends. init reads the device WebView's user
 * agent once, or builds a Mozilla-style fallback if creating a WebView throws, and then appends an
 * optional validated extra string plus the SDK token and version. mUAChangedFlg marks when the
 * cached string must be rebuilt: setExtraString and clearExtraString set it, and createUserAgent
 * clears it. getUserAgent returns null until init or setUserAgent has run.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

/**
 * ユーザーエージェント取得クラス
 */
public class UserAgent {
	private String mUserAgent;
	/**
	 * An empty string means the WebView agent has not been read yet, and readyWebViewUserAgent
	 * only fetches it while the value is still "".
	 */
	private String mWebViewUA = "";
	/**
	 * Holds the validated extra text with a trailing space, or null when none is set;
	 * createUserAgent turns null into "".
	 */
	private String mExtraUserAgentString;
	/**
	 * Starts true so that the first createUserAgent call always builds the string instead of
	 * returning the null cache.
	 */
	private boolean mUAChangedFlg = true;

	private static final String SDK_VERSION = "1.4.4";
	private static final int EXTRA_UA_MAX_LENGTH = 50;
	/**
	 * matches() tests the whole string, so every character must be a digit, an ASCII letter, a
	 * space or one of the listed symbols; the + makes an empty string fail.
	 */
	private static final String EXTRA_UA_VALID_CHARACTER = "[0-9a-zA-Z!,\\.\\+\\- _;:\\[\\]/\\(\\)]+";

	/**
	 * ユーザーエージェントを指定の文字列に変更する
	 *
	 * @param userAgent 設定するユーザーエージェント
	 */
	public void setUserAgent(String userAgent) {
		this.mUserAgent = userAgent;
	}

	/**
	 * SDKが利用するユーザーエージェントを返す
	 *
	 * @return ユーザーエージェント
	 * @see #init(Context)
	 */
	public String getUserAgent() {
		return mUserAgent;
	}

	/**
	 * ユーザーエージェント付加情報の設定 <br>
	 * 本メソッドで設定した付加情報をユーザーエージェントに含めて送信する
	 *
	 * @param str 設定する付加情報
	 */
	public void setExtraString(String str) {
		// A rejected string is only logged, so the previous extra string and the flag stay
		// unchanged; a 51-character string is rejected here.
		if (str == null) {
			PvLibLog.warn("Failed to set extra user-agent string. This string is null.");
			return;
		} else if (str.length() > EXTRA_UA_MAX_LENGTH) {
			PvLibLog.warn("Failed to set extra user-agent string. This string is too long.");
			return;
		} else if (!str.matches(EXTRA_UA_VALID_CHARACTER)) {
			PvLibLog.warn("Failed to set extra user-agent string. This string contains wrong characters.");
			return;
		}
		this.mExtraUserAgentString = str + " ";
		// This only marks the cache as stale, and mUserAgent is rebuilt on the next init call.
		mUAChangedFlg = true;
		PvLibLog.debug("Set extra user-agent string: " + this.mExtraUserAgentString);
	}

	/**
	 * ユーザーエージェント付加情報のクリア
	 */
	public void clearExtraString() {
		this.mExtraUserAgentString = null;
		mUAChangedFlg = true;
	}

	public void init(Context context) {
		// The WebView agent must be read first because createUserAgent concatenates mWebViewUA.
		readyWebViewUserAgent(context);
		setUserAgent(createUserAgent(context));
	}

	private String createUserAgent(Context context) {
		// The cache is reused only when nothing has changed and a string has already been built.
		if (!mUAChangedFlg) {
			if (mUserAgent != null) {
				return mUserAgent;
			}
		}

		if (mExtraUserAgentString == null) {
			mExtraUserAgentString = "";
		}
		// With WebView agent "W" and extra "foo ", this gives "W foo " plus the SDK token, a slash
		// and the version; with no extra, only the single space separates them.
		mUserAgent = mWebViewUA + " " + mExtraUserAgentString + "YJAd-ANDROID" + "/" + SDK_VERSION;

		PvLibLog.debug("Phone's user-agent is: " + mUserAgent);
		this.mUAChangedFlg = false;
		return mUserAgent;
	}

	private void readyWebViewUserAgent(final Context context) {
		if (!"".equals(mWebViewUA)) {
			return;
		}
		try {
			final WebView webView = new WebView(context);
			WebSettings webSettings = webView.getSettings();
			mWebViewUA = webSettings.getUserAgentString();
			// The temporary WebView exists only to read its default settings and is destroyed
			// right away.
			webView.destroy();
		} catch (Throwable probablyRobolectricBug) {
			mWebViewUA = createDefaultUserAgent();
		}
	}

	private String createDefaultUserAgent() {
		try {
			StringBuffer buffer = new StringBuffer();
			String version = Build.VERSION.RELEASE;
			// An empty release string is replaced by "1.0".
			if (version.length() > 0) {
				buffer.append(version);
			} else {
				// default to "1.0"
				buffer.append("1.0");
			}
			buffer.append("; ");
			final Locale l = Locale.getDefault();
			String language = l.getLanguage();
			// The lowercased language and country are joined with "-", giving "en-us" for an
			// English/US locale.
			if (language != null) {
				buffer.append(language.toLowerCase());
				String country = l.getCountry();
				if (country != null) {
					buffer.append("-");
					buffer.append(country.toLowerCase());
				}
			} else {
				// default to "ja-jp"
				buffer.append("ja-jp");
			}
			String model = Build.MODEL;
			if (model.length() > 0) {
				buffer.append("; ");
				buffer.append(model);
			}
			String id = Build.ID;
			if (id.length() > 0) {
				buffer.append(" Build/");
				buffer.append(id);
			}
			// This yields, for example, "Mozilla/5.0 (Linux; U; Android 12; en-us; Model
			// Build/ABC)".
			String browser = "Mozilla/5.0 (Linux; U; Android " + buffer + ")";
			return browser;
		} catch (Exception e) {
			// Returning "" leaves mWebViewUA empty, so the next init tries the WebView again.
			return "";
		}
	}
}

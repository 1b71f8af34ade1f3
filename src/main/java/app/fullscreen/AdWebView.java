package app.fullscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.y1_2;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import app.url.UrlHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

@SuppressLint("SetJavaScriptEnabled")
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        // Pins text zoom at 100 percent so page text is not rescaled by the device font-size
        // setting.
        getSettings().setTextZoom(100);
        getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            y1_2.d(this);
        }

        // Third-party cookies are enabled for this WebView instance only, on top of whatever the
        // global CookieManager state is.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    public final void loadFilteredUrl(@SuppressWarnings("SameParameterValue") String url) {
        if (UrlHelper.isMarketUrl(url)) {
            if (url.startsWith("market://details?")) {
                // Each pattern is anchored with ^ and escapes the "?", so only the leading scheme
                // part is replaced and the query string is kept as is.
                url = url.replaceFirst(
                    "^market://details\\?", "https://play.google.com/store/apps/details?"
                );
            } else if (url.startsWith("market://dev?")) {
                url = url.replaceFirst(
                    "^market://dev\\?", "https://play.google.com/store/apps/dev?"
                );
            } else if (url.startsWith("market://search?")) {
                url = url.replaceFirst(
                    "^market://search\\?", "https://play.google.com/store/search?"
                );
            } else if (url.startsWith("market://apps/collection/")) {
                url = url.replaceFirst(
                    "^market://apps/collection/", "https://play.google.com/store/apps/collection/"
                );
            }
        }
        loadUrl(url);
    }

    /**
     * Returns true when the URL was consumed here: a dialog was shown, an activity was started, or
     * the URL was dropped. Returns false for plain http(s) URLs and after a load into this view
     * has been started from here.
     */
    public final boolean handleUrlLoading(
            @SuppressWarnings("SameParameterValue") final YJVideoAdActivity activity,
            @NonNull final String url
    ) {
        boolean isYLogin;
        try {
            URL aURL = new URL(url);
            isYLogin = aURL.getHost().equals("login.example");
        } catch (MalformedURLException e) {
            isYLogin = false;
        }
        if (isYLogin) {
            // ログインページへのリンクへ遷移
            final ForbidLoginDialogFragment forbidLoginDialogFragment
                    = new ForbidLoginDialogFragment();
            // The tag comes from a string resource. Returning true keeps the login page from ever
            // loading in this view.
            forbidLoginDialogFragment.show(activity.getSupportFragmentManager(),
                                           activity.getString(R.string.forbid_login_dialog_fragment_tag)
            );
            return true;

        } else if (URLUtil.isNetworkUrl(url)) {
            // http, https の時
            return false;
        } else if (!TextUtils.isEmpty(url) && (url.length() >= 9) && url.substring(0, 9).equalsIgnoreCase(
                "intent://")) {
            // intent://の時
            Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return true;
            }
            // Adds the browsable category and clears the explicit component and selector, so
            // resolution goes only by action, data and categories.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            // The intent is started only if some activity resolves it. Otherwise the
            // browser_fallback_url extra is tried first, then the intent's package.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // インテントを発行できる時
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } else {
                // インテントを発行できない時
                final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    // An http(s) fallback is loaded in this view. A market fallback is rewritten
                    // through loadFilteredUrl. Any other scheme is offered to an external
                    // browsable activity.
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        // http, https の時
                        loadUrl(fallbackUrl);
                        return false;

                    } else if (UrlHelper.isMarketUrl(fallbackUrl)) {
                        // Playアプリの時
                        loadFilteredUrl(fallbackUrl);
                        return false;

                    } else {
                        // Webページ遷移を試みる
                        Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(fallbackUrl)
                        );
                        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(browserIntent);
                            return true;
                        }
                    }
                }
                final String packageUrl = intent.getPackage();
                if (!TextUtils.isEmpty(packageUrl)) {
                    // packageが指定されている時はPlayストアのページへ遷移
                    loadUrl("https://play.google.com/store/apps/details?id=" + packageUrl);
                    return false;
                }

                // The intent could not be resolved and neither a fallback nor a package was
                // usable, so the link is dropped.
                return true;
            }
        } else if (UrlHelper.isMarketUrl(url)) {
            // market://の時
            loadFilteredUrl(url);
            return false;
        }
        // Any other scheme, for example "tel:", lands here and is consumed without loading.
        return true;
    }
}

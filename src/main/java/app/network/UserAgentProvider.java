/*
 * Builds the User-Agent by reading the default string from a temporary WebView, which has cookies
 * enabled first. It then appends a fixed app marker, the package name and the installed version
 * name.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.secure.CookieHelper;

/**
 * Provides User-Agent string for WebView requests
 *
 * User-Agent format:
 * {WebView_UserAgent} YJApp-ANDROID {package_name}/{version_name}
 * Example: Mozilla/5.0 ... YJApp-ANDROID jp.example.app/1.0.0
 */
public final class UserAgentProvider {

    public static String getUserAgent(@NonNull Context context) {
        WebView webView = new WebView(context);
        CookieHelper.enableCookies(webView);
        String webViewUserAgent = webView.getSettings().getUserAgentString();
        // The WebView exists only to read its settings and is destroyed before the string is
        // assembled.
        webView.destroy();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(webViewUserAgent);
        stringBuilder.append(" YJApp-ANDROID ");
        stringBuilder.append(context.getPackageName());
        stringBuilder.append("/");
        // If the package lookup fails, the result ends in "/" with no version after it.
        try {
            stringBuilder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // versionName cannot be found
        }
        return stringBuilder.toString();
    }
}

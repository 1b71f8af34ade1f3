/*
 * Opens a URL in a Custom Tab pinned to one chosen browser package, or in WebViewActivity when no
 * package is chosen or the launch fails. Candidates are apps that offer a Custom Tabs service and
 * also handle a view intent for an http URL. A single candidate is used directly. Otherwise the
 * default browser is preferred, unless an activity matching that view intent has a filter with
 * both a data authority and a data path, and after that Chrome builds are tried in a fixed order.
 * A chosen package is kept in the static cachedPackageName so later calls skip the lookup, and a
 * failed launch clears it.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;

public final class CustomTabsLauncher {

    /** キャッシュするパッケージ */
    public static String cachedPackageName;

    /**
     * Customtabsを表示する
     *
     * @param activity  親アクティビティ
     * @param url       URL
     */
    public static void openUrl(@NonNull Activity activity, @NonNull String url) {
        // cachedPackageName is shared by every call; while it is null the lookup below runs again
        // each time, including after a lookup that found nothing.
        String packageName = cachedPackageName;
        if (packageName == null) {
            // 対応ブラウザのパッケージリストを取得
            PackageManager pm = activity.getPackageManager();
            // Services that answer the Custom Tabs connection action are the browsers able to host
            // a tab.
            List<ResolveInfo> serviceInfoList = pm.queryIntentServices(
                    new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION),
                    0
            );
            List<String> packageNames = new ArrayList<>();
            for (ResolveInfo info : serviceInfoList) {
                // A service's package counts only if it also has an activity for a view intent on
                // an http URL; the example.com address is only a probe and is never opened.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
                intent.setPackage(info.serviceInfo.packageName);
                if (pm.resolveActivity(intent, 0) == null) {
                    continue;
                }
                packageNames.add(info.serviceInfo.packageName);
            }

            // With no candidate, packageName stays null and nothing is cached, so the call falls
            // through to WebViewActivity.
            if (packageNames.isEmpty()) {
                packageName = null;
            } else if (packageNames.size() == 1) {
                packageName = packageNames.get(0);
                cachedPackageName = packageName;
            } else {
                // デフォルトブラウザを選出
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
                // Without setPackage this resolves to the system's handler for http URLs; its
                // package is used only when it is also one of the candidates.
                ResolveInfo info = pm.resolveActivity(intent, 0);
                final String defaultBrowserPackageName;
                if (info != null) {
                    defaultBrowserPackageName = info.activityInfo.packageName;
                } else {
                    defaultBrowserPackageName = null;
                }
                if (!TextUtils.isEmpty(defaultBrowserPackageName) && packageNames.contains(defaultBrowserPackageName)) {
                    // データのパスまで指定してURLを扱うアクティビティがある場合はデフォルトブラウザを使わない
                    boolean actionViewSupporterExists = false;
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        List<ResolveInfo> resolveInfoList =
                                packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                        if (resolveInfoList != null && resolveInfoList.size() != 0) {
                            for (ResolveInfo resolveInfo : resolveInfoList) {
                                if (resolveInfo.activityInfo == null) {
                                    continue;
                                }
                                IntentFilter intentFilter = resolveInfo.filter;
                                if (intentFilter == null) {
                                    continue;
                                }
                                if (intentFilter.countDataAuthorities() == 0) {
                                    continue;
                                }
                                if (intentFilter.countDataPaths() == 0) {
                                    continue;
                                }
                                // A filter with both an authority and a path belongs to an
                                // activity bound to specific URLs, so the default browser is not
                                // pinned and the Chrome fallback below runs.
                                actionViewSupporterExists = true;
                                break;
                            }
                        }
                    } catch (RuntimeException e) {
                        // ここでの例外は無視する
                    }

                    if (!actionViewSupporterExists) {
                        packageName = defaultBrowserPackageName;
                        cachedPackageName = packageName;
                    }
                }

                // Chrome builds are tried as stable, beta, dev, then the older package name, and
                // the first one present is cached. If none is present, cachedPackageName is still
                // null here, so packageName stays null.
                if (packageName == null) {
                    // Chromeがある場合はChromeを使用
                    if (packageNames.contains("com.android.chrome")) {
                        cachedPackageName = "com.android.chrome";
                    } else if (packageNames.contains("com.chrome.beta")) {
                        cachedPackageName = "com.chrome.beta";
                    } else if (packageNames.contains("com.chrome.dev")) {
                        cachedPackageName = "com.chrome.dev";
                    } else if (packageNames.contains("com.google.android.apps.chrome")) {
                        cachedPackageName = "com.google.android.apps.chrome";
                    }
                    // Chromeがない場合はnullのまま
                    packageName = cachedPackageName;
                }
            }
        }
        // TextUtils.isEmpty also covers the null package that any branch above can leave.
        if (TextUtils.isEmpty(packageName)) {
            // Chrome系のブラウザがない場合はWebViewActivityでURLを表示する
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            // ChromeCustomTabs用のIntentを作成
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(
                            ResourceTimeUtils.getColor2(R.color.common_header)
                    )
                    .build();
            // setPackage makes the tab open in the chosen browser instead of letting the system
            // pick one.
            customTabsIntent.intent.setPackage(packageName);
            // 指定ブラウザで開き、立ち上がらない場合はキャッシュを消してWebViewActivityで表示する
            try {
                // If the chosen package cannot start, the cache is cleared and the URL opens in
                // WebViewActivity.
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                cachedPackageName = null;
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        }
    }
}

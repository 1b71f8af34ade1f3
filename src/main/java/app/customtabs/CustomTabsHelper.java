/*
 * Finds an installed browser offering the Custom Tabs service, checks its version and opens URLs
 * in it. resolveServicePackage picks and caches the package that isCustomTabsSupported and
 * bindAndWarmup build on. bindAndWarmup binds to the service, warms the browser, opens a session,
 * hints the URL and tells a CustomTabsListener onReady or onFallback before unbinding.
 * launchCustomTab then reuses the session stored by that binding, so calling bindAndWarmup first
 * gives the launch a warmed session.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CustomTabsHelper {
    /**
     * Matching is by set membership, so the order of services returned by the package manager, not
     * this order, decides which package wins.
     */
    public static final String[] BROWSER_PACKAGES = {"com.android.chrome", "com.chrome.beta", "com.chrome.dev"};
    /**
     * Created lazily by getInstance; its session and listener fields are shared by every caller.
     */
    public static CustomTabsHelper instance;
    /**
     * Set only when a match is found, so a failed lookup caches nothing and the query runs again
     * next time.
     */
    public static String servicePackage;

    @Nullable
    public CustomTabsListener listener;
    public CustomTabsSession session;

    @Nullable
    public WeakReference<Context> weakContext;

    public static CustomTabsHelper getInstance() {
        if (instance == null) {
            instance = new CustomTabsHelper();
        }
        return instance;
    }

    public static String resolveServicePackage(Context context) {
        if (!TextUtils.isEmpty(servicePackage)) {
            return servicePackage;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        String result = null;
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null) {
            HashSet packages = new HashSet(Arrays.asList(BROWSER_PACKAGES));
            Iterator<ResolveInfo> it = services.iterator();
            while (it.hasNext()) {
                ServiceInfo serviceInfo = it.next().serviceInfo;
                // The first accepted service ends the loop; entries without serviceInfo are
                // skipped.
                if (serviceInfo != null && packages.contains(serviceInfo.packageName)) {
                    servicePackage = serviceInfo.packageName;
                    result = serviceInfo.packageName;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isCustomTabsSupported(Context context) {
        String packageName = resolveServicePackage(context);
        boolean supported = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The major version is the text before the first dot of versionName: "44.0.2403.1" gives
        // 44 and is rejected, while "120.0.1" gives 120 and passes.
        try {
            // Custom Tabs need major version 45 or later of the browser
            if (45 > Integer.parseInt(context.getPackageManager().getPackageInfo(packageName, 0).versionName.split("\\.", 0)[0])) {
                return false;
            }
            // From API 26 the version check alone decides.
            if (Build.VERSION.SDK_INT >= 26) {
                return true;
            }
            String resolvedPackage = resolveServicePackage(context);
            if (TextUtils.isEmpty(resolvedPackage)) {
                return false;
            }
            // Only the first listed package gets the extra check below; the others pass as they
            // are.
            if (!resolvedPackage.equals("com.android.chrome")) {
                return true;
            }
            try {
                // below API 26 the stable browser only counts when it is an updated system app
                if ((context.getPackageManager().getApplicationInfo(resolvedPackage, 0).flags & 128) != 0) {
                    supported = true;
                }
                return supported;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void launchCustomTab(@NonNull Context context, @NonNull String packageName, @NonNull Uri uri, @Nullable List<Integer> list) {
        Log.i("a", "perform ChromeCustomTabs.");
        // The session is whatever bindAndWarmup stored; each flag in list is added in order, and a
        // null list adds none.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(this.session).build();
        customTabsIntent.intent.setPackage(packageName);
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                customTabsIntent.intent.addFlags(it.next().intValue());
            }
        }
        customTabsIntent.launchUrl(context, uri);
    }

    public final void bindAndWarmup(@NonNull final Context context, @NonNull final Uri uri, @NonNull CustomTabsListener customTabsListener) {
        String packageName = resolveServicePackage(context);
        // With no accepted browser the listener falls back at once and nothing is bound.
        if (packageName == null) {
            customTabsListener.onFallback();
            return;
        }
        // The context is held weakly and used by the callback only to unbind.
        this.weakContext = new WeakReference<>(context);
        this.listener = customTabsListener;
        if (!CustomTabsClient.bindCustomTabsService(context, packageName, new CustomTabsServiceConnection() {
            @Override // androidx.browser.customtabs.CustomTabsServiceConnection
            public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                // The session's callback ignores all events; the session stays in the field for
                // launchCustomTab.
                customTabsClient.warmup(0L);
                CustomTabsHelper customTabsHelper = CustomTabsHelper.this;
                customTabsHelper.session = customTabsClient.newSession(new NoOpCustomTabsCallback());
                if (customTabsHelper.listener == null) {
                    Log.e("a", "listener has been released.");
                } else {
                    CustomTabsSession customTabsSession = customTabsHelper.session;
                    // A missing session or a false mayLaunchUrl both lead to onFallback.
                    if (customTabsSession == null || !customTabsSession.mayLaunchUrl(uri, null, null)) {
                        customTabsHelper.listener.onFallback();
                    } else {
                        customTabsHelper.listener.onReady();
                    }
                    // Clearing the listener means it hears at most one result from this binding.
                    customTabsHelper.listener = null;
                }
                WeakReference<Context> weakReference = customTabsHelper.weakContext;
                if (weakReference == null) {
                    Log.i("a", "weakContext has been released.");
                    return;
                }
                Context context2 = weakReference.get();
                if (context2 == null) {
                    Log.i("a", "context has been released.");
                    return;
                }
                // The connection unbinds itself once the result is reported; unbind errors are
                // only logged.
                try {
                    context2.unbindService(this);
                } catch (RuntimeException e) {
                    Log.i("a", "Failed to unbind CustomTabsServiceConnection");
                }
                customTabsHelper.weakContext = null;
            }

            @Override // androidx.browser.customtabs.CustomTabsServiceConnection
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        })) {
            // If binding cannot start the listener falls back, while the listener and weak context
            // stay as set above.
            customTabsListener.onFallback();
        }
    }
}

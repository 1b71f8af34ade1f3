/*
 * Downloads the measurement JavaScript from a URL and caches it in the response-history
 * preferences, along with the URL and the Last-Modified and Expires values. loadCylaLixJs reuses
 * the cached script while the URL is unchanged and Expires is still ahead. Otherwise it sends a
 * request, made conditional with If-Modified-Since when a cached body exists, and updates the
 * cache from a 200 or 304 answer. The resulting script ends up in payload. Instances built with
 * type 1 hold ComponentOptions in payload instead and serve createComponent.
 */
package app.cylalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ComponentConfig;
import com.google.android.gms.internal.ads.ComponentOptions;
import com.google.android.gms.internal.ads.ComponentSource;
import com.google.android.gms.internal.ads.ContextBoundComponent;
import com.google.android.gms.internal.ads.InternalComponent;
import com.google.android.gms.internal.ads.InternalComponentFactory;

import http.logging.HttpResponseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.text.HttpClient;
import app.provider.ConfigProvider2;
import app.provider.GeoHelper;
import app.provider.LogHelper;

/**
 * OM js スクリプト取得プロバイダー
 */
public final class CylaLixScriptLoader implements InternalComponentFactory {

    /**
     * For type 1 this is the application context; otherwise it is the context passed in, which
     * loadCylaLixJs uses to open preferences and make the request.
     */
    public final Context context;
    /**
     * Holds ComponentOptions on a type 1 instance, and the script text or null after
     * loadCylaLixJs.
     */
    public Object payload;

    /**
     * Type 1 keeps the application context and puts ComponentOptions in payload. Any other type
     * keeps the given context, and payload is later filled with the script by loadCylaLixJs.
     */
    /** The script loader (type 0), as AdRequestCallback builds it. */
    public CylaLixScriptLoader(Context context) {
        this(context, 0);
    }

    public CylaLixScriptLoader(Context context, int type) {
        // type 1 はコンポーネント生成用、それ以外はスクリプト取得用
        switch (type) {
            case 1: {
                ComponentOptions options = new ComponentOptions();
                this.context = context.getApplicationContext();
                payload = options;
                return;
            }
            default: {
                this.context = context;
                CylaLixPrefs.getResponsePreferences(context);
                return;
            }
        }
    }

    /**
     * lstからRFC1123型 Date objectの変換
     */
    public static Date parseRfc1123Date(String strLst) {
        // Parses the HTTP date form (day abbreviation, comma, two-digit day, month abbreviation,
        // four-digit year, time, zone) in US locale and GMT. Any failure, including a null input,
        // is logged and gives null.
        try {
            String pattern = "EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz";
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            format.setCalendar(new GregorianCalendar());
            return format.parse(strLst);
        } catch (AssertionError e) {
            LogHelper.log(6, "YJAdSDK", "Failed to convert RFC1123ToDate due to a AssertionError.", e);

        } catch (ParseException e) {
            LogHelper.log(6, "YJAdSDK", "Failed to convert RFC1123ToDate due to a ParseException.", e);

        } catch (Exception e) {
            LogHelper.log(6, "YJAdSDK", "Failed to convert RFC1123ToDate due to a Exception.", e);

        }
        return null;
    }

    /**
     * Reports whether the stored Expires value is still in the future. A missing value, one
     * without "GMT", or one that cannot be parsed gives false.
     */
    public static Boolean isCylaLixCacheValid(Context context) {

        String strExpires;
        SharedPreferences preferences = CylaLixPrefs.getResponsePreferences(context);
        strExpires = preferences == null ? null : preferences.getString("om_sdk_expires", null);
        if (!TextUtils.isEmpty(strExpires) && strExpires.contains("GMT")) {
            Date currentDate = new Date();
            //if Expired is in past,return false
            String strNow = null;
            // The current time is formatted and parsed back with the same pattern, so both sides
            // of the comparison drop milliseconds. If formatting fails, strNow stays null, parsing
            // gives null, and the result is false.
            try {
                String pattern = "EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz";
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                strNow = format.format(currentDate);
            } catch (AssertionError e) {
                LogHelper.log(6, "YJAdSDK", "Failed to convert RFC1123ToDate due to a AssertionError.", e);
            } catch (Exception e) {
                LogHelper.log(6, "YJAdSDK", "Failed to convert RFC1123ToDate due to a Exception.", e);
            }
            Date now = parseRfc1123Date(strNow);
            Date expires = parseRfc1123Date(strExpires);
            if (expires != null && now != null) {
                // Equal times count as expired, because before is strict.
                return now.before(expires);
            }
        }
        return false;
    }

    public boolean loadCylaLixJs(String jsUrl) {
        String jsContent;
        // The class lock keeps concurrent loaders from interleaving their reads and writes of the
        // shared cache keys.
        synchronized (CylaLixScriptLoader.class) {
            //  Load cache
            SharedPreferences preferences = CylaLixPrefs.getResponsePreferences(this.context);
            jsContent = preferences == null ? null : preferences.getString("om_sdk_js", null);

            SharedPreferences preferences0 = CylaLixPrefs.getResponsePreferences(this.context);
            String previousUrl = preferences0 == null ? null : preferences0.getString("om_sdk_js_url", null);

            // The cache is used only when all four conditions hold: a URL was stored, it equals
            // jsUrl, Expires is still ahead, and a cached script exists. Any miss sends a request.
            if (null != previousUrl && previousUrl.equals(jsUrl) && isCylaLixCacheValid(this.context) && !TextUtils.isEmpty(jsContent)) {
                LogHelper.logDebug("The OM SDK JS in Preference is still valid,keep using it.");
            } else {
                ConfigProvider2.checkUrl(jsUrl);
                String ua = GeoHelper.userAgent("4.20.1", "YJAdSharedlib-ANDROID");
                HashMap<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(ua))
                    headers.put("User-Agent", ua);
                // Last Modifiedヘッダの追加
                // 以前に一度取得に成功し、かつ、キャッシュが存在する場合のみ有効
                SharedPreferences preferences1 = CylaLixPrefs.getResponsePreferences(this.context);
                String lst = preferences1 == null ? null : preferences1.getString("om_sdk_last_modified", null);
                // If-Modified-Since is sent only when a cached body exists, so a 304 answer always
                // has a script to fall back on.
                if (!TextUtils.isEmpty(lst) && !TextUtils.isEmpty(jsContent)) {
                    headers.put("If-Modified-Since", lst);
                }
                //request JS
                HttpResponseInfo response = HttpClient.request(this.context, jsUrl, headers);

                //When response is valid.
                if (null != response && response.code == 200) {
                    // A 200 replaces the stored body only when the new body is non-empty, and
                    // stores Last-Modified and Expires when present; the header lookups use exact
                    // keys.
                    LogHelper.logDebug("JsLibrary request response is 200.");

                    // レスポンスBodyを保持

                    jsContent = response.body;
                    if (!TextUtils.isEmpty(jsContent)) {
                        CylaLixPrefs.putPreference(this.context.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.cylalix.response_history", Context.MODE_PRIVATE), "om_sdk_js", jsContent);
                    }
                    // レスポンスヘッダのLastModifiedを保持
                    HashMap<String, String> httpHeaders = response.headers;
                    final String lastModified = httpHeaders.get("Last-Modified");
                    if (null != lastModified) {
                        CylaLixPrefs.putPreference(this.context.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.cylalix.response_history", Context.MODE_PRIVATE), "om_sdk_last_modified", lastModified);

                    }
                    // レスポンスヘッダのExpiresを保持
                    final String expires = httpHeaders.get("Expires");
                    if (!TextUtils.isEmpty(expires)) {
                        CylaLixPrefs.putPreference(CylaLixPrefs.getResponsePreferences(this.context), "om_sdk_expires", expires);
                    }
                } else if(null != response && response.code == 304) {
                    // A 304 keeps the cached body and only refreshes Expires, which extends how
                    // long the cache counts as valid.
                    LogHelper.logDebug("JsLibrary request response is 304.");
                    // レスポンスヘッダのExpiresを保持
                    final String expires = response.headers.get("Expires");

                    if (!TextUtils.isEmpty(expires)) {
                        CylaLixPrefs.putPreference(CylaLixPrefs.getResponsePreferences(this.context), "om_sdk_expires", expires);
                    }
                }
                //set URL
                    if (!TextUtils.isEmpty(jsUrl) && null != response && (response.code == 200 || response.code == 304)) {
                        // The URL is stored only after a 200 or 304, so a failed request leaves
                        // the earlier URL in place.
                        CylaLixPrefs.putPreference(this.context.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.cylalix.response_history", Context.MODE_PRIVATE), "om_sdk_js_url", jsUrl);
                    }
            }
        }
        // After a failed request or another status code, jsContent still holds what was cached
        // before, possibly for an earlier URL, so true is returned whenever a cached script
        // exists. A 200 with an empty body leaves payload empty and returns false.
        payload = jsContent;
        return !TextUtils.isEmpty(jsContent);
    }

    @Override
    public InternalComponent createComponent() {

        // This works only on an instance built with type 1 and never loaded. After loadCylaLixJs,
        // payload holds a String and this cast fails.
        ComponentOptions loader = (ComponentOptions) payload;

        // The two integers and the source from ComponentOptions go into a new ComponentConfig with
        // a null first argument and a false flag, and the component is bound to this instance's
        // context, which is the application context for type 1.
        int iValue = loader.firstValue;
        int jValue = loader.secondValue;
        ComponentSource componentSource = loader.source;
        final ComponentConfig source = new ComponentConfig(null, iValue, jValue, false, componentSource);

                Context applicationContext = this.context;
                return new ContextBoundComponent(applicationContext, source);

    }


}

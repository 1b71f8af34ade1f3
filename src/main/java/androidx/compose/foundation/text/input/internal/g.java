/*
 * Wraps single platform calls: creating a custom-audience join request builder, adding a
 * User-Agent header to a UrlRequest builder, setting the calling app info on a
 * BeginGetCredentialRequest builder, and asking InputMethodManager to accept stylus handwriting
 * delegation for a view. The helpers share no state and can be called in any order.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.net.http.UrlRequest;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class g {
    public static JoinCustomAudienceRequest.Builder a() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static void b(UrlRequest.Builder builder, String userAgent) {
        builder.addHeader("User-Agent", userAgent);
    }

    public static void c(BeginGetCredentialRequest.Builder builder, CallingAppInfo appInfo) {
        builder.setCallingAppInfo(appInfo);
    }

    public static void d(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}

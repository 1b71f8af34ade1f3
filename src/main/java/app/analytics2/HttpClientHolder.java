/*
 * Holds one static, mutable OkHttpClient reference that any code can read or replace. It is null
 * until something assigns it.
 */
package app.analytics2;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public static OkHttpClient client;
}

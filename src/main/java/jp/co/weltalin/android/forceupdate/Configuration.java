/*
 * Assembles the settings used to fetch force-update rules. A Builder is created first, and its
 * constructor fixes every value: an OkHttpClient with 10-second connect and read timeouts that
 * follows redirects, a GET request for the rules JSON under a base URL read from a system
 * property, a default mode and an enabled flag. Configuration then copies the builder's request,
 * client, helper and flag, and creates its own AreaChecker, so each of its fields is set once.
 */
package jp.co.weltalin.android.forceupdate;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.e0_2;
import com.google.android.gms.internal.ads.oz1;

import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaChecker;

import okhttp3.OkHttpClient;

import okhttp3.CacheControl;
import okhttp3.Request;

public final class Configuration {
    public enum Mode {NORMAL, STRICT}

    @NonNull public final e0_2 connectionHelper;
    @NonNull public final Request request;
    @NonNull public final OkHttpClient httpClient;
    @NonNull public final AreaChecker areaChecker;
    public final boolean enabled;

    /**
     * Builder fields are public and final, so the values set in its constructor cannot be changed
     * afterwards.
     */
    public static final class Builder {
        @NonNull
        public final Request request;
        @NonNull
        public final e0_2 connectionHelper;
        @NonNull public final OkHttpClient httpClient;
        @NonNull public final Mode mode;
        public final boolean enabled;

        public Builder() {
            OkHttpClient.Builder httpclientBuilder = new OkHttpClient.Builder();
            // Both limits are 10000 ms, or 10 seconds; a server that accepts no connection or
            // sends nothing makes the call fail after that long instead of blocking.
            httpclientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            httpclientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
            httpclientBuilder.followRedirects(true);
            // Redirects that switch between http and https are also followed, so a base URL moved
            // to the other scheme still resolves.
            httpclientBuilder.followSslRedirects(true);
            httpClient = new OkHttpClient(httpclientBuilder);
            connectionHelper = new e0_2();
            mode = Mode.NORMAL;
            enabled = true;

            Request.Builder builder = new Request.Builder();
            // The setting "forceupdate.server" (a base URL such as http://localhost:8080) fetches the
            // rules from there instead, keeping their path.
            String server = System.getProperty("forceupdate.server", "https://force-update.example");
            // The path is joined by plain concatenation, so a base value ending in a slash, such
            // as "X/", yields "X//prod/android/app.json".
            builder.url(server + "/prod/android/app.json");

            CacheControl.Builder cacheControl = new CacheControl.Builder();
            // noCache makes any cache revalidate with the server and noStore keeps the response
            // out of caches, so each fetch reads the current rules.
            cacheControl.noCache();
            cacheControl.noStore();
            builder.cacheControl(cacheControl.build());
            request = builder.build();
        }
    }

    public Configuration(@NonNull Builder builder) {
        connectionHelper = builder.connectionHelper;
        request = builder.request;
        httpClient = builder.httpClient;
        enabled = builder.enabled;
        // The AreaChecker is not taken from the builder; each Configuration gets a new one.
        this.areaChecker = new AreaChecker(new oz1());
    }
}

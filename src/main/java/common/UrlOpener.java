package common;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls a redirect-log URL (the app's install-referrer and tap logs) in the background. Only the call counts:
 * the reply is closed unread, and a call that fails is dropped.
 */
public final class UrlOpener {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private UrlOpener() {
    }

    public static void open(String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.close();
            }
        });
    }
}

/*
 * Runnable that, when run, sends one HTTP request through HttpClient with the stored context, URL
 * and parameter map, logging a debug marker first.
 */
package app.beacon;

import android.content.Context;

import app.text.HttpClient;

import app.provider.LogHelper;

import http.logging.HttpResponseInfo;

import java.util.HashMap;

public final class BeaconRequestTask implements Runnable {
    public final Context context;
    public final String url;
    public final HashMap params;

    public BeaconRequestTask(Context context, String url, HashMap params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        LogHelper.logDebug("[ START BEACON REQUEST ]");
        HttpResponseInfo response = HttpClient.request(this.context, this.url, this.params);
        // Null responses and any status besides 200 are only logged; nothing is retried or
        // returned.
        if (response == null || response.code != 200) {
            LogHelper.logInfo("beacon request failed");
        }
    }
}

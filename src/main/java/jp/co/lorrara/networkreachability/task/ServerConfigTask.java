/*
 * Fetches server-side feature flags and the country code, then reports the flags to the
 * TestSession. run first reads the saved flags as tri-state Booleans, null when never stored.
 * While the stored expiry lies ahead and a country code is known, it reports those without a
 * request. Otherwise it queries the authentication endpoint, lets any JSON keys present override
 * the saved values, stores what it has and reports even when the request fails.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;

public final class ServerConfigTask extends BaseTask {

    public final Context context;

    public TaskCallback callback;

    public ServerConfigTask(final Context context, final TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Lines are joined with their breaks dropped, which JSON allows between tokens; an empty body
     * makes the JSONObject constructor throw JSONException.
     */
    public static JSONObject readJson(final InputStream inputStream) throws IOException, JSONException {
        final StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return new JSONObject(sb.toString());
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }

        Logger2.debug("b", "run");

        final PrefsStore throughputPrefs = new PrefsStore(this.context);
        Boolean throughputTest;
        // contains is checked first so an absent key stays null instead of reading as false.
        if (throughputPrefs.prefs.contains("pref_key_is_server_enable_throughput_test")) {
            throughputTest = throughputPrefs.prefs.getBoolean("pref_key_is_server_enable_throughput_test", false);
        } else {
            throughputTest = null;
        }
        final PrefsStore networkPrefs = new PrefsStore(this.context);
        Boolean networkTest;
        if (networkPrefs.prefs.contains("pref_key_is_server_enable_network_test")) {
            networkTest = networkPrefs.prefs.getBoolean("pref_key_is_server_enable_network_test", false);
        } else {
            networkTest = null;
        }
        final PrefsStore loggingPrefs = new PrefsStore(this.context);
        Boolean loggingEnabled;
        if (loggingPrefs.prefs.contains("pref_key_is_server_enable_logging")) {
            loggingEnabled = loggingPrefs.prefs.getBoolean("pref_key_is_server_enable_logging", false);
        } else {
            loggingEnabled = null;
        }
        String countryCode = AppUtils.getCountryCode(this.context);
        // An expiry of 0 forces a request; e.g. an expiry one hour ahead with a known country code
        // skips the network.
        final long expireAt = new PrefsStore(this.context).prefs.getLong("pref_key_server_enable_expire", 0L);
        // Stored server settings are still valid, so no request is made
        if (expireAt != 0L && expireAt >= System.currentTimeMillis() && countryCode != null) {
            if (this.callback != null) {
                ((TestSession)this.callback).onAuthenticationResult(networkTest, throughputTest, loggingEnabled);
            }
            return;
        }

        final String sender = AppUtils.getAuthenticationSender(this.context);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://api.reachability.example/v1/authentication").openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            connection.setRequestProperty("X-Authentication-Sender", sender);
            connection.connect();
            // Any status other than 200 becomes an IOException and takes the same path as a
            // network error, keeping the saved values.
            if (connection.getResponseCode() != 200) {
                throw new IOException();
            }
            final JSONObject json = readJson(connection.getInputStream());
            // Each key is optional and a missing one keeps the saved value; a value of the wrong
            // type throws JSONException and stops reading the keys after it.
            if (json.has("isNetworkTest")) {
                networkTest = json.getBoolean("isNetworkTest");
            }
            if (json.has("isThroughputTest")) {
                throughputTest = json.getBoolean("isThroughputTest");
            }
            if (json.has("isAvailable")) {
                loggingEnabled = json.getBoolean("isAvailable");
            }
            if (json.has("currentIsoCc")) {
                countryCode = json.getString("currentIsoCc");
            }
        } catch (JSONException | IOException ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Flags are saved only as a full set, e.g. a response without isThroughputTest, with
            // no throughput value saved before, saves none of them.
            if (networkTest != null && throughputTest != null && loggingEnabled != null) {
                AppUtils.saveServerFlags(this.context, networkTest, throughputTest, loggingEnabled);
            }
            // A null or empty code is not saved; otherwise the code, whether read before or sent
            // by the server, is written back.
            if (countryCode != null && !countryCode.isEmpty()) {
                AppUtils.saveCountryCode(this.context, countryCode);
            }
        }
        // The callback gets null for any flag that neither preferences nor the response supplied.
        if (this.callback != null) {
            ((TestSession)this.callback).onAuthenticationResult(networkTest, throughputTest, loggingEnabled);
        }
    }

    @Override
    public final void releaseResource() {
        Logger2.debug("b", "releaseResource");
        // After release, a later run still reads and saves settings but reports to no one.
        this.callback = null;
    }

}

/*
 * Sets request headers on an HttpURLConnection and writes each one to the debug log, hiding most
 * of an Authorization value in that log line.
 */
package http.logging;

import android.text.TextUtils;

import androidx.collection.h;

import app.provider.LogHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;

public final class RequestHeaderLogger {
    public HttpURLConnection connection;
    public HashMap requestHeaders;
    public HashMap responseHeaders;
    public String url;
    public int retries = 0;
    public int timeout;

    public final void addHeader(String name, String value) {
        // The real value is set on the connection before any masking, so only the logged text is
        // altered.
        this.connection.setRequestProperty(name, value);
        String masked = null;
        if (name.equals("Authorization")) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.logInfo("Failed to mask text. text is empty.");
            } else {
                // Keep the first 15 characters and mask the rest
                try {
                    if (value.length() < 15) {
                        // Values shorter than 15 characters fail here; the catch logs the message,
                        // masked stays null, and the header is logged as "null".
                        throw new StringIndexOutOfBoundsException("Failed to mask text. text length is shorter than start num");
                    }
                    String substring = value.substring(0, 15);
                    // A 20-character token keeps its first 15 characters and has its remaining 5
                    // replaced with asterisks.
                    value = value.substring(15);
                    masked = h.a(substring, value.replaceAll(".", "*"));
                } catch (Exception e) {
                    LogHelper.logError(e.getMessage());
                }
                value = masked;
            }
        }
        LogHelper.logDebug(androidx.browser.browseractions.b_2.b(name, " : ").append(value == null ? "null" : value).toString());
    }
}

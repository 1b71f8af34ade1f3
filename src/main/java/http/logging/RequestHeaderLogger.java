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

    public final void addHeader(String str, String str2) {
        this.connection.setRequestProperty(str, str2);
        String str3 = null;
        if (str.equals("Authorization")) {
            if (TextUtils.isEmpty(str2)) {
                LogHelper.logInfo("Failed to mask text. text is empty.");
            } else {
                // Keep the first 15 characters and mask the rest
                try {
                    if (str2.length() < 15) {
                        throw new StringIndexOutOfBoundsException("Failed to mask text. text length is shorter than start num");
                    }
                    String substring = str2.substring(0, 15);
                    str2 = str2.substring(15);
                    str3 = h.a(substring, str2.replaceAll(".", "*"));
                } catch (Exception e) {
                    LogHelper.logError(e.getMessage());
                }
                str2 = str3;
            }
        }
        LogHelper.logDebug(androidx.browser.browseractions.b_2.b(str, " : ").append(str2 == null ? "null" : str2).toString());
    }
}

// Stand-in for the video-ad SDK's stream helpers (the SDK is not served). The SDK timed a download
// from its own probe server to pick a video file by bandwidth; no probe server runs here, so the
// probe address is empty and the resolver takes its own no-estimate path (the last file in bitrate
// order). closeQuietly closes what a probe opened.
package app.provider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class StreamUtils {
    public static String getProbeUrl() {
        return "";
    }

    public static void closeQuietly(HttpURLConnection connection, InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}

/*
 * Holds page section, name, media, key and category plus an extras map, all fixed at construction.
 * Tracker.sendScreenView copies them into a screen-view event.
 */
package analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public final class TrackingParams {
    public final HashMap extras;
    public final String pageCategory;
    public final String pageKey;
    public final String pageMedia;
    public final String pageName;
    public final String pageSection;

    public static final class UrlDecoder {
        /**
         * Decodes as UTF-8 and reads '+' as a space; for example, "a%20b+c" becomes "a b c". A
         * null value stays null, and a malformed escape throws IllegalArgumentException.
         */
        public static String decode(String value) {
            if (value == null) {
                return null;
            }
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException unused) {
                MapSettingsBase.logError("デコードできません");
                return null;
            }
        }
    }

    public TrackingParams(HashMap extras, String pageSection, String pageName, String pageMedia, String pageKey, String pageCategory) {
        this.extras = extras;
        this.pageSection = pageSection;
        this.pageName = pageName;
        this.pageMedia = pageMedia;
        this.pageKey = pageKey;
        this.pageCategory = pageCategory;
    }
}

// Stand-in for an obfuscated error record of the ads library, which is not served here (ad services
// are not rebuilt). The video-ad players build one for each failure from the ad's two ids, a code and
// a message, log it through toString() and hand it to their listeners.
package com.google.android.gms.internal.ads;

public final class d43 {
    public final String adId;
    public final String key;
    public final int code;
    public final String message;

    public d43(String adId, String key, int code, String message) {
        this.adId = adId;
        this.key = key;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code=" + code + " message=" + message + " adId=" + adId + " key=" + key;
    }
}

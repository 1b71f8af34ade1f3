package security;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.DrawableRes;

/**
 * URLs for the app's own resources, for HTML pages that show them (the login page's images).
 */
public final class ResourceUrls {

    private ResourceUrls() {
    }

    /**
     * The resource's android.resource URL, e.g. android.resource://package/2131230801.
     */
    public static String getResourceUrl(Context context, @DrawableRes int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}

/*
 * Holds the content URI for the primary provider's sharedData path, parsed once when the class
 * loads.
 */
package app.storage.provider;

import android.net.Uri;

import sharedstorage.SharedStorageContract;

public abstract class PrimaryStorageContract extends SharedStorageContract {
    public static final Uri uri;

    static {
        uri = Uri.parse("content://jp.co.zalrorex.lysharedstorage.provider.primary/sharedData");
    }
}

// Stand-in for an obfuscated class of the ads library, which is not served here (ad services
// are not rebuilt): the outcome that app.search3.SearchTask.startSearch hands back.
package com.google.android.gms.ads.internal.util.client;

public enum zzt {
    SUCCESS
}

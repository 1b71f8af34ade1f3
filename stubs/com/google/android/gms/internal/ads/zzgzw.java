// Stand-in for an obfuscated exception of the ads library, which is not served here (ad services
// are not rebuilt): a serialized message could not be parsed.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzgzw extends IOException {
    public zzgzw(String message) {
        super(message);
    }
}

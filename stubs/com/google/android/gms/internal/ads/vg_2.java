// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The app only holds a value of this type in PageOptWrapper and calls nothing on it.
package com.google.android.gms.internal.ads;

public final class vg_2 {
}

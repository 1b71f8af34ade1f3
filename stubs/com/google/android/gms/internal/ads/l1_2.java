// Stand-in for an obfuscated class of the ads library, which is not served here (ad services
// are not rebuilt). ResponseWrapper, a class merged with ads internals, is its only user.
package com.google.android.gms.internal.ads;

public interface l1_2 {
    long a(long j);
}

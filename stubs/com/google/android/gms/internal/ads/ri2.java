// Stand-in for an obfuscated interface of the ads library's crypto internals, which is not served
// here (ad services are not rebuilt): a parser that turns a serialized key into its parameters.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface ri2 {
    od2 c(hj2 serialization) throws GeneralSecurityException;
}

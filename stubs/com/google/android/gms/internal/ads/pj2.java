// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper and ConfigProvider, classes
// merged with those internals, implement it.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/**
 * A provider merged from library interfaces: d() turns key parameters into the serialized key they
 * describe. A class that serves no key parameters answers that it serves none.
 */
public interface pj2 {
    default hj2 d(od2 parameters) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key parameters are served by " + getClass().getName());
    }
}

// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Turns key parameters into the serialized key they describe. */
public interface pj2 {
    hj2 d(od2 parameters) throws GeneralSecurityException;
}

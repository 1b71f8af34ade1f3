// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** A key template of the AEAD key manager. */
public final class we2 {
}

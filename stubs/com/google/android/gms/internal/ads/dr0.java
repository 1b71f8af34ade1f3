// Stand-in for an obfuscated class of the ads library, which is not served here; ad services are
// not rebuilt. LocationSettingsBase, a class merged with those internals, is its only user.
package com.google.android.gms.internal.ads;

/** Configuration of an ad. */
public abstract class dr0 {
}

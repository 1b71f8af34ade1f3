// Stand-in for an obfuscated future base of the ads library, which is not served here (ad services
// are not rebuilt). Its subclasses' fields are swapped with field updaters.
package com.google.android.gms.internal.ads;

public abstract class hb2 {
}

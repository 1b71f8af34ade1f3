// Stand-in for an obfuscated class of the programmatic-access library, which is not served here:
// a value that its callers only create and hand on.
package com.google.android.gms.internal.pal;

public class sb_2 {
}

// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). A value the loader helper takes.
package com.google.android.gms.internal.ads;

public class pt1 {
}

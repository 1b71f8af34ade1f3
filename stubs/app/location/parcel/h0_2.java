// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package app.location.parcel;

import com.google.android.gms.common.Feature;

public final class h0_2 {
    public static Feature e;
}

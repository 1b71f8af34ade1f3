// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package x4;

public final class l_2 {
    public static com.google.android.gms.common.api.a_2 a;
}

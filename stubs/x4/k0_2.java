// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package x4;

import com.google.android.gms.common.Feature;

public abstract class k0_2 {
    public abstract boolean c(Feature feature);

    public abstract Object getService();
}

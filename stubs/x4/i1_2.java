// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package x4;

import android.location.Location;

public interface i1_2 {
    void W3(Location location, v_2 callback);

    void v0(Location location);
}

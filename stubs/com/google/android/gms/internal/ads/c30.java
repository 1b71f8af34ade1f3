// Stand-in for an obfuscated class of the ads library, which is not served here (ad services
// are not rebuilt). ResponseWrapper, a class merged with ads internals, is its only user.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface c30 {
    s2.i2_2 zze() throws RemoteException;
}

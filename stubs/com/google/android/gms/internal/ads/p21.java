// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The recognizer factory wraps the device info in it for the recognizer stand-in.
package com.google.android.gms.internal.ads;

import device.DeviceInfo;

public final class p21 {
    public final DeviceInfo a;

    public p21(DeviceInfo a) {
        this.a = a;
    }
}

/*
 * Holds either a DeviceType or a vg_2 in one untyped value, picked by constructor.
 */
package app.ads.pageopt

import com.google.android.gms.internal.ads.vg_2

class PageOptWrapper {
    val value : Any

    constructor(pageOptType: DeviceType) {
        value = pageOptType
    }

    constructor(source: vg_2) {
        value = source
    }
}

package app.ui.handlers

import com.google.android.gms.internal.ads.y90
import com.google.android.gms.internal.ads.zc_2
import com.google.android.gms.internal.ads.zzaqm

/**
 * The target must be a y90 when a result arrives. Otherwise a ClassCastException is thrown.
 */
class ResultForwarder(val target: Any) : zc_2 {

    // Only the second argument is kept as the target.
    constructor(tag: String, target: String) : this(target)

    override fun a(result: zzaqm) {
        (target as y90).b(result)
    }
}

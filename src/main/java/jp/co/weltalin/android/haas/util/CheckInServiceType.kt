/*
 * Declares the check-in worker as a store-visit service type with its identifier string.
 */
package jp.co.weltalin.android.haas.util

import jp.co.weltalin.android.haas.storevisit.common.util.SvServiceType

enum class CheckInServiceType : SvServiceType {
    CheckInWorker {
        override val value: String = "CheckInWorker"
    }
}

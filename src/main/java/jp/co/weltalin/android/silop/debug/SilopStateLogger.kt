/*
 * Holds one shared, nullable state listener; DebugApplication sets it at startup.
 */
package jp.co.weltalin.android.silop.debug

import jp.co.weltalin.android.silop.util.SilopSdkState

class SilopStateLogger {
    companion object {
        internal var stateListener: SilopSdkState.SilopSdkStateListener? = null
    }
}

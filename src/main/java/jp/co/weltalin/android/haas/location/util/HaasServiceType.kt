package jp.co.weltalin.android.haas.location.util

import jp.co.weltalin.android.haas.core.util.BaseServiceType

/**
 * A service of the location log (HAAS) side.
 */
interface HaasServiceType : BaseServiceType

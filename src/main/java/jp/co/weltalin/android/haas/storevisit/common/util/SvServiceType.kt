package jp.co.weltalin.android.haas.storevisit.common.util

import jp.co.weltalin.android.haas.core.util.BaseServiceType

/**
 * A service of the store-visit side.
 */
interface SvServiceType : BaseServiceType

package jp.co.weltalin.android.haas.storevisit.common

import java.util.concurrent.TimeUnit

/**
 * The most a location fix and a Wi-Fi scan (or now) may lie apart to be taken together (ms).
 */
internal val MAX_TIME_DIFF = TimeUnit.MINUTES.toMillis(5)

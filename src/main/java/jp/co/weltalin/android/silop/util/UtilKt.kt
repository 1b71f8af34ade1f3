/*
 * Shared Moshi instance with JSONObjectAdapter registered, used by ApiBuilder's converter.
 */
@file:JvmName("UtilKt")

package jp.co.weltalin.android.silop.util

import com.squareup.moshi.Moshi

internal val OBJECT_MAPPER: Moshi = Moshi.Builder()
    .add(JSONObjectAdapter)
    .build()

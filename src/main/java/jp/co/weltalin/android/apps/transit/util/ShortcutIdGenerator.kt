/*
 * Joins a shortcut type's prefix with a suffix, by default a random UUID string.
 */
package jp.co.weltalin.android.apps.transit.util

import java.util.UUID

/**
 * ショートカットIDを生成します。
 */
class ShortcutIdGenerator {
    fun createShortcutId(
        shortcutType: ShortcutType,
        idSuffix: String = UUID.randomUUID().toString()
    ): String {
        return "${shortcutType.prefix}$idSuffix"
    }
}

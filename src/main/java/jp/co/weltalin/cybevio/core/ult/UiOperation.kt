/*
 * Lists UI operation kinds, each paired with a lowercase string value.
 */
package jp.co.weltalin.cybevio.core.ult

enum class UiOperation(val value: String) {

    /**
     * 視聴
     */
    VIEW("view"),

    /**
     * タップ
     */
    TAP("tap")
}

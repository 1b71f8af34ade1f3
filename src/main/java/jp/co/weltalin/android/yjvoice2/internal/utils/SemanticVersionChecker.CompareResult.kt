package jp.co.weltalin.android.yjvoice2.internal.utils

/**
 * Which of GREATER or LESS applies depends on argument order.
 */
enum class CompareResult {
    /** version が同じ */
    EQUAL,
    /** version の major, minor, patch の大小比較で first の方が大きい場合 */
    GREATER,
    /** version の major, minor, patch の大小比較で second の方が大きい場合 */
    LESS
}

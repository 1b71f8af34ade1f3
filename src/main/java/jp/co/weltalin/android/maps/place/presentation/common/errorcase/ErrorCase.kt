/*
 * Lists four error kinds, among them network errors and failed loads of media such as images.
 */
package jp.co.weltalin.android.maps.place.presentation.common.errorcase

/**
 * エラーケース
 *
 */
enum class ErrorCase {
    // ネットワークエラー
    ErrorNetwork,
    ErrorTemporary,
    ErrorUnavailable,
    // 画像などの読み込み失敗
    ErrorLoadingMedia
}

package jp.co.weltalin.android.ads.feedback.popup

/**
 * WindowSizeClass
 *
 * Window size classes defined by data scale. データ量による画面サイズクラス。
 */
enum class WindowSizeClass {
    /** Default Phone style UI. デフォルトのスマートフォンスタイル */
    COMPACT,
    /** Customized style when the data scale is small and available UI space is large. 画面のサイズが大きく広告データが少ない場合の特殊スタイル */
    MEDIUM,
    /** Customized style when the data scale is large and available UI space is small. 画面のサイズが小さく広告データが多い場合の特殊スタイル */
    EXPANDED,
}

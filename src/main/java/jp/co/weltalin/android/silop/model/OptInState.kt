/*
 * Names the three opt-in states: enabled, not opted in, expired.
 */
package jp.co.weltalin.android.silop.model

enum class OptInState {
    /**
     * オプトイン状態あり
     */
    ENABLED,

    /**
     * オプトインしていない場合
     */
    DISABLED,

    /**
     * オプトイン状態が期限切れの場合
     */
    EXPIRED,
    ;
}

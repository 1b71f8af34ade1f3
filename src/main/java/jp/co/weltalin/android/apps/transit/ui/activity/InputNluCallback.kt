/*
 * Applies the natural-language analysis of a spoken query to the input screen. A returned search
 * type is stored first. If both names come back, they replace the conditions and the field shows
 * the one for the screen's start or goal mode. If only the name for the current mode comes back,
 * just that one is set. Each of these cases finishes with RESULT_OK. In every other case, and on
 * failure, the raw query goes to applyVoiceInput.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu

class InputNluCallback(
    private val activity: InputActivity,
    private val query: String
) : Nlu.NluResultListener {
    
    /**
     * 音声入力のNLU解析結果を処理
     */
    override fun onResult(startName: String?, goalName: String?, searchType: Int?) {
        // 解析結果に応じて検索種別を保存
        if (searchType != null) {
            activity.conditions?.type = searchType
        }
        // Start mode is chosen by comparing target with the start history-type string resource.
        // Any other value counts as goal mode.
        val isStartMode = activity.target == activity.getString(
            R.string.value_history_type_start
        )
        if (startName != null && goalName != null) {
            // The query is cleared only when both names arrived. The single-name branches keep the
            // rest of the existing conditions.
            activity.conditions?.clearQuery()
            activity.conditions?.startName = startName
            activity.conditions?.goalName = goalName
            if (isStartMode) {
                activity.inputTextView?.setText(startName)
            } else {
                activity.inputTextView?.setText(goalName)
            }
            activity.finishWithResult(Activity.RESULT_OK, -1)
        } else if (isStartMode && startName != null) {
            activity.conditions?.startName = startName
            activity.inputTextView?.setText(startName)
            activity.finishWithResult(Activity.RESULT_OK, -1)
        } else if (!isStartMode && goalName != null) {
            activity.conditions?.goalName = goalName
            activity.inputTextView?.setText(goalName)
            activity.finishWithResult(Activity.RESULT_OK, -1)
        } else {
            // This also covers the case where only the name for the other mode was returned.
            InputActivity.applyVoiceInput(activity, query)
        }
    }

    override fun onFailure() {
        // NG時
        InputActivity.applyVoiceInput(activity, query)
    }
}

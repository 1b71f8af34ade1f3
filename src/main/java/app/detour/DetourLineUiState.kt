/*
 * Holds detour condition data and a settings flag, and builds the display line names from them
 * once, at construction.
 */
package app.detour

import jp.co.weltalin.android.apps.transit.api.data.ConditionData

data class DetourLineUiState(
    val conditionData: ConditionData = ConditionData(),
    val isSyrorexSetting: Boolean = false
) {
    /**
     * 表示用取得路線名
     */
    val displayNames: List<String> = conditionData.irName?.mapIndexed { index, irName ->
        if (irName == null || irName == "null") {
            null
        } else {
            // Indexes still match because filterNotNull runs only after mapping. For example,
            // irName ["A", null, "B"] with irSectionName ["North"] gives ["A North", "B"].
            val sectionName = conditionData.irSectionName?.getOrNull(index)
            if (sectionName.isNullOrEmpty()) {
                irName
            } else {
                "$irName $sectionName"
            }
        }
    }?.filterNotNull() ?: emptyList()
}

/*
 * Treats an app as enabled only when its haasEnabled option equals 1. It builds the priority by
 * passing the permission-grouped lists through unchanged, with the fine anytime list filling the
 * background slot.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

/**
 * haasEnabled オプションで有効判定し、位置権限の種類ごとのアプリ一覧をそのまま優先度として返すセレクタ。件数制限なし。
 */
internal open class HaasSelector : JobAppSelector.Selector {
    final override fun isEnabled(app: AppStatus): Boolean = app.options.haasEnabled == 1

    override fun select(
        all: List<AppStatus>,
        anyTimeFine: List<AppStatus>,
        anyTimeCoarse: List<AppStatus>,
        onlyInUse: List<AppStatus>
    ): FeatureAppsPriority =
        FeatureAppsPriority(
            background = anyTimeFine,
            anyTimeCoarse = anyTimeCoarse,
            onlyInUse = onlyInUse
        )
}

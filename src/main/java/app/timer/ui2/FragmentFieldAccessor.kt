/*
 * Returns a field value or runs a step for an untyped target, chosen by the integer type. Type 0
 * builds a StationRepository from the host's activity, type 1 returns a fragment's timetableData,
 * and any other type cancels a view model's IO coroutine scope. A target that does not match its
 * type's cast throws ClassCastException.
 */
package app.timer.ui2

import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainMelriBexViewModel
import kotlinx.coroutines.cancel

/**
 * フラグメントやビューモデルが持つフィールドへのアクセスをカプセル化して呼び起こす
 *
 * @param target 参照したいフィールドを持つインスタンス
 * @param type 参照したいフィールドごとに異なる引数
 */
class FragmentFieldAccessor(
    val target: Any,
    val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // ステーションリポジトリ
            0 -> {
                StationRepository((target as SkinHostActivity).activity)
            }
            // フラグメントの保持データ
            1 -> {
                (target as TimeTableDetailFragment).timetableData
            }
            // コルーチンスコープを中断する
            else -> {
                with((target as TrainMelriBexViewModel).coroutineScopeIO) {
                    cancel()
                }
            }
        }
    }
}

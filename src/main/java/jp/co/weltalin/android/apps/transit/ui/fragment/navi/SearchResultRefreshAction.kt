package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.util.ProgressState
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.TreeJsonEncoderKt
import kotlin.jvm.internal.Ref

/**
 * kind 0 expects a SearchResultDetailFragment target and a ProgressState parameter. Any other kind
 * expects a Ref.ObjectRef target and a JsonElement parameter. A mismatch throws
 * ClassCastException.
 */
class SearchResultRefreshAction(val target: Any?, val kind: Int) :
    (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(parameter: Any?): Any? =
        when (kind) {
            0 -> {
                val progressState = parameter as ProgressState
                when (progressState) {
                    is ProgressState.Idle -> {}
                    else -> {
                        // ログイン済みなら保留中の処理を実行し、なければ再読み込みする
                        if (YJLoginUtil.isLoggedIn()) {
                            val fragment = target as SearchResultDetailFragment
                            // Only the first pending action that is set runs, and its flag is
                            // cleared first so a later update does not repeat it. A refresh
                            // happens only when nothing is pending, and nothing runs when logged
                            // out.
                            if (fragment.pendingFirstLoginAction) {
                                fragment.pendingFirstLoginAction = false
                                fragment.runFirstLoginAction()
                            } else if (fragment.pendingSecondLoginAction) {
                                fragment.pendingSecondLoginAction = false
                                fragment.runSecondLoginAction()
                            } else if (fragment.pendingThirdLoginAction) {
                                fragment.pendingThirdLoginAction = false
                                fragment.runThirdLoginAction()
                            } else {
                                fragment.doRefreshContents()
                            }
                        }
                    }
                }
                // Unit is returned so the function type always yields a value.
                Unit
            }

            else -> {
                TreeJsonEncoderKt.a(
                    target as Ref.ObjectRef<JsonElement>,
                    parameter as JsonElement
                )
            }
        }
}

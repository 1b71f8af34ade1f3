package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.util.ProgressState
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * kind 0 expects a SearchResultDetailFragment target and a ProgressState parameter; a mismatch
 * throws ClassCastException.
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

            // The other kind was kotlinx-serialization's own tree-encoder lambda (TreeJsonEncoderKt.a, a shrunk name
            // that the served library doesn't have); nothing here makes a SearchResultRefreshAction of another kind.
            else -> throw UnsupportedOperationException()
        }
}

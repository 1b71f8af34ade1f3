/*
 * Starts the login activity when the fragment has an activity. It then posts a HomeTabFragment
 * built from a clone of the current conditions with disableAfterFinalSrch applied, and adds the
 * client conditions as a string argument when they are present.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * ログインボタンリスナー
 */
class LoginAndSearchClickListener(val fragment: NaviFragment) : View.OnClickListener {
    override fun onClick(v: View) {

        // ログイン画面へ遷移
        val activity = fragment.activity
        if (activity != null) {
            // ログインマネージャのインスタンスを取得しておく
            YJLoginManager.getInstance()
            val intent = YJLoginManager.m(activity)
            activity.startActivity(intent)
        }

        // ホーム画面タブを表示
        val conditionData = fragment.conditionData!!.clone()

        conditionData.disableAfterFinalSrch()
        val clientCondition = fragment.clientConditions
        val homeTabFragment: HomeTabFragment
        if (clientCondition == null) {
            homeTabFragment = HomeTabFragment.newInstance(conditionData)
        } else {
            homeTabFragment = HomeTabFragment.newInstance(conditionData)
            // Relies on newInstance having set arguments; the !! throws if they are null.
            homeTabFragment.arguments!!.putString(
                "KEY_CLIENT_COND", clientCondition.toString())
        }
        BaseFragment.postCategoryEvent(homeTabFragment)
    }
}

/*
 * Enables the onboarding next button only while at least one row of the activity's check list is
 * checked, and recomputes this on every check change.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.weather.ui.CheckItemsLayout

class OnBoardingCheckListener(private val activity: OnBoardingActivity) : CheckItemsLayout.CheckedChangeListener {
    override fun onCheckedChange() {
        val binding = activity.mBinding
        binding.nextButton.isEnabled = activity.mCheckListViewOnBoarding.getListChecks().contains(true)
    }
}

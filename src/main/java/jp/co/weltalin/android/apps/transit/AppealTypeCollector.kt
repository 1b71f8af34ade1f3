/*
 * Turns each appeal type emitted from TransitAppealViewModel into UI on the Transit activity.
 * MelreNo and IcCardReader add an AppealDialogFragment through a fragment transaction and then
 * mark that type shown in the view model. ZenleTec opens onboarding instead, and any other type is
 * ignored. The view model is fetched through transit on every call, so the collector holds no
 * state of its own.
 */
package jp.co.weltalin.android.apps.transit

import action.ActionAdapter
import androidx.core.text.HtmlCompat
import appeal.dialog.AppealDialogFragment
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel
import kotlinx.coroutines.flow.FlowCollector
import push.DailyMelriBexParser

/**
 * appealDialog表示FlowのCollector
 * ViewModelからAppealDialogの表示要求を受け取るFlowを受け取るためのクラス.
 */
class AppealTypeCollector(private val transit: Transit) : FlowCollector<TransitAppealViewModel.AppealType> {
    override suspend fun emit(value: TransitAppealViewModel.AppealType) {
        when (value) {
            TransitAppealViewModel.AppealType.MelreNo -> {
                val viewModel = transit.getTransitAppealViewModel()
                // If the daily melribex can't be parsed, no dialog is shown, no job is launched and
                // the appeal is not marked shown.
                val melribex = DailyMelriBexParser.parse(viewModel.dailyMelribex.value) ?: return
                // Both the body text and the negative button label are formatted with
                // melribex.first and melribex.second.
                val appealDialog = AppealDialogFragment.Builder.newInstance(
                    iconResId = R.drawable.img_modal_summary_notification,
                    titleText = transit.getString(R.string.daily_melribex_dialog_title),
                    bodyText = HtmlCompat.fromHtml(
                        transit.getString(R.string.daily_melribex_dialog_content, melribex.first, melribex.second),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ),
                    positiveText = transit.getString(R.string.button_setting_change),
                    negativeText = transit.getString(R.string.button_setting_close, melribex.first, melribex.second),
                    negativeColorResId = R.color.text_link,
                    negativeBackgroundColorResId = R.color.white,
                    dialogType = 1
                )
                appealDialog.positiveAction = EditAppealLauncher(transit, appealDialog)
                // The same closeAction goes to the negative-button wrapper and to
                // WorkCancelListener, so pressing the negative button and cancelling the dialog
                // share one instance.
                val closeAction = androidx.work.impl.k(transit, 1)
                appealDialog.negativeAction = androidx.work.impl.l_2(closeAction, 1)
                appealDialog.cancelListener = WorkCancelListener(closeAction)
                val ft = transit.supportFragmentManager.beginTransaction()
                ft.add(appealDialog, "AppealDialogFragment")
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost that the addition can be lost if the activity is
                // later restored.
                ft.commitAllowingStateLoss()

                // The job launch and the shown mark run as soon as the commit is scheduled,
                // whatever the user later does with the dialog.
                val vm = transit.getTransitAppealViewModel()
                vm.launchMelreNoAppealJob()
                transit.getTransitAppealViewModel().markAppealShown(TransitAppealViewModel.AppealType.MelreNo)
            }

            TransitAppealViewModel.AppealType.IcCardReader -> {
                val appealDialog = AppealDialogFragment.Builder.newInstance(
                    iconResId = R.drawable.img_modal_iccardreader,
                    titleText = transit.getString(R.string.ic_card_appeal_title),
                    bodyText = HtmlCompat.fromHtml(transit.getString(R.string.ic_card_appeal_description), 63),
                    negativeText = transit.getString(R.string.button_close),
                    dialogType = 1
                )

                // One PanelActionHandler serves both the close button, through ActionAdapter, and
                // the cancel listener. This dialog sets no positive text or action.
                val linkListener = PanelActionHandler(transit, 0)
                appealDialog.negativeAction = ActionAdapter(linkListener, 2)
                appealDialog.cancelListener = IcCardCancelListener(linkListener)

                val ft = transit.supportFragmentManager.beginTransaction()
                ft.add(appealDialog, "AppealDialogFragment")
                ft.commitAllowingStateLoss()
                transit.getTransitAppealViewModel().markAppealShown(TransitAppealViewModel.AppealType.IcCardReader)
            }

            // No dialog is shown here, and unlike the other two cases this one is not marked shown
            // by this collector.
            TransitAppealViewModel.AppealType.ZenleTec -> {
                transit.showOnBoarding(false)
            }

            else -> { /* Do nothing */ }
        }
    }
}

/*
 * Receives the nearby-station result from an rx stream and turns it into a dialog on the
 * fragment's activity. Both onNext and onError first call loadingController.onDone(), then return
 * without a dialog when the fragment has no activity. An error offers a retry through
 * ConditionClickListener, which gets the same condition, fragment, controller and presenter. A
 * null or empty list shows an error dialog. A non-empty list shows a picker whose choice goes to
 * StationPickListener.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import app.ui.dialog.DialogButtonListener
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import rx.Subscriber

/**
 * 周辺駅の取得結果を受け取り、駅の選択ダイアログまたはエラーダイアログを表示する
 */
class NearbyStationSubscriber(
    private val condition: ConditionData,
    private val fragment: SearchResultDetailFragment,
    private val loadingController: SearchResultDetailViewModel.SearchResultListener,
    private val presenter: SearchResultDetailViewModel,
) : Subscriber<Any?>() {
    override fun onCompleted() {
        // no-op.
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val activity = fragment.activity
        // This is called before the activity check, so loading ends even when no dialog can be
        // shown.
        loadingController.onDone()
        if (activity == null) return
        DialogHelper.showConfirmDialog(
            activity,
            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps),
            ResourceTimeUtils.getStringRes(R.string.error_dialog_title),
            ResourceTimeUtils.getStringRes(R.string.search_gps_retry),
            ConditionClickListener(
                condition,
                fragment,
                loadingController,
                presenter),
            NoOpCancelListener(),
        )
    }

    override fun onNext(data: Any?) {
        // The cast does not check the element type, so each item is used as StationData only when
        // its name is read below.
        val data = data as List<StationData>?
        val activity = fragment.activity
        loadingController.onDone()
        if (activity == null) return
        if (data == null || data.isEmpty()) {
            DialogHelper.showErrorTitleDialog(
                activity,
                ResourceTimeUtils.getStringRes(R.string.err_msg_no_around_station)
            )
        } else {
            val builder = CustomTitleDialogBuilder(activity)
            builder.setTitleText(ResourceTimeUtils.getStringRes(R.string.label_research_from_nearstation))
            // The names follow the list's order index for index; for example, a three-station list
            // gives a three-item array with data[0].name first.
            val stationNames = Array(data.size) { data[it].name }
            builder
                .setItems(
                    stationNames,
                    StationPickListener(
                        stations = data,
                        condition = condition,
                        callback = loadingController,
                    ),
                )
                .setNegativeButton(
                    ResourceTimeUtils.getStringRes(R.string.button_close),
                    DialogButtonListener(1),
                )
                .create()
                .show()
        }
    }
}

/*
 * Activity that lists the alarms to confirm and reloads them each time it comes to the foreground.
 * onCreate binds the layout, sets up screen logging, creates the scheduler and wires the action
 * button. onResume then calls loadAlarms, which hides the scroll view, shows the footer and builds
 * a fresh container. It then runs the alarm query on an IO thread and hands the results to
 * AlarmConfirmObserver on the main thread.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import alarm.AlarmScheduler
import app.alarm.AlarmClickListener
import app.alarm.AlarmConfirmObserver
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.checklist.AlarmContainerLayout
import databinding.AlarmConfirmBinding
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AlarmConfirm : BaseToolbarActivity() {
    companion object {
        // Formats a yyyyMMddHHmm string as "yyyy年MM月dd日 HH:mm".
        fun formatDateTime(dateTime: String): String {
            // Example: "202403151430" becomes "2024年03月15日 14:30"; characters past the twelfth are
            // ignored, and input shorter than twelve characters throws
            // StringIndexOutOfBoundsException.
            return StringBuilder()
                .append(dateTime.substring(0, 4)).append("年")
                .append(dateTime.substring(4, 6)).append("月")
                .append(dateTime.substring(6, 8)).append("日 ")
                .append(dateTime.substring(8, 10)).append(":")
                .append(dateTime.substring(10, 12))
                .toString()
        }
    }

    lateinit var binding: AlarmConfirmBinding
    var presenter: AlarmScheduler? = null
    var container: AlarmContainerLayout? = null
    var store: SafeProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_confirm)
        // Must follow setContentView, since the binding is taken from the view it just inflated.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as AlarmConfirmBinding

        title = getString(R.string.alarm_confirm_title)

        lifecycleHelper = ScreenLogger(this, PageViewParam.detailSearchAlarmchk)

        presenter = AlarmScheduler(this)
        binding.actionButton.setOnClickListener(AlarmClickListener(this, 0))
        // Set up front so the caller receives RESULT_OK unless a later call replaces it.
        setResult(Activity.RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so alarms changed elsewhere show up when the user returns.
        loadAlarms()
    }

    fun loadAlarms() {
        binding.scrollView.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE

        // The old container is emptied before it is replaced; on the first call it is null, so
        // nothing happens here.
        container?.removeAllViews()
        container = AlarmContainerLayout(this)
        container?.orientation = LinearLayout.VERTICAL
        container?.inflater = container?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The factory runs on an IO thread, and the observer is called on the main thread so it
        // may touch views.
        Observable.create(AlarmSetObservableFactory(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlarmConfirmObserver(this))
    }
}

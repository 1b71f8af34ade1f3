/*
 * Drives a memo sync status bar whose layout is bound through data binding to a
 * SearchStatusViewModel. The view model comes from the hosting context's ViewModelStore, so views
 * and screens that use the same owner share its values. updateSyncState turns the login flag and
 * memo state into visibility flags, texts and an icon on that view model, and onAttachedToWindow
 * connects it to the binding with a lifecycle owner so those LiveData values appear on screen. If
 * the context is not a ViewModelStoreOwner, the view model is null and both methods do nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.view.timetable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.MelribexStatusBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.AllSearchClickListener
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchStatusViewModel
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class MyTimetableSyncBar : ConstraintLayout {

    @JvmField
    var listener: SyncBarListener? = null

    /**
     * Created on first use, and null whenever the context itself is not a ViewModelStoreOwner, for
     * example when it is only a wrapper around one.
     */
    private val syncBarViewModel: SearchStatusViewModel? by lazy {
        if (context is ViewModelStoreOwner) {
            ViewModelProvider(context as ViewModelStoreOwner).get(SearchStatusViewModel::class.java)
        } else {
            null
        }
    }
    private lateinit var binding: MelribexStatusBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // In the layout editor preview the layout is inflated without binding, so no click
        // listeners are attached there.
        if (isInEditMode) {
            inflate(context, R.layout.view_my_timetable_sync_bar, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_my_timetable_sync_bar,
                this,
                true
            )

            binding.delayText.setOnClickListener(AllSearchClickListener(this, 1))
            binding.separatorView.setOnClickListener(HomeDetailClickListener(this, 1))
        }
    }

    fun setListener(listener: SyncBarListener) {
        this.listener = listener
    }

    /**
     * Only the view model is updated here; the screen changes through data binding once
     * onAttachedToWindow has connected it. For example, a logged-in user with HasNewDataInCloud
     * sees the first, second and fourth parts, the new-data text and the download icon.
     */
    fun updateSyncState(isLogin: Boolean, memoState: MyTimetableViewModel.MemoState) {
        syncBarViewModel?.let { viewModel ->
            // ログイン済みかつメモが空でない場合に表示
            viewModel.primaryVisibility.value =
                if (isLogin && memoState != MyTimetableViewModel.MemoState.Empty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // 新着または同期完了の場合に表示
            viewModel.secondaryVisibility.value =
                if (memoState is MyTimetableViewModel.MemoState.HasNewDataInCloud ||
                    memoState is MyTimetableViewModel.MemoState.Synced
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // ローカルデータがあり、編集中でない場合に表示
            viewModel.tertiaryVisibility.value =
                if (memoState is MyTimetableViewModel.MemoState.HasLocalData && !memoState.isEdit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // 新着がある場合に表示
            viewModel.quaternaryVisibility.value =
                if (memoState is MyTimetableViewModel.MemoState.HasNewDataInCloud) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // 更新時刻を表示（新着ある場合はその旨を表記）
            viewModel.primaryText.value = when (memoState) {
                is MyTimetableViewModel.MemoState.HasNewDataInCloud -> {
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_new)
                }
                is MyTimetableViewModel.MemoState.Synced -> {
                    memoState.lastSyncedDateTime
                }
                else -> ""
            }

            // メモ数を表示
            viewModel.secondaryText.value =
                ResourceTimeUtils.formatString(
                    R.string.label_memo_count,
                    memoState.memoCount,
                    20
                )

            // 新着の有無でアイコンのリソースを設定
            @DrawableRes
            val iconRes = if (memoState is MyTimetableViewModel.MemoState.HasNewDataInCloud) {
                R.drawable.icn_clouddownload
            } else {
                R.drawable.icn_clouddone
            }

            viewModel.iconResource.value = iconRes
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        syncBarViewModel?.let { viewModel ->
            binding.viewModel = viewModel
            // Without a LifecycleOwner the binding gets null and does not follow later LiveData
            // changes; values set before attachment stay in the LiveData, so they are shown once
            // bound.
            binding.lifecycleOwner = context as? LifecycleOwner
        }
    }

    interface SyncBarListener {
        /**
         * 同期バーのアクションを処理する
         */
        fun onSyncBarAction()
    }
}

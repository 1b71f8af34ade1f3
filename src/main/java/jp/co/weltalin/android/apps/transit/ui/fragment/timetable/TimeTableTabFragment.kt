/*
 * Hosts a two-page timetable screen, with the top page at 0 and the memo list at 1, in a view
 * pager, and shows the memo cloud-sync appeal dialogs. onCreateView builds the pager and chooses
 * its first page. onPause saves the current page to preferences so the next restore can reopen it.
 * onResume may show the one-time realtime appeal and then asks the current page to send its page
 * view. Sync results reach the fragment through handleSyncResult, which handles failures.
 * showSyncResultDialog maps a result and its item count against a limit to an appeal dialog, logs
 * it and shows it.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import app.ui.handlers.ActionRunner
import app.transit.list.TimeTableTabAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.text.style.URLSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import appeal.dialog.AppealDialogFragment
import balloon.BalloonHelper
import app.banner.BaseFragment
import ads.feedback.MultiActionClickListener
import com.google.android.material.tabs.TabLayout
import app.databinding.TabEditBinding
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.ui.CustomLinkSpan
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSetOrTimetableClickListener
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity
import jp.co.weltalin.android.apps.transit.ui.viewmodel.ToggleViewModel
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository.SyncResult
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import ad.inline.player.ViewUpdateRunnable

class TimeTableTabFragment : BaseFragment() {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance; the first onCreateView
         * that restores the saved tab sets it to false.
         */
        var shouldRestoreTab = true

        /** Set by Transit just before it finishes because its back stack cannot be popped. */
        var finishRequested = false
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so the non-null assertions on it hold only
     * while the view exists.
     */
    internal var binding: TabEditBinding? = null

    var pagerAdapter: TimeTableTabAdapter? = null
    /**
     * Keeps the adapter's fragment cache after the view is destroyed, so onBackStackRestored can
     * give it back to the adapter.
     */
    var savedFragments: SparseArray<Fragment>? = null

    /**
     * While false, onPageBackPressed returns false without touching any page.
     */
    private var isResumed = false

    /**
     * Holds what onPageBackPressed returned at the end of onResume; onResume stops before its
     * appeal step while it is true, and onPause resets it.
     */
    var hasPendingSyncResult = false
    var argumentUri: Uri? = null

    /**
     * Read once when the fragment is constructed, through the application instance rather than the
     * fragment's own context.
     */
    val prefs: SharedPreferences? = TransitApplication.instance.getSharedPreferences(
        getStringRes(R.string.shared_preferences_name),
        Context.MODE_PRIVATE
    )

    /**
     * The flag is removed from the arguments when showSyncResultDialog gets any result other than
     * a cancel, so afterwards this returns false.
     */
    fun shouldOpenUploadDialog(): Boolean {
        return arguments?.getBoolean("timetable_should_open_upload_dialog", false) ?: false
    }

    var pendingRegisterBack = false

    /**
     * Is true only if the stored flag, which defaults to true, is still set and neither the appeal
     * dialog nor the back dialog is showing; with no prefs it is false.
     */
    fun shouldShowRealtimeAppeal() =
        prefs?.getBoolean(getStringRes(R.string.prefs_timetable_realtime_appeal_show), true)
            ?.takeIf { realtimeAppealDialog?.dialog?.isShowing != true }
            ?.takeIf { backDialog?.isShowing != true } ?: false

    /**
     * Gives way to the realtime appeal, so while that appeal is due the first-time sync counts as
     * not pending.
     */
    fun shouldSyncFirstTime() = prefs?.getBoolean("PREF_KEY_SHOULD_SYNC_FIRST_TIME", true)
        ?.takeIf { !shouldShowRealtimeAppeal() } ?: false

    var realtimeAppealShown = false

    var realtimeAppealDialog: AppealDialogFragment? = null
    var backDialog: AlertDialog? = null

    var activityLauncher: ActivityResultLauncher<Intent>? = null

    fun showSyncResultDialog(syncResult: SyncResult, appealFrom: TimeTableMemoAppealFromType?) {
        // Taken before the preference write below, so it reflects the state from before this
        // result.
        val shouldSyncFirstTime = !shouldOpenUploadDialog() && shouldSyncFirstTime()
        // Any result except a failure, including a cancel, clears the first-time flag.
        if (syncResult !is SyncResult.SyncFailure) {
            SharedPreferencesHelper.putPreferenceValue(false, "PREF_KEY_SHOULD_SYNC_FIRST_TIME")
        }
        val isForRegister =
            arguments?.getBoolean("timetable_should_open_upload_dialog_for_register", false) == true
        // With register arguments, 20 items already count as over the limit, since 20 > 19;
        // otherwise 20 is still within the limit.
        val maxCount = if (isForRegister) 19 else 20
        // キャンセル以外でダイアログ出すフラグはもういらないので削除
        if (syncResult !is SyncResult.SyncCancelled) {
            arguments?.remove("timetable_should_open_upload_dialog")
            arguments?.remove("timetable_should_open_upload_dialog_for_register")
        }
        // 初回同期で成功した場合は訴求ダイアログを出さない
        val dialogType = if (shouldSyncFirstTime && syncResult is SyncResult.SyncSuccess) {
            null
        } else when (syncResult) {
            // ローカルなし、サーバーなし
            is SyncResult.SyncSuccess -> TimeTableMemoAppealType.NoLocalNoCloud.NO_LOCAL_NO_CLOUD
            is SyncResult.SyncOverLimit ->
                if (syncResult.count <= maxCount) {
                    // ローカルなし、サーバーあり（上限以内）
                    TimeTableMemoAppealType.NoLocalSync.NO_LOCAL
                } else {
                    // ローカルなし、サーバーあり（上限超過）
                    TimeTableMemoAppealType.NoLocalOverLimit.NO_LOCAL_OVER_LIMIT
                }
            is SyncResult.SyncNeedsUpload ->
                if (syncResult.count <= maxCount) {
                    // ローカルあり（上限以内）
                    TimeTableMemoAppealType.HasLocalSync.HAS_LOCAL
                } else {
                    // ローカルあり（上限超過）
                    TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit(syncResult.count)
                }
            else -> null
        }
        // The realtime appeal also uses realtimeAppealDialog, so a sync appeal never opens on top
        // of it.
        if (dialogType != null && realtimeAppealDialog?.dialog?.isShowing != true) {
            // Logs only when an appealFrom is given. HasLocalDBAndCloudOverLimit is built only
            // when the count exceeds maxCount, so it and NoLocalOverLimit log "over" and every
            // other type logs "within".
            pagerAdapter?.memoListFragment?.let { fragment ->
                fragment.customLogger.let { logger ->
                    appealFrom?.also { from ->
                        logger.logEvent(
                            "cld_pop",
                            hashMapOf(
                                "type" to
                                    (if (dialogType !is TimeTableMemoAppealType.NoLocalOverLimit &&
                                            (dialogType !is TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit || dialogType.count <= maxCount)
                                        ) {
                                        "within"
                                    } else {
                                        "over"
                                    }),
                                "from" to from.value,
                                "action" to "imp"
                            )
                        )
                    }
                }
            }
            val title = getStringRes(R.string.timetable_memo_appeal_dialog_title)
            val content = HtmlCompat.fromHtml(dialogType.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            val ssb = SpannableStringBuilder().apply {
                dialogType.supplementTexts.forEach { text ->
                    val spannedText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    // The start is taken before the append, so the span covers only this text.
                    val start = length
                    append(spannedText)
                    setSpan(
                        // ※を含む行は2行目以降をインデントする
                        if (spannedText.contains("\u203b")) {
                            // A note line keeps its first line flush and indents the lines after
                            // it by 20 px; other texts get 20 px on every line.
                            LeadingMarginSpan.Standard(0, 20)
                        } else {
                            LeadingMarginSpan.Standard(20)
                        },
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // リンクのURLSpanをCustomLinkSpanで上書きする
            val linkHandler = PrivacyPolicyUrlHandler()
            // The span positions are read before removeSpan, because a removed span no longer has
            // a start or end.
            ssb.getSpans(0, ssb.length, URLSpan::class.java).forEach { span ->
                val start = ssb.getSpanStart(span)
                val end = ssb.getSpanEnd(span)
                ssb.removeSpan(span)
                ssb.setSpan(CustomLinkSpan(span.url, linkHandler), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val positiveButton = getString(dialogType.titleResId)
            val negativeButton = getString(R.string.timetable_memo_appeal_dialog_later)
            val appealDialog = AppealDialogFragment.new(
                icon = dialogType.iconResId,
                title = title,
                content = content,
                supplement = ssb,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
            )
            // Both buttons get loggers that know the chosen type and limit, so their events match
            // the impression logged above.
            appealDialog.positiveAction = AppealShownLogger(this, dialogType, isForRegister, maxCount)
            appealDialog.negativeAction = AppealCloseLogger(this, dialogType, maxCount)
            // The dialog is added only while the fragment is attached. commitAllowingStateLoss
            // lets the add go through even after state is saved. Storing the dialog in
            // realtimeAppealDialog makes the showing checks above see it.
            if (isAdded) {
                childFragmentManager.beginTransaction().apply {
                    add(appealDialog, "AppealDialogFragment")
                    commitAllowingStateLoss()
                }
                realtimeAppealDialog = appealDialog
            }
        }
        // 登録に戻るかの確認ダイアログ
        if (pendingRegisterBack) {
            // The pending flag is consumed by any result, but the back-to-register dialog appears
            // only for a register prompt.
            pendingRegisterBack = false
            if (syncResult is SyncResult.SyncRegisterPrompt) {
                backDialog = CustomTitleDialogBuilder(context).apply {
                    setMessageView(getStringRes(R.string.timetable_memo_dialog_content_back_to_register))
                    setTitleText(getStringRes(R.string.timetable_memo_dialog_title_back_to_register))
                    setPositiveButton(
                        getStringRes(R.string.my_timetable_dialog_next),
                        AlarmSetOrTimetableClickListener(this@TimeTableTabFragment, 1)
                    )
                    setNegativeButton(getStringRes(R.string.button_cancel), null)
                }.show()
            }
        }
    }

    /**
     * Does nothing when there is no adapter. Of the results, only failures are handled here: an
     * over-limit filter error opens the memo editor and any other error shows a retry on the memo
     * list.
     */
    suspend fun handleSyncResult() {
        (pagerAdapter?.let { it.memoListFragment.syncWithServer() })?.let { syncResult ->
            when (syncResult) {
                is SyncResult.SyncFailure -> {
                    when (syncResult.error) {
                        // 上限超過時はメモ編集画面を開く
                        is MyTimetableRepository.FilterSizeOverLimitException -> {
                            openMemoEdit(0)
                        }
                        else ->
                            pagerAdapter?.memoListFragment?.showSyncError(onRetry = ActionRunner(this, 4))
                    }
                }
                else -> Unit
            }
        }
    }

    /** Runs the memo sync again, as the retry of its error asks. */
    suspend fun overwriteMyTimetable() = handleSyncResult()

    /**
     * Returns whether the current page sent its page view; it is false when not resumed or when
     * the position is not 0 or 1.
     */
    fun onPageBackPressed(pagePosition: Int): Boolean {
        if (!isResumed) {
            return false
        }
        when (pagePosition) {
            // 時刻表トップ
            0 -> {
                val page = pagerAdapter?.getItem(pagePosition)
                return (page as TimeTableTopFragment).sendPageViewIfResumed()
            }
            // マイ時刻表
            1 -> {
                val page = pagerAdapter?.getItem(pagePosition)
                return (page as TimeTableMemoListFragment).sendPageView()
            }
        }

        return false
    }

    /** The back-to-register dialog's positive button: returns to the screen the timetable was registered from. */
    fun onDialogClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The launcher is registered in onCreate; before that no editor opens, but the edit event is
     * still logged with the delete count.
     */
    fun openMemoEdit(deleteNum: Int) {
        activityLauncher?.launch(
            Intent(requireActivity(), MemoEditActivity::class.java).apply {
                putExtra("MEMO_TYPE", 4)
                putExtra("DELETE_NUM", deleteNum)
            }
        )
        // 編集画面遷移時のログ
        pagerAdapter?.memoListFragment?.let { fragment ->
            fragment.customLogger.logEvent(
                "cld_edit",
                hashMapOf("dlt_itm" to deleteNum.toString())
            )
        }
    }

    override fun getScreenName(): String {
        return "TimeTableTabF"
    }

    override fun getCategory(): Int {
        return R.id.time_table
    }

    override fun getBinding(): ViewDataBinding {
        return binding!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) {
            return
        }
        if (pagerAdapter != null) {
            // Both pager pages get every result, whichever page started the request.
            for (position in 0 until 2) {
                pagerAdapter?.getItem(position)?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The URI is read once here and picks the first tab in onCreateView.
            argumentUri = requireArguments().getParcelable("KEY_URI")
        }
        // registerForActivityResult has to be called while the fragment is being created, before
        // it is started, which is why this is in onCreate.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            androidx.window.embedding.h(this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment framework attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timetable_tab, null, false)

        postViewEventStart(binding!!.tabLayout)

        // The adapter uses the child fragment manager, so the pages are nested in this fragment
        // and their sync events come back through the listener.
        pagerAdapter = TimeTableTabAdapter(childFragmentManager).apply {
            memoListFragment.listener = MemoListSyncListener(this@TimeTableTabFragment)
        }
        binding!!.tabViewPager.adapter = pagerAdapter
        binding!!.tabViewPager.addOnPageChangeListener(TimeTableTabPageChangeListener(this))
        binding!!.tabLayout.post(ViewUpdateRunnable(this, 3))
        binding!!.tabLayout.tabMode = TabLayout.MODE_FIXED
        binding!!.tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // -1 means "leave the pager as it is". A URI path of "/memo" picks page 1. Otherwise, the
        // upload-dialog argument picks page 1. Otherwise, the saved tab is used once per process.
        // For example, a saved value of 0 with no URI or argument opens the top page.
        var defaultTab = -1
        if (argumentUri != null && !TextUtils.isEmpty(argumentUri?.path)) {
            when (argumentUri?.path) {
                "/memo" -> {
                    defaultTab = 1
                }
            }
        }
        if (defaultTab == -1) {
            if (shouldOpenUploadDialog()) {
                defaultTab = 1
            }
        }
        if (defaultTab == -1) {
            if (shouldRestoreTab) {
                // With no prefs or no saved value this stays -1, and the pager keeps its own page.
                defaultTab = prefs?.getInt("timetable_top_tab", -1) ?: -1
                shouldRestoreTab = false
            }
        }
        if (defaultTab != -1) {
            binding!!.tabViewPager.setCurrentItem(defaultTab)
        }

        setActionBarTitleRes(R.string.label_station_diagram)
        setHomeAsUpIcon(R.drawable.icn_toolbar_timetable_top)

        binding!!.searchInput.setOnClickListener(MultiActionClickListener(this, 1))

        BalloonHelper(
            binding!!.balloon,
            R.string.prefs_is_shown_balloon_register_station_search,
            true
        ).show()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is nulled, since it still needs the tab layout.
        postViewEventEnd(binding!!.tabLayout)

        // Saved here so that returning from the back stack reuses the same page fragments.
        savedFragments = pagerAdapter?.fragmentCache

        binding = null
    }

    override fun onBackStackRestored() {
        savedFragments?.let { fragments ->
            pagerAdapter?.fragmentCache = fragments
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // This value is read back as the default tab in onCreateView.
        SharedPreferencesHelper.putPreferenceValue(
            binding!!.tabViewPager.currentItem,
            "timetable_top_tab"
        )

        hasPendingSyncResult = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (hasPendingSyncResult) {
            return
        }
        if (!shouldOpenUploadDialog() && shouldShowRealtimeAppeal()) {
            // The flag is cleared before the dialog is built, so the realtime appeal shows only
            // once.
            SharedPreferencesHelper.putPreferenceValue(
                false,
                getStringRes(R.string.prefs_timetable_realtime_appeal_show)
            )
            realtimeAppealShown = true
            realtimeAppealDialog = AppealDialogFragment.new(
                icon = R.drawable.img_tutorial_realtime,
                title = getStringRes(R.string.timetable_realtime_dialog_title),
                content = getStringRes(R.string.timetable_realtime_dialog_content),
                supplement = getStringRes(R.string.timetable_realtime_dialog_supplement),
                positiveButton = getStringRes(R.string.button_close),
                negativeButton = null,
            ).apply {
                show(this@TimeTableTabFragment.childFragmentManager, "AppealDialogFragment")
            }

            // The ToggleViewModel is scoped to the activity, so anything else observing it there
            // sees that the appeal was shown.
            ViewModelProvider(requireActivity()).get(ToggleViewModel::class.java).booleanState.value = true
        }

        // Runs even after the appeal is shown, so the current page sends its page view on every
        // resume.
        hasPendingSyncResult = onPageBackPressed(binding!!.tabViewPager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the pages each time the fragment starts, including on return from another
        // screen.
        pagerAdapter?.notifyDataSetChanged()
    }
}

/** The timetable tab under the name ViewUpdateRunnable uses. */
typealias TimeTableFragment = TimeTableTabFragment

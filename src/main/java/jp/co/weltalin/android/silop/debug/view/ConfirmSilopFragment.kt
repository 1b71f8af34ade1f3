/*
 * Debug screen that loads the stored Silop log records once, lists them, and lets the user narrow
 * the list by log type. Each record is a multi-line string whose last line is read as its type.
 * Every filter path ends in updateList, which keeps records whose type starts with any chosen
 * pattern, or keeps all records when none are chosen. The filter button opens
 * FilterCategoryDialog, which passes the checked category positions on to FilterChildrenDialog,
 * while the preset button opens PresetDialog instead. All dialogs sit on this fragment's child
 * fragment manager, so each can cast parentFragment back to it. Two count texts total yesterday's
 * saved and sent events, and each opens an hourly breakdown when tapped.
 */
package jp.co.weltalin.android.silop.debug.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import auth.GuidManager
import jp.co.weltalin.android.silop.R
import jp.co.weltalin.android.silop.databinding.FragmentConfirmSilopBinding
import jp.co.weltalin.android.silop.debug.SilopLogFilterType
import jp.co.weltalin.android.silop.debug.SilopLogManager
import jp.co.weltalin.android.silop.util.LorraraSendStatusType
import jp.co.weltalin.android.silop.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.silop.util.SilopSaveStatusType
import jp.co.weltalin.android.silop.util.SilopSecureSendStatusType
import jp.co.weltalin.android.silop.util.SilopSurroundingStatusType
import jp.co.weltalin.cybevio.YJLoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.ContextStorage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Debug fragment for viewing the Silop logs
 */
class ConfirmSilopFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if read
     * after the view is destroyed.
     */
    private var _binding: FragmentConfirmSilopBinding? = null
    private val binding get() = _binding!!

    /**
     * Created per view in onViewCreated and cancelled in onDestroyView, so the GUID lookup job
     * belongs to the current view.
     */
    private lateinit var scope: CoroutineScope

    /**
     * Log records
     */
    private val logs by lazy {
        // Loaded on first use and then kept for the fragment's life, so records written or cleared
        // later are not seen by the list, the counts or the dialogs.
        SilopLogManager.loadData()
    }

    /**
     * Shared by yesterdayStr and dateStr; dateStr resets it to the current time on each call, so
     * the day subtracted during initialisation does not carry over.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * The trailing space means yesterdayStr only matches a date that is followed by a space in a
     * log record.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd ", Locale.JAPAN)
    /**
     * Stops at the hour, so one formatted value matches, by substring, every record of that hour.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH", Locale.JAPAN)

    /**
     * Must stay below calendar and dateFormat, because property initialisers run in declaration
     * order; the value is fixed once, when the fragment is constructed.
     */
    private val yesterdayStr: String = run {
        calendar.add(Calendar.DATE, -1)
        dateFormat.format(calendar.time)
    }

    /**
     * Formats the hour lying hoursBefore hours back from now; at 14:30, dateStr(2) gives the date
     * followed by 12, and crossing midnight moves the date back as well.
     */
    private fun dateStr(hoursBefore: Int): String {
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.HOUR, -hoursBefore)
        return dateTimeFormat.format(calendar.time)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope = CoroutineScope(Dispatchers.IO + Job())

        // Starts with the unfiltered list, since an empty pattern list means no filtering.
        updateList(emptyList())
        updateGuid()
        updateEventCounts()

        // preset
        binding.presetButton.setOnClickListener { presetPinCodeButton(this, it) }

        // filter
        binding.filterButton.setOnClickListener {
            FilterCategoryDialog().show(childFragmentManager, FRAGMENT_TAG_FILTER_CATEGORY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.debug, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmSilopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false for other items so the host can handle them, and returns true once one of
        // the two alerts is shown.
        when (item.itemId) {
            R.id.action_clear_logs -> showClearLogsAlert()
            R.id.action_count_logs -> showCountLogsAlert()
            else -> return false
        }
        return true
    }

    private fun getLogDate(log: String): String {
        return log.split("\n").first()
    }

    /**
     * Takes the last line of a record as its type; a record with no newline is its own type.
     */
    private fun getLogType(log: String): String {
        return log.split("\n").last()
    }

    private fun showClearLogsAlert() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.silop_sdk_delete_log)
            .setMessage(R.string.silop_sdk_delete_log_msg)
            .setPositiveButton(R.string.silop_sdk_ok) { _, _ ->
                SilopLogManager.clearData()
                // Leaves the screen after clearing, because the lazily loaded logs here would
                // still hold the removed records.
                requireActivity().onBackPressed()
            }
            .setNegativeButton(R.string.silop_sdk_cancel, null)
            .show()
    }

    private fun showCountLogsAlert() {
        // Counts records per type, skipping types that start with onSentSilop, and sorts them by
        // type name; types A, B, A give "A: 2" and then "B: 1", each on its own line.
        val message = logs.map(::getLogType)
            .filter { !it.startsWith("onSentSilop") }
            .groupingBy { it }
            .eachCount()
            .toSortedMap()
            .map { "${it.key}: ${it.value}\n" }
            .joinToString("")
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.silop_sdk_count_logs)
            .setMessage(message)
            .setPositiveButton(R.string.silop_sdk_close, null)
            .show()
    }

    private fun updateList(patterns: List<String>) {
        // A record is kept when its type starts with any pattern, so the pattern Foo keeps both
        // type Foo and type FooBar; an empty pattern list keeps every record.
        val history = if (patterns.isEmpty()) {
            logs
        } else {
            logs.filter { log ->
                patterns.any { category -> getLogType(log).startsWith(category) }
            }
        }.map { log ->
            SilopLogAdapter.SilopLogData(log)
        }
        val adapter = SilopLogAdapter(history)
        binding.listView.adapter = adapter
        // Scrolls the list to its last entry.
        binding.listView.setSelection(adapter.count - 1)
    }

    /**
     * Set the value of the application identifier string
     */
    private fun updateGuid() = scope.launch {
        // Any Throwable is caught, and its message is shown in place of the GUID, so error text
        // can appear truncated in the field.
        val guid = try {
            YJLoginManager.getInstance()
            val applicationContext = this@ConfirmSilopFragment.requireContext().applicationContext
            val guidManager =
                GuidManager(applicationContext, null, ContextStorage(applicationContext))
            guidManager.start()
            guidManager.guidSource.guid()
        } catch (e: Throwable) {
            e.message
        }
        // Views may only be touched on the main thread, so the result is posted back from the IO
        // dispatcher.
        withContext(Dispatchers.Main) {
            // Shows at most the first 8 characters, or eight dashes when the GUID or the exception
            // message is null.
            binding.guidText.text = guid?.take(8) ?: "--------"
        }
    }

    private fun updateEventCounts() {
        // A substring match on yesterday's date plus a space, so the date may appear anywhere in
        // the record, not only on its first line.
        val yesterdaysLogs = logs.filter {
            it.contains(yesterdayStr)
        }

        val numOfSavedEvents = yesterdaysLogs.count {
            it.contains(SilopSaveStatusType.EventSaved.value)
        }

        val numOfSentEvents = yesterdaysLogs.count {
            it.contains(SilopSecureSendStatusType.EventSent.value)
        }

        binding.recentSaveLogText.text =
            getString(R.string.silop_sdk_saved_num_is, numOfSavedEvents)

        binding.recentSaveLogText.setOnClickListener { saveAlert(this, it) }

        binding.recentSendLogText.text =
            getString(R.string.silop_sdk_sent_num_is, numOfSentEvents)

        binding.recentSendLogText.setOnClickListener { onSendAlertClick(this, it) }
    }

    class PresetDialog : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The options and the check array share the enum's order, so the index which maps
            // straight back to a filter type.
            val filters = SilopLogFilterType.values()
            val options = filters.map { it.value }.toTypedArray()
            val checkedItems = BooleanArray(filters.size)

            // Each checked type contributes its pattern list, and the lists are flattened into
            // one; confirming with nothing checked shows all records.
            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.silop_sdk_log_preset)
                .setMultiChoiceItems(options, checkedItems) { _, which, isChecked ->
                    checkedItems[which] = isChecked
                }
                .setPositiveButton(R.string.silop_sdk_ok) { _, _ ->
                    val patterns = filters.mapIndexedNotNull { index, type ->
                        if (checkedItems[index]) type.pattern else null
                    }.flatten()
                    (parentFragment as ConfirmSilopFragment).updateList(patterns)
                }
                .create()
        }
    }

    class FilterCategoryDialog : DialogFragment() {
        /**
         * Read from resources on each access; its order must line up with
         * FilterChildrenDialog.allLogs, which is indexed by these positions.
         */
        private val items
            get() = resources.getStringArray(R.array.silop_sdk_filter_categories)

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Read once, so the check array and the dialog use the same array.
            val items = this.items
            val checks = BooleanArray(items.size)

            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.silop_sdk_log_filter)
                .setMultiChoiceItems(items, checks) { _, which, isChecked ->
                    checks[which] = isChecked
                }
                .setPositiveButton(R.string.silop_sdk_next) { _, _ ->
                    if (checks.any { it }) {
                        // Shown on parentFragmentManager, which is ConfirmSilopFragment's child
                        // manager, so that dialog's parentFragment cast still holds; with no
                        // category checked, the full list is restored instead.
                        FilterChildrenDialog.newInstance(checks)
                            .show(parentFragmentManager, FRAGMENT_TAG_FILTER_CHILDREN)
                    } else {
                        (parentFragment as ConfirmSilopFragment).updateList(emptyList())
                    }
                }
                .create()
        }
    }

    class FilterChildrenDialog : DialogFragment() {
        /**
         * Indexed by category position, so the category string array and these three lists must
         * keep the same order.
         */
        private val allLogs: List<List<String>>
            get() = listOf(
                SilopSurroundingStatusType.values().map { it.value },
                LorraraSendStatusType.values().map { it.value },
                CheckLocationOptInStatusType.values().map { it.value }
            )

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // A null array leaves options empty, so the dialog then offers nothing to pick.
            val checkedPositions = requireArguments().getBooleanArray(EXTRA_CHECKED_POSITIONS)
            val items = allLogs
            val options = mutableListOf<String>()

            checkedPositions?.forEachIndexed { index, selected ->
                if (selected) {
                    options.addAll(items[index])
                }
            }

            val optionsList = options.toTypedArray()
            // All options start checked, so confirming at once filters by every value of the
            // chosen categories; unchecking all of them yields an empty list, which updateList
            // treats as no filter.
            val checkedItems = BooleanArray(optionsList.size) { true }

            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.silop_sdk_log_filter)
                .setMultiChoiceItems(optionsList, checkedItems) { _, which, isChecked ->
                    checkedItems[which] = isChecked
                }
                .setPositiveButton(R.string.silop_sdk_ok) { _, _ ->
                    val selected = optionsList.filterIndexed { index, _ -> checkedItems[index] }
                    (parentFragment as ConfirmSilopFragment).updateList(selected)
                }
                .create()
        }

        companion object {
            private const val EXTRA_CHECKED_POSITIONS = "checked_positions"

            /**
             * Passes the category checks through arguments, which the fragment manager keeps when
             * it recreates the dialog.
             */
            fun newInstance(checkedPositions: BooleanArray): FilterChildrenDialog {
                val fragment = FilterChildrenDialog()
                fragment.arguments = Bundle().apply {
                    putBooleanArray(EXTRA_CHECKED_POSITIONS, checkedPositions)
                }
                return fragment
            }
        }
    }

    companion object {
        /**
         * Tags under which the dialogs are added to the child fragment manager.
         */
        private const val FRAGMENT_TAG_PRESET = "preset"
        private const val FRAGMENT_TAG_FILTER_CATEGORY = "filter_category"
        private const val FRAGMENT_TAG_FILTER_CHILDREN = "filter_children"

        /** The preset button: picks filter presets for the log list. */
        @JvmStatic
        fun presetPinCodeButton(fragment: ConfirmSilopFragment, view: View?) {
            PresetDialog().show(fragment.childFragmentManager, FRAGMENT_TAG_PRESET)
        }

        /** The saved-count text: the saved events of each of the last 120 hours. */
        @JvmStatic
        fun saveAlert(fragment: ConfirmSilopFragment, view: View?) = with(fragment) {
            // Keeps the records that contain the saved-event value, then builds one line per hour
            // for 0 through 120 hours back, 121 lines with the current hour first; each line
            // counts the records containing that date and hour, for example "... 12:00〜 :
            // silop=3".
            val message = logs.filter {
                it.contains(SilopSaveStatusType.EventSaved.value)
            }.let { eventLogs ->
                (0..120).joinToString("\n") {
                    val d = dateStr(it)

                    "$d:00〜 : silop=" + eventLogs.count { eventLog ->
                        eventLog.contains(d)
                    }
                }
            }

            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.silop_sdk_history_saved_num)
                .setMessage(message)
                .setPositiveButton(R.string.silop_sdk_close, null)
                .show()
        }

        /** The sent-count text: the sent events of each of the last 120 hours. */
        @JvmStatic
        fun onSendAlertClick(fragment: ConfirmSilopFragment, view: View?) = with(fragment) {
            // Builds the same hourly breakdown as saveAlert, but from the records that contain the
            // sent-event value.
            val message = logs.filter {
                it.contains(SilopSecureSendStatusType.EventSent.value)
            }.let { eventLogs ->
                (0..120).joinToString("\n") {
                    val d = dateStr(it)

                    "$d:00〜 : silop=" + eventLogs.count { eventLog ->
                        eventLog.contains(d)
                    }
                }
            }

            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.silop_sdk_history_sent_num)
                .setMessage(message)
                .setPositiveButton(R.string.silop_sdk_close, null)
                .show()
        }
    }
}

package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.keystore.LocalKeyStore
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.InsertSearchHistory
import jp.co.weltalin.android.apps.transit.db.MyRouteSaveAction
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.ItemListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchHistoryListFragment
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The route memo editor: the memo tab's edit button, checking a memo and deleting it. */
@RunWith(RobolectricTestRunner::class)
class RouteMemoEditTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startProgram() {
        StartProgram.installProviders(context)
        DbHelper.historyCache = ArrayList()
        RouteMemoDatabase.sLocalNoticeCache = null
        RouteMemoDatabase.sCloudNoticeCache = null
        // DataManager keeps an earlier test's login stores for the whole run; the memos here are the logged-out ones.
        DataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun close() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun saveMemo(from: String, to: String) {
        val before = RouteMemoDatabase(context).getLocalMemos().size
        val detail = SearchResultDetailFragment()
        detail.conditionData = ConditionData().apply {
            startName = from; startCode = "S-$from"; goalName = to; goalCode = "S-$to"
            year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
        }
        detail.naviData = NaviData().apply {
            resultInfo = ResultInfo()
            dictionary = Dictionary().apply { stations = arrayListOf() }
            features = arrayListOf(Feature())
        }
        detail.saveRouteMemo(false)
        // The save ends by refreshing the memo cache that the memo tab reads (a late refresh would undo the next save's).
        idleUntil("the saved memo") {
            RouteMemoDatabase(context).getLocalMemos().size == before + 1 && RouteMemoDatabase.sLocalNoticeCache?.size == before + 1
        }
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun startName(memo: Any?): String =
        ((memo as Bundle).getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData).startName

    /**
     * From Transit's start: opens home tab [tab] (listing two entries), opens the editor by the tab's edit button,
     * ticks the row whose search starts at [from], deletes it and confirms; [rows] is the editor list's view.
     */
    private inline fun <reified T : ItemListFragment> deleteInTheEditor(tab: Int, from: String, crossinline rows: (T) -> ViewGroup) {
        val transitController = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        controllers.add(transitController)
        val transit = transitController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        home.binding.viewPager.currentItem = tab
        shadowOf(Looper.getMainLooper()).idle()
        val tabList = home.pagerAdapter.getItem(tab) as T
        idleUntil("the ${T::class.simpleName} tab") { tabList.adapter?.items?.size == 2 }
        tabList.onOptionsItemSelected(RoboMenuItem(0))
        val editIntent = shadowOf(transit).nextStartedActivity
        assertEquals(MemoEditActivity::class.java.name, editIntent.component!!.className)

        val editorController = Robolectric.buildActivity(MemoEditActivity::class.java, editIntent).setup()
        controllers.add(editorController)
        val editor = editorController.get()
        val list = editor.viewFragment as T
        assertTrue(list.editMode)
        idleUntil("the editor's list") { list.adapter?.items?.size == 2 && rows(list).childCount == 2 }
        // Nothing is checked yet: the delete button stays off.
        assertFalse(editor.binding.saveButton.isEnabled)

        // Ticking the row's box checks it.
        val row = (0 until rows(list).childCount).map { rows(list).getChildAt(it) }.single { row ->
            startName(list.adapter!!.getItemBundle(row)) == from
        }
        val check = row.findViewById<CheckBox>(R.id.item_check)
        assertEquals(View.VISIBLE, check.visibility)
        check.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.binding.saveButton.isEnabled)

        // Delete, then confirm.
        editor.binding.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun deletingTheCheckedMemoInTheEditorKeepsTheOther() {
        saveMemo("Ikebukuro", "Yokohama")
        saveMemo("Shibuya", "Omiya")

        // The memo tab's edit button opens the editor on the route memos; the Ikebukuro memo is deleted.
        deleteInTheEditor<RouteMemoFragment>(1, "Ikebukuro") { it.binding!!.memoList }
        idleUntil("the deletion") { RouteMemoDatabase(context).getLocalMemos().size == 1 }
        assertEquals("Shibuya", startName(RouteMemoDatabase(context).getLocalMemos()[0]))
    }

    @Test
    fun deletingTheCheckedSearchInTheHistoryEditorKeepsTheOther() {
        for ((from, to) in listOf("Ueno" to "Shibuya", "Shinjuku" to "Tokyo")) {
            rx.Observable.create(InsertSearchHistory(ConditionData().apply {
                startName = from; startCode = "S-$from"; goalName = to; goalCode = "S-$to"
                year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
            }, NaviData().apply {
                resultInfo = ResultInfo()
                dictionary = Dictionary().apply { stations = arrayListOf() }
                features = arrayListOf(Feature())
            })).toBlocking().single()
        }

        // The history tab's edit button opens the editor on the searches made; the Ueno search is deleted.
        deleteInTheEditor<SearchHistoryListFragment>(3, "Ueno") { it.binding!!.historyList }
        idleUntil("the deletion") { DbHelper(context).getHistory().size == 1 }
        assertEquals(listOf("Shinjuku"), DbHelper(context).getHistory().map { startName(it) })
    }

    @Test
    fun deletingTheCheckedRouteInTheMyRouteEditorKeepsTheOther() {
        for ((from, to) in listOf("Ueno" to "Shibuya", "Shinjuku" to "Tokyo")) {
            rx.Observable.create(MyRouteSaveAction(ConditionData().apply {
                startName = from; startCode = "S-$from"; goalName = to; goalCode = "S-$to"
                year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
            }, false)).toBlocking().single()
        }

        // The my-route tab's edit button opens the editor on the saved routes; the Shinjuku route is deleted.
        deleteInTheEditor<MyRouteFragment>(2, "Shinjuku") { it.binding!!.list }
        idleUntil("the deletion") { DbHelper(context).getConditionBundles().size == 1 }
        assertEquals(listOf("Ueno"), DbHelper(context).getConditionBundles().map { startName(it) })
    }

    @Test
    fun theLocalKeyStoreStillDecryptsAValueAfterEncryptingAnother() {
        // The store that keeps the memo database's key where the Android key store is missing.
        val store = LocalKeyStore().apply { init(context as TransitApplication) }
        val first = store.encrypt("first".toByteArray())
        store.encrypt("second".toByteArray())
        assertEquals("first", store.decrypt(first)?.let { String(it) })
    }

    @Test
    @Config(instrumentedPackages = ["retrofit2"])
    fun deletingASyncedMemoForTheCallerDeletesItOnTheServerBeforeClosing() {
        val api = LocalApiServer()
        api.apply(object : Statement() {
            override fun evaluate() {
                val path = LoggedInPath(api)
                path.logIn()
                for ((from, to) in listOf("Ueno" to "Shibuya", "Shinjuku" to "Tokyo")) {
                    val condition = ConditionData().apply {
                        startName = from; startCode = "S-$from"; goalName = to; goalCode = "S-$to"
                        year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
                    }
                    RouteMemo().register(false, condition, NaviData().apply { features = arrayListOf(Feature()) }, 0).execute()
                }
                // Two syncs of the memo tab: the device's rows of the memos then differ from their memo ids.
                repeat(2) { RouteMemo().save(null, RouteMemo.parse(RouteMemo().list().execute().body())) }

                // The editor as a full memo list opens it, for a result (OverwriteClickListener); memo 1 is deleted.
                val intent = MemoEditActivity.Launcher.createIntent(context, 0)
                    .putExtra(context.getString(R.string.key_req_code), context.resources.getInteger(R.integer.req_code_for_search_result))
                val controller = Robolectric.buildActivity(MemoEditActivity::class.java, intent).setup()
                controllers.add(controller)
                val editor = controller.get()
                val list = editor.viewFragment as RouteMemoFragment
                idleUntil("the editor's list") { list.adapter?.items?.size == 2 && list.binding!!.memoList.childCount == 2 }
                val rows = list.binding!!.memoList
                val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { list.adapter!!.getItemBundle(it).getString("memo_id") == "1" }
                row.findViewById<CheckBox>(R.id.item_check).performClick()
                editor.binding.saveButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Android destroys the editor as soon as it finishes; the server's answer must come first. (The dialog's
                // click reaches the editor through the main looper, one task at a time here.)
                val destroyFinished = { if (editor.isFinishing && controllers.remove(controller)) controller.pause().stop().destroy() }
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                repeat(50) { if (!editor.isFinishing && editor.pendingRequests.calls.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
                destroyFinished()
                idleUntil("the deletion") { destroyFinished(); RouteMemoDatabase(context).getCloudMemos().size == 1 }
                assertEquals(listOf("2"), RouteMemo().getMemoIds().execute().body()!!.memos.map { it.memoId })
                assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
                path.close()
            }
        }, Description.EMPTY).evaluate()
    }
}

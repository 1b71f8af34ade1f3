package app.forceupdate

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ad.size.RegistrationFragment
import forceupdateserver.UpdateRulesServer
import java.util.concurrent.Callable
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.forceupdate.UpdateRepository
import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException
import jp.co.weltalin.android.forceupdate.vo.Result
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tasks.MainUpdateLambda

/**
 * The force-update check that TransitApplication starts in the background, against the rules
 * stand-in server (stubs/forceupdateserver) that -Dforceupdate.server points it at.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateStartTest {

    companion object {
        private val server = UpdateRulesServer(0)

        /** Set before the application starts, as the check reads them at its start. */
        private val startRules = rules(
            """{"title": "New version", "message": "Please update", "buttons": [
               {"type": "link", "text": "Update", "url": "https://store.example/transit"}]}"""
        )

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The checks that starts of earlier test classes left running (on a server they could not reach) end
            // first: each would post its failure as the result of this class's start.
            Thread.getAllStackTraces().keys.filter { thread -> thread.stackTrace.any { it.className == UpdateTask::class.java.name } }
                .forEach { it.join(30_000) }
            server.rules = startRules
            server.start()
            System.setProperty("forceupdate.server", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty("forceupdate.server")
            server.stop()
        }

        private fun rules(vararg updates: String) = """{"updates": [${updates.joinToString(",")}]}"""
    }

    /** The repository outlives each test's application; its result is the one this start posts. */
    @Before
    fun forgetEarlierResults() {
        UpdateRepository.getInstance().result.value = null
    }

    /** The next test's application checks the start rules again. */
    @After
    fun serveTheStartRules() {
        server.rules = startRules
        server.area = null
    }

    private fun startTransit(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return transit
    }

    /** Lets the main looper run until the background check has posted its result. */
    private fun awaitResult(): Result<*> {
        val result = UpdateRepository.getInstance().result
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            result.value?.let { return it }
            Thread.sleep(50)
        }
        fail("the force-update check posted no result")
        throw AssertionError()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownDialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }

    @Test
    fun anUpdateNoticeAtStartShowsADialogWhoseButtonOpensTheStore() {
        val transit = startTransit()
        val result = awaitResult()
        assertEquals(result.error?.toString(), Result.State.SUCCESS, result.state)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = shownDialogWith("Please update") as AlertDialog
        assertNotNull(dialog)
        // No dismiss button: the notice cannot be closed.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(transit).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/transit", opened.dataString)
    }

    @Test
    fun theFirstNoticeInItsPeriodAndForThisVersionIsChosen() {
        awaitResult()
        val checker = UpdateRepository.getInstance().apiClient
        val version = checker.forceUpdateState.appVersion
        val now = System.currentTimeMillis()
        server.rules = rules(
            """{"title": "later", "start": ${now + 3_600_000}}""",
            """{"title": "other version", "app": {"versions": [${version + 1}]}}""",
            """{"title": "this version", "app": {"min": $version, "max": $version}, "end": ${now + 3_600_000}}"""
        )
        assertEquals("this version", checker.checkForUpdate().title)

        // Nothing for this version: no notice.
        server.rules = rules("""{"title": "older", "app": {"max": ${version - 1}}}""")
        assertEquals(ForceUpdateException.Code.NO_MATCH, checkError().code)
    }

    @Test
    fun aMissingOrBrokenRulesFileIsAnErrorThatKeepsTheArea() {
        awaitResult()
        server.rules = null
        assertEquals(ForceUpdateException.Code.NETWORK, checkError().code)

        server.area = 1
        server.rules = """{"updates": {}}"""
        val error = checkError()
        assertEquals(ForceUpdateException.Code.FORMAT, error.code)
        assertEquals(AreaType.GDPR, error.areaType)
    }

    @Test
    fun aNoticeServedToAGdprAreaShowsTheAreaDialogInstead() {
        val transit = startTransit()
        awaitResult()
        val notices = ShadowDialog.getShownDialogs().count { "Please update" in texts(it.window!!.decorView) }
        server.area = 1
        val repository = UpdateRepository.getInstance()
        // The start's own task, run again now that the server reports the area.
        UpdateTask(1, MainUpdateLambda(RegistrationFragment(repository)), Callable { repository.apiClient.checkForUpdate() }).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AreaType.GDPR, repository.result.value!!.data!!.areaType)
        assertNotNull(transit.supportFragmentManager
            .findFragmentByTag("jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog"))
        assertEquals(notices, ShadowDialog.getShownDialogs().count { "Please update" in texts(it.window!!.decorView) })
    }

    private fun checkError(): ForceUpdateException {
        try {
            UpdateRepository.getInstance().apiClient.checkForUpdate()
        } catch (e: ForceUpdateException) {
            return e
        }
        fail("the check found a notice")
        throw AssertionError()
    }
}

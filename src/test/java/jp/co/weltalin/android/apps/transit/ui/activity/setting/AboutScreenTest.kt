package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apiserver.TransitApiServer
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The about screen as the settings screen's row opens it: its sections, and the copyright row's screen with
 * the copyrights and the licenses (assets/license.txt).
 */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    @Before
    fun letFramesPost() = letComposePostFrames()

    @get:Rule
    val api = LocalApiServer()

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        // Runs what the closed screens left queued: Compose's main dispatcher (one for the whole test JVM) waits for
        // its own queued run, and one that the next test's reset drops leaves later screens' effects never started.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        idle()
        return controller.get()
    }

    /** Transit's menu, the settings screen, then its about row. */
    private fun openAbout(): OthersAboutActivity {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        settings.binding.startLabelView.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(OthersAboutActivity::class.java.name, intent.component!!.className)
        return start(OthersAboutActivity::class.java, intent)
    }

    private fun root(about: OthersAboutActivity): View = about.window.decorView

    /** The texts of every composed node under view, as the screen shows them. */
    private fun texts(view: View): List<String> = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeRoots(view: View): List<RootForTest> {
        val roots = ArrayList<RootForTest>()
        if (view is RootForTest) roots.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) roots.addAll(composeRoots(view.getChildAt(i)))
        return roots
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Taps the row (a view of its own, with the ripple) that shows the text. */
    private fun click(view: View, text: String) {
        views(view).last { it.hasOnClickListeners() && text in texts(it) }.performClick()
        idle()
    }

    @Test
    fun theAboutRowShowsTheScreensSections() {
        val about = openAbout()
        val shown = texts(root(about))
        for (title in listOf(R.string.about_title, R.string.about_content_title, R.string.about_os, R.string.about_timetable,
                R.string.about_bus_location, R.string.about_info, R.string.about_copyright)) {
            assertTrue("${about.getString(title)} $shown", about.getString(title) in shown)
        }
        assertTrue(shown.toString(), about.getString(R.string.about_os_content) in shown)
    }

    @Test
    fun theCopyrightRowShowsTheCopyrightsAndTheLicenses() {
        val about = openAbout()
        click(root(about), about.getString(R.string.about_copyright))
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(OthersCopyrightActivity::class.java.name, intent.component!!.className)

        val copyright = start(OthersCopyrightActivity::class.java, intent)
        val text = copyright.findViewById<TextView>(R.id.copyright_content).text.toString()
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        assertTrue(text, text.startsWith("${copyright.getString(R.string.version_copyright)} $year ${copyright.getString(R.string.version_copyright_val)}"))
        assertTrue(text, text.contains("Licensed under the Apache License, Version 2.0"))
        assertTrue(text, text.contains("${copyright.getString(R.string.version_copyright)} $year ${copyright.getString(R.string.version_copyright_yahoo)}"))
    }

    @Test
    fun theTimetableSectionShowsTheNoticeTheServerGives() {
        TransitApiServer(api.server)
        val about = openAbout()
        val end = System.currentTimeMillis() + 10_000
        while (texts(root(about)).none { it.startsWith("Timetables revised") } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(texts(root(about)).toString(),
            "Timetables revised\non 15 March\n\n・Some timetables are being updated.\n・Through trains are shown under their first line.\n・Timetables may change without notice." in texts(root(about)))
    }
}

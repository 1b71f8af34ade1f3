package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.HistoryDatabase
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import org.junit.After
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
import java.time.Duration

/** The input screen's history tab, as the route search form's start field opens it (HistoryDatabase). */
@RunWith(RobolectricTestRunner::class)
class InputHistoryTest {

    @Before
    fun letFramesPost() = letComposePostFrames()

    private var started: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    // Compose lays out on the display's frames, which come as the clock moves.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun composeRoots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf<RootForTest>(view) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList()

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The texts of every composed node under view, as the screen shows them. */
    private fun texts(view: View): List<String> = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theStartFieldsInputListsTheHistoryAndATappedStationClosesItWithAnAnswer() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        val db = HistoryDatabase.getInstance(app).writableDatabase
        db.delete("history", null, null)
        for ((name, id, date) in listOf(Triple("Shinjuku", "22741", 1L), Triple("Tokyo", "22828", 2L))) {
            db.insert("history", null, ContentValues().apply {
                put("station_id", id); put("keyword", name); put("navi_type", 1); put("updatedate", date)
            })
        }
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        val transit = started!!.get()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment

        form.viewBinding.inputStation.fromText.performClick()
        idle()
        // The top screen may have asked for other screens first (the sign-in one), and the form asks once its hint
        // value arrives from a background thread: the form's request is the input screen's.
        fun inputRequest() = generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == InputActivity::class.java.name }
        var asked = inputRequest()
        for (i in 0 until 50) if (asked == null) { Thread.sleep(100); idle(); asked = inputRequest() }
        val request = asked!!
        val input = Robolectric.buildActivity(InputActivity::class.java, request).setup()
        val answer: Intent?
        try {
            idle()
            // The history tab lists the stations entered before, the latest first: each a row (a view of its own, with the ripple).
            val names = setOf("Tokyo", "Shinjuku")
            fun rows() = views(input.get().window.decorView).filter { it.hasOnClickListeners() && texts(it).any { t -> t in names } }
            for (i in 0 until 20) if (rows().size < 2) idle()
            val rows = rows()
            assertEquals(listOf(listOf("Tokyo"), listOf("Shinjuku")), rows.map { texts(it) })

            // A tap on a row chooses its station: the screen closes with its answer.
            rows[0].performClick()
            idle()
            assertTrue(input.get().isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(input.get()).resultCode)
            answer = shadowOf(input.get()).resultIntent
        } finally {
            input.pause().stop().destroy()
        }

        // The answer goes back through the top screen to the form: its start field shows the chosen station.
        shadowOf(transit).receiveResult(request, Activity.RESULT_OK, answer)
        idle()
        assertEquals("Tokyo", form.viewBinding.inputStation.fromText.text.toString())
    }
}

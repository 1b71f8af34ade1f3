package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import retrofit2.Response

/**
 * The notices screen as the settings screen's info row opens it, with the articles of the blog's feed that the
 * settings screen read (the feed's answer handed to the screen's own callback).
 */
@RunWith(RobolectricTestRunner::class)
class SettingInfoActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val started = ArrayList<ActivityController<*>>()

    @Before
    fun install() {
        StartProgram.installProviders(context)
    }

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        idle()
        return controller.get()
    }

    private fun item(title: String, link: String, date: String?, category: String? = null) =
        "<item><title>$title</title><link>$link</link>" + (date?.let { "<pubDate>$it</pubDate>" } ?: "") +
            (category?.let { "<category>$it</category>" } ?: "") + "</item>"

    private fun feed(vararg items: String) = """<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Blog</title>""" +
        items.joinToString("") + "</channel></rss>"

    /** Transit's menu opens the settings, whose feed call answers [rss]; then the info row. */
    private fun openInfo(rss: String): SettingInfoActivity {
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        InfoBlogCallback(settings, InfoBlogRssReader()).onResponse(null, Response.success(rss))
        settings.binding.infoContainer.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(SettingInfoActivity::class.java.name, intent.component!!.className)
        return start(SettingInfoActivity::class.java, intent)
    }

    /** The article rows: every other child of the list (a divider follows each). */
    private fun rows(info: SettingInfoActivity): List<View> =
        (0 until info.binding.contentLayout.childCount step 2).map { info.binding.contentLayout.getChildAt(it) }

    private fun title(row: View) = row.findViewById<TextView>(R.id.maintext)

    private fun bold(row: View) = title(row).typeface == Typeface.DEFAULT_BOLD

    private val newer = "Tue, 10 Jun 2025 09:00:00 +0900"
    private val older = "Mon, 02 Jun 2025 18:30:00 +0900"

    @Test
    fun theInfoRowListsTheFeedsArticlesAndAnOpenedArticleStaysRead() {
        val info = openInfo(feed(item("Timetable revision", "https://blog.example/1", newer, "tips"),
            item("Service notice", "https://blog.example/2", older)))

        assertEquals(View.VISIBLE, info.binding.contentLayout.visibility)
        assertEquals(View.GONE, info.binding.footerLayout.visibility)
        assertEquals(View.GONE, info.binding.topLayout.visibility)
        val rows = rows(info)
        assertEquals(listOf("Timetable revision", "Service notice"), rows.map { title(it).text.toString() })
        val format = SimpleDateFormat(info.getString(R.string.format_date_jp_article), Locale.JAPAN)
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(newer)!!
        assertEquals(format.format(Date(date.time)), rows[0].findViewById<TextView>(R.id.subtext).text.toString())
        // Articles not opened yet are bold; opening one shows its page and marks it read.
        assertEquals(listOf(true, true), rows.map { bold(it) })
        rows[0].performClick()
        val page = shadowOf(info).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://blog.example/1", page.getStringExtra("url"))
        assertEquals(listOf(false, true), rows.map { bold(it) })

        val again = openInfo(feed(item("Timetable revision", "https://blog.example/1", newer),
            item("Service notice", "https://blog.example/2", older)))
        assertEquals(listOf(false, true), rows(again).map { bold(it) })
    }

    @Test
    fun articlesOpenedFromAPushAreReadAndIncompleteArticlesAreLeftOut() {
        context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit()
            .putString("read_from_push_list", """["https://blog.example/2"]""").commit()
        val info = openInfo(feed(item("No date", "https://blog.example/0", null),
            item("Timetable revision", "https://blog.example/1", newer),
            item("", "https://blog.example/3", newer),
            item("Service notice", "https://blog.example/2", older)))

        val rows = rows(info)
        assertEquals(listOf("Timetable revision", "Service notice"), rows.map { title(it).text.toString() })
        assertEquals(listOf(true, false), rows.map { bold(it) })
        // The push's mark is used once.
        assertEquals("[]", context.getSharedPreferences("push_info", Context.MODE_PRIVATE).getString("read_from_push_list", null))
    }

    @Test
    fun aFeedWithoutArticlesShowsTheEmptyView() {
        val info = openInfo(feed())
        assertEquals(View.VISIBLE, info.binding.topLayout.visibility)
        assertEquals(View.GONE, info.binding.contentLayout.visibility)
        assertEquals(View.GONE, info.binding.footerLayout.visibility)
    }
}

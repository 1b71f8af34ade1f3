/*
 * A no-argument function whose kind picks one of four unrelated jobs on target: joining a list
 * with commas, cancelling a Retrofit call, building a memory cache, or running a UI state's click
 * listener.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState

class TimeTableLazyFunction0(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Example: a list of 1, 2, 3 gives "1,2,3".
            0 ->
                (target as List<*>).joinToString(",")
            1 ->
                run {
                    (target as retrofit2.Call<*>).cancel()
                    Unit
                }
            2 ->
                run {
                    // Builds the image memory cache sized by a share of the device memory
                    val builder = x.c_2.a_2()
                    val context = (target as p.l_2.a_2).a
                    // The share starts at 0.2 and drops to 0.15 on a low-RAM device; any
                    // exception, including a missing ActivityManager failing the !!, leaves 0.2.
                    var percent = 0.2
                    try {
                        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                        if (activityManager.isLowRamDevice) {
                            percent = 0.15
                        }
                    } catch (ignored: Exception) {
                    }
                    if (!(0.0 <= percent) || !(percent <= 1.0)) {
                        throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                    }
                    builder.a = x.b_2(percent, context)
                    val weakCache = x.g()
                    val sizeFactory = builder.a ?: throw IllegalStateException("maxSizeBytesFactory == null")
                    val maxSize = (sizeFactory.invoke() as Number).toLong()
                    // A positive size takes the x.f branch; zero or less takes x.a_2, both given
                    // the same weakCache.
                    val strongCache: x.h = if (maxSize > 0L) x.f(maxSize, weakCache) else x.a_2(weakCache)
                    x.e(strongCache, weakCache)
                }
            else ->
                run {
                    (target as MelriBexExistUiState).onClickListener.invoke()
                    Unit
                }
        }
}

/*
 * Checks how Android would resolve an activity Intent. It queries PackageManager with the Int-flag
 * API before Android 13 (TIRAMISU) and with ResolveInfoFlags from then on.
 * hasMatchingResolveActivity compares the package of the default resolution with the list of
 * candidate activities. hasWildcardUriFilter asks for each candidate's matched IntentFilter and
 * checks its data hosts and paths. No state is kept between calls.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Intent解決可否の判定ユーティリティ。
 */
object IntentResolutionUtil {

    /**
     * 指定Intentのデフォルトの解決先Activityが候補に含まれるかを判定する。
     */
    @JvmStatic
    fun hasMatchingResolveActivity(activity: Activity, intent: Intent): Boolean {
        val pm = activity.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities whose filters include CATEGORY_DEFAULT, the
        // same limit that resolveActivity below uses.
        val activities = queryResolveActivities(pm, intent, PackageManager.MATCH_DEFAULT_ONLY)
        // With no candidates there is nothing to compare, so resolveActivity is never called.
        if (activities.isEmpty()) return false

        val resolved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }

        // A null resolution, or one without activityInfo, counts as no match.
        val resolvedInfo = resolved?.activityInfo ?: return false
        val packageName = resolvedInfo.packageName
        // Only package names are compared, not activity names, so the result is true whenever any
        // candidate comes from the same package as the default resolution.
        return activities.any { it.activityInfo?.packageName == packageName }
    }

    /**
     * ホストまたはパスがワイルドカードでないフィルターを持つActivityが候補に含まれるかを判定する。
     */
    @JvmStatic
    fun hasWildcardUriFilter(activity: Activity, intent: Intent): Boolean {
        val pm = activity.packageManager
        // GET_RESOLVED_FILTER makes ResolveInfo.filter hold the filter that matched. Without it,
        // filters would be empty and the method would return false.
        val activities = queryResolveActivities(
            pm,
            intent,
            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER
        )
        val filters = activities.mapNotNull { it.filter }
        if (filters.isEmpty()) return false
        // One filter is enough, and that filter needs either a specific host list or a specific
        // path list, not both.
        return filters.any { filter ->
            hasSpecificAuthority(filter) || hasSpecificPath(filter)
        }
    }

    /**
     * 指定フラグでアクティビティ解決クエリを実行する。
     */
    private fun queryResolveActivities(
        pm: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(flags.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(intent, flags)
        }
    }

    /**
     * ホストが指定されており、いずれもワイルドカードでないかを判定する。
     */
    private fun hasSpecificAuthority(filter: IntentFilter): Boolean {
        if (filter.countDataAuthorities() == 0) return false
        // A single "*" host rejects the whole filter, so hosts "foo" and "*" give false.
        return filter.authoritiesIterator().asSequence().none { it.host == "*" }
    }

    /**
     * パスが指定されており、いずれもワイルドカード相当でないかを判定する。
     */
    private fun hasSpecificPath(filter: IntentFilter): Boolean {
        if (filter.countDataPaths() == 0) return false
        return filter.pathsIterator().asSequence().none { matcher ->
            val path = matcher.path
            // Only the exact patterns "*" and ".*" count as wildcards, so a pattern such as
            // "/news/.*" still counts as a specific path.
            path == "*" || path == ".*"
        }
    }
}

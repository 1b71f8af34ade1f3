/*
 * Helpers that read this app's version, send the user to a store page and open a feedback page
 * whose URL carries the WebView user agent. buildFeedbackUrl calls getVersionName to stamp the
 * agent, and openSupportPage builds its URL through buildFeedbackUrl before launching a browser
 * intent. Lookup failures are absorbed and turned into default values or messages rather than
 * thrown.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.widget.Toast

import androidx.core.content.pm.PackageInfoCompat

import com.google.android.material.snackbar.Snackbar

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity

/**
 * アプリに関するユーティリティ
 */
object AppUtil {
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        // Stays -1 when the package lookup throws NameNotFoundException.
        var versionCode = -1;
        try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            );
            // toInt keeps only the low 32 bits of the long version code.
            versionCode = PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionCode
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES
            )
            // The result stays an empty string when the name is null or the lookup fails.
            if (packageInfo.versionName != null) {
                versionName = packageInfo.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    /**
     * メッセージを表示し、Google Playを開く
     *
     * @param activity Activity
     * @param packageName 指定するパッケージ名
     * @param showSnackBar アンカービュー指定の場合はtrue
     */
    @JvmStatic
    fun openMarket(activity: Activity, packageName: String, showSnackBar: Boolean): Boolean {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            // Returns true only when startActivity returned without throwing; every caught path
            // falls through to return false.
            return true
        } catch (anfe: ActivityNotFoundException) {
            if (showSnackBar) {
                // AnchorView必須です
                val anchorView = SnackbarUtil.anchorView
                // Without an anchor view nothing is shown, and false is still returned.
                if (anchorView != null) {
                    val messageStr = "market アプリが存在しません。"
                    val snackbar = Snackbar.make(anchorView, messageStr, Snackbar.LENGTH_SHORT)
                    SnackbarUtil.SnackbarMessages.show(snackbar, false)
                }
            } else {
                val messageStr = "market アプリが存在しません。"
                SnackbarUtil.SnackbarMessages.show(
                    activity,
                    messageStr,
                    SnackbarUtil.SnackBarLength.Long
                )
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun buildFeedbackUrl(
        context: Context,
        baseUrl: String,
        placementCode: String,
    ): String {
        val userAgent =
            runCatching {
                // Creating a WebView can throw, so runCatching turns any failure into an empty
                // agent string.
                WebView(context).settings.userAgentString.let { defaultAgent: String? ->
                    defaultAgent + " YJApp-ANDROID " + context.packageName + "/" + getVersionName(
                        context
                    )
                }
            }.getOrNull() ?: ""
        // Commas become spaces so that the only comma in the id is the one joining placementCode,
        // and '%' becomes a full-width percent sign.
        val replacedUserAgent = userAgent.replace(',', ' ').replace('%', '％')
        // The 255-character cap is applied before the placement prefix, so a nonempty
        // placementCode makes the id longer than 255.
        val limitedUserAgent = replacedUserAgent.take(255)
        val baseUserAgent =
            if (placementCode.isNotEmpty())
                "$placementCode,$limitedUserAgent"
            else
                limitedUserAgent
        // appendQueryParameter encodes the id; with an empty placementCode the id is the capped
        // agent alone.
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("id", baseUserAgent)
            .toString()
    }

    /**
     * サポートページを開く
     * @param context コンテキスト
     */
    @JvmStatic
    fun openSupportPage(context: LifecycleLoggingActivity) {
        val placementCode = ""
        val baseUrl = "https://support.example/voc/s/transit-appandroid"
        val url = buildFeedbackUrl(
            context,
            baseUrl,
            placementCode
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A resolvable intent can still fail to start, so both the unresolved branch and the
        // caught exception show the same toast.
        if (intent.resolveActivity(context.packageManager) != null) {
            @Suppress("TooGenericExceptionCaught")
            try {
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    R.string.web_view_err_cannot_open_link,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                context,
                R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT
            ).show()
        }
    }
}

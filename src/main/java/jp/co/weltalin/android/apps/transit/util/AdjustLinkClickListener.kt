/*
 * Opens a fixed web link when any button of a dialog is clicked, ignoring which button and the
 * dialog itself.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * Adjustのリンクを開くダイアログ用のクリックListener
 * @param context コンテキスト
 */
class AdjustLinkClickListener(
    val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val uri = Uri.parse("https://app.adjust.com/e4oi7zz")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // The activity is started from the application context, which is not an Activity, so
            // the new-task flag is required for the start to be allowed.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}

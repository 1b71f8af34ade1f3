/*
 * Captures a context's package manager and package name once, when constructed.
 */
package app.http

import android.content.Context
import android.content.pm.PackageManager

internal class AppInfo(context: Context) {
  val packageManager: PackageManager = context.packageManager
  val packageName: String = context.packageName
}

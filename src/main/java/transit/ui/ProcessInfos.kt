package transit.ui

import android.app.ActivityManager
import android.os.Process

/**
 * The entry of this app's own process (the one with this pid), or null when the list holds none.
 */
fun List<ActivityManager.RunningAppProcessInfo>.findOwnProcessInfo(): ActivityManager.RunningAppProcessInfo? {
    val pid = Process.myPid()
    return firstOrNull { it.pid == pid }
}

package jp.co.weltalin.android.apps.transit.alarm.push_manager

import java.io.Serializable

/**
 * Local (on-device) push notifications. A notification hands its content to Transit as
 * LocalPushData, which shows image as a tutorial dialog when the notification is opened.
 */
class LocalPushManager {
    class LocalPushData(val image: Int) : Serializable
}

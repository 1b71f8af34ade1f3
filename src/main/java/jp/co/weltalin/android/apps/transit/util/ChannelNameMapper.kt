/*
 * Maps a NotificationChannel to its display name, for use as a plain function value.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.NotificationChannel

/**
 * 通知チャンネルの名前を取得するクラス。
 */
class ChannelNameMapper : (NotificationChannel) -> CharSequence {

    override fun invoke(channel: NotificationChannel): CharSequence {
        return channel.name
    }
}

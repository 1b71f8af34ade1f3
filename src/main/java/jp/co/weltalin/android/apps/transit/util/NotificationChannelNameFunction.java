package jp.co.weltalin.android.apps.transit.util;

import android.app.NotificationChannel;

import functions.OneArgFunction;

/**
 * Maps a NotificationChannel to its user-visible name; any other argument throws
 * ClassCastException.
 */
public final class NotificationChannelNameFunction implements OneArgFunction {

    @Override
    public Object invoke(Object target) {
        return ((NotificationChannel) target).getName();
    }
}

/*
 * Kotlin one-argument function mapping a NotificationChannel to its user-visible name; any other
 * argument throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.NotificationChannel;

import kotlin.jvm.functions.Function1;

public final class NotificationChannelNameFunction implements Function1 {

    @Override
    public Object invoke(Object target) {
        return ((NotificationChannel) target).getName();
    }
}

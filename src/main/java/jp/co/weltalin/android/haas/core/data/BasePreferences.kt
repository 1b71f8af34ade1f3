/*
 * Provides property delegates that back Kotlin properties with SharedPreferences entries, so a
 * subclass supplies a store and declares its fields with by. Each delegate reads the store on
 * every get and writes with apply on every set, so nothing is cached in memory. The counter and
 * timed delegates keep a companion entry, named from the key with a leading underscore, that holds
 * a reset deadline or a write time. They compare that entry with SystemWrapper.currentTimeMillis
 * to decide whether the stored value still counts.
 */
package jp.co.weltalin.android.haas.core.data

import android.content.SharedPreferences
import jp.co.weltalin.android.silop.util.SystemWrapper
import java.util.Calendar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BasePreferences {
    /**
     * Subclasses pass this store to the delegates, and each delegate receives it as a constructor
     * argument rather than reading this property.
     */
    abstract val preference: SharedPreferences

    /**
     * Counter that reads as zero once a daily reset hour has passed; a read triggers the reset,
     * never a write.
     */
    internal open class DailyCounterPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val resetHourOfDay: Int
    ) : ReadWriteProperty<Any, Int> {

        /**
         * Holds the next reset instant in epoch millis; when the entry is absent it reads as 0, so
         * the first read always resets.
         */
        private val keyResetTime = "_" + key + "_reset_time"

        private val resetTime: Long
            get() = prefs.getLong(keyResetTime, 0)

        /**
         * Only the count is written and the reset deadline is left as it is, so a write made
         * before the first read is zeroed by that read.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            val lastResetTime = resetTime
            val currentTimeMillis = SystemWrapper.currentTimeMillis()
            // Before the stored deadline the count is returned as saved.
            return if (currentTimeMillis < lastResetTime) {
                prefs.getInt(key, 0)
            } else {
                // Computes the next resetHourOfDay o'clock: with hour 4, a read at 10:00 yields
                // 04:00 tomorrow and a read at 02:00 yields 04:00 today.
                val now = Calendar.getInstance().apply {
                    timeInMillis = currentTimeMillis
                    set(Calendar.HOUR_OF_DAY, resetHourOfDay)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    // Move to the next day once today's reset time has passed
                    add(Calendar.DAY_OF_MONTH, if (currentTimeMillis >= timeInMillis) 1 else 0)
                }
                // Saves the new deadline and zeroes the count in one edit, then reports 0 without
                // reading back.
                val editor = prefs.edit()
                editor.putLong(keyResetTime, now.timeInMillis).putInt(key, 0)
                editor.apply()
                0
            }
        }
    }

    /**
     * Same scheme as the daily counter, but the deadline is the start of the next hour.
     */
    internal class HourlyCounterPrefs(
        private val prefs: SharedPreferences,
        private val key: String
    ) : ReadWriteProperty<Any, Int> {

        private val keyResetTime = "_" + key + "_reset_time"

        private val resetTime: Long
            get() = prefs.getLong(keyResetTime, 0)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            val lastResetTime = resetTime
            val currentTimeMillis = SystemWrapper.currentTimeMillis()
            return if (currentTimeMillis < lastResetTime) {
                prefs.getInt(key, 0)
            } else {
                // A read at 14:37 adds an hour to reach 15:37, then truncates to 15:00:00.000.
                val now = Calendar.getInstance().apply {
                    timeInMillis = currentTimeMillis
                    timeInMillis = currentTimeMillis
                    add(Calendar.HOUR_OF_DAY, 1)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val editor = prefs.edit()
                editor.putLong(keyResetTime, now.timeInMillis).putInt(key, 0)
                editor.apply()
                0
            }
        }
    }

    internal class StringPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: String?
    ) : ReadWriteProperty<Any, String?> {

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            return prefs.getString(key, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            val editor = prefs.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    /**
     * String that reads as defaultValue once timeoutMsec has passed since its last write.
     */
    internal class TimedStringPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: String?,
        private val timeoutMsec: Long
    ) :
        ReadWriteProperty<Any, String?> {

        private val timeKey = "_" + key + "_time"

        private fun isExpired(): Boolean {
            val lastTime = prefs.getLong(timeKey, 0)
            val now = SystemWrapper.currentTimeMillis()
            // Also counts as expired when the clock is behind the saved time, and when no time was
            // ever saved, since lastTime is then 0.
            return (now < lastTime) || (now - lastTime > timeoutMsec)
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            return if (isExpired()) {
                // The stale string stays stored; only the returned value changes.
                defaultValue
            } else {
                prefs.getString(key, defaultValue)
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            val editor = prefs.edit()
            // Writing refreshes the timestamp, which restarts the timeout.
            editor.putString(key, value).putLong(timeKey, SystemWrapper.currentTimeMillis())
            editor.apply()
        }
    }

    internal class IntPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Int
    ) : ReadWriteProperty<Any, Int> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            return prefs.getInt(key, defaultValue)
        }
    }

    internal class LongPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Long
    ) : ReadWriteProperty<Any, Long> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            val editor = prefs.edit()
            editor.putLong(key, value)
            editor.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return prefs.getLong(key, defaultValue)
        }
    }

    /**
     * Map kept as one string of key=value pairs, each pair followed by a comma.
     */
    internal class StringMapPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Map<String, String>
    ) :
        ReadWriteProperty<Any, Map<String, String>> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Map<String, String>) {
            // A map {a=1, b=2} is stored as "a=1,b=2,".
            val builder = StringBuilder()
            value.forEach {
                builder.append(it.key)
                builder.append("=")
                builder.append(it.value)
                builder.append(",")
            }
            val editor = prefs.edit()
            editor.putString(key, builder.toString())
            editor.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Map<String, String> {
            val value = prefs.getString(key, null)
            // The default applies only when nothing was stored; a stored empty map reads back as
            // an empty map.
            if (value == null) return defaultValue
            val map = mutableMapOf<String, String>()
            value.split(",").forEach {
                val split = it.split("=")
                // Drops pieces that don't split into exactly two parts, such as the empty piece
                // after the final comma.
                if (split.size == 2) {
                    map[split[0]] = split[1]
                }
            }
            return map.toMap()
        }
    }
}

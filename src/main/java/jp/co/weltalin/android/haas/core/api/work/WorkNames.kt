/*
 * Holds the string names for the SDK's background jobs. Each one is built from a single shared
 * prefix, so WORK_NAME_SEND_POINT becomes "haas-periodic-work-send-point".
 */
package jp.co.weltalin.android.haas.core.api.work

private const val PREFIX = "haas-periodic-work-"

const val WORK_NAME_LAUNCH_SAVE_POINT = PREFIX + "launch-save-point"

const val WORK_NAME_SAVE_POINT = PREFIX + "save-point"

const val WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION = PREFIX + "launch-save-haas-location"

const val WORK_NAME_SAVE_HAAS_LOCATION = PREFIX + "save-haas-location"

const val WORK_NAME_SEND_POINT = PREFIX + "send-point"

const val WORK_NAME_SEND_HAAS_LOCATION = PREFIX + "send-haas-location"

const val WORK_NAME_USER_BASIC_INFO = PREFIX + "user-basics-info"

/**
 * 最後の位置情報を送信する
 */
const val WORK_NAME_SEND_LAST_LOCATION = PREFIX + "send-last-location"

/**
 * スケジュールを設定するJob
 */
const val WORK_NAME_SET_SCHEDULE = PREFIX + "set-schedule"

/**
 * The LEGACY_ names use the same prefix, so any work registered under them is still addressed by
 * exactly these strings.
 */
const val LEGACY_WORK_NAME_SAVE_SV_LOCATION = PREFIX + "save-sv-location"

const val LEGACY_WORK_NAME_SEND_LOCATION = PREFIX + "send-location"

const val LEGACY_WORK_NAME_LAUNCH_SAVE_SV_LOCATION = PREFIX + "launch-save-sv-location"

const val LEGACY_WORK_NAME_SENSOR_EVENT = PREFIX + "sensor-event"

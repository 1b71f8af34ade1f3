package jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging

/**
 * Where in the agreement flow a logged failure happened: showing the dialog, sending the answer
 * or keeping it on the device. Logged as its lower-case name.
 */
enum class LoggingPhase {
    DISPLAY, SUBMIT, LOCAL_STORAGE;

    fun getLogString(): String = name.lowercase()
}

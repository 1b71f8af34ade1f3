/*
 * Keeps a debug log of SDK state changes as one comma-joined string in private SharedPreferences:
 * addData appends, clearData wipes and loadData splits it back into entries. All three hold the
 * same lock, and listener routes every state callback into addData.
 */
package jp.co.weltalin.android.silop.debug

import android.content.Context
import android.text.format.DateFormat
import androidx.core.content.edit
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import jp.co.weltalin.android.silop.util.LorraraSendStatusType
import jp.co.weltalin.android.silop.util.BaseServiceType
import jp.co.weltalin.android.silop.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.silop.util.ForceStopStatusType
import jp.co.weltalin.android.silop.util.SilopSdkState
import kotlin.concurrent.withLock

object SilopLogManager {
    private const val PREF_NAME = "silop_test"
    /**
     * Opened on first use of this object, so DebugApplication.onCreate must have set the context
     * by then, or the lateinit read throws.
     */
    private val pref = DebugApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private const val LOGS_KEY = "result"
    private val lock = ReentrantLock()

    private fun Long.toDateString() =
        DateFormat.format("yyyy/MM/dd HH:mm:ss", this).toString()

    fun addData(stateId: Int, service: String, status: String, date: Date) {
        // Holding the lock across read and write keeps two concurrent adds from both reading the
        // old text and losing one entry.
        lock.withLock {
            val logText = pref.getString(LOGS_KEY, "") ?: ""
            pref.edit {
                putString(
                    LOGS_KEY,
                    "${if (logText == "") "" else "$logText,"}${date.time.toDateString()} [$stateId-$service]\n$status"
                )
            }
        }
    }

    fun clearData() {
        lock.withLock {
            pref.edit {
                putString(LOGS_KEY, "")
            }
        }
    }

    fun loadData(): List<String> {
        lock.withLock {
            val logText = pref.getString(LOGS_KEY, "")
            // Without this check an empty log would split into a list holding one empty string.
            return if (logText == "" || logText == null){
                emptyList()
            } else{
                logText.split(",")
            }
        }
    }

    /**
     * Each overload passes the service and status value strings, so all three status kinds land in
     * one log.
     */
    internal val listener = object : SilopSdkState.SilopSdkStateListener{
        override fun onChanged(stateId: Int, service: BaseServiceType, status: CheckLocationOptInStatusType, date: Date) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(stateId: Int, service: BaseServiceType, status: ForceStopStatusType, date: Date) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(stateId: Int, service: BaseServiceType, status: LorraraSendStatusType, date: Date) {
            addData(stateId, service.value, status.value, date)
        }
    }
}

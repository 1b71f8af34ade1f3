package jp.co.weltalin.android.apps.transit.fcm

import android.app.Service
import android.content.Intent
import android.os.IBinder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * Gets the user's registered rails from RailRegistration (ACTION_ON_GET_RAIL, the rails keyed "0",
 * "1", ... in the key_rail bundle) and switches off the melribex push of each rail that is still on
 * in the topic store but no longer registered. ServiceStopCallback stops the service when that ends.
 */
class PushMelribexService : Service() {

    /** Actions still running; the service stops once it is empty. */
    @JvmField
    val actions = ArrayList<String>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_ON_GET_RAIL && !actions.contains(ACTION_ON_GET_RAIL)) {
            actions.add(ACTION_ON_GET_RAIL)
            val rails = intent.getBundleExtra(getString(R.string.key_rail))
            val registered = HashSet<String>()
            rails?.keySet()?.forEach { key ->
                @Suppress("DEPRECATION")
                val rail = rails.getSerializable(key) as MelribexData
                registered.add("melribex_" + PushSettingsManager.getMelribexKey(rail))
            }
            val unregistered = ArrayList<MelribexData>()
            for ((key, enabled) in SsoDatabaseCleaner(this).all) {
                if (PushSettingsManager.isMelribexKey(key) && enabled == true && !registered.contains(key)) {
                    val codes = PushSettingsManager.parseRailCodes(key)
                    val rail = MelribexData()
                    rail.setRailCode(codes[0].toString())
                    rail.setRailRangeCode(codes[1].toString())
                    unregistered.add(rail)
                }
            }
            PushSettingsManager(this).enablePush(
                YJLoginUtil.getTokenInfo(this),
                YJLoginUtil.getLoginUserId(this),
                unregistered,
                ServiceStopCallback(this)
            )
        } else if (actions.isEmpty()) {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_ON_GET_RAIL = "jp.co.weltalin.android.apps.transit.PushMelribexService.ACTION_ON_GET_RAIL"
    }
}

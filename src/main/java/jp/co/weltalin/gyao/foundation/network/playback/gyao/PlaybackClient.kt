/*
 * Holds a client object behind a private constructor, with mutable companion fields for the agent,
 * the device and one shared instance, plus a local device enum.
 */
package jp.co.weltalin.gyao.foundation.network.playback.gyao

import g0.c_2
import jp.co.weltalin.gyao.foundation.network.playback.gyao.type.LogicaAgent

class PlaybackClient private constructor(val service: c_2) {

    companion object {
        var logicaAgent: LogicaAgent? = null
        /**
         * Fully qualified so it names the GraphQL Device enum, not the nested Device enum declared
         * below.
         */
        var device: jp.co.weltalin.gyao.foundation.network.playback.gyao.type.Device? = null
        internal var instance: PlaybackClient? = null
    }

    /**
     * Values are lowercase, unlike the uppercase rawValues of the GraphQL Device enum.
     */
    enum class Device(val value: String) {
        PHONE("phone"),
        TABLET("tablet"),
        TV("tv")
    }
}

/*
 * Callback contract for ad events, where each method receives the AdEventData involved. onChanged
 * also carries an AdErrorInfo and onError a message string.
 */
package listener

import ads.model.AdErrorInfo
import app.playerdata.AdEventData

interface StyleListener {
    fun onAdded(adEventData: AdEventData)

    fun onRemoved(adEventData: AdEventData)

    fun onUpdated(adEventData: AdEventData)

    fun onLoaded(adEventData: AdEventData)

    fun onStarted(adEventData: AdEventData)

    fun onStopped(adEventData: AdEventData)

    fun onChanged(adEventData: AdEventData, adError: AdErrorInfo)

    fun onEnabled(adEventData: AdEventData)

    fun onDisabled(adEventData: AdEventData)

    fun onRemovedAll(adEventData: AdEventData)

    fun onError(adEventData: AdEventData, messageError: String)
}

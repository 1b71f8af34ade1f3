/*
 * Gathers session settings, the transit log sender, the shared log sender controller and the
 * lifecycle callbacks from their holders when an instance is constructed.
 */
package app.session

import app.ads.pageopt.DeviceSpecConstants
import app.ads.pageopt.LoggerDependencies
import app.shared.SharedHolder
import app.logsender.LogSenderController
import app.transit.log.TransitLogConstants

class LifecycleDependencies : LoggerDependencies {
    val settings: SessionConstants = SessionConstants.Holder.INSTANCE
    val sender: TransitLogConstants = TransitLogConstants.Holder.instance
    val logSenderController: LogSenderController = SharedHolder.sharedValue
    /**
     * Throws ClassCastException if the stored instance is not a UALLifecycleCallbacks.
     */
    val lifecycleCallbacks: UALLifecycleCallbacks = DeviceSpecConstants.DeviceSpecHolder.spec.instance as UALLifecycleCallbacks
}

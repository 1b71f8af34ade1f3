package actionfactory

import app.session.SessionConstants
import app.session.SessionSettings
import jp.co.weltalin.android.apps.transit.TransitApplication
import useraction.ActionFactory

/**
 * The option a user-action log is built with: the shared UAL settings and the application that
 * supplies its context.
 */
open class ActionFactoryImpl : ActionFactory {
    val config: SessionSettings = SessionConstants.Holder.INSTANCE
    val info = TransitApplication
}

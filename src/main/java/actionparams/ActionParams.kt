package actionparams

import actionfactory.ActionFactoryImpl

/**
 * The default option of a page-view log.
 */
class ActionParams : ActionFactoryImpl()

package listener

/**
 * The listener that an ad's information icon (YJIIconView) holds; the icon calls none of it yet.
 */
interface IconViewListener

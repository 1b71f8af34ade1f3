package app.ad.size

/**
 * The voice screen's shared event dispatcher; the screen only keeps it.
 */
class EventDispatcher

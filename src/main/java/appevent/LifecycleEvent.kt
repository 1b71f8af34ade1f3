package appevent

/**
 * Posted by Transit on its lifecycle steps; 2 is a restart.
 */
class LifecycleEvent(val state: Int)

package event;

/**
 * Posted when the registered spots changed, so that screens showing them load them again.
 */
public final class SpotUpdateEvent {
}

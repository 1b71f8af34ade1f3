package app.model;

/**
 * Posted on the EventBus each time a dragged row of a registration list moves one step.
 */
public final class ItemMovedEvent {
}

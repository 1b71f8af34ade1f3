package event;

/**
 * Asks Transit to show the bottom menu.
 */
public final class ShowBottomMenuEvent {
}

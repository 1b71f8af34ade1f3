package event;

/**
 * Asks Transit to hide the bottom menu.
 */
public final class HideBottomMenuEvent {
}

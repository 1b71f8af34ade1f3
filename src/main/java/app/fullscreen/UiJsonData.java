package app.fullscreen;

/**
 * The fullscreen player's UI settings, handed to each view's setUiJsonData. No view reads a value
 * from it, so it holds none.
 */
public final class UiJsonData {
}

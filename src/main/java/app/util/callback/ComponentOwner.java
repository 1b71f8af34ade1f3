package app.util.callback;

/**
 * Owns an injection component and hands it out on each call to generatedComponent.
 */
public interface ComponentOwner {
    Object generatedComponent();
}

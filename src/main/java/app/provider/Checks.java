package app.provider;

/**
 * State checks of the injection code.
 */
public final class Checks {

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

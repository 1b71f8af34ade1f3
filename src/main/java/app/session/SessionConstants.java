package app.session;

public interface SessionConstants {
    // Holds the shared settings instance
    final class Holder {
        /**
         * Created once when Holder is first loaded, so every caller shares it.
         */
        public static final SessionSettings INSTANCE = new SessionSettings();
    }
}

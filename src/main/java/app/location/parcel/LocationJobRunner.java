package app.location.parcel;

/**
 * The clock the token refresh reads: the current time in seconds since the epoch.
 */
public final class LocationJobRunner {

    private LocationJobRunner() {
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}

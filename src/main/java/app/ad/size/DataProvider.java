package app.ad.size;

/**
 * Supplies one value on request; each implementation picks what it hands out.
 */
public interface DataProvider {
    // Implementations name the method either way; each overrides one of the two.
    default Object get() {
        return zza_4();
    }

    default Object zza_4() {
        return get();
    }
}

package app.ad.size;

/**
 * Supplies one value on request; each implementation picks what it hands out.
 */
public interface DataProvider {
    // Implementations name the method in one of four ways; each overrides one of them.
    default Object get() {
        return zza_4();
    }

    default Object zza_4() {
        return provide();
    }

    default Object provide() {
        return getValue();
    }

    default Object getValue() {
        return get();
    }
}

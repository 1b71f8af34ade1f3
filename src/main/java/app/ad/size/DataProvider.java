package app.ad.size;

/**
 * Supplies one value on request; each implementation picks what it hands out.
 */
public interface DataProvider {
    Object get();
}

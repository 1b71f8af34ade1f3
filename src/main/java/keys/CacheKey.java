package keys;

/**
 * The key of one FileCache entry.
 */
public interface CacheKey {
}

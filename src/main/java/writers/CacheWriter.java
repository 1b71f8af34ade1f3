package writers;

/**
 * Writes one cache entry; handed to FileCache.handleRequest.
 */
public interface CacheWriter {
}

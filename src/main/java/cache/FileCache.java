package cache;

import java.io.File;

import keys.CacheKey;
import writers.CacheWriter;

/**
 * A cache that keeps each entry in a file: resolveFile gives the entry's file, handleRequest writes
 * the entry through the given writer.
 */
public interface FileCache {
    File resolveFile(CacheKey request);

    void handleRequest(CacheKey request, CacheWriter writer);
}

/*
 * Creates one shared LoggerProvider lazily, on the first read of its value.
 */
package app.ads.measurement

object LazyHolder {
    val lazyInstance = lazy { LoggerProvider() }
}

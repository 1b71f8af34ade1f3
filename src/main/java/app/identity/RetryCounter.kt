/*
 * Holds one mutable retry count that starts at zero, with no bounds or locking.
 */
package app.identity

/**
 * 重试计数器
 */
internal class RetryCounter {
    var retryCount: Int = 0
}

/*
 * Holds one ConnectionPool created with TaskRunner.INSTANCE and TimeUnit.MINUTES.
 */
package net.eltaria

import java.util.concurrent.TimeUnit
import net.misarex.connect.ConnectionPool
import task.TaskRunner

class ConnectionPoolHolder {
    val cleaner = ConnectionPool(TaskRunner.INSTANCE, TimeUnit.MINUTES)
}

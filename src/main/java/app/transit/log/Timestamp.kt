package app.transit.log

import device.info.TimeValue

/**
 * A point in time in epoch milliseconds.
 */
class Timestamp(val millis: Long) : TimeValue

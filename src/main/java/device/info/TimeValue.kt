package device.info

/**
 * A point in time that a user-action log carries.
 */
interface TimeValue

/*
 * Marks a type as comparable with other Durations and declares no members of its own.
 */
package app.crypto

interface Duration : Comparable<Duration>
